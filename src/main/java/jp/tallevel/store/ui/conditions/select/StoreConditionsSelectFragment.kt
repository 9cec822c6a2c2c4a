/*
 * Shows the condition list, lets the user toggle items, and returns the chosen ids to the caller.
 * The list is read lazily from arguments set by newInstance. onViewCreated asks the presenter to
 * run setupViews, which creates the adapter, before any load, so the adapter exists before
 * onDidLoad, reset, toggle or selectedItems use it. Submitting finishes the activity with
 * RESULT_OK and an intent holding the selected ids and the first item's type. The clear view in
 * the menu asks the presenter to clear every selection.
 */
package jp.tallevel.store.ui.conditions.select

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.TextView
import androidx.core.os.BundleCompat
import androidx.core.view.MenuProvider
import androidx.recyclerview.widget.LinearLayoutManager
import java.io.Serializable
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentStoreConditionsSelectBinding
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.core.ui.list.ListDividerDecoration
import jp.tallevel.store.domain.model.StoreConditionsSelectItem
import jp.tallevel.store.ui.conditions.select.StoreConditionsSelectAdapter.SelectStatePayload
import jp.tallevel.store.ui.conditions.select.StoreConditionsSelectContract.Presenter
import jp.tallevel.store.ui.conditions.select.StoreConditionsSelectContract.View

class StoreConditionsSelectFragment :
    FragmentBase<View, Presenter, FragmentStoreConditionsSelectBinding>(), View {
    companion object {
        private const val KEY_LIST = "KEY_LIST"

        /**
         * Returns a blank Intent, which the activity then points at itself.
         */
        fun createIntent(): Intent {
            return Intent()
        }

        fun newInstance(items: ArrayList<StoreConditionsSelectItem>?): StoreConditionsSelectFragment {
            val fragment = StoreConditionsSelectFragment()
            val args = Bundle().apply { putParcelableArrayList(KEY_LIST, items) }

            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The list is read once per fragment instance; a missing list throws instead of showing an
     * empty screen.
     */
    override val list: List<StoreConditionsSelectItem> by lazy {
        BundleCompat.getParcelableArrayList(
            requireArguments(),
            KEY_LIST,
            StoreConditionsSelectItem::class.java
        ) ?: throw IllegalStateException("bundle and child category list must be set")
    }

    /**
     * Built on every read from the adapter's current items. For example, if the items with ids 3
     * and 7 are selected, the result is ["3", "7"].
     */
    override val selectedItems: List<String>
        get() = adapter.items.filter { it.selected }.map { it.id.toString() }

    /**
     * アダプター
     */
    private lateinit var adapter: StoreConditionsSelectAdapter

    override val viewResourceId: Int = R.layout.fragment_store_conditions_select

    override fun createPresenter(): Presenter {
        return StoreConditionsSelectPresenter(this)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after super so that the binding is ready when the presenter calls setupViews.
        presenter.onViewCreated()
    }

    override fun setupViews() {
        adapter = StoreConditionsSelectAdapter(
            requireContext(),
            object : StoreConditionsSelectAdapter.OnClickListener {
                override fun onDataClick(data: StoreConditionsSelectItem, position: Int) {
                    // The presenter answers by calling toggle with the same item and position.
                    presenter.onClick(data, position)
                }
            })
        binding.recyclerView.adapter = adapter
        // The throwaway LinearLayoutManager only supplies its default orientation, vertical, to
        // the divider.
        binding.recyclerView.addItemDecoration(
            ListDividerDecoration(
                requireContext(),
                LinearLayoutManager(activity).orientation
            )
        )

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.isNestedScrollingEnabled = false
        binding.recyclerView.setHasFixedSize(true)

        binding.submitButton.setOnClickListener {
            val data = Intent()
            // The result keys are plain literals, so the code that reads the result must use the
            // same strings.
            data.putStringArrayListExtra("KEY_SELECTED_ID_LIST", ArrayList(selectedItems))
            // The type comes from the first item, so the list must not be empty; first() throws
            // NoSuchElementException otherwise.
            data.putExtra("KEY_TYPE", adapter.items.first().type as Serializable?)

            // If the fragment is no longer attached to an activity, no result is set.
            activity?.also {
                it.setResult(Activity.RESULT_OK, data)
                it.finish()
            }
        }

        @Suppress("DEPRECATION")
        activity?.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.store_conditions, menu)

                // The clear item uses an inflated action view, so clicks reach clearSelect through
                // the TextView's listener rather than through onMenuItemSelected.
                val actionView = layoutInflater.inflate(R.layout.store_conditions_menu, null)
                menu.findItem(R.id.clear).apply { setActionView(actionView) }
                actionView.findViewById<TextView>(R.id.clearTextView).setOnClickListener {
                    presenter.clearSelect()
                }
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Returning false leaves menu item clicks to other handlers.
                return false
            }
        }, viewLifecycleOwner)
    }

    override fun onDidLoad(list: List<StoreConditionsSelectItem>) {
        adapter.append(list)
    }

    override fun reset() {
        adapter.reset()
    }

    override fun toggle(item: StoreConditionsSelectItem, position: Int) {
        // The item's selected flag is flipped first, so the payload carries the new state and only
        // the row's check box is redrawn.
        item.toggle()
        adapter.notifyItemChanged(
            position,
            SelectStatePayload(isSelected = item.selected)
        )
    }
}
