/*
 * Shows stores as clustered markers on a Google map, with a list of nearby stores below it and a
 * prefecture search panel that can cover both. The fragment is the view side of StoreMapPresenter:
 * lifecycle calls, clicks, search text and location fixes go to the presenter, which calls back
 * into the view methods here to pin stores, fill the list, move the camera and start or stop
 * location updates. The map reference exists only after setupGoogleMap's async callback runs, and
 * that callback is also where the presenter first hears that location handling can start.
 * Event-bus subscriptions are made at construction and cleared in onDestroy.
 */
package jp.tallevel.store.ui.map.kotlin

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.os.Looper
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.clustering.ClusterManager

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.event.FavoriteMyBrandChangeEvent
import jp.tallevel.app.event.StartNotificationEvent
import jp.tallevel.app.event.StoreConditionsChangeEvent
import jp.tallevel.core.R
import jp.tallevel.core.databinding.StoreMapBinding
import jp.tallevel.core.databinding.StoreMapLocationInfoWindowBinding
import jp.tallevel.core.toolkit.permission.PermissionUtil
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.LocationServiceSettingsInterface
import jp.tallevel.core.ui.LocationServiceSettingsResultReceiver
import jp.tallevel.core.ui.kotlin.BottomNavigationActivityInterface
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.datamodel.StoreLocation
import jp.tallevel.datamodel.StoreLocationWithDistance
import jp.tallevel.datamodel.StoreLocationWithoutDistance
import jp.tallevel.store.StoreMapDeepLinkTransitionEvent
import jp.tallevel.store.StoreModule
import jp.tallevel.store.domain.model.StoreConditionsSelect
import jp.tallevel.store.domain.model.StoreConditionsViewModel
import jp.tallevel.store.ui.conditions.StoreConditionsActivity
import jp.tallevel.store.ui.detail.kotlin.StoreDetailActivity
import jp.tallevel.store.ui.map.kotlin.StoreMapContract.LoadingState.LIST_LOADED
import jp.tallevel.store.ui.map.kotlin.StoreMapContract.LoadingState.MARK_LOADED
import jp.tallevel.store.ui.map.kotlin.StoreMapContract.LoadingState.UNAVAILABLE
import jp.tallevel.store.ui.map.kotlin.cluster.StoreClusterItem
import jp.tallevel.store.ui.map.kotlin.cluster.StoreClusterRenderer
import jp.tallevel.store.ui.map.kotlin.cluster.StoreMapWindowOverlay
import jp.tallevel.store.ui.map.kotlin.storelist.StoreListActivity
import jp.tallevel.store.ui.search.StoreAreaListFragment
import jp.tallevel.store.ui.search.kotlin.StoreSearchActivity
import jp.tallevel.util.setOnDebounceClickListener

class StoreMapFragment: FragmentBase<StoreMapContract.View, StoreMapContract.Presenter, StoreMapBinding>(),
	StoreMapContract.View, LocationServiceSettingsResultReceiver
{
	// Set to LIST_LOADED or MARK_LOADED when a store load finishes, and reset to UNAVAILABLE when
	// a deep-link event arrives.
	override var state: StoreMapContract.LoadingState = UNAVAILABLE

	private lateinit var adapter: StoreLocationAdapter
	private lateinit var map: GoogleMap

	// The setter reads map, a lateinit property, so assigning before the getMapAsync callback has
	// run throws UninitializedPropertyAccessException.
	override var currentLocation: LatLng? = null
		set(value) {
			field = value

			// Keeps the current-location button disabled until a real fix exists; setupViews also
			// starts it disabled.
			binding.currentLocationButton.isEnabled = field != null

			if (field != null) {
				// My-location is switched on only once and only while fine location permission is
				// granted; a null location always switches it off.
				if (!map.isMyLocationEnabled && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
					map.isMyLocationEnabled = true
			}
			else map.isMyLocationEnabled = false
		}

	// Parsed from string resources when the fragment is constructed, so a value that is not
	// numeric throws NumberFormatException right then.
	private val defaultLocation: LatLng = LatLng(
		ResourceUtils.getString(R.string.default_latitude).toDouble(),
		ResourceUtils.getString(R.string.default_longitude).toDouble()
	)

	// Non-null only while location updates are requested. startLocationUpdate uses this to avoid
	// registering twice, and deactivateStoreList uses it to choose which message to show.
	private var locationProviderClient: FusedLocationProviderClient? = null
	private var locationCallback: LocationCallback? = null

	private var isFullScreen: Boolean = false
	// Non-null while a resize animation runs; toggleStoreListView ignores taps until the end or
	// cancel listener clears it.
	private var animationSet: AnimatorSet? = null

	override val storeConditionsViewModel: StoreConditionsViewModel by lazy { StoreConditionsViewModel.getInstance() }
	internal lateinit var infoWindowBinding: StoreMapLocationInfoWindowBinding
	private var overlay: StoreMapWindowOverlay? = null
	private lateinit var clusterManager: ClusterManager<StoreClusterItem>
	// Rebuilt from scratch on every pinStores call, so it holds only the items of the latest load.
	private var markerList = mutableListOf<StoreClusterItem>()
	private val disposable: CompositeDisposable = CompositeDisposable()

	// Part of the contract; this class only ever sets it to true, from the event-bus subscription
	// below.
	override var forceReload: Boolean = false

	// Created in onCreate and passed to the conditions screen, so reading it before onCreate
	// throws.
	override lateinit var storeConditionsSelect: StoreConditionsSelect

	// Registered as a property initializer because activity-result launchers must be registered
	// before the fragment is created. A cancelled or failed result changes nothing.
	private val activityResultForConditions = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
		if (result?.resultCode != Activity.RESULT_OK) return@registerForActivityResult

		presenter.onConditionsChange()
		// Also notifies other screens that the store conditions changed.
		RxEventBus.post(StoreConditionsChangeEvent)
	}

	init {
		setScreen(ScreenView(ResourceUtils.getString(R.string.ea_store_map)))

		// Subscribing at construction lets events be received even while the view does not exist;
		// the handlers rely on isAdded checks or presenter logic from then on.
		subscribeEvents()
	}

	private val locationServiceSettingsInterface: LocationServiceSettingsInterface get() = requireActivity() as LocationServiceSettingsInterface

	// Looked up from the window's root view, so it can find a view that lies outside this
	// fragment's own layout.
	private val logoImage: View?
		get() = view?.rootView?.findViewById(R.id.iconImage)

	private val hasBottomNavigation: Boolean
		get() = this.activity is BottomNavigationActivityInterface

	// Height in pixels left for the map and list. Example: a visible frame of 2000, an action bar
	// of 150, a search area of 200 and a bottom navigation of 160 give 2000 − 150 − 200 − 160 =
	// 1490.
	private val height: Int
		get() {

			// Returns 0 when the fragment is not attached, because resources and the activity are
			// unavailable then.
			if (!isAdded) return 0

			// ボトムナビゲーションの高さを計算
			val bottomNavigationHeight = resources.getDimensionPixelSize(R.dimen.store_design_bottom_navigation_height)


			// アクションバーの高さを計算
			val tv = TypedValue()
			val actionBarHeight: Int = if (requireActivity().theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
				TypedValue.complexToDimensionPixelSize(tv.data, resources.displayMetrics)
			}
			else {
				// When the theme has no actionBarSize, the bottom navigation height is used in its
				// place.
				bottomNavigationHeight
			}


			// 表示領域の高さを計算
			val rect = Rect()
			requireActivity().window.decorView.getWindowVisibleDisplayFrame(rect)
			// The visible display frame excludes the system bars, so its height is the starting
			// point for the calculation.
			val statusBarHeight: Int = rect.height()


			// 検索エリアの高さを計算
			val searchViewHeight: Int = if (view != null) {
				binding.storeSearchViewContent.height + binding.searchViewFrame.paddingTop + binding.searchViewFrame.paddingBottom
			}
			else {
				0
			}


			// 画面の縦幅を計算
			val height: Int = if (hasBottomNavigation) {
				statusBarHeight - actionBarHeight - searchViewHeight - bottomNavigationHeight
			}
			else {
				statusBarHeight - actionBarHeight - searchViewHeight
			}

			return height
		}



	override val viewResourceId: Int
		get() = R.layout.store_map

	override fun sendScreenNameIfAvailable() {
		// No screen view is sent while the prefecture list covers the map;
		// closeStorePrefectureList sends it once the list is hidden.
		if (binding.searchView.visibility != View.VISIBLE)
			super.sendScreenNameIfAvailable()
	}

	override fun createPresenter(): StoreMapContract.Presenter {
		return StoreMapPresenter(this)
	}

	override fun onCreate(savedInstanceState: Bundle?) {

		super.onCreate(savedInstanceState)

		// Kept for the options menu handled by the base class.
		setHasOptionsMenu(true)

		storeConditionsSelect = StoreConditionsSelect()
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

		// Inflated without attaching to the container, because its root is handed to the map's
		// info window adapter in setupGoogleMap and is not part of this layout.
		infoWindowBinding = DataBindingUtil.inflate(inflater, R.layout.store_map_location_info_window, container, false)

		// Inflate the layout for this fragment
		return super.onCreateView(inflater, container, savedInstanceState)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

		super.onViewCreated(view, savedInstanceState)

		// Either LiveData changing refreshes the filter badge count, but only while the store
		// filter feature is enabled.
		storeConditionsViewModel.brands.observe(viewLifecycleOwner) {
			if (storeConditionsViewModel.isEnableStoreFilter)
				binding.storeSearchViewContent.setFilterCount(storeConditionsViewModel.totalCount)
		}
		storeConditionsViewModel.storeLabels.observe(viewLifecycleOwner) {
			if (storeConditionsViewModel.isEnableStoreFilter)
				binding.storeSearchViewContent.setFilterCount(storeConditionsViewModel.totalCount)
		}

		presenter.onViewCreated()
	}

	override fun onStart() {

		super.onStart()

		presenter.onStart()
	}

	override fun onStop() {

		overlay?.hide()

		// The info overlay is hidden first so that it does not stay on screen when the fragment
		// comes back.
		presenter.onStop()

		super.onStop()
	}

	override fun onDestroy() {

		// Disposes the subscriptions made in init. clear() keeps the container usable, unlike
		// dispose().
		disposable.clear()

		super.onDestroy()
	}

	override fun onResume() {
		super.onResume()

		// On API 31 and above, the notice is re-evaluated on each resume because the user may have
		// changed the permission in the system settings opened from buttonLocationSetting.
		if (SDK_INT >= Build.VERSION_CODES.S) {
			binding.locationPermissionNotice.visibility =
				if (PermissionUtil.isFineLocationServiceEnabled().not() && PermissionUtil.isLocationServiceEnabled()) View.VISIBLE
				else View.GONE
		}
	}

	override fun setupViews() {

		// Runs even for a restored view so the map height always matches the current isFullScreen
		// value.
		updateMapSize(false)

		// A restored view keeps its map, adapter and listeners, so the one-time setup below is
		// skipped.
		if (isViewRestored)
			return


		setupGoogleMap()

		adapter = StoreLocationAdapter(
			context = requireContext(),
			listener = object : StoreLocationAdapter.OnClickListener {
				override fun onDataClick(data: StoreLocationWithDistance, position: Int) {
					presenter.onClickStore(data)
				}
			}
		)
		binding.storeRecyclerView.adapter = adapter
		binding.storeRecyclerView.layoutManager = LinearLayoutManager(requireContext())
		binding.storeRecyclerView.isNestedScrollingEnabled = false
		binding.storeRecyclerView.setHasFixedSize(false)
		// Returning isFullScreen consumes every touch in full-screen mode, which stops the scroll
		// view from scrolling the list out from under the map.
		binding.scrollView.setOnTouchListener { _: View?, _: MotionEvent? -> isFullScreen }

		binding.shopListLine.setOnClickListener { presenter.onClickMap() }

		binding.currentLocationButton.setOnClickListener {
			overlay?.hide()
			presenter.onClickCurrentLocation()
		}
		binding.currentLocationButton.isEnabled = false

		binding.settingsBtn.setOnClickListener { presenter.onClickLocationServiceSettings() }

		if (SDK_INT >= Build.VERSION_CODES.S) {
			binding.buttonLocationSetting.setOnDebounceClickListener {
				with (requireContext()) {
					// Opens this app's own system details page, where the location permission can
					// be changed to precise.
					val intent = Intent(ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName"))
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
					startActivity(intent)
				}
			}

			binding.locationPermissionNotice.visibility =
				if (PermissionUtil.isFineLocationServiceEnabled().not() && PermissionUtil.isLocationServiceEnabled()) View.VISIBLE
				else View.GONE
		}

		binding.storeSearchViewContent.apply {
			setVisibleFilter(shouldShowFilterButton())
			textListener = object : StoreSearchView.OnTextListener {
				override fun onTextSubmitted(newText: String): Boolean {
					newText?.let { presenter.onSubmitSearchQuery(newText) }
					// Returning false lets the search view keep its default submit handling.
					return false
				}

				override fun onTextFocused(hasFocus: Boolean) {
					if(hasFocus) showStorePrefectureList()
				}

				override fun onClickCancelButton() {
					binding.storeSearchViewContent.clearCurrentSearchQuery()
					closeStorePrefectureList()
				}

				override fun onClickFilterButton() {
					activityResultForConditions.launch(StoreConditionsActivity.createIntent(storeConditionsSelect))
				}
			}
		}
	}

	override fun updateLogoImageVisibility() {
		logoImage?.visibility = View.VISIBLE
	}

	override fun showStorePrefectureList() {

		if (!isAdded)
			return

		// Acts only when the list is hidden, so repeated focus events do not add the list fragment
		// again.
		if (binding.searchView.visibility == View.GONE) {
			childFragmentManager.beginTransaction().replace(R.id.search_view, StoreAreaListFragment()).commit()
			// Visibility is set before the button checks run, because they read it: with the list
			// shown, the filter button hides and the cancel button shows.
			binding.searchView.visibility = View.VISIBLE
			binding.searchViewFrame.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
			binding.storeSearchViewContent.setVisibleClear(true)
			binding.storeSearchViewContent.setVisibleFilter(shouldShowFilterButton())
			binding.storeSearchViewContent.setVisibleCancel(shouldShowCancelButton())
		}
	}

	override fun closeStorePrefectureList() {

		if (!isAdded)
			return

		if (binding.searchView.visibility == View.VISIBLE) {
			binding.searchView.visibility = View.GONE
			binding.searchViewFrame.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
			// Replacing the list with an empty Fragment removes the area list while keeping the
			// container in place.
			childFragmentManager.beginTransaction().replace(R.id.search_view, Fragment()).commit()
			binding.storeSearchViewContent.setFocusEditText(false)
			binding.storeSearchViewContent.setVisibleClear(false)
			binding.storeSearchViewContent.setVisibleCancel(shouldShowCancelButton())
			// The panel is now GONE, so the cancel button hides and the filter button may reappear
			// depending on the current conditions.
			hideKeyboard(binding.storeSearchViewContent)
			binding.storeSearchViewContent.setVisibleFilter(shouldShowFilterButton())
			sendScreenNameIfAvailable()
		}
	}

	override fun showLogoImage() {
		logoImage?.visibility = View.VISIBLE
	}

	override fun goSearch(query: String){
		startActivity(StoreSearchActivity.createIntent(query))
	}

	override fun startLocationService() {

		// Mapの準備完了後のみ実行
		if (::map.isInitialized) {
			locationServiceSettingsInterface.confirmLocationServiceSettings(this, false)
		}
	}

	override fun stopLocationService() {

		// Updates are removed only when both objects exist. Both are then nulled so that a later
		// startLocationUpdate registers again.
		if (locationProviderClient != null && locationCallback != null) {
			locationProviderClient!!.removeLocationUpdates(locationCallback!!)
		}

		locationCallback = null
		locationProviderClient = null
	}

	override fun moveToCurrentLocation() {

		// Without a fix this does nothing. The camera animates here, while moveToDefaultLocation
		// jumps without animation.
		val location = currentLocation ?: return

		val builder = CameraPosition.Builder().target(location)
		builder.zoom(DEFAULT_ZOOM_LEVEL)
		map.animateCamera(CameraUpdateFactory.newCameraPosition(builder.build()))
	}

	override fun moveToDefaultLocation() {
		val builder = CameraPosition.Builder().target(defaultLocation)
		builder.zoom(DEFAULT_ZOOM_LEVEL)
		map.moveCamera(CameraUpdateFactory.newCameraPosition(builder.build()))
	}

	override fun toggleStoreListView() {

		// While a resize animation is running the toggle is ignored, which keeps isFullScreen in
		// step with the target height.
		if (animationSet != null)
			return

		isFullScreen = !isFullScreen

		updateMapSize(true)
	}

	override fun setLoading(isLoading: Boolean) {
		binding.loading.visibility = if (isLoading) View.VISIBLE else View.GONE
	}

	override fun activateStoreList() {
		binding.storeRecyclerView.visibility = View.VISIBLE
		binding.locationServiceUnavailableView.visibility = View.GONE
	}

	override fun deactivateStoreList() {

		adapter.reset()

		binding.storeRecyclerView.visibility = View.GONE
		binding.locationServiceUnavailableView.visibility = View.VISIBLE
		// Without a location client (updates not running), the message and settings button are
		// shown. Otherwise they turn INVISIBLE, which keeps their layout space.
		if (locationProviderClient == null) {
			binding.locationServiceUnavailableMessage.visibility = View.VISIBLE
			binding.settingsBtn.visibility = View.VISIBLE
		}
		else {
			binding.locationServiceUnavailableMessage.visibility = View.INVISIBLE
			binding.settingsBtn.visibility = View.INVISIBLE
		}
	}

	override fun onDidLoadStoreListWithDistance(storeList: List<StoreLocationWithDistance>) {

		if (!isAdded)
			return

		// Every store is pinned, but the list shows at most STORE_LOCATION_LIST_MAX entries. For
		// example, 35 stores give 35 markers and 20 rows.
		pinStores(storeList)
		setStoreConditionsView()

		adapter.reset()
		adapter.append(storeList.take(STORE_LOCATION_LIST_MAX))

		state = LIST_LOADED

		// リストに店舗が存在するか否かによってpaddingを調整
		binding.storeRecyclerView.setPadding(
			0, 0, 0,
			if (storeList.isNotEmpty()) ResourceUtils.getDimensionPixelSize(R.dimen.default_bottom_margin)
			else 0
		)
	}

	override fun onDidLoadStoreListWithoutDistance(storeList: List<StoreLocationWithoutDistance>) {

		if (!isAdded)
			return

		// Stores without distances are pinned on the map only; the list adapter is left unchanged.
		pinStores(storeList)
		setStoreConditionsView()

		state = MARK_LOADED
	}

	private fun setStoreConditionsView() {

		binding.storeSearchViewContent.setVisibleClear(false)
		binding.storeSearchViewContent.setVisibleCancel(shouldShowCancelButton())
		binding.storeSearchViewContent.setVisibleFilter(shouldShowFilterButton())
		binding.storeSearchViewContent.setFilterCount(storeConditionsViewModel.totalCount)
		binding.storeSearchViewContent.setTextAndIcon(ResourceUtils.getColor(R.color.app_header_content_select),
			binding.storeSearchViewContent.resources.getDimension(R.dimen.item_search_view_text_size),
			getString(R.string.store_map_search)
		)

	}

	private fun shouldShowCancelButton(): Boolean {
		return binding.searchView.visibility == View.VISIBLE
	}

	// The filter button needs the feature enabled, the prefecture panel closed and at least one
	// condition option available.
	private fun shouldShowFilterButton(): Boolean {
		return storeConditionsViewModel.isEnableStoreFilter &&
				binding.searchView.visibility != View.VISIBLE &&
				storeConditionsSelect.hasConditionOptions()
	}

	private fun pinStores(storeList: List<StoreLocation>) {

		// Removes every marker and shape from the map before a new ClusterManager is built, so
		// markers from the previous load do not remain.
		map.clear()
		markerList = mutableListOf()

		// If the fragment has no context, the map stays cleared and no markers are added.
		context?.let {context ->

			// クラスタの実装
			clusterManager = ClusterManager(context, map)
			clusterManager.renderer = StoreClusterRenderer(context, map, clusterManager, storeConditionsViewModel.isEnableBrandIcon)

			map.setOnCameraIdleListener(clusterManager)

			// Tapping one store replaces any open overlay with a new one for that item. Returning
			// true stops the default marker handling.
			clusterManager.setOnClusterItemClickListener { item ->

				overlay?.hide()

				overlay = StoreMapWindowOverlay(
					context,
					map,
					binding.rootMapArea,
					object : StoreMapWindowOverlay.Listener {
						override fun onStoreMapWindowClick(item: StoreClusterItem) {
							startActivity(StoreDetailActivity.createIntent(item.id))
						}
					},
					storeConditionsViewModel.isEnableBrandIcon
				).also {
					it.show(item)
				}

				true
			}

			clusterManager.clearItems()

			for (store in storeList) {

				// Brands with no image are skipped, and the first remaining image becomes the
				// marker thumbnail; with no images the thumbnail is null.
				val images = store.brands.mapNotNull { it.image }.toMutableList()
				val thumbnailUri = images.firstOrNull()
				val info = StoreClusterItem(store.lat, store.lng, store.id, store.name, store.address, images, null, store, thumbnailUri)
				markerList.add(info)
			}

			clusterManager.addItems(markerList)

			// Replaces the listener registered above. On each camera stop it updates the cluster
			// manager and clusters again.
			map.setOnCameraIdleListener {
				clusterManager.onCameraIdle()
				clusterManager.cluster()
			}


			clusterManager.setOnClusterClickListener {
				// A cluster tap opens a list screen with the cluster's stores. Returning true,
				// also for an empty cluster, stops the default cluster handling.
				if (it.items.isEmpty()) return@setOnClusterClickListener true
				val list = it.items.map { it.store }
				startActivity(StoreListActivity.createIntent(list))
				true
			}

			// An initial clustering pass renders the new markers without waiting for the camera to
			// move.
			clusterManager.cluster()
		}
	}

	override fun moveToStoreDetail(store: StoreLocation) {
		startActivity(StoreDetailActivity.createIntent(store.id))
	}

	override fun showLocationServiceSettingsDialog() {
		locationServiceSettingsInterface.confirmLocationServiceSettings(this, true)
	}

	override fun onLocationServiceAvailable() {
		if (isAdded)
			presenter.onLocationServiceAvailable()
	}

	override fun onLocationServiceUnavailable() {

		if (isAdded)
			presenter.onLocationServiceUnavailable()
	}

	// The null check prevents a second registration until stopLocationService has cleared the
	// client.
	override fun startLocationUpdate() {

		if (locationProviderClient == null) {

			// Asks for high-accuracy fixes every 5000 ms, and accepts them as often as every 1000
			// ms.
			val locationRequest = LocationRequest.Builder(LOCATION_UPDATE_INTERVAL)
				.setMinUpdateIntervalMillis(LOCATION_UPDATE_FASTEST_INTERVAL)
				.setPriority(Priority.PRIORITY_HIGH_ACCURACY)
				.build()
			locationProviderClient = LocationServices.getFusedLocationProviderClient(requireActivity())

			locationCallback = object : LocationCallback() {
				override fun onLocationResult(locationResult: LocationResult) {
					super.onLocationResult(locationResult)

					// Fixes can still arrive after the fragment detaches; those are dropped
					// without reaching the presenter.
					if (!isAdded)
						return

					locationResult.lastLocation?.let {
						val latLng = LatLng(it.latitude, it.longitude)
						presenter.onDidUpdateLocation(latLng)
					}
				}
			}

			// Passing the main looper makes the callback run on the main thread, where the
			// presenter and views are touched.
			locationProviderClient!!.requestLocationUpdates(locationRequest, locationCallback!!, Looper.getMainLooper())
		}
	}

	private fun updateMapSize(animated: Boolean) {

		// マップ上部のエリア情報などの高さ計算
		val storeSearchViewContent = binding.storeSearchViewContent
		val searchViewFrame = binding.searchViewFrame
		val totalMargin: Int =  if (view != null && storeSearchViewContent != null) {
			storeSearchViewContent.height +
					searchViewFrame.paddingTop +
					searchViewFrame.paddingBottom
		}
		else 0

		// Full screen uses the whole height minus the list info strip; otherwise the map takes
		// half. Example: a height of 1490 gives a map of 745.
		val mapHeight = if (isFullScreen)
			height - resources.getDimensionPixelSize(R.dimen.store_map_list_info)
		else height / 2

		if (animated) {

			val animators: MutableList<Animator> = ArrayList()
			if (isFullScreen) {
				// When going full screen, the scroll view scrolls back to the top at the same time
				// as the map grows.
				val animator = ValueAnimator.ofInt(binding.scrollView.scrollY, 0)
				animator.addUpdateListener { valueAnimator: ValueAnimator ->
					binding.scrollView.scrollTo(0, valueAnimator.animatedValue as Int)
				}
				animators.add(animator)
			}

			// Animates from the map's current layout height, so a toggle starts from wherever the
			// last change left it.
			val mapAnimator = ValueAnimator.ofInt(binding.rootMapArea.layoutParams.height, mapHeight)
			mapAnimator.addUpdateListener { valueAnimator: ValueAnimator ->
				binding.rootMapArea.layoutParams = binding.rootMapArea.layoutParams.also { it.height = (valueAnimator.animatedValue as Int) }
			}
			animators.add(mapAnimator)

			val set = AnimatorSet()
			set.duration = ANIMATION_DURATION
			set.interpolator = AccelerateDecelerateInterpolator()
			set.playTogether(animators)
			set.addListener(object : Animator.AnimatorListener {
				override fun onAnimationStart(animation: Animator) {}
				override fun onAnimationEnd(animation: Animator) {
					animationSet = null
				}

				override fun onAnimationCancel(animation: Animator) {
					animationSet = null
				}

				override fun onAnimationRepeat(animation: Animator) {}
			})
			set.start()

			// Assigned after start(). The listener clears it on end or cancel, and
			// toggleStoreListView reads it as its busy flag.
			animationSet = set
		}
		else {
			// The non-animated path sets the final height and scroll position right away.
			binding.rootMapArea.layoutParams = binding.rootMapArea.layoutParams.also { it.height = mapHeight }
			if (isFullScreen) {
				binding.scrollView.scrollTo(0, 0)
			}
		}
	}

	private fun setupGoogleMap() {

		val mapFragment = SupportMapFragment()
		// The map is only available inside this callback. Every setting, the initial camera and
		// the presenter start all wait for it.
		mapFragment.getMapAsync {

			map = it
			map.isIndoorEnabled = false

			map.uiSettings.isCompassEnabled = false
			map.uiSettings.isRotateGesturesEnabled = false
			map.uiSettings.isMyLocationButtonEnabled = false
			map.uiSettings.isTiltGesturesEnabled = false
			map.uiSettings.isMapToolbarEnabled = false

			// Stops any camera animation that is running before the initial camera is set.
			map.stopAnimation()

			map.setOnMapClickListener {
				presenter.onClickMap()
			}

			map.setInfoWindowAdapter(object : GoogleMap.InfoWindowAdapter {
				override fun getInfoWindow(marker: Marker): View? = null

				// Returning null from getInfoWindow keeps the default frame, with
				// infoWindowBinding's root as its contents.
				override fun getInfoContents(marker: Marker): View? = infoWindowBinding.root
			})
			map.setOnInfoWindowClickListener { marker: Marker ->
				presenter.onClickStore(marker.tag as StoreLocation)
			}

			val builder = CameraPosition.Builder().target(defaultLocation)
			builder.zoom(DEFAULT_ZOOM_LEVEL)
			map.moveCamera(CameraUpdateFactory.newCameraPosition(builder.build()))

			// Called last, once map is assigned, so the presenter can use map-dependent view
			// methods such as startLocationService.
			presenter.onLocationServiceStart()
		}
		childFragmentManager.beginTransaction().replace(R.id.map, mapFragment).commit()

		// 地図上のタッチイベントを親ビューに奪われないようにする
		binding.mapMask.setOnTouchListener { v, event ->
			v.parent.requestDisallowInterceptTouchEvent(true)
			overlay?.hide()
			if (event.action == MotionEvent.ACTION_UP)
				// performClick on ACTION_UP keeps the touch handling consistent with accessibility
				// click reporting.
				v.performClick()
			v.onTouchEvent(event)
		}
	}

	private fun subscribeEvents() {

		RxEventBus
			.toFlowable(StoreMapDeepLinkTransitionEvent::class.java)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe {
				// Resetting state before notifying the presenter marks the loaded data as no
				// longer current for the deep-link flow.
				state = UNAVAILABLE
				presenter.onDeepLinkTransition()
			}
			.addTo(disposable)

		RxEventBus
			.toFlowable(StartNotificationEvent::class.java)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribeBy(
				onNext = { event ->
					val intent = event.intent
					if (intent != null) {
						val path = intent.data?.toString()
						// A notification whose intent data starts with the store URL scheme closes
						// the prefecture panel, so the store content is not covered.
						if (path != null && path.startsWith(StoreModule.urlScheme)) {
							closeStorePrefectureList()
						}
					}
				}
			)
			.addTo(disposable)

		Flowable.merge(
			RxEventBus.toFlowable(FavoriteMyBrandChangeEvent::class.java),
			RxEventBus.toFlowable(StoreConditionsChangeEvent::class.java)
		)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribeBy(
				onNext = {
					if (storeConditionsViewModel.isEnableStoreFilter && !isResumed) {
						forceReload = true
					}
				}
			)
			.addTo(disposable)
	}

	companion object {
		/**
		 * Animation length in milliseconds; the two location intervals below are also in
		 * milliseconds.
		 */
		private const val ANIMATION_DURATION: Long = 300L
		private const val LOCATION_UPDATE_INTERVAL: Long = 5000L
		private const val LOCATION_UPDATE_FASTEST_INTERVAL: Long = 1000L
		/**
		 * The zoom used for the initial camera, the default location and the current location.
		 */
		private const val DEFAULT_ZOOM_LEVEL: Float = 15f

		private const val STORE_LOCATION_LIST_MAX: Int = 20
	}
}
