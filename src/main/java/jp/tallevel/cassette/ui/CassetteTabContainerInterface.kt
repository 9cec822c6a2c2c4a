package jp.tallevel.cassette.ui

import jp.tallevel.datamodel.cassette.SearchBar

/**
 * The container of a cassette tab, as the pages and cassettes inside it talk to it.
 */
interface CassetteTabContainerInterface {

    /**
     * True while a layout is pushed over the tab's own layout.
     */
    fun isInPushedState(): Boolean

    /**
     * Shows or hides the tab row.
     */
    fun showTabs(show: Boolean)

    /**
     * A page reports whether it can go back; [fragmentHashCode] tells which page, and [onWebView]
     * that the page is a web page.
     */
    fun onPageStackChanged(canGoBack: Boolean, fragmentHashCode: Int, onWebView: Boolean = false)

    /**
     * Loading progress of the page identified by fragmentHashCode.
     */
    fun onChangeIndicatorProgress(newProgress: Int, fragmentHashCode: Int)

    /**
     * The layout now shown in the tab (the tab's own or a pushed one).
     */
    fun setCurrentLayout(layoutId: Long)

    /**
     * The search bar of the pushed layout, or null when it has none.
     */
    fun setPushedPageHasSearchBar(searchBar: SearchBar?)

    /**
     * A cassette scrolling sideways asks the pager not to take the touch.
     */
    fun onRequestDisallowIntercept(disallowIntercept: Boolean)
}
