/*
 * Drives a tag-selection screen where the user builds a list of at most MAX_SELECT_TAGS tags from
 * keyword suggestions and a popular-tag grid, then writes the list into the shared search state.
 * Every change to selectedTags goes through appendIfNotExists, removeIfExists, onClickClear or
 * restoreSelectedTags, and each of these pushes the list back to the view. Suggestion requests are
 * held in one CompositeDisposable, which a blank keyword clears and completion disposes. The
 * selection starts from the search state's current coordinates condition and can be overridden
 * from a saved Bundle.
 */
package jp.tallevel.staffstart.ui.search.tag

import android.os.Bundle
import android.os.Parcelable

import io.reactivex.disposables.CompositeDisposable

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.StaffStartApi
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.staffstart.Tag
import jp.tallevel.datamodel.staffstart.TagList
import jp.tallevel.staffstart.domain.model.CoordinatesTagViewModel
import jp.tallevel.staffstart.ui.search.StaffStartSearchState

class StaffStartTagSelectorPresenter(
    override val view: StaffStartTagSelectorContract.View,
    private val search: StaffStartSearchState = StaffStartSearchState.getInstance(),
    private val service: StaffStartApi = ApiServiceFactory.createServiceFor(StaffStartApi::class.java),
    private val schedulers: SchedulerProvider = SchedulerProvider,
    private val resourceUtils: ResourceUtils = ResourceUtils,
) : StaffStartTagSelectorContract.Presenter {

    /**
     * The view must also implement ApiErrorReceiver, or construction fails with a
     * ClassCastException.
     */
    override val apiErrorReceiver = view as ApiErrorReceiver

    override var loading: Boolean = false
    /**
     * Holds only the latest keyword typed while a request is in flight; each newer keyword
     * replaces the older one.
     */
    internal var postpone: String? = null

    private val selectedTags = mutableListOf<Tag>()
    private val disposable = CompositeDisposable()

    /**
     * Popular tags are built before the selected list, and both read their initial selection from
     * the current coordinates condition.
     */
    override fun onViewCreated() {
        view.setupViews()

        setupPopularTags()
        restoreSelectedTags()
    }

    override fun onStart() {
    }

    /**
     * Each list is written only when it is non-empty, so an empty selection leaves its key out of
     * the bundle.
     */
    override fun onSaveState(bundle: Bundle) {
        if (selectedTags.isNotEmpty()) {
            bundle.putParcelable(KEY_SELECTED_LIST, TagList(selectedTags))
        }

        val popularTags = view.getSelectedPopularTags()
        if (popularTags.isNotEmpty()) {
            bundle.putParcelable(KEY_POPULAR_SELECTED_LIST, TagList(popularTags))
        }
    }

    override fun onRestoreState(bundle: Bundle) {
        val selectedList: TagList = bundle.getParcelable<Parcelable>(KEY_SELECTED_LIST) as? TagList ?: return
        if (selectedList.tags.isNotEmpty()) {
            restoreSelectedTags(selectedList.tags)
        }

        val popularSelectedList: TagList = bundle.getParcelable<Parcelable>(KEY_POPULAR_SELECTED_LIST) as? TagList ?: return
        if (popularSelectedList.tags.isNotEmpty()) {
            setupPopularTags(popularSelectedList.tags)
        }
    }

    /**
     * A blank keyword cancels any pending request and hides the whole suggestion UI. Otherwise the
     * keyword is stored while loading is true, or fetched on the io scheduler with results
     * observed on the main thread.
     */
    override fun onKeywordChanged(keyword: String) {
        if (keyword.isBlank()) {
            disposable.clear()
            loading = false
            postpone = null
            view.showSuggestLayout(false)
            view.showNoSuggestMessage(false)
            view.showSuggestTags(listOf())

            return
        }

        // 通信中はキーワードを保留しておく
        if (loading) {
            postpone = keyword
        } else {
            service.getSuggestedTags(keyword)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .doOnSubscribe { disposable.add(it) }
                .subscribe(KeywordChangedObserver(this))
        }
    }

    override fun onTapSuggestTag(tag: Tag) {
        if (appendIfNotExists(tag)) {
            view.resetInput()
        }
    }

    override fun onRemoveTag(tag: Tag) {
        removeIfExists(tag)
    }

    override fun onPopularTagSelected(tag: Tag) {
        if (appendIfNotExists(tag)) {
            view.scrollToTop()
        }
    }

    /**
     * This also empties the keyword field and unmarks every popular tag, but it does not touch the
     * saved search condition.
     */
    override fun onClickClear() {
        selectedTags.clear()

        view.setKeyword("")
        view.showSelectingTags(selectedTags)
        view.resetSelectedPopularTags()
    }

    /**
     * Disposing, rather than clearing, makes any later subscription added to the container be
     * disposed at once.
     */
    override fun onClickCompleted() {
        disposable.dispose()

        // Copying means later changes to selectedTags cannot reach the stored condition, and an
        // empty selection is stored as null tags.
        val readonlyTags = ArrayList<Tag>()
        readonlyTags.addAll(selectedTags)

        // UI 消す前に条件保存
        search.currentCoordinatesCondition = search.currentCoordinatesCondition.copy(
            tags = if (readonlyTags.isEmpty()) null else readonlyTags
        )

        view.doFinish()
    }

    /////////////////////////////////////////////////////////////////////////
    //
    // Private Functions
    //
    /////////////////////////////////////////////////////////////////////////

    private fun setupPopularTags(restore: List<Tag>? = null) {
        // A popular tag is marked selected when it appears in the restored list, or else in the
        // condition's tags. When the definition has no top-tag list, a warning is logged and the
        // grid is left unchanged.
        val tags = search.searchDef?.coordinate?.topTag?.list
        if (tags != null) {
            val selected = restore
                ?: (search.currentCoordinatesCondition.tags ?: listOf())

            val vmCollection = tags.map {
                CoordinatesTagViewModel(tag = it, isSelected = selected.contains(it))
            }
            view.showPopularTags(vmCollection)
        } else {
            val param = search.searchDef
            val coordinate = search.searchDef?.coordinate
            val error = IllegalStateException("param: $param, coordinate: $coordinate")
            MGReLogger.w(error)
        }
    }

    private fun restoreSelectedTags(restore: List<Tag>? = null) {
        // When nothing is restored and the condition has no tags, the method returns without
        // clearing the list or updating the view.
        val tags = restore ?: (search.currentCoordinatesCondition.tags ?: return)
        selectedTags.clear()
        selectedTags.addAll(tags)

        view.showSelectingTags(selectedTags)
    }

    /** @return true if shows an alert, otherwise FALSE. */
    private fun showAlertIfExceeded(tag: Tag): Boolean {
        // A tag that is already selected never triggers the alert. With 10 tags selected, a new
        // 11th tag shows the alert and returns true.
        return if (selectedTags.contains(tag).not() && selectedTags.size >= MAX_SELECT_TAGS) {
            val message = resourceUtils.getString(R.string.staffstart_search_tag_selected_exceeded_message)
            view.showAlert(message)

            true
        } else {
            false
        }
    }

    /**
     * タグが存在しない場合、リストに追加
     * @return true if appended, otherwise FALSE.
     */
    @Synchronized
    private fun appendIfNotExists(tag: Tag): Boolean {
        // Returns false and leaves the view unchanged for a duplicate or for a tag over the limit.
        return if (showAlertIfExceeded(tag)) {
            false
        } else if (selectedTags.contains(tag).not()) {
            selectedTags.add(tag)

            view.showSelectingTags(selectedTags)

            true
        } else {
            false
        }
    }

    /**
     * タグが存在する場合、リストから削除
     * @return true if removed, otherwise FALSE.
     */
    @Synchronized
    private fun removeIfExists(tag: Tag): Boolean {
        // Removing a tag that is not in the list does nothing and returns false.
        return if (selectedTags.contains(tag)) {
            selectedTags.remove(tag)

            view.showSelectingTags(selectedTags)

            true
        } else {
            false
        }
    }

    companion object {

        /** 選択可能な最大タグ数 */
        private const val MAX_SELECT_TAGS = 10

        private const val KEY_SELECTED_LIST = "key_selected_list"
        private const val KEY_POPULAR_SELECTED_LIST = "key_popular_selected_list"
    }
}
