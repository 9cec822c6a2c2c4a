/*
 * Supplies the spacing around each cell of a RecyclerView laid out by a GridLayoutManager, and
 * does nothing for any other layout manager. Outer columns get the full horizontal margin on their
 * outer side only, and the first row gets a full top margin while later rows get half. An optional
 * header at position 0 and an adapter in the EMPTY state are handled first and return early.
 */
package jp.tallevel.staffstart.ui.list

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.core.ui.DataModelListAdapterWithOptionalHeader

/**
 * グリッドのスペーシング生成
 * @param columnSize グリッドの列数
 * @param horizontalMargin 横マージンサイズ
 * @param verticalMargin 縦マージンサイズ
 */
class StaffStartGridItemDecoration(
    private val columnSize: Int,
    private val horizontalMargin: Int = ResourceUtils.getDimensionPixelSize(R.dimen.default_margin),
    private val verticalMargin: Int = ResourceUtils.getDimensionPixelSize(R.dimen.default_margin)
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val layoutManager = parent.layoutManager
        if (layoutManager !is GridLayoutManager) return

        val position = parent.getChildAdapterPosition(view)
        val hasHeader =
            (parent.adapter as? DataModelListAdapterWithOptionalHeader<*, *, *, *, *>)?.headerData != null

        // The header spans the row, so it gets half the horizontal margin on each side and no
        // vertical spacing.
        if (hasHeader && position == 0) {
            outRect.left = horizontalMargin / 2
            outRect.right = horizontalMargin / 2
            return
        }

        // データが空の時は、余白クリア
        if ((parent.adapter as? DataModelListAdapter<*, *, *>)?.state == DataModelListAdapter.LoadingState.EMPTY) {
            outRect.left = 0
            outRect.right = 0
            return
        }

        // The header is skipped so columns count from the first data item: with a header and
        // columnSize 3, position 4 becomes 3, giving the first column of the second row.
        val adjustedPosition = position - if (hasHeader) 1 else 0
        val isFirstColumn = adjustedPosition % columnSize == 0
        val isLastColumn = adjustedPosition % columnSize == columnSize - 1

        // Inner columns get no side gap, so the space between cells comes only from the outer
        // margins.
        outRect.left =
            if (isFirstColumn) horizontalMargin else 0
        outRect.right =
            if (isLastColumn) horizontalMargin else 0

        // 上部の余白は1段目のみ調整
        outRect.top =
            if (adjustedPosition / columnSize == 0) verticalMargin else verticalMargin / 2
        // 下部の余白を追加
        outRect.bottom = verticalMargin / 2
    }
}
