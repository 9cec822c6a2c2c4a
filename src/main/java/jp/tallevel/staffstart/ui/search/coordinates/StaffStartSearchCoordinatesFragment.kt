/*
 * This fragment edits the search conditions for coordinates and commits them to presenter.search
 * before it finishes the host activity. The coordinatesSearchDef setter decides which condition
 * rows are shown and what they are titled. queryParam holds the draft condition, and every
 * assignment to it rewrites the summary texts. Text watchers copy the keyword and product code
 * fields into queryParam. The other rows open selector activities, and onResume reloads queryParam
 * from presenter.search.currentCoordinatesCondition. The search button or a history row stores the
 * condition, saves state, sets shouldUpdateCoordinates and finishes the activity.
 */
package jp.tallevel.staffstart.ui.search.coordinates

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import io.reactivex.disposables.CompositeDisposable
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentStaffstartSearchCoordinatesBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.datamodel.staffstart.CoordinatesSearchParam
import jp.tallevel.staffstart.domain.model.StaffStartCoordinatesQueryParam
import jp.tallevel.staffstart.domain.model.brandString
import jp.tallevel.staffstart.domain.model.categoryString
import jp.tallevel.staffstart.domain.model.genderString
import jp.tallevel.staffstart.domain.model.heightString
import jp.tallevel.staffstart.domain.model.tagString
import jp.tallevel.staffstart.ui.search.StaffStartSearchConditionsInterface
import jp.tallevel.staffstart.ui.search.category.StaffStartParentCategorySelectorActivity
import jp.tallevel.staffstart.ui.search.height.StaffStartHeightSelectorActivity
import jp.tallevel.staffstart.ui.search.height.StaffStartHeightSelectorContract
import jp.tallevel.staffstart.ui.search.selector.StaffStartItemSelectorActivity
import jp.tallevel.staffstart.ui.search.selector.StaffStartItemSelectorContract
import jp.tallevel.staffstart.ui.search.tag.StaffStartTagSelectorActivity
import jp.tallevel.util.setOnDebounceClickListener

class StaffStartSearchCoordinatesFragment :

    FragmentBase<StaffStartSearchCoordinatesContract.View, StaffStartSearchCoordinatesContract.Presenter, FragmentStaffstartSearchCoordinatesBinding>(),

    StaffStartSearchCoordinatesContract.View,

    StaffStartSearchConditionsInterface,

    StaffStartSearchCoordinatesHistoryListAdapter.OnClickListener {

    companion object {
        fun newInstance(): StaffStartSearchCoordinatesFragment {
            return StaffStartSearchCoordinatesFragment()
        }
    }

    /**
     * Registers the screen view when the fragment is constructed, before any lifecycle callback;
     * it uses ResourceUtils directly rather than the resourceUtils field.
     */
    init {
        setScreen(ScreenView(ResourceUtils.getString(R.string.ea_staffstart_coordinate_search)))
    }

    /**
     * Each assignment applies row visibility and titles at once through setupFields, and a null
     * value leaves the views unchanged because setupFields returns early.
     */
    override var coordinatesSearchDef: CoordinatesSearchParam? = null
        set(value) {
            field = value
            setupFields(value)
        }
    /**
     * Every assignment calls update(), including the copies made on each keystroke by the
     * watchers, so the summary texts always match the current value.
     */
    override var queryParam = StaffStartCoordinatesQueryParam()
        set(value) {
            field = value
            update()
        }

    private lateinit var adapter: StaffStartSearchCoordinatesHistoryListAdapter
    override val viewResourceId: Int = R.layout.fragment_staffstart_search_coordinates

    /**
     * Holds the ResourceUtils object. Because it is a var it can be reassigned, and every string
     * lookup below goes through it.
     */
    var resourceUtils = ResourceUtils

    /**
     * Cleared in onDestroy before super.onDestroy().
     */
    private val disposable = CompositeDisposable()
    /**
     * The lazy delegate yields one watcher instance per fragment. An empty field maps to null, so
     * clearing the text stores keyword = null rather than "".
     */
    private val keywordWatcher: TextWatcher by lazy {
        object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                queryParam = queryParam.copy(keyword = s?.toString()?.ifEmpty { null })
            }
        }
    }
    private val productCodeWatcher: TextWatcher by lazy {
        object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                queryParam = queryParam.copy(productCode = s?.toString()?.ifEmpty { null })
            }
        }
    }

    /**
     * Restores the saved coordinate state before the presenter is returned, so the
     * currentCoordinatesCondition read in setupViews and onResume reflects that state.
     */
    override fun createPresenter(): StaffStartSearchCoordinatesContract.Presenter {
        return StaffStartSearchCoordinatesPresenter(this).apply {
            search.restoreCoordinateState()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onViewCreated()
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onResume() {
        super.onResume()
        // Reloads the draft on every resume so that a condition held in presenter.search appears
        // on returning from a selector activity; the setter then refreshes the summaries.
        queryParam = presenter.search.currentCoordinatesCondition
    }

    override fun onDestroy() {
        disposable.clear()
        super.onDestroy()
    }

    override fun setupViews() {
        // On a restored view, the listeners, watchers and the history adapter are not set up
        // again.
        if (isViewRestored) return

        binding.container.setOnClickListener { hideKeyboard(it) }

        // The text is set before the watcher is attached, so filling the field does not write back
        // into queryParam.
        binding.edittextKeyword.setText(presenter.search.currentCoordinatesCondition.keyword ?: "")
        binding.edittextKeyword.addTextChangedListener(keywordWatcher)

        binding.layoutBrand.setOnDebounceClickListener {
            // A brand title in the definition is formatted into the subitem title string; when the
            // definition, brands or title is null, the fixed brand title is used.
            val title = coordinatesSearchDef?.brands?.title?.let {
                resourceUtils.getString(R.string.staffstart_search_subitem_title, it)
            } ?: resourceUtils.getString(R.string.staffstart_search_brand_title)
            startActivity(StaffStartItemSelectorActivity.createIntent(
                    title = title,
                    type = StaffStartItemSelectorContract.Type.CoordinatesBrand
                )
            )
        }

        binding.layoutHeight.setOnDebounceClickListener {
            val title = coordinatesSearchDef?.height?.title?.let {
                resourceUtils.getString(R.string.staffstart_search_subitem_title, it)
            } ?: resourceUtils.getString(R.string.staffstart_search_height_title)
            startActivity(StaffStartHeightSelectorActivity.createIntent(
                    title = title,
                    type = StaffStartHeightSelectorContract.Type.Coordinates
                )
            )
        }

        binding.layoutGender.setOnDebounceClickListener {
            val title = coordinatesSearchDef?.gender?.title?.let {
                resourceUtils.getString(R.string.staffstart_search_subitem_title, it)
            } ?: resourceUtils.getString(R.string.staffstart_search_gender_title)
            startActivity(StaffStartItemSelectorActivity.createIntent(
                    title = title,
                    type = StaffStartItemSelectorContract.Type.CoordinatesGender
                )
            )
        }

        binding.layoutCategory.setOnDebounceClickListener {
            val title = coordinatesSearchDef?.categories?.title?.let {
                resourceUtils.getString(R.string.staffstart_search_subitem_title, it)
            } ?: resourceUtils.getString(R.string.staffstart_search_category_title)
            startActivity(
                StaffStartParentCategorySelectorActivity.createIntent(
                    title = title
                )
            )
        }

        // The tag selector always gets the fixed tag title, whatever title topTag carries.
        binding.layoutTag.setOnDebounceClickListener {
            val title = resourceUtils.getString(R.string.staffstart_search_tag_title)
            startActivity(StaffStartTagSelectorActivity.createIntent(
                title = title
                )
            )
        }

        binding.edittextProductCode.setText(presenter.search.currentCoordinatesCondition.productCode ?: "")
        binding.edittextProductCode.addTextChangedListener(productCodeWatcher)

        // finalizeParam runs before shouldUpdateCoordinates is set, so the stored condition
        // already holds the current field texts when the activity finishes.
        binding.button.setOnDebounceClickListener {
            showProgress(true)
            finalizeParam()
            presenter.search.shouldUpdateCoordinates = true
            activity?.finish()
        }

        /* 検索履歴に関する処理 */
        adapter = StaffStartSearchCoordinatesHistoryListAdapter(requireContext(), this)
        binding.searchHistoryList.layoutManager = LinearLayoutManager(context)
        binding.searchHistoryList.adapter = adapter
        binding.searchHistoryList.setHasFixedSize(false)
        // Fills the list with the history already held by presenter.search; showSearchHistory can
        // add more later.
        adapter.append(presenter.search.getCoordinatesQueryHistory())
    }

    /**
     * Adds the given entries through adapter.append and does not clear what is already listed.
     */
    override fun showSearchHistory(list: List<StaffStartCoordinatesQueryParam>) {
        adapter.append(list)
    }

    override fun showProgress(show: Boolean) {
        binding.progress.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Resets the draft to a default param and stores it as the current condition. Setting the
     * fields to "" afterwards makes the watchers assign keyword and productCode as null again,
     * which leaves the values unchanged.
     */
    override fun onClickClear() {
        queryParam = StaffStartCoordinatesQueryParam()
        presenter.search.currentCoordinatesCondition = queryParam
        binding.edittextKeyword.setText(queryParam.keyword ?: "")
        binding.edittextProductCode.setText(queryParam.productCode ?: "")
    }

    /**
     * Reuses a history entry as the condition. It is appended to history again, made current and
     * saved. Unlike the search button, this path neither reads the text fields nor shows progress.
     */
    override fun onDataClick(data: StaffStartCoordinatesQueryParam, position: Int) {
        with(presenter) {
            search.appendCoordinatesQuery(data)
            search.currentCoordinatesCondition = data
            search.saveCoordinateState()
            search.shouldUpdateCoordinates = true
            activity?.finish()
        }
    }

    /**
     * Each row is visible only when its definition part is non-null; a missing part hides the row
     * and sets its title to null.
     */
    private fun setupFields(param: CoordinatesSearchParam?) {
        if (param == null) return

        binding.layoutKeyword.visibility = if (param.keyword != null) View.VISIBLE else View.GONE

        // With no keyword definition the hint is formatted with "", while the row itself is
        // already hidden.
        binding.edittextKeyword.hint = resourceUtils.getString(R.string.staffstart_search_hint_holder, param.keyword?.title ?: "")

        binding.layoutBrand.visibility = if (param.brands != null) View.VISIBLE else View.GONE
        binding.brandTitle.text = param.brands?.title

        binding.layoutHeight.visibility = if (param.height != null) View.VISIBLE else View.GONE
        binding.heightTitle.text = param.height?.title

        binding.layoutGender.visibility = if (param.gender != null) View.VISIBLE else View.GONE
        binding.genderTitle.text = param.gender?.title

        binding.layoutCategory.visibility = if (param.categories != null) View.VISIBLE else View.GONE
        binding.categoryTitle.text = param.categories?.title

        binding.layoutTag.visibility = if (param.topTag != null) View.VISIBLE else View.GONE
        binding.tagTitle.text = param.topTag?.title

        binding.layoutProductCode.visibility = if (param.productCode == null) View.GONE else View.VISIBLE
        binding.productCodeTitle.text = param.productCode?.title
        binding.edittextProductCode.hint = resourceUtils.getString(R.string.staffstart_search_hint_holder, param.productCode?.title ?: "")
    }

    /**
     * Only the selector-driven values are rendered here; keyword and product code are shown by
     * their own edit texts.
     */
    private fun update() {
        with(binding) {
            brandContent.text = queryParam.brandString
            heightContent.text = queryParam.heightString
            genderContent.text = queryParam.genderString
            categoryContent.text = queryParam.categoryString
            tagContent.text = queryParam.tagString
        }
    }

    /**
     * Reads both fields directly instead of relying on the watchers, mapping empty text to null;
     * "abc" and "" give keyword = "abc" and productCode = null. The condition is then stored,
     * saved and appended to history, and the history copy has brands set to null.
     */
    private fun finalizeParam() {
        val keyword = binding.edittextKeyword.text.toString()
        val productCode = binding.edittextProductCode.text.toString()
        queryParam = queryParam.copy(
            keyword = keyword.ifEmpty { null },
            productCode = productCode.ifEmpty { null }
        )
        presenter.search.currentCoordinatesCondition = queryParam
        presenter.search.saveCoordinateState()
        presenter.search.appendCoordinatesQuery(queryParam.copy(brands = null))
    }
}
