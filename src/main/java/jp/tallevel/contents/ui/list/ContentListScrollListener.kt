/*
 * Loads more news when a scroll leaves the last item visible.
 */
package jp.tallevel.contents.ui.list

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * ニュース一覧の最後の行が見えたら続きを読み込む
 */
open class ContentListScrollListener(
    private val fragment: BaseContentListFragment<*>,
    private val layoutManager: RecyclerView.LayoutManager?
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Grids pass, since GridLayoutManager extends LinearLayoutManager; a null or other manager
        // skips loading.
        val manager = layoutManager as? LinearLayoutManager ?: return
        // An empty list gives -1 on both sides, so it also loads.
        if (manager.findLastVisibleItemPosition() == manager.itemCount - 1) {
            fragment.presenter.onLoadMore()
        }
    }
}
