/*
 * Shows one Information item as a popup with an optional image, a detail button and a close
 * button, and routes the detail action by the item's view type. Button clicks go to the
 * PopupDialogPresenter built in createPresenter. moveToDetail and close are this dialog's side of
 * PopupDialogContract.View; each one logs an analytics Event and dismisses the dialog. The item
 * reaches the dialog through create, and the information property reads it from the inherited
 * data.
 */
package jp.tallevel.app.ui.dialog.information

import android.os.Bundle
import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.event.TransitFromPopupDialogEvent
import jp.tallevel.app.ui.dialog.PopupDialog
import jp.tallevel.app.ui.dialog.PopupDialogContract
import jp.tallevel.app.ui.dialog.PopupDialogPresenter
import jp.tallevel.core.R
import jp.tallevel.core.databinding.InformationDialogBinding
import jp.tallevel.core.toolkit.image.MGReImageLoader
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.Information
import jp.tallevel.datamodel.ViewType
import jp.tallevel.information.ui.detail.kotlin.InformationDetailActivity

@Suppress("PackageVisibleField")
internal class InformationDialog : PopupDialog<PopupDialogContract.View, PopupDialogContract.Presenter, InformationDialogBinding, Information>(),
    PopupDialogContract.View {

    override val viewResourceId: Int
        get() = R.layout.information_dialog

    private val information: Information
        get() = data

    /**
     * The screen id is the item's numeric id rendered as a string, and the item's title is used
     * unchanged.
     */
    override fun setScreen() {
        screenView = ScreenView(
            screenName = ResourceUtils.getString(R.string.ea_popup_dialog_info),
            title = information.title,
            id = "${information.id}"
        )
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun setupViews() {
        // For a restored view, no listeners are attached and the image is not loaded again.
        if (isViewRestored) return

        binding.detailBtn.setOnClickListener { presenter.onClickDetail() }
        binding.closeBtn.setOnClickListener { presenter.onClickClose() }

        // Only the first media entry is shown, and an empty media list leaves the image view
        // untouched. A height of zero or less skips the aspect ratio so there is no division by
        // zero; for example, 1200 by 800 gives 1.5.
        information.media.firstOrNull()?.let { media ->
            if (media.height > 0) binding.image.setAspectRatio(media.width.toFloat() / media.height.toFloat())
            MGReImageLoader.load(requireContext(), media.file)
                .into(binding.image)
        }
    }

    override fun moveToDetail() {
        // The event is sent and the dialog dismissed before any navigation, with the title as
        // label and the id as a string value.
        sendEvent(
            Event(
                category = ResourceUtils.getString(R.string.ea_event_popup_info_link),
                action = ResourceUtils.getString(R.string.ea_event_popup_info_detail_view),
                label = information.title,
                value = information.id.toString()
            )
        )
        dismiss()

        // 詳細画面へ
        when (information.viewType) {
            // NATIVE opens the detail activity. WEBVIEW and URL_SCHEME open nothing when url is
            // null, and NONE opens nothing at all.
            ViewType.NATIVE -> startActivity(InformationDetailActivity.createIntent(information))
            ViewType.WEBVIEW -> information.url?.let { openWebSite(it) }
            ViewType.URL_SCHEME -> information.url?.let { openUrlScheme(it) }
            ViewType.NONE -> Unit
        }

        // Posted after every branch, including NONE or a null url, so subscribers are told of the
        // transition even when no screen was opened.
        RxEventBus.post(TransitFromPopupDialogEvent())
    }

    override fun close() {
        // Uses the same category as the detail event, with the close action and no label or value.
        sendEvent(
            Event(
                category = ResourceUtils.getString(R.string.ea_event_popup_info_link),
                action = ResourceUtils.getString(R.string.ea_event_popup_close)
            )
        )
        dismiss()
    }

    override fun bind() {
        binding.information = information
    }

    override fun createPresenter(): PopupDialogContract.Presenter = PopupDialogPresenter(this)

    companion object {
        // Stores the item in the arguments under the "data" key.
        fun create(information: Information): InformationDialog {
            return InformationDialog().apply {
                arguments = Bundle().apply {
                    putParcelable("data", information)
                }
            }
        }
    }
}
