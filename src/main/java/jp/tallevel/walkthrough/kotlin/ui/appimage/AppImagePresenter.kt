package jp.tallevel.walkthrough.kotlin.ui.appimage

/**
 * An image page only shows its picture; next moves on to the following page.
 */
class AppImagePresenter(override val view: AppImageContract.View) : AppImageContract.Presenter {

    override fun onPageStart() {
    }

    override fun onClickNext() {
        view.coordinator?.onPageFinished()
    }
}
