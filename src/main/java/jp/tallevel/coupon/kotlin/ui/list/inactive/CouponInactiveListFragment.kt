/*
 * Shows the user's inactive coupon history as a paged list. The presenter created here drives
 * loading. This fragment sets up the RecyclerView, asks for the next page when the scroll listener
 * reaches the end, forwards swipe-to-refresh and taps, and appends each loaded page to the
 * adapter. Coupon-use and history-refresh events from the event bus clear the list, rebuild the
 * presenter and reload from scratch.
 */
package jp.tallevel.coupon.kotlin.ui.list.inactive

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.event.CouponHistoryListRefreshRequestEvent
import jp.tallevel.app.event.CouponUseEvent
import jp.tallevel.core.R
import jp.tallevel.core.databinding.CellCouponInactiveEmptyMessageBinding
import jp.tallevel.core.databinding.FragmentCouponInactiveListBinding
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.coupon.domain.model.CouponTabType
import jp.tallevel.coupon.kotlin.ui.CouponViewModel
import jp.tallevel.coupon.kotlin.ui.detail.CouponDetailActivity
import jp.tallevel.coupon.kotlin.ui.list.CouponListAdapter
import jp.tallevel.datamodel.Coupon

class CouponInactiveListFragment :
    FragmentBase<CouponInactiveListContract.View, CouponInactiveListContract.Presenter, FragmentCouponInactiveListBinding>(),
    CouponInactiveListContract.View,
    CouponListAdapter.OnClickListener {

    /**
     * Holds the event bus subscription. It is cleared in onDestroy, not when the view goes away,
     * so it survives view recreation.
     */
    private val disposable = CompositeDisposable()

    private lateinit var adapter: CouponListAdapter<CellCouponInactiveEmptyMessageBinding>

    /**
     * Registers the analytics screen name when the fragment is constructed, before any view
     * exists.
     */
    init {
        val eaParam =
            ScreenView(ResourceUtils.getString(R.string.ea_coupon_history_list))
        setScreen(eaParam)
    }

    override val viewResourceId = R.layout.fragment_coupon_inactive_list

    override fun createPresenter(): CouponInactiveListContract.Presenter =
        CouponInactiveListPresenter(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onViewCreated()
    }

    override fun onStart() {
        super.onStart()
        // 未読み込みの場合にデータの読み込みを実行
        presenter.onStart()
    }

    /**
     * Ends the event subscription before the base teardown, so no refresh runs against a destroyed
     * fragment.
     */
    override fun onDestroy() {
        disposable.clear()

        super.onDestroy()
    }

    override fun setupViews() {
        // When the view is restored, the adapter, listeners and subscription made earlier stay in
        // place, so nothing is built or subscribed twice.
        if (isViewRestored) return
        val context = requireContext()
        // The adapter shows the empty-message cell, filled from the shared view model's history
        // blank settings, which may be null.
        adapter =
            CouponListAdapter<CellCouponInactiveEmptyMessageBinding>(
                context,
                this,
                R.layout.cell_coupon_inactive_empty_message,
                CouponViewModel.getInstance().blankSettings?.history
            )

        binding.recyclerView.layoutManager =
            LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.isNestedScrollingEnabled = true
        binding.recyclerView.setHasFixedSize(true)
        val layoutManager = binding.recyclerView.layoutManager
        // Each time the listener reaches the end of the list it asks for more. The presenter
        // ignores the call while loading or when no page remains.
        binding.recyclerView.addOnScrollListener(object : EndlessRecyclerViewScrollListener(layoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: androidx.recyclerview.widget.RecyclerView?) {
                presenter.onLoadMore()
            }
        })
        binding.swipeRefreshLayout.setOnRefreshListener {
            presenter.onRefresh()
        }

        subscribeRefreshEvents()
    }

    override fun onDidLoad(couponList: List<Coupon>) {
        // Pages build up one after another; only reset empties the adapter.
        adapter.append(couponList)
    }

    override fun setRefreshing(refreshing: Boolean) {
        binding.swipeRefreshLayout.isRefreshing = refreshing

        // Hide progress once refreshing ends.
        if (!refreshing) {
            // The initial progress view stays hidden once a request has finished.
            binding.progress.visibility = View.GONE
        }
    }

    override fun onDataClick(data: Coupon, position: Int) {
        presenter.onDataClick(data)
    }

    override fun reset() {
        adapter.reset()
    }

    override fun moveToDetail(data: Coupon) {
        val intent =
            CouponDetailActivity.createIntentCallByCouponTabType(
                data,
                CouponTabType.INACTIVE
            )
        startActivity(intent)
    }

    private fun subscribeRefreshEvents() {
        // Either event triggers a full refresh. It is observed on the main thread because
        // refreshAll touches views.
        disposable.add(Flowable.merge(
            RxEventBus.toFlowable(CouponUseEvent::class.java),
            RxEventBus.toFlowable(
                CouponHistoryListRefreshRequestEvent::class.java
            )
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { refreshAll() })
    }

    /**
     * リストを初期化し、Presenterを作り直して再読み込み
     */
    private fun refreshAll() {
        // The adapter is emptied first so reloaded pages don't follow the old ones. The presenter
        // is rebuilt before onRefresh, and that call is skipped when the fragment is not attached.
        reset()
        refreshPresenter()
        if (isAdded) {
            presenter.onRefresh()
        }
    }

    companion object {

        /**
         * インスタンス取得
         *
         * @return 取得したインスタンス
         */
        fun newInstance() = CouponInactiveListFragment()
    }
}
