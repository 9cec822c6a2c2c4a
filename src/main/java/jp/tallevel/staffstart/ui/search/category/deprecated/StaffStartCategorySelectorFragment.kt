/*
 * Shows a selectable list of coordinate categories and passes user actions to its presenter. After
 * the view is created, the presenter calls back into setupViews and then setupList, so the adapter
 * exists before any list data arrives. A clear request comes in from the hosting activity through
 * onClickClear, goes through the presenter and ends in the adapter. The current choice is read
 * back through selectedList.
 */
package jp.tallevel.staffstart.ui.search.category.deprecated

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentStaffstartCategorySelectorBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.datamodel.staffstart.CoordinatesSearchParam
import jp.tallevel.staffstart.ui.StaffStartActivityInterface
import jp.tallevel.staffstart.ui.search.StaffStartSearchConditionsInterface
import jp.tallevel.util.setOnDebounceClickListener

class StaffStartCategorySelectorFragment :
    FragmentBase<StaffStartCategorySelectorContract.View, StaffStartCategorySelectorContract.Presenter, FragmentStaffstartCategorySelectorBinding>(),
    StaffStartCategorySelectorContract.View,
    StaffStartSearchConditionsInterface {

    /**
     * Built on first use from a string resource and the host activity's header title. The title
     * falls back to an empty string when the activity does not implement
     * StaffStartActivityInterface. onCreate registers it with setScreen.
     */
    private val screenView: ScreenView? by lazy {
        ScreenView(
            ResourceUtils.getString(R.string.ea_staffstart_coordinate_search_query),
            (activity as? StaffStartActivityInterface)?.headerTitle ?: ""
        )
    }

    override val viewResourceId = R.layout.fragment_staffstart_category_selector

    private lateinit var adapter: StaffStartCategorySelectorAdapter

    override fun createPresenter(): StaffStartCategorySelectorContract.Presenter =
        StaffStartCategorySelectorPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screenView?.let {
            setScreen(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onViewCreated()
    }

    override fun setupViews() {
        // When the view is restored, the adapter, layout manager and click listener are not set up
        // again.
        if (isViewRestored) return
        adapter =
            StaffStartCategorySelectorAdapter(requireContext())
        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(requireContext())
            isNestedScrollingEnabled = true
            setHasFixedSize(true)
            adapter = this@StaffStartCategorySelectorFragment.adapter
        }
        // A debounced tap asks the presenter to complete, which saves the search state and then
        // closes the activity.
        binding.button.setOnDebounceClickListener {
            presenter.onClickCompleted()
        }
    }

    /**
     * Loads all categories first and then applies the selection; when selected is null,
     * setSelected is not called.
     */
    override fun setupList(categories: CoordinatesSearchParam.Categories, selected: CoordinatesSearchParam.Categories?) {
        adapter.set(categories)
        selected?.let { adapter.setSelected(it) }
    }

    override fun resetSelected() {
        adapter.resetSelected()
    }

    /**
     * 現在選択されている categories を取得する
     */
    override val selectedList: CoordinatesSearchParam.Categories?
        get() = adapter.getSelectedCategories()

    override fun doFinish() {
        activity?.finish()
    }

    override fun onClickClear() = presenter.onClickClear()

    companion object {
        fun newInstance() = StaffStartCategorySelectorFragment().apply {
            this.arguments = Bundle()
        }
    }
}
