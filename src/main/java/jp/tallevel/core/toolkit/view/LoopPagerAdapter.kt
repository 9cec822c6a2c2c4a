/*
 * Wraps a list in a PagerAdapter. When looping is on and the list holds more than one item, it
 * adds a sentinel page at each end: page 0 repeats the last item and page n + 1 the first.
 * instantiateItem maps each pager position to a list index and passes it, with the sentinel flag,
 * to the subclass's inflateView and bindView. It then adds the view, which itself serves as the
 * page key.
 */
package jp.tallevel.core.toolkit.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

abstract class LoopPagerAdapter<T>(protected var context: Context, items: List<T> = listOf(), protected var isLooping: Boolean = true) : PagerAdapter() {

    protected var itemList: List<T> = items
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    protected val canLoop: Boolean
        get() = itemList.count() > 1

    val itemCount: Int
        get() = itemList.count()

    /**
     * With looping this is n, the pager position of the last real item after the leading sentinel;
     * without it, the last list index.
     */
    val lastItemPosition: Int
        get() = if (isLooping) itemList.size else itemList.size - 1

    fun getItem(listPosition: Int): T? {
        return if (listPosition in itemList.indices) itemList[listPosition] else null
    }

    protected abstract fun inflateView(viewType: Int, container: ViewGroup?, listPosition: Int, isSentinel: Boolean): View

    protected abstract fun bindView(viewType: Int, convertView: View, listPosition: Int, isSentinel: Boolean)

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        val actualPosition = if (isLooping && canLoop) getLogicalPosition(position) else position

        val viewType = getItemViewType(actualPosition)
        val isSentinelPosition = isLooping && canLoop && (position == 0 || position == itemCount + 1)
        val convertView = inflateView(viewType, container, actualPosition, isSentinelPosition)

        bindView(viewType, convertView, actualPosition, isSentinelPosition)
        container.addView(convertView)
        return convertView
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        return if (isLooping && canLoop) itemList.count() + 2 else itemList.count()
    }

    /**
     * For three items the count is 5, and pager positions 0 to 4 map to list indices 2, 0, 1, 2,
     * 0.
     */
    private fun getLogicalPosition(position: Int): Int {
        var pagerPosition = position
        if (isLooping && canLoop) {
            when {
                position == 0 -> pagerPosition = count - 3
                position > count - 2 -> pagerPosition = 0
                else -> pagerPosition -= 1
            }
        }
        return pagerPosition
    }

    protected open fun getItemViewType(logicalPosition: Int): Int {
        return logicalPosition
    }

    /**
     * POSITION_NONE makes every notifyDataSetChanged, including the one from the itemList setter,
     * destroy and rebuild all pages.
     */
    override fun getItemPosition(obj: Any): Int {
        return POSITION_NONE
    }
}
