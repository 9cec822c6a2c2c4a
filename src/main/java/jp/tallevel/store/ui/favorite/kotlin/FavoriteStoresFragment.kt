/*
 * Shows the user's favorite stores in a list, with an edit mode for selecting and deleting
 * entries, and opens a store's detail screen when a row is tapped. Lifecycle callbacks and clicks
 * go to the presenter, which calls back into onDidLoad, onDidUpdate, restore, reset, toggle and
 * the checkbox methods. The loaded list survives recreation: onSaveInstanceState stores the
 * adapter items, onCreate reads them into favoriteStores, onStart tells the presenter whether such
 * a list exists, and restore appends it once. The adapter is lateinit and built in setupViews, so
 * every callback that touches it needs setupViews to have run first.
 */
package jp.tallevel.store.ui.favorite.kotlin

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager

import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.event.RxFavoriteStoresChangeEvent
import jp.tallevel.app.manager.AppConfigurationsManager
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FavoriteStoresBinding
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.core.ui.list.ListDividerDecoration
import jp.tallevel.datamodel.FavoriteStore
import jp.tallevel.store.domain.model.FavoriteStoreViewModel
import jp.tallevel.store.ui.detail.kotlin.StoreDetailActivity

class FavoriteStoresFragment :
    FragmentBase<FavoriteStoresContract.View, FavoriteStoresContract.Presenter, FavoriteStoresBinding>(),
    FavoriteStoresContract.View,
    FavoriteStoresAdapter.OnClickListener {

    private lateinit var adapter: FavoriteStoresAdapter
    /**
     * Holds a list read back from the saved state; it is non-null only from onCreate until restore
     * consumes it.
     */
    private var favoriteStores: List<FavoriteStoreViewModel>? = null
    /**
     * Set by onDidLoad and restore and cleared by reset; onSaveInstanceState writes the list only
     * while this is true.
     */
    private var loaded: Boolean = false

    override fun isLoaded() = loaded
    fun setLoaded(loaded: Boolean) {
        this.loaded = loaded
    }

    override val viewResourceId = R.layout.favorite_stores

    /**
     * Keeps adapter order and holds only items whose isSelected is true, so it is empty when
     * nothing is ticked.
     */
    override val selectedFavoriteStores: List<FavoriteStore> get() =
        adapter.items.filter { it.isSelected }.map { it.favoriteStore }

    /**
     * Turning edit mode on only swaps the toolbar icon, navigation action and header text;
     * checkboxes are shown separately by showCheckbox. Turning it off also clears every item's
     * selection and hides the checkboxes.
     */
    override var editable = false
        set(value) {
            field = value
            if (value) {
                toolbar.setNavigationIcon(R.drawable.ic_arrow_back_accent_24dp)
                toolbar.setNavigationOnClickListener { editable = false }
                headerMenu.text = ResourceUtils.getString(R.string.store_favorites_delete)
            } else {
                toolbar.setNavigationIcon(R.drawable.ic_close_accent_24dp)
                toolbar.setNavigationOnClickListener { requireActivity().finish() }
                headerMenu.text = ResourceUtils.getString(R.string.store_favorites_edit)
                adapter.items.forEach { it.isSelected = false }

                hideCheckbox()
            }
        }

    /**
     * Looked up from the host activity on every read, so it throws if the fragment is not
     * attached.
     */
    private val toolbar get() = requireActivity().findViewById<Toolbar>(R.id.toolbar)

    private val headerMenu: TextView get() = toolbar.findViewById(R.id.button)

    override fun createPresenter(): FavoriteStoresContract.Presenter = FavoriteStoresPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key is present only if the list had loaded when the state was saved.
        if (savedInstanceState != null && savedInstanceState.containsKey(FAVORITE_STORES_KEY)) {
            favoriteStores = savedInstanceState.getParcelableArrayList(FAVORITE_STORES_KEY)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onViewCreated()
    }

    override fun onStart() {
        super.onStart()
        // Passes true when a saved list is waiting to be restored.
        presenter.onStart(favoriteStores != null)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        if (isLoaded()) {
            // Copied into an ArrayList because putParcelableArrayList takes that type; onCreate
            // reads it back.
            outState.putParcelableArrayList(FAVORITE_STORES_KEY, ArrayList(adapter.items))
        }
        super.onSaveInstanceState(outState)
    }

    override fun setupViews() {
        // Uses the blank heading and message from the app's favorite-store settings when they
        // exist; otherwise it falls back to string resources.
        val emptyMessage = AppConfigurationsManager.getFavoriteStoreSetting()?.let {
            FavoriteStoresAdapter.EmptyMessage(it.blankHeading, it.blankMessage)
        } ?: FavoriteStoresAdapter.EmptyMessage(
            ResourceUtils.getString(R.string.store_faviories_list_none_title),
            ResourceUtils.getString(R.string.store_faviories_list_none_message)
        )
        adapter = FavoriteStoresAdapter(requireContext(), this, emptyMessage)
        binding.recyclerView.addItemDecoration(
            ListDividerDecoration(requireContext(), LinearLayoutManager(activity).orientation)
        )
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.isNestedScrollingEnabled = true
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = adapter
        binding.swipeRefreshLayout.setOnRefreshListener { presenter.onRefresh() }

        // Stays disabled until onDidLoad, onDidUpdate or restore finds items in the adapter.
        headerMenu.isEnabled = false
        headerMenu.setOnClickListener { presenter.onHeaderMenuClick() }
    }

    override fun onDidLoad(favoriteStores: List<FavoriteStore>) {
        loaded = true
        // The result can arrive after the fragment is detached, and the view and activity lookups
        // would fail then; loaded is still set above.
        if (isAdded) {
            adapter.append(FavoriteStoreViewModel.convert(favoriteStores))
            headerMenu.isEnabled = adapter.items.isNotEmpty()
            // Bottom padding is the default margin for a non-empty result and 0 for an empty one.
            binding.recyclerView.setPadding(
                0,
                0,
                0,
                if (favoriteStores.isNotEmpty()) ResourceUtils.getDimensionPixelSize(R.dimen.default_margin) else 0
            )
        }
    }

    override fun onDidUpdate(favoriteStores: List<FavoriteStore>) {
        if (isAdded) {
            // Replaces the list instead of appending to it: the items are cleared, edit mode is
            // left, and then the new list is added.
            adapter.reset()
            editable = false
            adapter.append(FavoriteStoreViewModel.convert(favoriteStores))
            headerMenu.isEnabled = adapter.items.isNotEmpty()
        }
        // Posted even when the fragment is not added, carrying only the store codes of the updated
        // list.
        RxEventBus.post(RxFavoriteStoresChangeEvent(favoriteStores.map { it.storeCode }))
    }

    override fun setRefreshing(refreshing: Boolean) {
        binding.swipeRefreshLayout.isRefreshing = refreshing
    }

    override fun restore() {
        favoriteStores?.let {
            loaded = true
            adapter.append(it)
            headerMenu.isEnabled = adapter.items.isNotEmpty()
            // Cleared so that a second restore call adds nothing.
            favoriteStores = null
        }
    }

    override fun reset() {
        loaded = false
        adapter.reset()
    }

    override fun toggle(favoriteStore: FavoriteStoreViewModel, position: Int) {
        favoriteStore.toggle()
        // The new selection state is sent as a payload, so RecyclerView can update that row
        // partially.
        adapter.notifyItemChanged(position, FavoriteStoresAdapter.SelectStatePayload(favoriteStore.isSelected))
    }

    override fun onDataClick(favoriteStore: FavoriteStoreViewModel, position: Int) {
        presenter.onDataClick(favoriteStore, position)
    }

    override fun moveToDetailStore(storeId: Long) {
        startActivity(StoreDetailActivity.createIntent(storeId))
    }

    override fun showCheckbox() {
        adapter.checkboxVisible = true
    }

    override fun hideCheckbox() {
        adapter.checkboxVisible = false
    }

    override fun sendEditModeEvent() {
        sendEvent(
            Event(
                ResourceUtils.getString(R.string.ea_store_favorites),
                ResourceUtils.getString(R.string.ea_event_favorite_stores_action_edit)
            )
        )
    }

    override fun sendDeleteFavoriteStoresEvent(stores: List<Long>) {
        sendEvent(
            Event(
                ResourceUtils.getString(R.string.ea_store_favorites),
                ResourceUtils.getString(R.string.ea_event_favorite_stores_action_delete),
                null,
                stores.joinToString(",")
            )
        )
    }

    companion object {
        private const val FAVORITE_STORES_KEY = "favorite_stores"

        fun newInstance() = FavoriteStoresFragment()
    }

    init {
        // Sets the analytics screen name when the fragment is constructed.
        setScreen(ScreenView(ResourceUtils.getString(R.string.ea_store_favorites)))
    }
}
