/*
 * Shows one News item as a popup with an optional image and detail and close buttons, and sends
 * the reader to a native screen, a web page or a URL scheme depending on the item's view type.
 * Clicks are forwarded to the PopupDialogPresenter from createPresenter. moveToDetail and close
 * implement PopupDialogContract.View; each one records an analytics Event before calling dismiss.
 * Items enter through create, and the news property reads the inherited data.
 */
package jp.tallevel.app.ui.dialog.news

import android.os.Bundle
import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.event.TransitFromPopupDialogEvent
import jp.tallevel.app.ui.dialog.PopupDialog
import jp.tallevel.app.ui.dialog.PopupDialogContract
import jp.tallevel.app.ui.dialog.PopupDialogPresenter
import jp.tallevel.contents.ui.detail.ui.kotlin.ContentDetailActivity
import jp.tallevel.contents.ui.detail.ui.kotlin.ContentDetailPresenter
import jp.tallevel.core.R
import jp.tallevel.core.databinding.NewsDialogBinding
import jp.tallevel.core.toolkit.image.MGReImageLoader
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.News
import jp.tallevel.datamodel.ViewType

@Suppress("PackageVisibleField")
internal class NewsDialog : PopupDialog<PopupDialogContract.View, PopupDialogContract.Presenter, NewsDialogBinding, News>(),
    PopupDialogContract.View {

    override val viewResourceId: Int
        get() = R.layout.news_dialog

    private val news: News
        get() = data

    /**
     * The ScreenView carries the news title and the id converted to a string.
     */
    override fun setScreen() {
        screenView = ScreenView(
            screenName = ResourceUtils.getString(R.string.ea_popup_dialog_news),
            title = news.title,
            id = "${news.id}"
        )
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun setupViews() {
        // A restored view keeps whatever it already has: no click listeners are set and no image
        // request is made.
        if (isViewRestored) return

        binding.detailBtn.setOnClickListener { presenter.onClickDetail() }
        binding.closeBtn.setOnClickListener { presenter.onClickClose() }

        // Only the first media entry matters, and with no media the image is not touched. A height
        // that is not positive leaves the aspect ratio unset to avoid division by zero; for
        // example, 640 by 480 gives about 1.33.
        news.media.firstOrNull()?.let { media ->
            if (media.height > 0) binding.image.setAspectRatio(media.width.toFloat() / media.height.toFloat())
            MGReImageLoader.load(requireContext(), media.file)
                .into(binding.image)
        }
    }

    override fun moveToDetail() {
        // Logging and dismissing happen first, so the event is recorded even when the view type
        // leads nowhere.
        sendEvent(
            Event(
                category = ResourceUtils.getString(R.string.ea_event_popup_news_link),
                action = ResourceUtils.getString(R.string.ea_event_popup_news_detail_view),
                label = news.title,
                value = news.id.toString()
            )
        )
        dismiss()

        // 詳細画面へ
        when (news.viewType) {
            ViewType.NATIVE -> startActivity(ContentDetailActivity.createIntent(news))
            // For WEBVIEW, sendScreenAtOnce runs before the site opens, but only when url is not
            // null; a null url skips both calls.
            ViewType.WEBVIEW -> news.url?.let {
                ContentDetailPresenter.sendScreenAtOnce(news)
                openWebSite(it)
            }
            ViewType.URL_SCHEME -> news.url?.let { openUrlScheme(it) }
            ViewType.NONE -> Unit
        }
        // Posted whatever the view type and whether or not url was present.
        RxEventBus.post(TransitFromPopupDialogEvent())
    }

    override fun close() {
        // Records the close action under the news link category, with no label or value.
        sendEvent(
            Event(
                category = ResourceUtils.getString(R.string.ea_event_popup_news_link),
                action = ResourceUtils.getString(R.string.ea_event_popup_close)
            )
        )
        dismiss()
    }

    override fun bind() {
        binding.news = news
    }

    override fun createPresenter(): PopupDialogContract.Presenter = PopupDialogPresenter(this)

    companion object {
        // Puts the item into a new Bundle under the "data" key as a Parcelable.
        fun create(news: News): NewsDialog {
            return NewsDialog().apply {
                arguments = Bundle().apply {
                    putParcelable("data", news)
                }
            }
        }
    }
}
