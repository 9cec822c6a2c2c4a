package jp.tallevel.staffstart.ui.search.tag

import android.os.Bundle

import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.staffstart.Tag
import jp.tallevel.staffstart.domain.model.CoordinatesTagViewModel

/**
 * タグの選択（人気のタグ、キーワードで候補を出すタグ、選んだタグ）
 */
object StaffStartTagSelectorContract {

    interface View : ApiErrorReceiver, ViewInterface<View, Presenter> {
        fun setupViews()

        /**
         * 入力欄を空にする（[text] が空ならキーボードも閉じる）
         */
        fun setKeyword(text: String)

        fun showSuggestLayout(show: Boolean)

        fun showSuggestTags(tags: List<Tag>)

        fun showNoSuggestMessage(show: Boolean)

        fun showSelectingTags(tags: List<Tag>)

        fun showPopularTags(tags: List<CoordinatesTagViewModel>)

        fun resetSelectedPopularTags()

        /**
         * 人気のタグのうち選ばれているもの
         */
        fun getSelectedPopularTags(): List<Tag>

        fun showPopularTag(tag: Tag)

        fun hidePopularTag(tag: Tag)

        fun resetInput()

        fun scrollToTop()

        fun selectPopularTag(tag: Tag)

        fun unselectPopularTag(tag: Tag)

        fun doFinish()
    }

    interface Presenter : ApiSingleReceiver, PresenterInterface<View, Presenter> {
        fun onViewCreated()

        fun onStart()

        fun onSaveState(bundle: Bundle)

        fun onRestoreState(bundle: Bundle)

        /**
         * 入力が変わった。空でなければ候補を探す。
         */
        fun onKeywordChanged(keyword: String)

        fun onTapSuggestTag(tag: Tag)

        fun onRemoveTag(tag: Tag)

        fun onPopularTagSelected(tag: Tag)

        fun onClickClear()

        /**
         * 選んだタグを検索条件にして閉じる
         */
        fun onClickCompleted()
    }
}
