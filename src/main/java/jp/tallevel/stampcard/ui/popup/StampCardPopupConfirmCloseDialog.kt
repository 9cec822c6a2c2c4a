/*
 * A confirmation dialog shown before a stamp card popup is closed. Cancel only dismisses the
 * dialog. OK dismisses it and calls onTapOkToClose on every fragment in the parent FragmentManager
 * that implements StampCardGoalPopupInterface. Its presenter is a PopupDialogPresenter, started in
 * onStart, and the remaining View callbacks have empty bodies.
 */
package jp.tallevel.stampcard.ui.popup

import jp.tallevel.app.ui.dialog.PopupDialog
import jp.tallevel.app.ui.dialog.PopupDialogContract
import jp.tallevel.app.ui.dialog.PopupDialogPresenter
import jp.tallevel.core.R
import jp.tallevel.core.databinding.StampcardPopupCloseConfirmDialogBinding
import jp.tallevel.datamodel.stampcard.StampCardPopup

class StampCardPopupConfirmCloseDialog : PopupDialog<PopupDialogContract.View, PopupDialogContract.Presenter, StampcardPopupCloseConfirmDialogBinding, StampCardPopup>(), PopupDialogContract.View {
    override val viewResourceId: Int = R.layout.stampcard_popup_close_confirm_dialog

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun setupViews() {
        // When isViewRestored is true, neither button gets a click listener from this method.
        if (isViewRestored) return
        // キャンセルボタンの設定
        binding.cancelBtn.setOnClickListener {
            dismiss()
        }
        // OKボタンの設定
        binding.okBtn.setOnClickListener {
            dismiss()
            // 親FragmentManager内でStampCardGoalPopupInterfaceを実装しているFragmentにクローズ処理を通知する
            parentFragmentManager.fragments.forEach {
                (it as? StampCardGoalPopupInterface)?.onTapOkToClose()
            }
        }
    }

    override fun createPresenter(): PopupDialogContract.Presenter {
        return PopupDialogPresenter(this)
    }

    override fun bind() {
    }

    override fun close() {
        // 処理は空。
    }

    override fun moveToDetail() {
        // 処理は空。
    }

    override fun setScreen() {
    }

    companion object {
        fun create(): StampCardPopupConfirmCloseDialog {
            return StampCardPopupConfirmCloseDialog()
        }
    }

}
