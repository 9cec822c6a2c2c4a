/*
 * Shows usable coupons in a two-column grid. setupViews builds the adapter, the grid and the
 * listeners. The presenter is told about view creation, resume and view destruction, and it calls
 * back reset, onDidLoad, setRefreshing and moveToDetail. Scrolling near the end loads more, while
 * pull-to-refresh and the list refresh event both call onRefresh. Errors from the view model go to
 * handleError. Toggling a favorite posts an event so that the favorite tab reloads.
 */
package jp.tallevel.coupon.kotlin.ui.list.active

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.event.CouponFavoriteListRefreshRequestEvent
import jp.tallevel.app.event.CouponListRefreshRequestEvent
import jp.tallevel.core.R
import jp.tallevel.core.databinding.CellCouponActiveEmptyMessageBinding
import jp.tallevel.core.databinding.FragmentCouponActiveListBinding
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.coupon.domain.model.CouponTabType
import jp.tallevel.coupon.kotlin.ui.CouponViewModel
import jp.tallevel.coupon.kotlin.ui.detail.CouponDetailActivity
import jp.tallevel.coupon.kotlin.ui.list.CouponGridAdapter
import jp.tallevel.coupon.kotlin.ui.list.inactive.EndlessRecyclerViewScrollListener
import jp.tallevel.datamodel.Coupon

/**
 * 利用可能なクーポンの一覧 (2列のグリッド、スクロールで次のページを読む)
 */
class CouponActiveGridFragment :
    FragmentBase<CouponActiveListContract.View, CouponActiveListContract.Presenter, FragmentCouponActiveListBinding>(),
    CouponActiveListContract.View,
    CouponGridAdapter.OnClickListener,
    CouponGridAdapter.OnFavoriteChangeListener {

    /**
     * Assigned only in setupViews. couponList checks isInitialized because it can be read before
     * then.
     */
    private lateinit var adapter: CouponGridAdapter<CellCouponActiveEmptyMessageBinding>

    /**
     * Cleared only in onDestroy, so the subscription made in setupViews lasts until the fragment
     * itself is destroyed, not just its view.
     */
    private val disposable = CompositeDisposable()

    override val viewResourceId: Int = R.layout.fragment_coupon_active_list

    /**
     * Always the shared instance, which is the same object the favorite tab gets from getInstance.
     */
    override val viewModel: CouponViewModel
        get() = CouponViewModel.getInstance()

    /**
     * Null until setupViews has created the adapter.
     */
    override val couponList: List<Coupon>?
        get() = if (this::adapter.isInitialized) adapter.items else null

    init {
        // The analytics screen name is set at construction, before any view exists.
        setScreen(ScreenView(ResourceUtils.getString(R.string.ea_coupon_list)))
    }

    override fun createPresenter(): CouponActiveListContract.Presenter = CouponActiveListPresenter(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is notified after the base class has handled view creation.
        presenter.onViewCreated()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onDestroyView() {
        // The presenter is notified before super, while the view is still in place.
        presenter.onDestroyView()
        super.onDestroyView()
    }

    override fun onDestroy() {
        disposable.clear()
        super.onDestroy()
    }

    override fun setupViews() {
        // A restored view skips the whole setup, including the bus subscription, so it is not
        // subscribed twice.
        if (isViewRestored) return
        adapter = CouponGridAdapter(
            requireContext(),
            this,
            R.layout.cell_coupon_active_empty_message,
            viewLifecycleOwner,
            viewModel,
            viewModel.blankSettings?.list,
            favoriteChangeListener = this
        )
        // In the EMPTY state every position spans both columns, so the empty message fills the
        // row. Otherwise each cell takes one of the two columns.
        val layoutManager = GridLayoutManager(requireContext(), NUM_COLUMNS).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // 空のメッセージは2列分を使う
                override fun getSpanSize(position: Int): Int =
                    if (adapter.state == DataModelListAdapter.LoadingState.EMPTY) NUM_COLUMNS else 1
            }
        }
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        // Fires when the last visible index plus 5 exceeds the item count. With 20 items, it fires
        // once index 16 is visible. The page number is not passed on to the presenter.
        binding.recyclerView.addOnScrollListener(object : EndlessRecyclerViewScrollListener(layoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
                presenter.onLoadMore()
            }
        })
        binding.swipeRefreshLayout.setOnRefreshListener {
            presenter.onRefresh()
        }
        // Observed with the view's lifecycle, so error delivery stops when the view is destroyed.
        viewModel.throwable.observe(viewLifecycleOwner) {
            presenter.handleError(it)
        }

        // クーポンの利用などで一覧の再読み込みが要求された
        RxEventBus.toFlowable(CouponListRefreshRequestEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { if (isAdded) presenter.onRefresh() }
            .addTo(disposable)
    }

    /** お気に入りタブを読み直させる */
    override fun onChangeFavorite(coupon: Coupon) {
        // Only posts the event. This list is not reloaded here.
        RxEventBus.post(CouponFavoriteListRefreshRequestEvent())
    }

    override fun reset() {
        // LoadListObserver calls this before appending the first page of a reload.
        adapter.reset()
    }

    override fun setRefreshing(refreshing: Boolean) {
        binding.swipeRefreshLayout.isRefreshing = refreshing
        // Progress is hidden only when refreshing stops. Starting a refresh leaves it as it is.
        if (!refreshing) {
            binding.progress.visibility = View.GONE
        }
    }

    override fun onDidLoad(couponList: List<Coupon>?) {
        // A null list appends nothing.
        adapter.append(couponList.orEmpty())
    }

    override fun onDataClick(data: Coupon, position: Int) {
        presenter.onDataClick(data)
    }

    override fun moveToDetail(data: Coupon) {
        // Opens the detail screen with ACTIVE as the calling tab.
        startActivity(CouponDetailActivity.createIntentCallByCouponTabType(data, CouponTabType.ACTIVE))
    }

    companion object {
        private const val NUM_COLUMNS = 2

        fun newInstance() = CouponActiveGridFragment()
    }
}
