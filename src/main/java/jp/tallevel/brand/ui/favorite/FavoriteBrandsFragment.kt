/*
 * Shows a list of brands the user can select as favorites, either as a walkthrough step (isFirst)
 * or as a normal screen. The presenter drives loading, refresh and completion, and the fragment
 * shows results through onDidLoad, restore and reset. Selection state lives on the adapter's items
 * and is exposed as selectedFavoriteBrands. Loaded items are saved with the instance state, so
 * onStart can tell the presenter that a saved list is waiting. isFirst comes from the fragment
 * arguments and selects the analytics names, the toolbar icon and the cancel button behaviour.
 */
package jp.tallevel.brand.ui.favorite

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import java.security.InvalidParameterException
import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.brand.domain.model.FavoriteBrandViewModel
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentFavoriteBrandsBinding
import jp.tallevel.core.toolkit.str.ClickEventUtils
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.core.ui.list.ListDividerDecoration
import jp.tallevel.datamodel.Brand
import jp.tallevel.datamodel.BrandList

class FavoriteBrandsFragment :
    FragmentBase<FavoriteBrandsContract.View, FavoriteBrandsContract.Presenter, FragmentFavoriteBrandsBinding>(),
    FavoriteBrandsContract.View, FavoriteBrandsAdapter.OnClickListener {
    companion object {
        private const val IS_FIRST_KEY = "is_first"

        /**
         * Pairs with createFromIntent, which requires this extra to be present.
         */
        fun createIntent(isFirst: Boolean): Intent =
            Intent().apply {
                putExtra(IS_FIRST_KEY, isFirst)
            }

        /**
         * Returns false when the extra is absent.
         */
        fun isFirst(intent: Intent): Boolean =
            intent.getBooleanExtra(IS_FIRST_KEY, false)

        fun createFromIntent(intent: Intent): FavoriteBrandsFragment {
            // A missing flag is rejected here instead of defaulting to false; once the key is
            // present, extras is non-null, so the !! below holds.
            if (!intent.hasExtra(IS_FIRST_KEY)) throw InvalidParameterException("$IS_FIRST_KEY must be set in intent")

            return FavoriteBrandsFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(IS_FIRST_KEY, intent.extras!!.getBoolean(IS_FIRST_KEY))
                }
            }
        }

        /**
         * These two keys are used only for the saved instance state.
         */
        private const val FAVORITE_BRANDS_KEY = "favorite_brands"
        private const val SELECT_REQUIRED_KEY = "select_required"
    }

    override val viewResourceId: Int = R.layout.fragment_favorite_brands

    /**
     * Looked up in the hosting activity on every access, so it only works while the fragment is
     * attached and the activity layout has R.id.toolbar.
     */
    private val toolbar: Toolbar
        get() = requireActivity().findViewById(R.id.toolbar)

    private lateinit var adapter: FavoriteBrandsAdapter
    /**
     * Holds the items read from saved state until restore() passes them to the adapter, then goes
     * back to null.
     */
    private var favoriteBrands: List<FavoriteBrandViewModel>? = null

    override var selectRequired: Boolean = false
    override var isFirst: Boolean = false
    /**
     * Set by onDidLoad or restore and cleared by reset; it decides whether onSaveInstanceState
     * stores anything.
     */
    override var isLoaded: Boolean = false

    /**
     * Rebuilt from the adapter on each read, in adapter order. For example, three items with only
     * the second selected give a one-element list.
     */
    override val selectedFavoriteBrands: List<Brand>
        get() = adapter.items
            .filter {
                it.isSelected
            }
            .map {
                it.favoriteBrand
            }

    override fun createPresenter(): FavoriteBrandsContract.Presenter = FavoriteBrandsPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key exists only if isLoaded was true when the state was saved.
        if (savedInstanceState != null && savedInstanceState.containsKey(FAVORITE_BRANDS_KEY)) {
            favoriteBrands = savedInstanceState.getParcelableArrayList(FAVORITE_BRANDS_KEY)
            selectRequired = savedInstanceState.getBoolean(SELECT_REQUIRED_KEY, false)
        }

        // Missing arguments or a missing key both give false.
        isFirst = arguments?.getBoolean(IS_FIRST_KEY) ?: false
        if (isFirst) {
            setScreen(ScreenView(ResourceUtils.getString(R.string.ea_brand_favorites_walkthrough_category)))
        } else {
            setScreen(ScreenView(ResourceUtils.getString(R.string.ea_brand_favorites_category)))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onViewCreated()
    }

    override fun onStart() {
        super.onStart()
        // Passes true only while saved items are still waiting for restore().
        presenter.onStart(favoriteBrands != null)
    }

    override fun onDestroy() {
        // Runs on every destroy, including recreation after a configuration change.
        presenter.updateIsFirstBrandListShow(false)
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Before the first load nothing is saved, so the list is loaded again instead of restoring
        // an empty list. The copy is needed because putParcelableArrayList takes an ArrayList, and
        // the saved items keep their selected flags.
        if (isLoaded) {
            val favoriteBrands = ArrayList(adapter.items)
            outState.putParcelableArrayList(FAVORITE_BRANDS_KEY, favoriteBrands)
            outState.putBoolean(SELECT_REQUIRED_KEY, selectRequired)
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * adapter is lateinit and assigned only here, so anything that reads it must run after this.
     */
    override fun setupViews() {
        adapter = FavoriteBrandsAdapter(requireContext(), this)
        val layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.addItemDecoration(
            ListDividerDecoration(
                requireContext(),
                layoutManager.orientation
            )
        )
        binding.recyclerView.isNestedScrollingEnabled = true
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = adapter

        binding.swipeRefreshLayout.setOnRefreshListener {
            presenter.onRefresh()
        }

        ClickEventUtils.setViewOnClickListener(binding.completeButton) {
            presenter.onCompleteClick()
        }

        // In the walkthrough there is no close icon, so the user leaves through the complete or
        // cancel buttons.
        if (isFirst) {
            toolbar.navigationIcon = null
        } else {
            toolbar.setNavigationIcon(R.drawable.ic_close_accent_24dp)
            toolbar.setNavigationOnClickListener {
                requireActivity().finish()
            }
        }
    }

    override fun onDidLoad(brandList: BrandList) {
        isLoaded = true
        // Stored before the isAdded check so the flag is current even when the views are not
        // touched.
        selectRequired = brandList.selectRequired

        // A result that arrives after the fragment is detached only updates the flags.
        if (isAdded) {
            // Appends to the current items; reset() is what empties the adapter.
            adapter.append(FavoriteBrandViewModel.convert(brandList.brands))
            binding.buttonArea.visibility = View.VISIBLE
            updateCancelButton()
            // Bottom padding equals default_margin only when there are brands; with zero brands it
            // is 0.
            binding.recyclerView.setPadding(
                0,
                0,
                0,
                if (brandList.brands.isNotEmpty()) ResourceUtils.getDimensionPixelSize(R.dimen.default_margin) else 0
            )
        }
    }

    override fun setRefreshing(refreshing: Boolean) {
        binding.swipeRefreshLayout.isRefreshing = refreshing
    }

    override fun restore() {
        // Does nothing if there is no saved list. The field is cleared so the next onStart reports
        // nothing to restore.
        favoriteBrands?.let {
            isLoaded = true
            adapter.append(it)
            binding.buttonArea.visibility = View.VISIBLE
            updateCancelButton()
            favoriteBrands = null
        }
    }

    override fun reset() {
        isLoaded = false
        adapter.reset()
    }

    /**
     * The payload carries only the new selection state, so the adapter can update that row without
     * a full rebind.
     */
    override fun toggle(favoriteBrand: FavoriteBrandViewModel, position: Int) {
        favoriteBrand.toggle()
        adapter.notifyItemChanged(position, FavoriteBrandsAdapter.SelectStatePayload(favoriteBrand.isSelected))
    }

    override fun onDataClick(data: FavoriteBrandViewModel, position: Int) {
        presenter.onDataClick(data, position)
    }

    /**
     * The event label is the number of ids, for example "3" for three brands, and the category
     * matches the screen chosen in onCreate.
     */
    override fun sendUpdateFavoriteBrandsEvent(brands: List<Long>) {
        val event = if (isFirst) {
            Event(
                ResourceUtils.getString(R.string.ea_brand_favorites_walkthrough_category),
                ResourceUtils.getString(R.string.ea_brand_favorites_action),
                null,
                brands.size.toString()
            )
        } else {
            Event(
                ResourceUtils.getString(R.string.ea_brand_favorites_category),
                ResourceUtils.getString(R.string.ea_brand_favorites_action),
                null,
                brands.size.toString()
            )
        }
        sendEvent(event)
    }

    override fun onComplete() {
        presenter.updateIsFirstBrandListShow(true)
        // Uses the nullable activity, so nothing happens if the fragment is already detached.
        activity?.finish()
    }

    override fun setLoading(isLoading: Boolean) {
        binding.loading.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    override fun showNotSelectBrandDialog() {
        val dialog = AlertDialogFragment.newInstance(
            ResourceUtils.getString(R.string.brand_favorites_not_select_brand),
            ResourceUtils.getString(R.string.dialog_ok)
        )
        dialog.setDialogListener(object : AlertDialogFragment.DialogListener {})
        dialog.show(childFragmentManager, null)
    }

    private fun updateCancelButton() {
        // Cancel appears only in the walkthrough when selection is optional. For example, isFirst
        // true with selectRequired true hides it, and the click listener is set only when the
        // button is shown.
        val shouldShow = isFirst && !selectRequired
        binding.cancelButton.visibility = if (shouldShow) View.VISIBLE else View.GONE
        if (shouldShow) {
            ClickEventUtils.setViewOnClickListener(binding.cancelButton) {
                requireActivity().finish()
            }
        }
    }
}
