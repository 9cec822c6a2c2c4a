package jp.tallevel.contents.ui.list

import androidx.recyclerview.widget.RecyclerView

/**
 * ピクチャーカードの一覧の続きを読み込む
 */
class ContentListPictureCardScrollListener(
    fragment: BaseContentListFragment<*>,
    layoutManager: RecyclerView.LayoutManager?
) : ContentListScrollListener(fragment, layoutManager)
