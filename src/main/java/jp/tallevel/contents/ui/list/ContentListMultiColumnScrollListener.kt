package jp.tallevel.contents.ui.list

import androidx.recyclerview.widget.RecyclerView

/**
 * 複数カラムの一覧(GridLayoutManager)の続きを読み込む
 */
class ContentListMultiColumnScrollListener(
    fragment: BaseContentListFragment<*>,
    layoutManager: RecyclerView.LayoutManager?
) : ContentListScrollListener(fragment, layoutManager)
