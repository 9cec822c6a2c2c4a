/*
 * Shows the child categories of one parent category, passed in through the fragment arguments, as
 * a checkable list backed by StaffStartChildCategorySelectorAdapter. The presenter is built from
 * that category and drives the screen through the view methods here. It fills the list with
 * setupList, clears it with resetSelected and reads the result with getSelectedList. The completed
 * button and the clear action are forwarded to the presenter, and doFinish closes the activities.
 */
package jp.tallevel.staffstart.ui.search.category

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentStaffstartChildCategorySelectorBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.datamodel.staffstart.CoordinatesSearchParam
import jp.tallevel.staffstart.ui.StaffStartActivityInterface
import jp.tallevel.staffstart.ui.search.StaffStartSearchConditionsInterface
import jp.tallevel.util.setOnDebounceClickListener

class StaffStartChildCategorySelectorFragment : FragmentBase<StaffStartChildCategorySelectorContract.View, StaffStartChildCategorySelectorContract.Presenter, FragmentStaffstartChildCategorySelectorBinding>(),
        StaffStartChildCategorySelectorContract.View, StaffStartSearchConditionsInterface {

    private lateinit var adapter: StaffStartChildCategorySelectorAdapter

    override val viewResourceId: Int = R.layout.fragment_staffstart_child_category_selector

    override fun createPresenter(): StaffStartChildCategorySelectorContract.Presenter {
        // Arguments must come from newInstance(); without the category, the fragment fails when
        // the presenter is created.
        val category = getCategory(arguments) ?: throw IllegalStateException("category must not be nul")

        return StaffStartChildCategorySelectorPresenter(view = this, category = category)
    }

    /**
     * Lazy, so the header title is read from the host activity on first use in onCreate. A host
     * that does not implement StaffStartActivityInterface gives an empty title.
     */
    private val screenView: ScreenView by lazy {
        ScreenView(
                ResourceUtils.getString(R.string.ea_staffstart_coordinate_search_query),
                (activity as? StaffStartActivityInterface)?.headerTitle.orEmpty())
    }

    companion object {
        private const val KEY_CATEGORY = "key_category"

        fun newInstance(category: CoordinatesSearchParam.Categories.CategoryItem): StaffStartChildCategorySelectorFragment =
                StaffStartChildCategorySelectorFragment().also {
                    it.arguments = Bundle().also { bundle ->
                        bundle.putParcelable(KEY_CATEGORY, category)
                    }
                }

        /**
         * Returns null when the bundle or the key is missing.
         */
        private fun getCategory(intent: Bundle?) = intent?.getParcelable<CoordinatesSearchParam.Categories.CategoryItem>(KEY_CATEGORY)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setScreen(screenView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onViewCreated()
    }

    override fun setupViews() {
        // On a restored view the setup is skipped, so the adapter and the button listener must
        // already exist from the earlier setup.
        if (isViewRestored) return

        adapter = StaffStartChildCategorySelectorAdapter(requireContext())

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.isNestedScrollingEnabled = true
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = adapter

        binding.button.setOnDebounceClickListener {
            presenter.onClickCompleted()
        }
    }

    override fun setupList(category: CoordinatesSearchParam.Categories.CategoryItem, selected: CoordinatesSearchParam.Categories.CategoryItem?) {
        adapter.set(category, selected)
    }

    override fun resetSelected() {
        adapter.resetSelected()
    }

    override fun getSelectedList(): CoordinatesSearchParam.Categories.CategoryItem? {
        return adapter.getSelectedCategories()
    }

    override fun doFinish() {
        // Finishes the host activity together with the activities below it in the task that share
        // its affinity.
        activity?.finishAffinity()
    }

    override fun onClickClear() {
        presenter.onClickClear()
    }
}
