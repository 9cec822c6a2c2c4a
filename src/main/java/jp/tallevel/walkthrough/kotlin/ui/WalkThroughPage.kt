package jp.tallevel.walkthrough.kotlin.ui

/**
 * A page of the walkthrough pager as WalkThroughActivity drives it.
 */
interface WalkThroughPage {
    /**
     * Whether the activity's next button is shown while this page is current.
     */
    var buttonEnable: Boolean

    fun onPageStart()

    /**
     * The activity's next button was tapped.
     */
    fun onNextPage()

    fun onPageBack()

    /**
     * False while the page must refresh before it can be shown.
     */
    fun isReady(): Boolean = true

    /**
     * Refreshes the page; callback tells whether it is ready now.
     */
    fun onPageRefreshRequest(callback: (success: Boolean) -> Unit) {
        callback(true)
    }
}
