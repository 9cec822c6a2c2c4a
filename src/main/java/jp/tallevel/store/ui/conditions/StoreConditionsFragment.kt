/*
 * Shows the store filter conditions (brand and store label) built from a StoreConditionsSelect
 * passed in the fragment arguments, and lets the user open a selection screen for each one. The
 * presenter calls setupViews from onViewCreated and loads the rows on onStart. Row taps go to the
 * presenter, which calls back moveToBrandSelect or moveToStoreLabelSelect. Results from the
 * selection activity come back as a type plus a list of selected ids, and the presenter writes
 * them into the selected flags of that same StoreConditionsSelect. Submit copies the selected
 * items into the view model and finishes the activity with RESULT_OK, and the menu's clear text
 * resets every flag.
 */
package jp.tallevel.store.ui.conditions

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.IntentCompat
import androidx.core.os.BundleCompat
import androidx.core.view.MenuProvider
import androidx.recyclerview.widget.LinearLayoutManager

import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentStoreConditionsBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.core.ui.list.ListDividerDecoration
import jp.tallevel.store.domain.model.StoreConditionsItem
import jp.tallevel.store.domain.model.StoreConditionsSectionHeader
import jp.tallevel.store.domain.model.StoreConditionsSelect
import jp.tallevel.store.domain.model.StoreConditionsSelectItem
import jp.tallevel.store.domain.model.StoreConditionsType
import jp.tallevel.store.domain.model.StoreConditionsViewModel
import jp.tallevel.store.ui.conditions.select.StoreConditionsSelectActivity

class StoreConditionsFragment :
    FragmentBase<StoreConditionsContract.View, StoreConditionsContract.Presenter, FragmentStoreConditionsBinding>(),
    StoreConditionsContract.View {

    companion object {
        const val KEY_CONDITIONS = "KEY_CONDITIONS"
        const val KEY_TYPE = "KEY_TYPE"
        const val KEY_SELECTED_ID_LIST = "KEY_SELECTED_ID_LIST"
        /**
         * Stores the conditions under KEY_CONDITIONS, the key createFromIntent reads back, so both
         * must use the same key.
         */
        fun createIntent(conditions: StoreConditionsSelect): Intent {
            val intent = Intent()
            intent.putExtra(KEY_CONDITIONS, conditions)
            return intent
        }

        /**
         * Moves the parcelable from the intent extras into the fragment arguments. If the intent
         * lacks it, null is stored under the key and storeConditionsSelect then yields null.
         */
        fun createFromIntent(intent: Intent): StoreConditionsFragment {
            val fragment = StoreConditionsFragment()
            val args = Bundle()
            val condition = IntentCompat.getParcelableExtra(intent, KEY_CONDITIONS, StoreConditionsSelect::class.java)
            args.putParcelable(KEY_CONDITIONS, condition)
            fragment.arguments = args
            return fragment
        }
    }

    override val viewResourceId: Int = R.layout.fragment_store_conditions
    private lateinit var adapter: StoreConditionsAdapter
    /**
     * This is the object the presenter reads as view.storeConditionsViewModel in load. Selections
     * written here on submit are what mark items as already selected the next time load runs.
     */
    override val storeConditionsViewModel: StoreConditionsViewModel by lazy {
        StoreConditionsViewModel.getInstance()
    }
    /**
     * Read once, lazily. The presenter mutates the selected flags of this object's items, so
     * fragment and presenter share one copy of the selection state. When the arguments lack the
     * key it is null, and load, clear and navigation then leave it untouched.
     */
    override val storeConditionsSelect: StoreConditionsSelect? by lazy {
        val arg = arguments?.takeIf { it.containsKey(KEY_CONDITIONS) } ?: return@lazy null
        BundleCompat.getParcelable(arg, KEY_CONDITIONS, StoreConditionsSelect::class.java)
    }

    /**
     * Set by the presenter after the first load. onStart loads only while this is null, so
     * returning from the selection activity does not append the rows a second time.
     */
    override var list: List<StoreConditionsItem>? = null

    /**
     * Registered as a property initializer, so it exists before the fragment starts, as the
     * Activity Result API requires.
     */
    private val activityResultForSelect: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
            // A non-OK result or a missing result intent leaves all selections unchanged.
            val data = result.data  ?: return@registerForActivityResult
            // Null when the extra is absent, and updateSelected then ignores the whole result.
            val type = IntentCompat.getSerializableExtra(data, KEY_TYPE, StoreConditionsType::class.java)
            presenter.updateSelected(type, data.getStringArrayListExtra(KEY_SELECTED_ID_LIST))
        }

    override fun createPresenter(): StoreConditionsContract.Presenter {
        return StoreConditionsPresenter(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onViewCreated()
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun setupViews() {
        val context = requireContext()
        adapter = StoreConditionsAdapter(context, object : StoreConditionsAdapter.OnClickListener {
            override fun onDataClick(section: StoreConditionsSectionHeader, filterType: StoreConditionsItem, position: Int) {
                presenter.onClick(filterType)
            }
        })
        binding.recyclerView.adapter = adapter
        // Only the orientation of this throwaway manager (vertical by default) is used, for the
        // divider decoration.
        val orientation = LinearLayoutManager(activity).orientation
        binding.recyclerView.addItemDecoration(ListDividerDecoration(context, orientation))
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.isNestedScrollingEnabled = false
        binding.recyclerView.setHasFixedSize(true)

        binding.submitButton.setOnClickListener {
            // Keeps only the items the presenter marked selected. A null or empty result both
            // store an empty list, so this path never passes null to the view model.
            val selectedBrandList = storeConditionsSelect?.brands?.filter {
                it.selected
            }
            if (!selectedBrandList.isNullOrEmpty()) {
                storeConditionsViewModel.setBrandList(selectedBrandList)
            } else {
                storeConditionsViewModel.setBrandList(emptyList())
            }
            val selectedStoreLabelList = storeConditionsSelect?.storeLabels?.filter {
                it.selected
            }
            if (!selectedStoreLabelList.isNullOrEmpty()) {
                storeConditionsViewModel.setStoreLabelList(selectedStoreLabelList)
            } else {
                storeConditionsViewModel.setStoreLabelList(emptyList())
            }
            // The result intent carries no extras, because the selection reaches the caller
            // through the view model instead.
            Intent().apply {
                activity?.setResult(Activity.RESULT_OK, this)
                activity?.finish()
            }
        }

        // Tied to viewLifecycleOwner, so the provider is removed when the view is destroyed and is
        // not stacked when the view is recreated.
        activity?.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.store_conditions, menu)
                // The clear control is a custom action view, so its taps reach this TextView
                // listener rather than onMenuItemSelected, which returns false for every item.
                val filterCleaner = layoutInflater.inflate(R.layout.store_conditions_menu, null)
                menu.findItem(R.id.clear).actionView = filterCleaner
                val clearTextView = filterCleaner.findViewById<TextView>(R.id.clearTextView)
                clearTextView.setOnClickListener { presenter.clearConditions() }
            }
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return false
            }
        }, viewLifecycleOwner)
    }

    /**
     * Appends rather than replaces, which is why updateList calls reset first. Submit is disabled
     * when no rows exist, for example when brands are off by configuration and there are no store
     * labels.
     */
    override fun onDidLoad(list: List<StoreConditionsItem>) {
        adapter.append(list)
        binding.submitButton.isEnabled = list.isNotEmpty()
    }

    override fun reset() {
        adapter.reset()
    }

    override fun moveToBrandSelect() {
        // Passes the current brand items with their flags to the selection screen. Nothing happens
        // when storeConditionsSelect is null.
        storeConditionsSelect?.let { select ->
            activityResultForSelect.launch(StoreConditionsSelectActivity.createIntent(
                ResourceUtils.getString(R.string.store_condition_select_title, ResourceUtils.getString(R.string.brand_name_label)),
                select.brands as ArrayList<StoreConditionsSelectItem>
            ))
        }
    }

    /**
     * Same flow as brand selection, using the store label items and title.
     */
    override fun moveToStoreLabelSelect() {
        storeConditionsSelect?.let { select ->
            activityResultForSelect.launch(StoreConditionsSelectActivity.createIntent(
                ResourceUtils.getString(R.string.store_condition_select_title, ResourceUtils.getString(R.string.store_label_label)),
                select.storeLabels as ArrayList<StoreConditionsSelectItem>
            ))
        }
    }
}
