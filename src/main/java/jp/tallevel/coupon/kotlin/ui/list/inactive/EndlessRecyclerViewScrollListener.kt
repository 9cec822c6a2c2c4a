/*
 * Tracks paging in three fields that are updated on every scroll: a page counter, the last item
 * count seen, and a loading flag that blocks further requests until the count grows.
 */
package jp.tallevel.coupon.kotlin.ui.list.inactive

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 一覧の終わり近くまでスクロールされたら次のページを要求するリスナー。
 * [visibleThreshold] 件手前で [onLoadMore] を呼び、件数が増えるまでは再度呼ばない。
 */
abstract class EndlessRecyclerViewScrollListener(
    private val layoutManager: RecyclerView.LayoutManager?,
    private val visibleThreshold: Int = 5
) : RecyclerView.OnScrollListener() {

    private var currentPage = 0
    private var previousTotalItemCount = 0
    /**
     * Starts as true, so nothing is requested until the first items appear.
     */
    private var loading = true

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Works only with a LinearLayoutManager, which GridLayoutManager extends. Any other
        // manager, or null, ends the call.
        val manager = layoutManager as? LinearLayoutManager ?: return
        val totalItemCount = manager.itemCount
        val lastVisibleItemPosition = manager.findLastVisibleItemPosition()

        // 件数が減った場合 (一覧の作り直し) は最初からやり直す
        if (totalItemCount < previousTotalItemCount) {
            currentPage = 0
            previousTotalItemCount = totalItemCount
            // An emptied list stays loading until items arrive. A list that shrank but is not
            // empty can request again at once.
            loading = totalItemCount == 0
        }
        // 件数が増えたら前回の読み込みが終わったとみなす
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false
            previousTotalItemCount = totalItemCount
        }
        // With a threshold of 5 and 30 items, fires once the last visible index reaches 26. The
        // page then goes from 0 to 1, so the first onLoadMore receives page 1.
        if (!loading && lastVisibleItemPosition + visibleThreshold > totalItemCount) {
            currentPage++
            onLoadMore(currentPage, totalItemCount, recyclerView)
            loading = true
        }
    }

    /** スクロール位置を最初の状態に戻す */
    fun resetState() {
        currentPage = 0
        previousTotalItemCount = 0
        loading = true
    }

    abstract fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?)
}
