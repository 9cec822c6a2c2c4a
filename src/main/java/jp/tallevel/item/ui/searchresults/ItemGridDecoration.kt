package jp.tallevel.item.ui.searchresults

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even spacing around the cells of a grid of [spanCount] columns. With a banner, the first row
 * is the full-width banner header: it gets no spacing and the grid starts after it.
 */
class ItemGridDecoration(private val spacing: Int, private val spanCount: Int) : RecyclerView.ItemDecoration() {

    private var hasBanner = false

    fun setHasBanner(hasBanner: Boolean) {
        this.hasBanner = hasBanner
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val adapterPosition = parent.getChildAdapterPosition(view)
        if (adapterPosition == RecyclerView.NO_POSITION) return
        // With a banner, adapter position 0 is the header, so grid positions start at 1.
        val position = if (hasBanner) adapterPosition - 1 else adapterPosition
        if (position < 0) return
        val column = position % spanCount
        // Example with spacing 12 and 3 columns: left/right are 12/4, 8/8 and 4/12, which gives 12
        // between cells and 12 at both edges.
        outRect.left = spacing - column * spacing / spanCount
        outRect.right = (column + 1) * spacing / spanCount
        // Only the first grid row gets top spacing. Later rows get it from the bottom spacing of
        // the row above.
        if (position < spanCount) outRect.top = spacing
        outRect.bottom = spacing
    }
}
