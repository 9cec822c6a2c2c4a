/*
 * Shows a download progress popup using the webview progress layout, driven by the generic popup
 * presenter. It has no data of its own beyond an empty placeholder model, and its view hooks do
 * nothing.
 */
package jp.tallevel.webview.download

import android.os.Parcel
import android.os.Parcelable

import jp.tallevel.app.ui.dialog.PopupDialog
import jp.tallevel.app.ui.dialog.PopupDialogContract
import jp.tallevel.app.ui.dialog.PopupDialogPresenter
import jp.tallevel.core.R
import jp.tallevel.core.data.DataModel
import jp.tallevel.core.databinding.WebviewProgressDialogLayoutBinding

import kotlinx.parcelize.Parcelize

/**
 * Download progress dialog
 */
class MGReWebViewProgressDialog : PopupDialog<PopupDialogContract.View, PopupDialogContract.Presenter, WebviewProgressDialogLayoutBinding, MGReWebViewProgressDialog.Dummy>(), PopupDialogContract.View {

    /**
     * Empty parcelable model that fills the data-type slot of the popup base class, since this
     * dialog carries no data.
     */
    @Parcelize
    @Suppress("CanSealedSubClassBeObject")
    class Dummy() : DataModel, Parcelable

    override val viewResourceId: Int = R.layout.webview_progress_dialog_layout

    companion object {
        fun create() = MGReWebViewProgressDialog()
    }

    override fun createPresenter(): PopupDialogContract.Presenter = PopupDialogPresenter(this)

    override fun bind() {
    }

    override fun setupViews() {
        if (!isViewRestored) {
        }
    }

    override fun setScreen() {
    }

    /**
     * There is no detail screen to move to, so this closes the dialog exactly as close() does.
     */
    override fun moveToDetail() {
        dismiss()
    }

    override fun close() {
        dismiss()
    }
}
