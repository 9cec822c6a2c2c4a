/*
 * Shows favorite coupons in a two-column grid with pull-to-refresh and no paging. setupViews first
 * tells the presenter through onViewSetup, then builds the adapter and grid. It subscribes to both
 * the favorite-list and coupon-list refresh events, and each of them leads to onRefresh. The
 * presenter calls back reset, onDidLoad, setRefreshing and setLoadingState. The CouponViewModel
 * instance is shared with the active tab.
 */
package jp.tallevel.coupon.kotlin.ui.list.favorite

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import jp.tallevel.app.event.CouponFavoriteListRefreshRequestEvent
import jp.tallevel.app.event.CouponListRefreshRequestEvent
import jp.tallevel.core.R
import jp.tallevel.core.databinding.CellCouponActiveEmptyMessageBinding
import jp.tallevel.core.databinding.FragmentCouponActiveListBinding
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.coupon.domain.model.CouponTabType
import jp.tallevel.coupon.kotlin.ui.CouponViewModel
import jp.tallevel.coupon.kotlin.ui.detail.CouponDetailActivity
import jp.tallevel.coupon.kotlin.ui.list.CouponGridAdapter
import jp.tallevel.datamodel.Coupon

/**
 * お気に入りのクーポンの一覧 (2列のグリッド、ページングなし)
 */
class CouponFavoriteListFragment :
    FragmentBase<CouponFavoriteListContract.View, CouponFavoriteListContract.Presenter, FragmentCouponActiveListBinding>(),
    CouponFavoriteListContract.View,
    CouponGridAdapter.OnClickListener,
    CouponGridAdapter.OnFavoriteChangeListener {

    /**
     * Assigned in setupViews. setLoadingState checks isInitialized because it can be called before
     * then.
     */
    private lateinit var adapter: CouponGridAdapter<CellCouponActiveEmptyMessageBinding>

    /**
     * Cleared only in onDestroy, so the merged subscription lasts until the fragment itself is
     * destroyed.
     */
    private val disposable = CompositeDisposable()

    override val viewResourceId: Int = R.layout.fragment_coupon_active_list

    override val viewModel: CouponViewModel
        get() = CouponViewModel.getInstance()

    override fun createPresenter(): CouponFavoriteListContract.Presenter = CouponFavoriteListPresenter(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onViewCreated()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onDestroyView() {
        presenter.onDestroyView()
        super.onDestroyView()
    }

    override fun onDestroy() {
        disposable.clear()
        super.onDestroy()
    }

    override fun setupViews() {
        if (isViewRestored) return
        // Runs before the adapter exists. If it leads to setLoadingState, the isInitialized check
        // there turns the call into a no-op.
        presenter.onViewSetup()
        adapter = CouponGridAdapter(
            requireContext(),
            this,
            R.layout.cell_coupon_active_empty_message,
            viewLifecycleOwner,
            viewModel,
            viewModel.blankSettings?.favorite,
            favoriteChangeListener = this
        )
        // In the EMPTY state every position spans both columns, so the empty message fills the
        // row. Otherwise each cell takes one column.
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), NUM_COLUMNS).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int =
                    if (adapter.state == DataModelListAdapter.LoadingState.EMPTY) NUM_COLUMNS else 1
            }
        }
        binding.recyclerView.adapter = adapter
        binding.swipeRefreshLayout.setOnRefreshListener {
            presenter.onRefresh()
        }

        // お気に入りの変更やクーポンの利用で一覧を読み直す
        Flowable.merge(
            RxEventBus.toFlowable(CouponFavoriteListRefreshRequestEvent::class.java),
            RxEventBus.toFlowable(CouponListRefreshRequestEvent::class.java)
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { if (isAdded) presenter.onRefresh() }
            .addTo(disposable)
    }

    /**
     * A favorite toggled in this list reloads it directly. The active list instead posts the
     * refresh event, which this fragment also receives.
     */
    override fun onChangeFavorite(coupon: Coupon) {
        presenter.onRefresh()
    }

    override fun reset() {
        adapter.reset()
    }

    override fun onDidLoad(couponList: List<Coupon>) {
        adapter.append(couponList)
    }

    override fun setRefreshing(refreshing: Boolean) {
        binding.swipeRefreshLayout.isRefreshing = refreshing
        if (!refreshing) {
            binding.progress.visibility = View.GONE
        }
    }

    override fun setLoadingState(loading: Boolean) {
        // Does nothing until setupViews has built the adapter.
        if (this::adapter.isInitialized) adapter.setLoading(loading)
    }

    override fun onDataClick(data: Coupon, position: Int) {
        presenter.onDataClick(data)
    }

    override fun moveToDetail(data: Coupon) {
        // Opens the detail screen with FAVOROITE as the calling tab.
        startActivity(CouponDetailActivity.createIntentCallByCouponTabType(data, CouponTabType.FAVOROITE))
    }

    companion object {
        private const val NUM_COLUMNS = 2

        fun newInstance() = CouponFavoriteListFragment()
    }
}
