package jp.tallevel.staffstart.ui.search.tag

import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.staffstart.TagList

/**
 * キーワードに合うタグの候補を受け取り、[presenter] の画面に出す。
 * 受け取るまでの間に入力されたキーワード（保留）があれば、続けてそれを探す。
 */
class KeywordChangedObserver(
    private val presenter: StaffStartTagSelectorPresenter
) : ApiResponseSingleContentObserver<TagList, ApiResponse<TagList>>(presenter) {

    override fun onRequestComplete() {
        val keyword = presenter.postpone ?: return
        presenter.postpone = null
        presenter.onKeywordChanged(keyword)
    }

    override fun onRequestSuccess(content: TagList) {
        // 保留のキーワードで探し直している間は古い候補を出さない
        if (presenter.loading) return
        presenter.view.showSuggestLayout(true)
        presenter.view.showNoSuggestMessage(content.tags.isEmpty())
        presenter.view.showSuggestTags(content.tags)
    }
}
