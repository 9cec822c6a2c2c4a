/*
 * Shows the main staff tab, which keeps a mutable query condition and shows whether a filter is
 * applied. The presenter reads and replaces queryParam through the tab contract view. The filter
 * label is recomputed on every resume and after each STAFF refresh request. A refresh first shows
 * progress, then resets the search through the presenter, then reloads, then updates the label.
 * Every filter call first casts the presenter to StaffStartStaffTabContract.Presenter and is
 * skipped when the presenter is of another type.
 */
package jp.tallevel.staffstart.ui.list.staff.staff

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
import jp.tallevel.staffstart.domain.model.StaffStartStaffQueryInterface
import jp.tallevel.staffstart.domain.model.StaffStartStaffQueryParam
import jp.tallevel.staffstart.ui.list.container.StaffStartListContainerInterface
import jp.tallevel.staffstart.ui.list.staff.StaffStartStaffListFragment

class StaffStartStaffTabFragment : StaffStartStaffListFragment(), StaffStartStaffTabContract.View {

    override val screenView: ScreenView? by lazy {
        (parentFragment as? StaffStartListContainerInterface)?.run {
            ScreenView(
                ResourceUtils.getString(R.string.ea_staffstart_index),
                getTabTitle(TabType.STAFF),
                getTabIndex(TabType.STAFF).toString()
            )
        }
    }

    /**
     * A var that holds the ResourceUtils object; updateFilter reads the label strings through it.
     */
    var resourceUtils = ResourceUtils

    /**
     * Starts as a default-constructed condition; the presenter replaces it with the search state's
     * condition when the flag is set or the two differ.
     */
    override var queryParam: StaffStartStaffQueryParam = StaffStartStaffQueryParam()

    override fun createPresenter(): StaffStartStaffTabContract.Presenter =
        StaffStartStaffTabPresenter(myView = this)

    override fun onResume() {
        super.onResume()

        // Recomputed on each resume, because the presenter's onStart may have replaced queryParam
        // in the meantime.
        updateFilter()
    }

    override fun setupViews() {
        super.setupViews()

        if (isViewRestored) return
    }

    override fun subscribeRefreshEvents() {
        RxEventBus.toFlowable(StaffStartListRefreshRequestEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                if (it.tabType == TabType.STAFF) {
                    // The reset runs before onRefresh, so the reload uses the reset condition that
                    // onSearchReset has just copied into queryParam.
                    showProgress(true)
                    (presenter as? StaffStartStaffTabContract.Presenter)?.onSearchReset()
                    presenter.onRefresh()

                    // Called after the reset, so the label shows the state after the reset.
                    updateFilter()
                }
            }.addTo(disposable)
    }

    private fun updateFilter() {
        (presenter as? StaffStartStaffTabContract.Presenter)?.apply {
            // isFiltered compares queryParam with a default condition. An unchanged default gives
            // the ic_filter icon and the not-filtered label.
            if (isFiltered()) {
                binding.labelFilteringStatus.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_filtered,
                    0,
                    0,
                    0
                )
                binding.labelFilteringStatus.text =
                    resourceUtils.getString(R.string.staffstart_home_filtered_label)
            } else {
                binding.labelFilteringStatus.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_filter,
                    0,
                    0,
                    0
                )
                binding.labelFilteringStatus.text =
                    resourceUtils.getString(R.string.staffstart_home_not_filtered_label)
            }
        }
    }

    companion object {
        fun newInstance(
            emptySetting: StaffStartPageEmptySetting?,
            queryParam: StaffStartStaffQueryInterface? = null,
            showFilterStatus: Boolean = true
        ) = StaffStartStaffTabFragment().apply {
            // showFilterStatus defaults to true, so the filter label area is requested for this
            // tab.
            arguments = StaffStartStaffListFragment.appendArguments(
                Bundle(),
                emptySetting,
                queryParam,
                showFilterStatus
            )
        }
    }
}
