package jp.tallevel.walkthrough.kotlin.ui.confirm

/**
 * Shows the stored code and PIN when the page starts; OK moves on, share hands them to another app.
 */
class ConfirmCodePinPresenter(override val view: ConfirmCodePinContract.View) : ConfirmCodePinContract.Presenter {

    override fun onPageStart() {
        view.showCodePin()
    }

    override fun onClickOk() {
        view.coordinator?.onPageFinished()
    }

    override fun onClickShare() {
        view.shareInformation()
    }
}
