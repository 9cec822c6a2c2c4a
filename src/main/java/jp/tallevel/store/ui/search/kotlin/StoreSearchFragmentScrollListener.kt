package jp.tallevel.store.ui.search.kotlin

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks the presenter of [fragment] for the next page when the list is scrolled down to its last
 * [VISIBLE_THRESHOLD] rows; the presenter ignores the call while loading or when no page is left.
 */
class StoreSearchFragmentScrollListener(
    private val fragment: StoreSearchFragment,
    private val layoutManager: RecyclerView.LayoutManager?
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy <= 0) return
        val manager = layoutManager as? LinearLayoutManager ?: return
        if (manager.findLastVisibleItemPosition() >= manager.itemCount - VISIBLE_THRESHOLD) {
            fragment.presenter.onLoadMore()
        }
    }

    companion object {
        private const val VISIBLE_THRESHOLD = 5
    }
}
