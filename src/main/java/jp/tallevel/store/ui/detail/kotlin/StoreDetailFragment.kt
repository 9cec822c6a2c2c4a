/*
 * Shows the detail screen for one store: an image pager with page dots, colored labels, a news
 * list, staff and staff-coordinate grids, and favorite, route, phone and website actions. The
 * fragment is the View side of a presenter pair. It forwards lifecycle calls and taps to
 * StoreDetailPresenter, and the presenter calls back through onDidLoad, updateFavorite,
 * showProgress and the move/open methods. The loaded Store lives in _store; it is saved to the
 * instance state and restored in onCreate, so onStart can tell the presenter whether a store is
 * already held. Each list setup runs only while its adapter is still null, so later updateViews
 * calls only rebind the store and rebuild the labels.
 */
package jp.tallevel.store.ui.detail.kotlin

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import java.security.InvalidParameterException
import java.util.Locale
import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.event.RxFavoriteStoresChangeEvent
import jp.tallevel.app.ui.mediaviewer.MediaViewerActivity
import jp.tallevel.contents.ui.detail.ui.kotlin.ContentDetailActivity
import jp.tallevel.contents.ui.detail.ui.kotlin.ContentDetailPresenter
import jp.tallevel.contents.ui.news.kotlin.NewsListAdapter
import jp.tallevel.core.R
import jp.tallevel.core.databinding.StoreDetailBinding
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.net.MGReWebHandler
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.ContentBindingAdapter
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.core.ui.list.ListDividerDecoration
import jp.tallevel.datamodel.News
import jp.tallevel.datamodel.Store
import jp.tallevel.datamodel.StoreFavorite
import jp.tallevel.datamodel.TextColorStyle
import jp.tallevel.datamodel.ViewType
import jp.tallevel.datamodel.extensions.isHttp
import jp.tallevel.datamodel.staffstart.Coordinates
import jp.tallevel.datamodel.staffstart.Staff
import jp.tallevel.staffstart.domain.model.StaffStartCoordinatesRelatedToStoreParam
import jp.tallevel.staffstart.domain.model.StaffStartStaffRelatedToStoreParam
import jp.tallevel.staffstart.ui.detail.coordinates.StaffStartCoordinateDetailActivity
import jp.tallevel.staffstart.ui.detail.staff.StaffStartStaffDetailActivity
import jp.tallevel.staffstart.ui.list.coordinates.StaffStartCoordinateListActivity
import jp.tallevel.staffstart.ui.list.coordinates.StaffStartCoordinateListAdapter
import jp.tallevel.staffstart.ui.list.staff.StaffStartStaffListActivity
import jp.tallevel.staffstart.ui.list.staff.StaffStartStaffListAdapter
import jp.tallevel.util.LoginAlertUtil
import jp.tallevel.util.setOnDebounceClickListener
import kotlin.math.roundToInt

@Suppress("TooManyFunctions")
class StoreDetailFragment :
    FragmentBase<StoreDetailContract.View, StoreDetailContract.Presenter, StoreDetailBinding>(), StoreDetailContract.View {
    /**
     * STORE_KEY names the saved-state entry for the whole Store, while STORE_ID_KEY is shared by
     * the launch Intent extra and the fragment arguments; DEFAULT_COLUMN_NUM is the span count for
     * both staff grids.
     */
    companion object {
        private const val STORE_KEY = "store"
        private const val STORE_ID_KEY = "store_id"
        private const val DEFAULT_COLUMN_NUM = 3

        /**
         * The id is stored as a Long extra, which createFromIntent and the storeId property later
         * read back with getLong under the same key.
         */
        fun createIntent(storeId: Long) = Intent().apply { putExtra(STORE_ID_KEY, storeId) }

        /**
         * extras!! throws NullPointerException when the Intent has no extras at all, and a missing
         * id key raises InvalidParameterException; otherwise the id is copied into the arguments
         * Bundle, which survives fragment recreation.
         */
        fun createFromIntent(intent: Intent): StoreDetailFragment = intent.run {
            if (!extras!!.containsKey(STORE_ID_KEY)) {
                throw InvalidParameterException("$STORE_ID_KEY must be put in intent")
            }

            val fragment = StoreDetailFragment().apply {
                arguments = Bundle().apply { putLong(STORE_ID_KEY, extras!!.getLong(STORE_ID_KEY)) }
            }
            fragment
        }
    }

    override val viewResourceId: Int
        get() = R.layout.store_detail

    /**
     * Read once on first access; it throws IllegalStateException if the arguments are absent or
     * lack the id, so it must not be touched before arguments are set.
     */
    override val storeId: Long by lazy {
        arguments?.let {
            when {
                it.containsKey(STORE_ID_KEY) -> it.getLong(STORE_ID_KEY)
                else -> throw IllegalStateException("$STORE_ID_KEY must be set in arguments.")
            }
        } ?: throw IllegalStateException("arguments must be set.")
    }

    /**
     * Registered as a field initializer so the launcher exists before the fragment is created.
     * When the viewer returns RESULT_OK with a last viewed index, the pager jumps there without
     * animation; a missing index leaves the pager unchanged.
     */
    private val activityResultForMediaViewer = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode != Activity.RESULT_OK) return@registerForActivityResult

        it.data?.run {
            val lastViewedPos = MediaViewerActivity.getLastViewedIndex(this) ?: return@run
            binding.viewPager.setCurrentItem(lastViewedPos, false)
        }
    }

    private var _store: Store? = null
    /**
     * The getter throws IllegalStateException until a store is set. Every assignment also reports
     * a ScreenView named after this store, so restoring, loading and toggling favorite each send
     * one.
     */
    private var store: Store
        get() = checkNotNull(_store)
        set(value) {
            _store = value

            ScreenView(
                screenName = ResourceUtils.getString(R.string.ea_store_detail),
                customId = store.name,
                customTag = store.storeCode
            ).also { setScreen(it) }
        }
    private var storeImageListAdapter: StoreImageListAdapter? = null
    private var newsListAdapter: NewsListAdapter? = null
    private var storeStaffAdapter: StaffStartStaffListAdapter? = null
    private var storeStaffCoordinateAdapter: StaffStartCoordinateListAdapter? = null
    /**
     * Returns null instead of throwing while no store has been loaded yet.
     */
    override fun isFavorited(): Boolean? = _store?.favorited

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A store is restored only when one was saved; checkNotNull throws if the key exists but
        // holds null. The restore goes through the setter, so it also sends a ScreenView.
        if (savedInstanceState?.containsKey(STORE_KEY) == true) {
            store = checkNotNull(savedInstanceState.getParcelable(STORE_KEY))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onViewCreated()
    }

    override fun onStart() {
        super.onStart()
        // Passes true when a store is already held, for example after the restore in onCreate, and
        // false before the first load.
        presenter.onStart(_store != null)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Skipped before the first load, because reading store would throw at that point.
        if (_store != null) {
            outState.putParcelable(STORE_KEY, store)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    override fun createPresenter(): StoreDetailContract.Presenter {
        return StoreDetailPresenter(this)
    }

    /**
     * The setter records the store and sends the screen view first; updateViews then binds it. The
     * scroll reset is posted to the view's queue so it runs after this call returns, once the
     * rebuilt content has been queued for layout.
     */
    override fun onDidLoad(store: Store) {
        this.store = store
        updateViews()
        binding.root.post { binding.srollView.scrollTo(0, 0) }
    }

    /**
     * Requires a loaded store, otherwise the store getter throws. The analytics action is picked
     * from the new favorited value, and the bus event carries the store codes of every favorite
     * store from the response, not just this one.
     */
    override fun updateFavorite(storeFavorite: StoreFavorite) {
        // お気に入り変更前の状態をコピーして、APIレスポンスからfavoritedの状態を書き込む
        store = store.copy(
            favorited = storeFavorite.changeStore.favorited
        )

        binding.store = store

        sendEvent(
            Event(
                category = ResourceUtils.getString(R.string.ea_event_store_fav_store),
                action = ResourceUtils.getString(if (store.favorited) R.string.ea_event_store_fav_store_on else R.string.ea_event_store_fav_store_off),
                label = store.name,
                id = store.storeCode
            )
        )

        RxEventBus.post(
            RxFavoriteStoresChangeEvent(storeFavorite.favoriteStores.map { it.storeCode })
        )
    }

    /**
     * Only the window width is used: the pager height becomes three quarters of it, for example a
     * width of 1080 gives 810. API 30 and later read the current window bounds; older versions
     * read the default display size.
     */
    override fun setupViews() {

        val size = Point()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            size.x = requireActivity().windowManager.currentWindowMetrics.bounds.width()
            size.y = requireActivity().windowManager.currentWindowMetrics.bounds.height()
        } else {
            requireActivity().windowManager.defaultDisplay.getSize(size)
        }

        binding.viewPager.layoutParams.height = (size.x * 3 / 4f).roundToInt()

        // The favorite toggle uses a plain click listener, while the other buttons go through the
        // debounced listener.
        binding.favoriteButton.setOnClickListener { presenter.onClickFavorite() }
        binding.shopMapButton.setOnDebounceClickListener { presenter.onClickRoute() }
        binding.shopPhoneButton.setOnDebounceClickListener { presenter.onClickPhone() }
        // Does nothing when the store has no link.
        binding.webUrl.setOnDebounceClickListener { store.link?.run { openWebSite(url) } }
        // Handles links found in bound text: URIs for which isHttp() is true open through
        // MGReWebHandler, and any other URI goes to openUrlScheme. Any exception is logged as a
        // warning and swallowed, so a bad link never crashes the screen.
        binding.listener = object : ContentBindingAdapter.RegexLinkTextListener {
            override fun onClickUrl(url: String) {
                try {
                    val uri = Uri.parse(url)
                    if(uri.isHttp()) {
                        MGReWebHandler.openWebSite(requireContext(), uri)
                    } else {
                        openUrlScheme(uri)
                    }
                } catch (e: Exception) {
                    MGReLogger.w(e)
                }
            }
        }
    }

    /**
     * Labels are rebuilt on every call; images, news, staff and coordinates are filled only on the
     * first call, because each setup returns once its adapter exists.
     */
    override fun updateViews() {
        binding.store = store
        setupImages()
        setupNewsList()
        setupLabels()
        setupStoreStaffList()
        setupStoreStaffCoordinateList()
    }

    override fun showProgress(loading: Boolean) {
        binding.progressLayout.visibility = if (loading) View.VISIBLE else View.GONE
    }

    /**
     * The analytics event is sent before the map is opened.
     */
    override fun openMap() {
        sendEvent(
            Event(
                category = ResourceUtils.getString(R.string.ea_store_detail_category),
                action = ResourceUtils.getString(R.string.ea_store_detail_action_route),
                label = store.name,
                id = store.storeCode
            )
        )

        // Locale.US keeps a dot as the decimal separator, and Uri.encode escapes the name. For
        // example, lat 35.5, lng 139.7 and the name "A B" give geo:0,0?q=35.5,139.7(A%20B).
        val geoUri = Uri.parse(
            String.format(Locale.US, "geo:0,0?q=%1\$s,%2\$s(%3\$s)", store.lat, store.lng, Uri.encode(store.name))
        )
        startActivity(Intent(Intent.ACTION_VIEW, geoUri))
    }

    override fun call() {
        sendEvent(
            Event(
                category = ResourceUtils.getString(R.string.ea_store_detail_category),
                action = ResourceUtils.getString(R.string.ea_store_detail_action_call),
                label = store.name,
                id = store.storeCode
            )
        )

        // The event is sent even when no phone number exists, but the dialer opens only when tel
        // is non-null. ACTION_DIAL fills in the number without placing the call.
        store.tel?.run {
            val intent = Intent()
            intent.action = Intent.ACTION_DIAL
            intent.data = Uri.parse(String.format("tel:%s", this))
            startActivity(intent)
        }
    }

    /**
     * Overload used by moveToNews; it logs the news title and its id converted to a string.
     */
    private fun sendEvent(news: News) {
        val event = Event(
            category = ResourceUtils.getString(R.string.ea_event_store_detail_news_link_category),
            action = ResourceUtils.getString(R.string.ea_event_store_detail_news_link_action),
            label = news.title,
            id = news.id.toString()
        )
        sendEvent(event)
    }

    override fun moveToNews(news: News) {
        sendEvent(news)
        // NATIVE opens the in-app detail screen. WEBVIEW records a screen view and then opens the
        // URL. URL_SCHEME hands the URL to openUrlScheme. NONE, or a null URL for either URL type,
        // does nothing.
        when (news.viewType) {
            ViewType.NATIVE -> startActivity(ContentDetailActivity.createIntent(news))
            ViewType.WEBVIEW -> news.url?.let {
                ContentDetailPresenter.sendScreenAtOnce(news)
                openWebSite(it)
            }
            ViewType.URL_SCHEME -> news.url?.let { openUrlScheme(it) }
            ViewType.NONE -> Unit
        }
    }

    override fun showLoginAlert() {
        // requireActivity would throw if the fragment is detached, so the dialog is skipped in
        // that case.
        if (isAdded) {
            LoginAlertUtil.showDialog(requireActivity())
        }
    }

    /**
     * Launched through the result launcher, so the image index the viewer last showed can move the
     * pager on return.
     */
    override fun moveToPhotoView(initialPos: Int) {
        val data = MediaViewerActivity.createIntent(StoreDetailMediaViewerModel(StoreDetailMedia(store)), initialPos)
        activityResultForMediaViewer.launch(data)
    }

    override fun moveToStaffDetail(staffId: Long, title: String) {
        startActivity(StaffStartStaffDetailActivity.createIntent(staffId, title))
    }

    override fun moveToStoreStaffList(storeId: String, title: String) {
        startActivity(
            StaffStartStaffListActivity.createIntent(title = title, queryParam = StaffStartStaffRelatedToStoreParam(storeId))
        )
    }

    override fun moveToStaffCoordinateDetail(coordinateId: Long) {
        startActivity(StaffStartCoordinateDetailActivity.createIntent(coordinateId))
    }

    override fun moveToStoreStaffCoordinateList(storeId: String, title: String) {
        startActivity(
            StaffStartCoordinateListActivity.createIntent(
                title = title, queryParam = StaffStartCoordinatesRelatedToStoreParam(storeId)
            )
        )
    }

    /**
     * Runs on every updateViews call. Old labels are removed only when the new list is non-empty;
     * an empty list just hides the layout and leaves the previous children in place.
     */
    private fun setupLabels() {
        if (_store == null || !isAdded) return

        // Remove old labels
        if (store.labels.isNotEmpty()) {
            binding.labelLayout.removeAllViews()
            binding.labelLayout.visibility = View.VISIBLE
            store.labels.forEach {
                val label = TextView(context).apply {
                    text = it.name
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.default_label_text_size))
                    setTextColor(ResourceUtils.getColor(R.color.white))
                    // Color.parseColor throws IllegalArgumentException on a string it cannot
                    // parse.
                    setBackgroundColor(Color.parseColor(it.backgroundColor))
                    gravity = Gravity.CENTER
                    // This overrides the white set a few lines above: BLACK gives black text, and
                    // any other style gives white.
                    setTextColor(
                        when (it.textColorStyle) {
                            TextColorStyle.BLACK -> Color.BLACK
                            else -> Color.WHITE
                        }
                    )
                }
                binding.labelLayout.addView(label)

                (label.layoutParams as ViewGroup.MarginLayoutParams).run {
                    val margin = resources.getDimensionPixelSize(R.dimen.default_micro_margin)
                    setMargins(margin, margin, margin, margin)
                    label.layoutParams = this
                }

                label.setPadding(
                    resources.getDimensionPixelSize(R.dimen.default_margin),
                    resources.getDimensionPixelSize(R.dimen.default_micro_margin),
                    resources.getDimensionPixelSize(R.dimen.default_margin),
                    resources.getDimensionPixelSize(R.dimen.default_micro_margin)
                )
            }
        } else {
            binding.labelLayout.visibility = View.GONE
        }

    }

    /**
     * Builds the pager and one indicator dot per image only once. The dot count must match the
     * image count, because onPageSelected indexes the dots by page position.
     */
    private fun setupImages() {
        if (storeImageListAdapter != null || !isAdded) return
        storeImageListAdapter = StoreImageListAdapter(
            requireContext(), store.images, object : StoreImageListAdapter.ImageClickListener {
                override fun onClick(pos: Int) {
                    presenter.onClickImage(pos)
                }
            }
        )

        binding.viewPager.adapter = storeImageListAdapter

        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Marks only the dot at the selected position; for example, selecting page 2 of 4 sets
            // dot 2 and clears dots 0, 1 and 3.
            override fun onPageSelected(position: Int) {
                for (i in 0..<storeImageListAdapter!!.images.size) {
                    binding.tutorialPagerIndicator.getChildAt(i).isSelected = i == position
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // Existing dots are cleared before new ones are added, so the indicator is never doubled.
        binding.tutorialPagerIndicator.removeAllViews()
        for (i in 0..<storeImageListAdapter!!.images.size) {
            ImageView(requireContext()).apply {
                setImageResource(R.drawable.page_indicator)
                setPadding(
                    resources.getDimensionPixelSize(R.dimen.default_mini_margin), 0,
                    resources.getDimensionPixelSize(R.dimen.default_mini_margin), 0
                )
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { gravity = Gravity.BOTTOM }
                // view pager の先頭要素の indicator を selected
                isSelected = (i == 0)
                binding.tutorialPagerIndicator.addView(this)
            }
        }
        // Tells the pager the adapter content is ready after the dots are added.
        storeImageListAdapter!!.notifyDataSetChanged()
    }

    /**
     * The divider orientation comes from a throwaway LinearLayoutManager, which is vertical by
     * default and so matches the list's own layout manager. The news is appended only once, on the
     * first setup.
     */
    private fun setupNewsList() {
        if (newsListAdapter != null || !isAdded) return

        newsListAdapter = NewsListAdapter(requireContext(), object : NewsListAdapter.OnClickListener {
            override fun onDataClick(news: News, position: Int) {
                presenter.onClickNews(news)
            }
        })

        binding.newsList.adapter = newsListAdapter
        binding.newsList.addItemDecoration(
            ListDividerDecoration(
                requireContext(),
                LinearLayoutManager(activity).orientation
            )
        )
        binding.newsList.layoutManager = LinearLayoutManager(requireContext())
        binding.newsList.isNestedScrollingEnabled = true
        binding.newsList.setHasFixedSize(true)
        newsListAdapter!!.append(store.news)
    }

    /**
     * Shows staff in a grid of DEFAULT_COLUMN_NUM columns; a null staffStart or staff list leaves
     * the grid empty.
     */
    private fun setupStoreStaffList() {
        if (storeStaffAdapter != null || !isAdded) return

        storeStaffAdapter = StaffStartStaffListAdapter(requireContext(), object : StaffStartStaffListAdapter.OnClickListener {
            override fun onDataClick(data: Staff, position: Int) {
                presenter.onTapStoreStaff(data)
            }
        })

        binding.storeStaffRecyclerView.run {
            adapter = storeStaffAdapter
            layoutManager = GridLayoutManager(context, DEFAULT_COLUMN_NUM)
            setHasFixedSize(false)
        }

        store.staffStart?.staff?.let { storeStaffAdapter!!.append(it) }

        // The read-more tap does nothing without requestParameter; otherwise it opens the staff
        // list for that parameter's storeId, using the store name as the title.
        binding.staffReadMoreLabel.setOnDebounceClickListener {
            store.staffStart?.requestParameter?.let {
                presenter.onTapStaffReadMore(it.storeId, store.name)
            }
        }
    }

    /**
     * Mirrors setupStoreStaffList for coordinates; tapping an item passes only the coordinate id
     * to the presenter.
     */
    private fun setupStoreStaffCoordinateList() {
        if (storeStaffCoordinateAdapter != null || !isAdded) return

        storeStaffCoordinateAdapter = StaffStartCoordinateListAdapter(requireContext(), object : StaffStartCoordinateListAdapter.OnClickListener {
            override fun onDataClick(data: Coordinates, position: Int) {
                presenter.onTapStoreStaffCoordinate(data.id)
            }
        })

        binding.storeStaffCoordinateRecyclerView.run {
            adapter = storeStaffCoordinateAdapter
            layoutManager = GridLayoutManager(requireContext(), DEFAULT_COLUMN_NUM)
            setHasFixedSize(false)
        }

        store.staffStart?.coordinates?.let { storeStaffCoordinateAdapter!!.append(it) }

        // Like the staff read-more, this needs requestParameter and passes its storeId with the
        // store name as the title.
        binding.staffCoordinateReadMoreLabel.setOnDebounceClickListener {
            store.staffStart?.requestParameter?.let {
                presenter.onTapStaffCoordinateReadMore(it.storeId, store.name)
            }
        }

    }
}
