package jp.tallevel.cassette.ui.page

import android.net.Uri
import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.cassette.SearchBar

object CassettePageContract {

    interface Presenter : ApiSingleReceiver, PresenterInterface<View, Presenter> {

        /**
         * Holds the groups of each fetched layout; the page shows the one of its tab.
         */
        val pageViewModel: CassettePageViewModel

        fun onDestroy()

        /**
         * Overload with only the layout id. The three-argument form also carries the tab index and
         * the push flag.
         */
        fun fetchLayout(layoutId: Long)

        /**
         * [isPush] is true for a layout pushed inside the tab.
         */
        fun fetchLayout(layoutId: Long, tabIdx: Int, isPush: Boolean)

        /**
         * Returns null when no name is known for layoutId.
         */
        fun getLayoutName(layoutId: Long): String?
    }

    interface View : ApiErrorReceiver, ViewInterface<View, Presenter> {

        fun showProgress()

        fun hideProgress()

        fun openPushedWebView(uri: Uri)

        /**
         * A pushed layout that is a web page opens as a modal screen instead.
         */
        fun changePushedPageToModal(layoutId: Long)

        fun showSearchBar(searchBar: SearchBar?)
    }
}
