/*
 * Shows the stamp card usage text in a popup with a close button. It takes the text from the
 * fragment arguments and uses the generic PopupDialogPresenter as its presenter. Links inside the
 * text open through the web handler when they are http, and through openUrlScheme otherwise.
 */
package jp.tallevel.stampcard.ui.popup

import android.net.Uri
import android.os.Bundle
import jp.tallevel.app.ui.dialog.PopupDialog
import jp.tallevel.app.ui.dialog.PopupDialogContract
import jp.tallevel.app.ui.dialog.PopupDialogPresenter
import jp.tallevel.core.R
import jp.tallevel.core.databinding.StampcardPopupUsageDialogBinding
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.net.MGReWebHandler
import jp.tallevel.core.ui.ContentBindingAdapter
import jp.tallevel.datamodel.extensions.isHttp
import jp.tallevel.datamodel.stampcard.StampCardPopup

/**
 * 利用方法ポップアップ
 */
class StampCardPopupUsageDialog : PopupDialog<PopupDialogContract.View, PopupDialogContract.Presenter, StampcardPopupUsageDialogBinding, StampCardPopup>(), PopupDialogContract.View {
    override val viewResourceId: Int = R.layout.stampcard_popup_usage_dialog

    companion object {
        private const val KEY_USAGE = "key_usage"
        fun create(usage: String): StampCardPopupUsageDialog {
            return StampCardPopupUsageDialog().apply {
                arguments = Bundle().apply {
                    putString(KEY_USAGE, usage)
                }
            }
        }

        /**
         * Falls back to an empty string when there are no arguments or no usage entry, so bind
         * always gets a non-null text.
         */
        private fun getUsage(args: Bundle?): String {
            return args?.getString(KEY_USAGE) ?: ""
        }
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun setupViews() {
        if (isViewRestored) {
            return
        }
        binding.closeBtn.setOnClickListener {
            dismiss()
        }
        binding.listener = object : ContentBindingAdapter.RegexLinkTextListener {
            override fun onClickUrl(url: String) {
                // Without a context the tap is dropped. Any exception from parsing or opening the
                // link is logged as a warning and not rethrown.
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

    override fun setScreen() {

    }

    override fun close() {
        // Both close() and the close button end in dismiss().
        dismiss()
    }

    override fun moveToDetail() {

    }

    override fun bind() {
        binding.usage = getUsage(arguments)
    }

    override fun createPresenter(): PopupDialogContract.Presenter {
        return PopupDialogPresenter(this)
    }
}
