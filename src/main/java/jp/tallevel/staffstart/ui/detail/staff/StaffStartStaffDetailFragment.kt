/*
 * Shows one staff member's profile, SNS links, recommended items and a paged two-column grid of
 * their coordinates, acting as the View side of a presenter contract. The staff id arrives through
 * the arguments set by newInstance. setupViews builds the three adapters and calls
 * presenter.onStart. onDidLoad caches the StaffDetail, fills the profile and item lists, then asks
 * the presenter for the first coordinate page. Follow state lives only in the cached detail and is
 * changed either through reflectStaffFollowState or by a bus event subscribed in onCreate and
 * disposed in onDestroy; list taps are all forwarded to the presenter.
 */
package jp.tallevel.staffstart.ui.detail.staff

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.event.StaffStartEvent
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentStaffstartStaffDetailBinding
import jp.tallevel.core.toolkit.image.MGReImageLoader
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.net.MGReWebHandler
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.datamodel.staffstart.Coordinates
import jp.tallevel.datamodel.staffstart.Item
import jp.tallevel.datamodel.staffstart.StaffDetail
import jp.tallevel.datamodel.staffstart.StaffFull
import jp.tallevel.staffstart.StaffStartAnalyticsUtils
import jp.tallevel.staffstart.ui.detail.coordinates.CoordinateRelatedItemAdapter
import jp.tallevel.staffstart.ui.detail.coordinates.StaffStartCoordinateDetailActivity
import jp.tallevel.staffstart.ui.detail.coordinates.StaffStartStaffSnsAdapter
import jp.tallevel.staffstart.ui.list.StaffStartGridItemDecoration
import jp.tallevel.staffstart.ui.list.coordinates.StaffStartCoordinateListAdapter
import jp.tallevel.store.ui.detail.kotlin.StoreDetailActivity
import jp.tallevel.util.setOnDebounceClickListener

class StaffStartStaffDetailFragment : FragmentBase<StaffStartStaffDetailContract.View, StaffStartStaffDetailContract.Presenter, FragmentStaffstartStaffDetailBinding>(), StaffStartStaffDetailContract.View {

    /**
     * Holds the follow-event subscription made in onCreate and is disposed in onDestroy, so it
     * lives as long as the fragment, not just its view.
     */
    private val disposable = CompositeDisposable()

    /**
     * These three adapters are assigned only in the setup methods; reading one before setupViews
     * has built it, or after a setup method returned early because the fragment was not added,
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var coordinateRecommendItemAdapter: CoordinateRelatedItemAdapter
    private lateinit var staffCoordinateAdapter: StaffStartCoordinateListAdapter
    private lateinit var staffSnsAdapter: StaffStartStaffSnsAdapter

    /**
     * Null until onDidLoad runs; a follow change replaces it with a copied instance instead of
     * mutating it, and isStaffFollowed and staffDetail both read from here.
     */
    private var _staffDetail: StaffDetail? = null

    override val viewResourceId: Int = R.layout.fragment_staffstart_staff_detail

    /**
     * Read once, on first access; a fragment created without arguments throws here, which is why
     * newInstance is the way to build it.
     */
    override val staffId by lazy {
        arguments?.getLong(KEY_STAFF_ID) ?: throw IllegalStateException("arguments must be set.")
    }

    /**
     * Reports not followed while the detail or its staff part is still missing.
     */
    override val isStaffFollowed: Boolean
        get() = _staffDetail?.staff?.favorited ?: false

    /**
     * Each call that carries a staff also calls setScreen, so a follow toggle through
     * reflectStaffFollowState reports the screen view again.
     */
    private fun setStaffDetail(staff: StaffDetail?) {
        _staffDetail = staff
        staff?.staff?.let { staff ->
            setScreen(
                ScreenView(
                    ResourceUtils.getString(R.string.ea_staffstart_staff_detail),
                    staff.name,
                    staff.id.toString(),
                    StaffStartAnalyticsUtils.toStaffCustomFields(staff)
                )
            )
        }
    }

    override val staffDetail: StaffDetail?
        get() = _staffDetail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The subscription is made before any view exists; its handler drops events until a detail
        // with a staff has been cached.
        subscribeStaffFollowEvent()
    }

    override fun createPresenter() = StaffStartStaffDetailPresenter(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onViewCreated()
    }

    override fun onDestroy() {
        disposable.dispose()
        super.onDestroy()
    }

    override fun setupViews() {
        if (isViewRestored) return

        setupStaffProfile()
        setupRecommendItem()
        setupStaffCoordinateArea()
        // Tells the presenter whether a detail is already cached, for example true when the same
        // fragment instance kept _staffDetail while its view was rebuilt.
        presenter.onStart(_staffDetail != null)
    }

    override fun onDidLoad(staffDetail: StaffDetail) {
        // The detail must be stored first, because updateViews and the append methods all read
        // _staffDetail.
        setStaffDetail(staffDetail)
        updateViews()
    }

    override fun reflectStaffFollowState(isStaffFollowed: Boolean) {
        if (!isAdded) return
        // Does nothing until a detail has loaded; only the profile view is rebound, and
        // executePendingBindings applies the new follow state at once instead of on the next
        // frame.
        _staffDetail?.let { staff ->
            val newFavorited = staff.staff!!.copy(favorited = isStaffFollowed)
            val newStaffDetail = staff.copy(staff = newFavorited)
            setStaffDetail(newStaffDetail)
            binding.staffProfileView.staff = newFavorited
            binding.staffProfileView.executePendingBindings()
        }
    }

    override fun updateViews() {
        // Binding comes first, then the SNS and item lists are appended, and finally the first
        // coordinate page is requested; each call appends again rather than replacing list
        // contents.
        binding.staffDetail = staffDetail
        appendStaffSnsList()
        appendRecommendItemList()
        presenter.loadCoordinateList()
    }

    override fun moveToCoordinateDetail(coordinateId: Long) {
        startActivity(StaffStartCoordinateDetailActivity.createIntent(coordinateId))
    }

    override fun moveToStoreDetail(storeId: Long) {
        startActivity(StoreDetailActivity.createIntent(storeId))
    }

    override fun moveToTargetSnsPageForUrlScheme(uri: Uri) {
        try {
            // Any exception from opening the scheme is logged as a warning and swallowed, so the
            // screen stays open.
            openUrlScheme(uri)
        } catch (e: Exception) {
            // URLが存在しないなどの場合のエラーはログ出力のみで済ませる
            MGReLogger.w(e)
        }
    }

    override fun moveToItemDetail(item: Item) {
        // Category and action come from resources, the label is the item name and the value is the
        // URL string; the event is sent before the browser opens.
        val event = Event(
            ResourceUtils.getString(R.string.ea_staffstart_item_link_category),
            ResourceUtils.getString(R.string.ea_staffstart_item_link_action),
            item.name,
            item.url.toString()
        )
        sendEvent(event)
        MGReWebHandler.openWebSite(requireContext(), item.url)
    }

    override fun onDidLStaffCoordinateLoaded(coordinateList: List<Coordinates>) {
        // Pages that arrive before the detail loads or after the fragment is detached are dropped
        // and never appended.
        if (_staffDetail == null || !isAdded || context == null) return
        // The area is hidden only while no page has appended any coordinates.
        staffCoordinateAdapter.append(coordinateList)
        binding.staffCoordinateArea.visibility = if (staffCoordinateAdapter.state == DataModelListAdapter.LoadingState.LOADED) View.VISIBLE else View.GONE
    }

    override fun showProgress(show: Boolean) {
        binding.progress.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * The action string follows the new state (on when followed, off when not) and the label and
     * value are the staff name and id; nothing is sent before the staff is loaded.
     */
    override fun sendStaffFollowEvent(isStaffFollowed: Boolean) {
        if (!isAdded) return
        _staffDetail?.staff?.let { staff ->
            sendEvent(Event(
                ResourceUtils.getString(R.string.ea_staffstart_favorite_staff_category),
                if (isStaffFollowed) {
                    ResourceUtils.getString(R.string.ea_staffstart_favorite_action_on)
                } else {
                    ResourceUtils.getString(R.string.ea_staffstart_favorite_action_off)
                },
                staff.name,
                staff.id.toString()
            ))
        }
    }

    override fun showUnableTransitDialog(message: String) {
        if (!isAdded) return
        val dialogFragment = AlertDialogFragment.newInstance(message)
        dialogFragment.setDialogListener(object : AlertDialogFragment.DialogListener {})
        dialogFragment.showDialog(childFragmentManager, null)
    }

    override fun adjustStaffCoordinateRecyclerViewHeight() {
        binding.apply {
            // Sizes the grid to the scroll container's visible height plus its bottom padding, so
            // it can fill the screen and scroll by itself; for example 1800 px measured plus 24 px
            // padding gives 1824 px.
            staffCoordinateRecyclerView.layoutParams.height = nestedScrollView.measuredHeight + staffCoordinateRecyclerView.paddingBottom
        }
    }

    private fun setupStaffProfile() {
        if (!isAdded) return
        staffSnsAdapter = StaffStartStaffSnsAdapter(requireContext(), object : StaffStartStaffSnsAdapter.OnClickListener {
            override fun onDataClick(data: StaffFull.Sns, position: Int) {
                presenter.onTapTargetSnsIcon(data.url)
            }
        })
        with(binding.staffProfileView.snsRecyclerView) {
            adapter = staffSnsAdapter
            // Icons wrap onto new rows from the leading edge; nested scrolling is off so the outer
            // scroll view carries the profile.
            layoutManager = FlexboxLayoutManager(requireContext()).apply {
                justifyContent = JustifyContent.FLEX_START
            }
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
        }

        binding.staffProfileView.staffFollowButton.setOnDebounceClickListener {
            presenter.onTapStaffFollowButton()
        }
        binding.staffProfileView.showStaffStoreInfoArea.setOnDebounceClickListener {
            // A tap before the detail, or a staff without a store, is ignored.
            _staffDetail?.staff?.store?.let { store ->
                presenter.onTapStaffStoreInfo(store.id)
            }
        }
    }

    private fun setupRecommendItem() {
        if (!isAdded) return
        coordinateRecommendItemAdapter = CoordinateRelatedItemAdapter(requireContext(), object : CoordinateRelatedItemAdapter.OnClickListener {
            override fun onDataClick(data: Item, position: Int) {
                presenter.onTapRecommendItem(data)
            }
        })
        // Draws vertical-list dividers between recommended items.
        val decoration = object : DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL) {}
        with(binding.itemRecyclerView) {
            addItemDecoration(decoration)
            adapter = coordinateRecommendItemAdapter
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
        }
    }

    private fun setupStaffCoordinateArea() {
        if (!isAdded) return
        staffCoordinateAdapter = StaffStartCoordinateListAdapter(requireContext(), object : StaffStartCoordinateListAdapter.OnClickListener {
            override fun onDataClick(data: Coordinates, position: Int) {
                presenter.onTapStaffCoordinate(data.id)
            }
        })
        with(binding.staffCoordinateRecyclerView) {
            adapter = staffCoordinateAdapter
            layoutManager = GridLayoutManager(requireContext(), COORDINATE_COLUMN_NUMBER)

            val spanCount = COORDINATE_COLUMN_NUMBER
            // The same dimension is used both for the gap between cells and for the outer edge
            // padding.
            val spacing = ResourceUtils.getDimensionPixelSize(R.dimen.default_mini_margin)
            val edgePadding = ResourceUtils.getDimensionPixelSize(R.dimen.default_mini_margin)
            addItemDecoration(StaffStartGridItemDecoration(spanCount, spacing, edgePadding))
            setHasFixedSize(false)
            isNestedScrollingEnabled = false
            // The layout manager is captured once; the cast in the listener quietly skips paging
            // if it is not a GridLayoutManager.
            val coordinateLayoutManager = layoutManager
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // 末尾まで表示されたら続きを読み込む
                    val gridLayoutManager = coordinateLayoutManager as? GridLayoutManager ?: return
                    // With 10 items the last index is 9, so seeing position 9 requests the next
                    // page; this can fire on every scroll event while the end stays visible.
                    if (gridLayoutManager.findLastVisibleItemPosition() >= gridLayoutManager.itemCount - 1) {
                        presenter.loadCoordinateList()
                    }
                }
            })
        }
        // For example, with the area at y 1200, scrolling from 1190 to 1210 hands scrolling to the
        // grid, and any upward move such as 1210 to 1205 hands it back to the outer view.
        binding.nestedScrollView.setOnScrollChangeListener { _: View, _: Int, scrollY: Int, _: Int, oldScrollY: Int ->
            // scrollY >= staffCoordinateAreaの位置：コーディネートエリアがNestedScrollViewの一番上に来たら
            // oldScrollY < scrollY：下方向のスクロールの時
            binding.staffCoordinateRecyclerView.isNestedScrollingEnabled = scrollY >= binding.staffCoordinateArea.y && oldScrollY < scrollY
        }
    }

    private fun appendStaffSnsList() {
        if (_staffDetail == null || !isAdded) return
        _staffDetail?.staff?.let { staff ->
            if (staff.sns.isNotEmpty()) {
                // An empty SNS list appends nothing, leaving the adapter as it was.
                staffSnsAdapter.append(staff.sns)
            }

            // With no favorite count the follower text keeps whatever it already showed.
            staff.favoriteCount?.let { favoriteCount ->
                binding.staffProfileView.followerNumber.text = ResourceUtils.getString(
                    R.string.staff_start_coordinate_detail_staff_follower_number,
                    favoriteCount
                )
            }

            val image = staff.image
            // A staff image is loaded cropped to a circle; without one a placeholder person
            // drawable is shown.
            if (image != null) {
                MGReImageLoader.load(requireContext(), image).circle().into(binding.staffProfileView.staffProfileImage)
            } else {
                binding.staffProfileView.staffProfileImage.setImageResource(R.drawable.ic_noimage_person)
            }
        }
    }

    private fun appendRecommendItemList() {
        if (_staffDetail == null || !isAdded) return
        _staffDetail?.let { detail ->
            detail.items?.let { coordinateRecommendItemAdapter.append(it) }
        }
    }

    private fun subscribeStaffFollowEvent() {
        disposable.add(RxEventBus.toFlowable(StaffStartEvent.StaffFollowChanged::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (!isAdded && !isBinding && _staffDetail == null) return@subscribe
                val checked = it.favorited
                // Nullチェック
                val currentFollowState = _staffDetail?.staff?.favorited ?: return@subscribe
                // 変更なしは何もしない
                if (currentFollowState == checked) return@subscribe
                reflectStaffFollowState(checked)
            }
        )
    }

    companion object {
        private const val KEY_STAFF_ID = "key_staff_id"
        private const val COORDINATE_COLUMN_NUMBER = 2

        /**
         * Stores the id under KEY_STAFF_ID, the key staffId reads on first access.
         */
        fun newInstance(staffId: Long): StaffStartStaffDetailFragment {
            return StaffStartStaffDetailFragment().apply {
                arguments = Bundle().apply {
                    putLong(KEY_STAFF_ID, staffId)
                }
            }
        }
    }
}
