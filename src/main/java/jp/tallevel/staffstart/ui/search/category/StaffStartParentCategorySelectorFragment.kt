/*
 * Screen that shows the parent categories for the coordinate search. Once the view exists it hands
 * control to the presenter, which calls setupViews and then setupList with data from the shared
 * search state. Tapping a row opens the child category selector activity for that category. An
 * analytics screen is registered in onCreate, with the header title taken from the hosting
 * activity when it implements StaffStartActivityInterface and empty text otherwise.
 */
package jp.tallevel.staffstart.ui.search.category

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentStaffstartParentCategorySelectorBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.datamodel.staffstart.CoordinatesSearchParam
import jp.tallevel.staffstart.ui.StaffStartActivityInterface

class StaffStartParentCategorySelectorFragment : FragmentBase<StaffStartParentCategorySelectorContract.View, StaffStartParentCategorySelectorContract.Presenter, FragmentStaffstartParentCategorySelectorBinding>(), StaffStartParentCategorySelectorContract.View, StaffStartParentCategorySelectorAdapter.OnClickListener {
    override val viewResourceId = R.layout.fragment_staffstart_parent_category_selector
    private lateinit var adapter: StaffStartParentCategorySelectorAdapter

    override fun createPresenter() = StaffStartParentCategorySelectorPresenter(this)

    /**
     * Built on first access in onCreate; the activity must already be attached there for the
     * header title to be found.
     */
    private val screenView: ScreenView? by lazy {
        ScreenView(
            ResourceUtils.getString(R.string.ea_staffstart_coordinate_search_query),
            (activity as? StaffStartActivityInterface)?.headerTitle.orEmpty()
        )
    }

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
        // On a restored view the adapter and layout manager are not set up again.
        if (isViewRestored) {
            return
        }
        adapter = StaffStartParentCategorySelectorAdapter(requireContext(), this)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Row changes are taken not to change the RecyclerView's own size.
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = this.adapter

    }

    override fun setupList(
        categories: List<CoordinatesSearchParam.Categories.CategoryItem>,
        selected: CoordinatesSearchParam.Categories.CategoryItem?
    ) {
        // The selection is set before the items are added so every row bound from them reads it.
        adapter.selectedCategory = selected
        // Reset comes before append so each call starts from the adapter's reset state rather than
        // adding to earlier items.
        this.adapter.reset()
        this.adapter.append(categories)
    }

    override fun onDataClick(
        data: CoordinatesSearchParam.Categories.CategoryItem,
        position: Int
    ) {
        // The tapped parent category is passed as the childCategory argument.
        startActivity(StaffStartChildCategorySelectorActivity.createIntent(childCategory = data))
    }

    companion object {
        /**
         * The arguments Bundle is attached but holds no entries.
         */
        fun newInstance(): StaffStartParentCategorySelectorFragment {
            val fragment = StaffStartParentCategorySelectorFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
