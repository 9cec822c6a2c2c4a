/*
 * Shows the favorite-staff tab by reusing the shared staff-list fragment with a presenter that
 * loads favorites. The screen view is built only when the parent fragment implements the list
 * container interface. Tapping the empty state switches the parent to the staff tab and posts a
 * refresh request for that tab. This fragment reacts only to refresh requests that name the
 * favorite tab, and forwards them to the presenter on the main thread.
 */
package jp.tallevel.staffstart.ui.list.staff.favorite

import android.os.Bundle

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.event.StaffStartEvent.StaffStartListRefreshRequestEvent
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.StaffStartSetting.TabType
import jp.tallevel.staffstart.domain.model.StaffStartPageEmptySetting
import jp.tallevel.staffstart.domain.model.StaffStartStaffQueryParam
import jp.tallevel.staffstart.ui.list.container.StaffStartListContainerInterface
import jp.tallevel.staffstart.ui.list.staff.StaffStartStaffListAdapter
import jp.tallevel.staffstart.ui.list.staff.StaffStartStaffListContract
import jp.tallevel.staffstart.ui.list.staff.StaffStartStaffListFragment

class StaffStartFavoriteStaffTabFragment : StaffStartStaffListFragment() {

    /**
     * Built lazily, only once; it stays null when the parent fragment is not a
     * StaffStartListContainerInterface.
     */
    override val screenView: ScreenView? by lazy {
        (parentFragment as? StaffStartListContainerInterface)?.run {
            ScreenView(
                ResourceUtils.getString(R.string.ea_staffstart_index),
                getTabTitle(TabType.FAVORITE_STAFF),
                getTabIndex(TabType.FAVORITE_STAFF).toString()
            )
        }
    }

    override fun createPresenter(): StaffStartStaffListContract.Presenter =
        StaffStartFavoriteStaffTabPresenter(this)

    override fun setupViews() {
        super.setupViews()

        // When isViewRestored is true, this returns before the empty-click listener is assigned,
        // so only a fresh view setup installs it.
        if (isViewRestored) return
        adapter.emptyClickListener = StaffStartStaffListAdapter.EmptyClickListener {
            (parentFragment as? StaffStartListContainerInterface)?.moveToStaffTab()
            // Posted after the tab switch; the staff tab fragment's subscriber acts on STAFF
            // requests and reloads its list.
            RxEventBus.post(StaffStartListRefreshRequestEvent(TabType.STAFF))
        }
    }

    override fun subscribeRefreshEvents() {
        RxEventBus.toFlowable(StaffStartListRefreshRequestEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                // Requests that name another tab are ignored here, including the STAFF request
                // posted by the empty-click listener above.
                if (it.tabType == TabType.FAVORITE_STAFF) presenter.onRefresh()
            }.addTo(disposable)
    }

    companion object {
        fun newInstance(
            emptySetting: StaffStartPageEmptySetting?,
            queryParam: StaffStartStaffQueryParam? = null,
            showFilterStatus: Boolean = false
        ) = StaffStartFavoriteStaffTabFragment().apply {
            // showFilterStatus defaults to false here, while the staff tab's factory defaults it
            // to true.
            arguments = StaffStartStaffListFragment.appendArguments(
                Bundle(),
                emptySetting,
                queryParam,
                showFilterStatus
            )
        }
    }
}
