/*
 * Shows the detail screen for one staff coordinate. The presenter loads the data and calls
 * onDidLoad, which stores it in _coordinatesDetail and fills the bound views. Taps on images,
 * tags, items, staff areas, SNS icons and follow buttons are forwarded to presenter methods, and
 * the presenter answers through this view's navigation, dialog, analytics and follow-state
 * methods. Follow and favorite changes made on other screens arrive through RxEventBus
 * subscriptions, which are opened in onCreate and disposed in onDestroy. Page-view tracking runs
 * from setupViews until onDestroyView.
 */
package jp.tallevel.staffstart.ui.detail.coordinates

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.event.StaffStartEvent
import jp.tallevel.app.ui.mediaviewer.MediaViewerActivity
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentStaffstartCoordinateDetailBinding
import jp.tallevel.core.toolkit.image.MGReImageLoader
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.net.MGReWebHandler
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.datamodel.staffstart.CoordinatesDetail
import jp.tallevel.datamodel.staffstart.Item
import jp.tallevel.datamodel.staffstart.StaffFull
import jp.tallevel.staffstart.StaffStartAnalyticsUtils
import jp.tallevel.staffstart.StaffStartPvTracker
import jp.tallevel.staffstart.domain.model.StaffStartCoordinatesQueryParam
import jp.tallevel.staffstart.ui.detail.staff.StaffStartStaffDetailActivity
import jp.tallevel.staffstart.ui.list.coordinates.StaffStartCoordinateListActivity
import jp.tallevel.staffstart.ui.widget.StaffStartTagAdapter
import jp.tallevel.store.ui.detail.kotlin.StoreDetailActivity
import jp.tallevel.util.setOnDebounceClickListener
import kotlin.math.roundToInt

/**
 * The generic base takes the contract View and Presenter types and the generated binding for
 * viewResourceId; the presenter comes from createPresenter, and every view update goes through
 * binding.
 */
class StaffStartCoordinateDetailFragment :
    FragmentBase<StaffStartCoordinateDetailContract.View, StaffStartCoordinateDetailContract.Presenter, FragmentStaffstartCoordinateDetailBinding>(),
    StaffStartCoordinateDetailContract.View {

    override val viewResourceId: Int
        get() = R.layout.fragment_staffstart_coordinate_detail

    /**
     * Read once, from the arguments written by newInstance. It throws IllegalStateException if the
     * fragment has no arguments, and Bundle.getLong yields 0 if the key is absent.
     */
    override val coordinateId: Long by lazy {
        val arguments = this.arguments ?: error("arguments must be set.")
        arguments.getLong(KEY_COORDINATE_ID)
    }

    /**
     * Lazy, so the first successful read is cached for the fragment's lifetime. Reading it before
     * onDidLoad has stored a detail with a staff throws IllegalStateException.
     */
    override val staffId: Long by lazy {
        _coordinatesDetail?.staff?.id ?: error("staffId must not be set")
    }

    /**
     * Falls back to false when no detail or no staff is held, so this getter returns false rather
     * than null in those cases.
     */
    override val isStaffFollowed: Boolean?
        get() = _coordinatesDetail?.staff?.favorited ?: false

    /**
     * Stays null until a detail has been loaded.
     */
    override val isStaffCoordinateFollowed: Boolean?
        get() = _coordinatesDetail?.favorited

    /**
     * The single source of screen state; the reflect methods replace it with data-class copies
     * rather than mutating it. Every non-null assignment, including those copies, reports a
     * ScreenView.
     */
    private var _coordinatesDetail: CoordinatesDetail? = null
    private set(value) {
        // The field must be written before setScreen, because customFields reads coordinateDetail,
        // which returns this same field.
        field = value
        if (value != null) {
            setScreen(
                ScreenView(
                    screenName = ResourceUtils.getString(R.string.ea_staffstart_coordinate_detail),
                    label = value.staff.name,
                    value = value.id.toString(),
                    customFields = StaffStartAnalyticsUtils.toCoordinateCustomFields(coordinateDetail)
                )
            )
        }
    }

    override val coordinateDetail: CoordinatesDetail?
        get() = _coordinatesDetail

    private lateinit var coordinateImageListAdapter: StaffStartCoordinateImageListAdapter
    private lateinit var coordinateRelatedTagsAdapter: StaffStartTagAdapter
    private lateinit var coordinateRelatedItemAdapter: CoordinateRelatedItemAdapter
    private lateinit var staffSnsAdapter: StaffStartStaffSnsAdapter
    private var pvTracker: StaffStartPvTracker? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subscribing here rather than in onViewCreated keeps the event subscriptions alive across
        // view recreation; they end only in onDestroy.
        subscribeEvents()
    }

    override fun createPresenter(): StaffStartCoordinateDetailContract.Presenter =
        StaffStartCoordinateDetailPresenter(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hands control to the presenter once the binding's views exist.
        presenter.onViewCreated()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with startPvTracking in setupViews, so tracking covers only the lifetime of the
        // view.
        stopPvTracking()
    }

    override fun onDestroy() {
        // Ends both RxEventBus subscriptions before the base class tears down, so no event handler
        // runs after destruction.
        disposable.dispose()
        super.onDestroy()
    }

    // region StaffStartCoordinateDetailContract.View---------------------

    override fun setupViews() {
        if (isViewRestored) return
        // Tells the presenter whether a detail from before is already held.
        presenter.onStart(_coordinatesDetail != null)

        startPvTracking()
    }

    override fun onDidLoad(coordinateDetail: CoordinatesDetail) {
        // The detail is stored before updateViews because every setup helper reads
        // _coordinatesDetail and returns early while it is null.
        _coordinatesDetail = coordinateDetail
        updateViews()
    }

    override fun reflectStaffFollowState(isStaffFollowed: Boolean) {
        // Returns silently when the fragment is detached, no detail is loaded, or the detail has
        // no staff.
        if (!isAdded) return

        val currentCoordinatesDetail = _coordinatesDetail ?: return
        val currentStaff = currentCoordinatesDetail.staff ?: return

        val newStaff = currentStaff.copy(favorited = isStaffFollowed)
        _coordinatesDetail = currentCoordinatesDetail.copy(staff = newStaff)
        // Only the profile view is rebound; executePendingBindings applies the new staff
        // immediately instead of on the next frame.
        binding.staffProfileView.setStaff(newStaff)
        binding.staffProfileView.executePendingBindings()
    }

    override fun reflectStaffCoordinateFollowState(isStaffCoordinateFollowed: Boolean) {
        if (!isAdded) return

        val currentCoordinatesDetail = _coordinatesDetail ?: return

        val favoriteAnimation =
            AnimationUtils.loadAnimation(requireContext(), R.anim.staff_coordinate_favorite_anim)
        // The animation plays on every reflected change, whether that change comes from a tap via
        // the presenter or from another screen's event.
        binding.staffCoordinateFavoriteButton.startAnimation(favoriteAnimation)

        _coordinatesDetail = currentCoordinatesDetail.copy(favorited = isStaffCoordinateFollowed)

        // Rebinding the whole coordinate variable refreshes the favorite button and everything
        // else bound to it.
        binding.coordinate = _coordinatesDetail
        binding.executePendingBindings()
    }

    override fun updateViews() {
        binding.coordinate = _coordinatesDetail
        // A null count leaves the previous text in place. "%,d" groups digits with the default
        // locale's separator, so 12345 becomes "12,345" in an English locale.
        _coordinatesDetail?.favoriteCount?.let { favoriteCount ->
            val favoriteFormattedNumber = String.format("%,d", favoriteCount)
            binding.favoriteNumber.text = favoriteFormattedNumber
        }

        // These helpers run on every updateViews. The adapter-building ones return early after
        // their first successful run, so later calls only re-set images, texts and listeners.
        setUpImageViewPager()
        setupStaffImage()
        setupRelatedTags()
        setupRelatedItem()
        setupStaffProfile()
        setupCoordinateFollowState()
    }

    override fun showProgress(show: Boolean) {
        binding.progress.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showUnableTransitDialog(message: String) {
        if (!isAdded) return

        // Shown on childFragmentManager, so the dialog belongs to this fragment rather than to the
        // activity.
        val dialog = AlertDialogFragment.newInstance(message)
        dialog.setDialogListener(UnableTransitDialogListener())
        dialog.showDialog(childFragmentManager, null)
    }

    override fun sendStaffFollowEvent(isStaffFollowed: Boolean) {
        if (!isAdded) return

        _coordinatesDetail?.let {
            // The label is the staff name, the value is the staff id, and the action string is
            // chosen by the new follow state.
            val event = Event(
                category = ResourceUtils.getString(R.string.ea_staffstart_favorite_staff_category),
                action = if (isStaffFollowed) {
                    ResourceUtils.getString(R.string.ea_staffstart_favorite_action_on)
                } else {
                    ResourceUtils.getString(R.string.ea_staffstart_favorite_action_off)
                },
                label = it.staff!!.name,
                value = it.staff.id.toString()
            )
            sendEvent(event)
        }
    }

    override fun sendCoordinateFavoriteEvent(isStaffCoordinateFollowed: Boolean) {
        if (!isAdded) return

        _coordinatesDetail?.let {
            // Built like the staff follow event, except that the value carries the coordinate id
            // rather than the staff id.
            val event = Event(
                category =
                ResourceUtils.getString(R.string.ea_staffstart_favorite_coordinate_category),
                action = if (isStaffCoordinateFollowed) {
                    ResourceUtils.getString(R.string.ea_staffstart_favorite_action_on)
                } else {
                    ResourceUtils.getString(R.string.ea_staffstart_favorite_action_off)
                },
                label = it.staff!!.name,
                value = it.id.toString()
            )
            sendEvent(event)
        }
    }

    override fun showMediaViewer(position: Int) {
        if (_coordinatesDetail == null) return
        if (!isAdded) return
        // Wraps the current detail for the media viewer, which opens at the tapped page; the
        // result callback below scrolls the pager to the last page viewed there.
        val model = CoordinateDetailMediaViewerModel(CoordinateDetailMedia(_coordinatesDetail!!))
        activityResultForMediaViewer.launch(
            MediaViewerActivity.createIntent(
                model,
                index = position
            )
        )
    }

    /**
     * 同タグのコーディネート一覧を表示します。
     *
     * @param title 検索条件名
     * @param queryParam 絞り込み検索条件のクエリパラメータ
     */
    override fun showRelatedTagCoordinateList(
        title: String,
        queryParam: StaffStartCoordinatesQueryParam
    ) {
        val intent: Intent = StaffStartCoordinateListActivity.createIntent(
            title = title,
            queryParam = queryParam
        )
        startActivity(intent)
    }

    override fun moveToItemDetail(item: Item) {
        // The analytics event is sent before the item URL is opened through MGReWebHandler, so it
        // is recorded even if the page fails to open.
        sendEvent(
            Event(
                category = ResourceUtils.getString(R.string.ea_staffstart_item_link_category),
                action = ResourceUtils.getString(R.string.ea_staffstart_item_link_action),
                label = item.name,
                value = item.url.toString()
            )
        )
        MGReWebHandler.openWebSite(requireContext(), item.url)
    }

    /**
     * 店舗詳細に遷移します。
     * @param storeId 店舗ID
     */
    override fun moveToStoreDetail(storeId: Long) {
        val intent = StoreDetailActivity.createIntent(storeId)
        startActivity(intent)
    }

    override fun moveToTargetSnsPageForUrlScheme(uri: Uri) {
        // Any exception from opening the URL scheme is logged as a warning instead of crashing the
        // screen.
        try {
            openUrlScheme(uri)
        } catch (e: Exception) {
            MGReLogger.w(e)
        }
    }

    /**
     * スタッフ詳細に遷移します。
     */
    override fun moveToStaffDetail(title: String, staffId: Long) {
        startActivity(StaffStartStaffDetailActivity.createIntent(staffId, title))
    }

    // endregion ----------------------------------------

    private fun setUpImageViewPager() {
        // ViewPager使用するコーディネート画像詳細
        if (::coordinateImageListAdapter.isInitialized || !isAdded || _coordinatesDetail == null) return

        // Sizes the pager to a 3:4 portrait box of the screen width; for example, a width of 1080
        // px gives 1080 / 3 * 4 = 1440 px of height.
        val widthPixels = resources.displayMetrics.widthPixels
        binding.viewPager.layoutParams.height = (widthPixels / 3f * 4f).roundToInt()
        coordinateImageListAdapter = StaffStartCoordinateImageListAdapter(
            requireContext(),
            _coordinatesDetail!!.media,
            object : StaffStartCoordinateImageListAdapter.ImageClickListener {
                override fun onClickCoordinateImage(position: Int) {
                    presenter.onClickImage(position)
                }
            }
        )
        binding.viewPager.adapter = coordinateImageListAdapter
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Relies on the indicator having exactly one child per image, in order, so child i
            // stands for page i.
            override fun onPageSelected(position: Int) {
                for (i in 0 until coordinateImageListAdapter.images.size) {
                    binding.pagerIndicator.getChildAt(i).isSelected = i == position
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        // Clearing first keeps the dot count equal to the image count.
        binding.pagerIndicator.removeAllViews()
        for (i in 0 until coordinateImageListAdapter.images.size) {
            val view = ImageView(requireContext())
            view.setImageResource(R.drawable.page_indicator)

            view.setPadding(
                view.resources.getDimensionPixelSize(R.dimen.default_mini_margin),
                0,
                view.resources.getDimensionPixelSize(R.dimen.default_mini_margin),
                0
            )
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.gravity = Gravity.BOTTOM
            view.layoutParams = layoutParams
            // The first dot starts selected because the pager opens on page 0.
            view.isSelected = (i == 0)
            binding.pagerIndicator.addView(view)
        }

        coordinateImageListAdapter.notifyDataSetChanged()
    }

    /**
     * コーディネートに登場しているスタッフの画像をセット
     */
    private fun setupStaffImage() {
        // Unlike the adapter-building helpers this has no run-once guard, so the image and click
        // listeners are set again on each updateViews.
        if (_coordinatesDetail == null || !isAdded) return
        val url = _coordinatesDetail?.staff?.image
        if (url != null) {
            MGReImageLoader.load(requireContext(), url)
                .circle()
                .into(binding.staffImage)
        } else {
            binding.staffImage.setImageResource(R.drawable.ic_noimage_person)
        }

        // Each view referenced by the topStaffLayout helper gets the same listener. The listener
        // reads _coordinatesDetail at tap time, so it always sees the latest copy.
        for (id in binding.topStaffLayout.referencedIds) {
            binding.root.findViewById<View>(id).setOnClickListener {
                _coordinatesDetail?.staff?.let {
                    presenter.onTapStaffInfo(it.name, it.id)
                }
            }
        }
    }

    private fun setupRelatedTags() {
        // コーデに登録されているタグの表示
        if (::coordinateRelatedTagsAdapter.isInitialized || _coordinatesDetail == null || !isAdded) return
        binding.relatedTagRecyclerView.let {
            coordinateRelatedTagsAdapter = StaffStartTagAdapter(
                requireContext(),
                StaffStartTagAdapter.OnClickListener { tag, _ ->
                    presenter.onTapRelatedTag(tag)
                }
            )
            it.adapter = coordinateRelatedTagsAdapter
            // Flexbox wraps the tags onto as many lines as they need, starting at the left edge;
            // nested scrolling is off so the outer scroll container does the scrolling.
            val layoutManagerTag = FlexboxLayoutManager(requireContext())
            layoutManagerTag.justifyContent = JustifyContent.FLEX_START
            it.layoutManager = layoutManagerTag
            it.isNestedScrollingEnabled = false
            it.setHasFixedSize(true)
            _coordinatesDetail?.tags?.let { tags -> coordinateRelatedTagsAdapter.append(tags) }
        }
    }

    private fun setupRelatedItem() {
        // コーデ登録されている商品を表示
        if (::coordinateRelatedItemAdapter.isInitialized || _coordinatesDetail == null || !isAdded) return
        binding.relatedItemRecyclerView.let {
            coordinateRelatedItemAdapter = CoordinateRelatedItemAdapter(
                requireContext(),
                object : CoordinateRelatedItemAdapter.OnClickListener {
                    override fun onDataClick(data: Item, position: Int) {
                        presenter.onTapRelatedItem(data)
                    }
                }
            )
            // The decoration is added only once, because the guard above stops this block from
            // running again after the adapter exists.
            it.addItemDecoration(RelatedItemDecoration(requireContext()))
            it.adapter = coordinateRelatedItemAdapter
            val layoutManagerItem = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            it.layoutManager = layoutManagerItem
            it.isNestedScrollingEnabled = true
            it.setHasFixedSize(true)
            _coordinatesDetail?.items?.let { items -> coordinateRelatedItemAdapter.append(items) }
        }
    }

    /**
     * スタッフプロフィールのSNSアイコン・フォローボタン
     */
    private fun setupStaffProfile() {
        // The SNS adapter is created only when the staff has SNS entries. With no entries the
        // guard never trips, so the rest of this block runs again on each updateViews.
        if (::staffSnsAdapter.isInitialized || _coordinatesDetail == null || !isAdded) return

        _coordinatesDetail?.staff?.let { staff ->
            // スタッフSNS一覧
            if (!staff.sns.isEmpty()) {
                staffSnsAdapter = StaffStartStaffSnsAdapter(
                    requireContext(),
                    object : StaffStartStaffSnsAdapter.OnClickListener {
                        override fun onDataClick(data: StaffFull.Sns, position: Int) {
                            presenter.onTapTargetSnsIcon(data.url)
                        }
                    }
                )
                binding.staffProfileView.snsRecyclerView.let {
                    it.adapter = staffSnsAdapter
                    val layoutManagerTag = FlexboxLayoutManager(requireContext())
                    layoutManagerTag.justifyContent = JustifyContent.FLEX_START
                    it.layoutManager = layoutManagerTag
                    it.isNestedScrollingEnabled = false
                    it.setHasFixedSize(true)
                    staffSnsAdapter.append(staff.sns)
                }
            }
            // スタッフフォローボタン
            binding.staffProfileView.staffFollowButton.setOnDebounceClickListener {
                presenter.onTapStaffFollowButton()
            }

            // Only staff with a store trigger navigation; the lookup is done at tap time.
            binding.staffProfileView.showStaffStoreInfoArea.setOnClickListener {
                _coordinatesDetail?.staff?.store?.let { store ->
                    presenter.onTapStaffStoreInfo(store.id)
                }
            }

            // スタッフ画像
            val image = _coordinatesDetail?.staff?.image
            if (image != null) {
                MGReImageLoader.load(requireContext(), image)
                    .circle()
                    .into(binding.staffProfileView.staffProfileImage)
            } else {
                binding.staffProfileView.staffProfileImage.setImageResource(R.drawable.ic_noimage_person)
            }

            // スタッフプロフィール領域のタップでスタッフ詳細へ
            for (id in binding.staffProfileView.staffProfileLayout.referencedIds) {
                binding.root.findViewById<View>(id).setOnClickListener {
                    _coordinatesDetail?.staff?.let {
                        presenter.onTapStaffInfo(it.name, it.id)
                    }
                }
            }

            // 「フォロワー数」のセット
            staff.favoriteCount?.let {
                // A null follower count leaves the text as it was laid out.
                binding.staffProfileView.followerNumber.text = ResourceUtils.getString(
                    R.string.staff_start_coordinate_detail_staff_follower_number, it
                )
            }
        }
    }

    private fun setupCoordinateFollowState() {
        if (_coordinatesDetail == null || !isAdded) return

        // Set on every updateViews; each call replaces the previous listener.
        binding.staffCoordinateFavoriteButton.setOnDebounceClickListener {
            presenter.onTapStaffCoordinateFollowButton()
        }
    }

    /**
     * 解析用の計測スタート
     */
    private fun startPvTracking() {
        // A new tracker is created on each setupViews run that gets past the restored-view check.
        pvTracker = StaffStartPvTracker(requireContext())
        pvTracker?.startCoordinatesTracking(coordinateId)
    }

    /**
     * 解析用の計測ストップ
     */
    private fun stopPvTracking() {
        pvTracker?.stop()
        // Cleared so that a later start creates a fresh tracker and a second stop does nothing.
        pvTracker = null
    }

    /**
     * メディアビューア画面上でのコーディネート画像スクロールに従って画面の画像も連動
     */
    private val activityResultForMediaViewer =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
            // Registered in a property initializer, which satisfies the requirement to call
            // registerForActivityResult before the fragment is created. Cancelled results, or
            // results without data or an index, are ignored.
            val intent = result.data ?: return@registerForActivityResult
            val index = MediaViewerActivity.getLastViewedIndex(intent) ?: return@registerForActivityResult
            // Jumps without smooth scrolling; onPageSelected then moves the indicator dot to this
            // page.
            binding.viewPager.setCurrentItem(index, false)
        }

    /** RxEvent */
    private val disposable = CompositeDisposable()

    /**
     * 他画面で変更された、スタッフのフォロー状態とイイね状態のイベントを購読
     */
    private fun subscribeEvents() {
        // Both streams are delivered on the main thread because their handlers touch bindings and
        // fragment state.
        disposable.addAll(
            RxEventBus.toFlowable(StaffStartEvent.StaffFollowChanged::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    if (!isAdded && !isBinding && _coordinatesDetail == null) return@subscribe

                    // フォロー状態が常に変更されているわけではない
                    val latestFollowState = event.favorited
                    // Returns when no detail or staff is held. Comparing against the current state
                    // skips events that match it, so a change already applied is not reapplied.
                    val currentFollowState = _coordinatesDetail?.staff?.favorited ?: return@subscribe
                    if (currentFollowState != latestFollowState) {
                        reflectStaffFollowState(latestFollowState)
                    }
                },
            RxEventBus.toFlowable(StaffStartEvent.CoordinatesFollowChanged::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    if (!isAdded && !isBinding && _coordinatesDetail == null) return@subscribe

                    // イイね状態が常に変更されているわけではない
                    val latestFavoriteState = event.favorited
                    val currentFavoriteState = _coordinatesDetail?.favorited ?: return@subscribe
                    // Reflecting only real differences avoids replaying the favorite animation and
                    // sending another screen view for an unchanged state.
                    if (currentFavoriteState != latestFavoriteState) {
                        reflectStaffCoordinateFollowState(latestFavoriteState)
                    }
                }
        )
    }

    companion object {
        /**
         * The bundle key that newInstance writes and coordinateId reads.
         */
        private const val KEY_COORDINATE_ID = "key_coordinate_id"

        /**
         * Creating the fragment through this factory is what gives the lazy coordinateId its
         * argument.
         */
        fun newInstance(coordinateId: Long): StaffStartCoordinateDetailFragment {
            return StaffStartCoordinateDetailFragment().apply {
                arguments = Bundle().apply {
                    putLong(KEY_COORDINATE_ID, coordinateId)
                }
            }
        }
    }
}
