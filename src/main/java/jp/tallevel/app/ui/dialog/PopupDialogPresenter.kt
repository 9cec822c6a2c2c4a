/*
 * Forwards each event to one view call: start builds the views, the detail tap opens the detail,
 * and close closes.
 */
package jp.tallevel.app.ui.dialog

/**
 * [PopupDialogContract] の Presenter: 表示時に画面を作り、ボタンを View へ渡す
 */
class PopupDialogPresenter(
    override val view: PopupDialogContract.View
) : PopupDialogContract.Presenter {

    override fun onStart() {
        view.setupViews()
    }

    override fun onClickDetail() {
        view.moveToDetail()
    }

    override fun onClickClose() {
        view.close()
    }
}
