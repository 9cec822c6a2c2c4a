package jp.tallevel.walkthrough.kotlin.ui.appimage

import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughPageViewInterface

/**
 * Contract of the walkthrough image pages (AppImageFragment, AppImageFullscreenFragment).
 */
object AppImageContract {

    interface View : ViewInterface<View, Presenter>, WalkThroughPageViewInterface

    interface Presenter : PresenterInterface<View, Presenter> {
        fun onPageStart()
        fun onClickNext()
    }
}
