/*
 * Spaces related-item rows by giving every row after the first a top offset of
 * default_mini_margin.
 */
package jp.tallevel.staffstart.ui.detail.coordinates

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

import jp.tallevel.core.R

/**
 * 関連商品の行の間に余白を入れる（先頭の行の上には入れない）
 */
class RelatedItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val space = context.resources.getDimensionPixelSize(R.dimen.default_mini_margin)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Position 0 gets no offset. So does a view whose adapter position is NO_POSITION (-1),
        // which happens for example while it is being removed.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = space
        }
    }
}
