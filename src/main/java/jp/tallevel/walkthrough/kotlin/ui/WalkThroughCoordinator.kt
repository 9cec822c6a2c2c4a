package jp.tallevel.walkthrough.kotlin.ui

import jp.tallevel.walkthrough.kotlin.domain.model.WalkThroughPageConfig

/**
 * The activity that hosts the walkthrough pages and moves between them.
 */
interface WalkThroughCoordinator {
    /**
     * The current page is done: go to the next one, or leave the walkthrough after the last.
     */
    fun onPageFinished()

    /**
     * Jumps to the given page.
     */
    fun onPageFinished(nextPage: WalkThroughPageConfig)

    fun onPageBack()

    /**
     * Shows the current page's button and the page indicator again.
     */
    fun update()

    /**
     * Leaves the walkthrough for the main screen.
     */
    fun onFinish()

    fun showProgress(show: Boolean)

    fun setCanNext(canNext: Boolean)

    fun launchLogin()
}
