package jp.tallevel.walkthrough.kotlin.ui

/**
 * What a walkthrough page's presenter asks of its view, besides the page's own contract.
 */
interface WalkThroughPageViewInterface {
    /**
     * The hosting activity, or null when the page is not attached to a walkthrough.
     */
    val coordinator: WalkThroughCoordinator?

    fun updateViews()

    fun showProgress(show: Boolean)
}
