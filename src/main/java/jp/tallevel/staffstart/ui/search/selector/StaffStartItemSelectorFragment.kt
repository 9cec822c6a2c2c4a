/*
 * Shows the selectable list for one Type and hands user actions to a presenter. newInstance puts
 * the Type and a single-select flag into the arguments, and both the presenter and the adapter
 * read them back from there. After onViewCreated the presenter pushes items through setupList,
 * reads getSelectedList when the complete button is tapped, and calls resetSelected or doFinish.
 * Clear requests coming from the activity reach the presenter through onClickClear. An analytics
 * ScreenView is built lazily from the Type and the host's header title.
 */
package jp.tallevel.staffstart.ui.search.selector

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentStaffstartItemSelectorBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.core.ui.list.ListDividerDecoration
import jp.tallevel.staffstart.domain.model.SelectorViewModelInterface
import jp.tallevel.staffstart.ui.StaffStartActivityInterface
import jp.tallevel.staffstart.ui.search.StaffStartSearchConditionsInterface
import jp.tallevel.staffstart.ui.search.selector.StaffStartItemSelectorContract.Type
import jp.tallevel.util.setOnDebounceClickListener

class StaffStartItemSelectorFragment :
  FragmentBase<StaffStartItemSelectorContract.View, StaffStartItemSelectorContract.Presenter, FragmentStaffstartItemSelectorBinding>(),
  StaffStartItemSelectorContract.View,
  StaffStartSearchConditionsInterface {

  override val viewResourceId: Int = R.layout.fragment_staffstart_item_selector

  /**
   * Throws "type must be set" if the arguments hold no Type.
   */
  override fun createPresenter(): StaffStartItemSelectorContract.Presenter =
    StaffStartItemSelectorPresenter(this, requireNotNull(arguments.getType()) { "type must be set" })

  /**
   * Null when the arguments hold no Type. The gender and brand types of one search share the same
   * screen name.
   */
  private val screenView: ScreenView? by lazy {
    val type = arguments.getType() ?: return@lazy null
    val screenName = when (type) {
      StaffStartItemSelectorContract.Type.CoordinatesGender,
      StaffStartItemSelectorContract.Type.CoordinatesBrand -> ResourceUtils.getString(R.string.ea_staffstart_coordinate_search_query)
      StaffStartItemSelectorContract.Type.StaffGender,
      StaffStartItemSelectorContract.Type.StaffBrand -> ResourceUtils.getString(R.string.ea_staffstart_staff_search_query)
    }
    // Empty when the host activity does not implement StaffStartActivityInterface.
    val headerTitle = (activity as? StaffStartActivityInterface)?.getHeaderTitle().orEmpty()
    ScreenView(screenName, headerTitle)
  }

  private lateinit var adapter: StaffStartItemSelectorAdapter<SelectorViewModelInterface>

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Registered in onCreate, before any view exists, and skipped when screenView is null.
    screenView?.let { setScreen(it) }
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    presenter.onViewCreated()
  }

  override fun setupViews() {
    // When isViewRestored is true this returns early, so the adapter, decoration and click
    // listener are not created a second time.
    if (isViewRestored) return
    // No listener is passed, so the presenter learns the selection only by polling
    // getSelectedList.
    adapter = StaffStartItemSelectorAdapter(requireContext(), arguments.isSingleSelect())
    binding.recyclerView.addItemDecoration(ListDividerDecoration(requireContext(), LinearLayoutManager(activity).orientation))
    binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
    binding.recyclerView.isNestedScrollingEnabled = true
    binding.recyclerView.setHasFixedSize(true)
    binding.recyclerView.adapter = adapter
    binding.button.setOnDebounceClickListener {
      presenter.onClickCompleted()
    }
  }

  /**
   * Replaces the whole contents and redraws every row, discarding any earlier selection state held
   * by the old items.
   */
  override fun setupList(list: List<SelectorViewModelInterface>) {
    adapter.reset()
    adapter.append(list)
    adapter.notifyDataSetChanged()
  }

  override fun resetSelected() {
    adapter.resetSelected()
  }

  override fun getSelectedList(): List<SelectorViewModelInterface> = adapter.getSelectedList()

  override fun doFinish() {
    activity?.finish()
  }

  override fun onClickClear() {
    presenter.onClickClear()
  }

  companion object {
    private const val KEY_TYPE = "key_type"
    private const val KEY_SINGLE_SELECT = "key_single_select"

    fun newInstance(
      type: Type,
      singleSelect: Boolean? = null
    ): StaffStartItemSelectorFragment = StaffStartItemSelectorFragment().apply {
      arguments = Bundle().apply {
        putSerializable(KEY_TYPE, type)
        // An explicit singleSelect wins. Otherwise gender types are single-select and brand types
        // are multi-select.
        putBoolean(KEY_SINGLE_SELECT, singleSelect ?: when (type) {
          StaffStartItemSelectorContract.Type.CoordinatesBrand,
          StaffStartItemSelectorContract.Type.StaffBrand -> false
          StaffStartItemSelectorContract.Type.CoordinatesGender,
          StaffStartItemSelectorContract.Type.StaffGender -> true
        })
      }
    }

    /**
     * Uses a plain cast, so a non-Type value throws ClassCastException here; a null bundle or a
     * missing key gives null.
     */
    private fun Bundle?.getType(): Type? = this?.getSerializable(KEY_TYPE) as Type?

    private fun Bundle?.isSingleSelect(): Boolean = this?.getBoolean(KEY_SINGLE_SELECT) ?: false
  }
}
