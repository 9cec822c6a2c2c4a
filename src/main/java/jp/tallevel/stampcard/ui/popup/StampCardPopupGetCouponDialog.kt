/*
 * Shows the incentive-won popup for a StampCardPopup passed in through the fragment arguments,
 * binds it to the layout and wires its buttons and text links. The cancel button dismisses the
 * dialog and the detail button is handed to the presenter. moveToDetail dismisses the dialog and
 * tells each fragment of the parent manager that implements StampCardPopupParentInterface about
 * the tap.
 */
package jp.tallevel.stampcard.ui.popup

import android.net.Uri
import android.os.Bundle
import jp.tallevel.app.ui.dialog.PopupDialog
import jp.tallevel.app.ui.dialog.StampCardPopupGetCouponDialogPresenter
import jp.tallevel.core.R
import jp.tallevel.core.databinding.StampcardPopupGetCouponDialogBinding
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.net.MGReWebHandler
import jp.tallevel.core.ui.ContentBindingAdapter
import jp.tallevel.datamodel.extensions.isHttp
import jp.tallevel.datamodel.stampcard.StampCardPopup

/**
 * インセンティブ獲得画面ダイアログ
 */
class StampCardPopupGetCouponDialog : PopupDialog<StampCardPopupGetCouponDialogContract.View, StampCardPopupGetCouponDialogContract.Presenter, StampcardPopupGetCouponDialogBinding, StampCardPopup>(), StampCardPopupGetCouponDialogContract.View {
    override val viewResourceId: Int = R.layout.stampcard_popup_get_coupon_dialog

    companion object {
        fun create(popup: StampCardPopup): StampCardPopupGetCouponDialog {
            return StampCardPopupGetCouponDialog().apply {
                // The popup is stored under "data", and popup reads it back through the base
                // class's data property.
                arguments = Bundle().apply {
                    putParcelable("data", popup)
                }
            }
        }
    }

    override val popup: StampCardPopup
        get() = data

    override fun createPresenter(): StampCardPopupGetCouponDialogContract.Presenter {
        return StampCardPopupGetCouponDialogPresenter(this)
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun setupViews() {
        // Listeners are attached only when the view was not restored.
        if (isViewRestored) {
            return
        }

        binding.cancelBtn.setOnClickListener {
            dismiss()
        }

        binding.detailBtn.setOnClickListener {
            presenter.onClickDetail()
        }
        binding.listener = object : ContentBindingAdapter.RegexLinkTextListener {
            override fun onClickUrl(url: String) {
                // Link taps are ignored once the dialog has no context. http links open through
                // the web handler, any other scheme goes to openUrlScheme, and a failure there is
                // only logged as a warning.
                val context = context ?: return
                try {
                    val uri = Uri.parse(url)
                    if (uri.isHttp()) {
                        MGReWebHandler.openWebSite(context, uri)
                    } else {
                        openUrlScheme(uri)
                    }
                } catch (e: Exception) {
                    MGReLogger.w(e)
                }
            }
        }
    }

    override fun close() {

    }

    override fun moveToDetail() {
        // 詳細ページへ
        dismiss()
        // Fragments that do not implement StampCardPopupParentInterface are skipped, and each one
        // that does gets onTapPopupLink.
        parentFragmentManager.fragments.forEach {
            if (it is StampCardPopupParentInterface) {
                it.onTapPopupLink()
            }
        }
    }

    override fun setScreen() {

    }

    override fun bind() {
        binding.popup = popup
    }
}
