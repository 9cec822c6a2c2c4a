package jp.tallevel.app.ui.dialog

/**
 * [PopupDialog]の共通Presenter
 */
class PopupDialogPresenter(override val view: PopupDialogContract.View) : PopupDialogContract.Presenter {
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
