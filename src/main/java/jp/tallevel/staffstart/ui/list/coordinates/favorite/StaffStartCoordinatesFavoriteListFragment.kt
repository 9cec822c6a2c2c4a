/*
 * Shows the favorite-coordinates tab of the staff list by reusing
 * StaffStartCoordinatesListFragment with a presenter that loads favorites instead. newInstance
 * puts the optional empty-page setting into the arguments. screenView builds the analytics labels
 * from the parent container. subscribeRefreshEvents reloads the list whenever a refresh request
 * for this tab arrives on the event bus.
 */
package jp.tallevel.staffstart.ui.list.coordinates.favorite

import android.os.Bundle

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.event.StaffStartEvent
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.StaffStartSetting
import jp.tallevel.staffstart.domain.model.StaffStartPageEmptySetting
import jp.tallevel.staffstart.ui.list.container.StaffStartListContainerInterface
import jp.tallevel.staffstart.ui.list.coordinates.StaffStartCoordinatesListContract
import jp.tallevel.staffstart.ui.list.coordinates.StaffStartCoordinatesListFragment

class StaffStartCoordinatesFavoriteListFragment : StaffStartCoordinatesListFragment() {
    companion object {
        fun newInstance(emptySetting: StaffStartPageEmptySetting?): StaffStartCoordinatesFavoriteListFragment {
            return StaffStartCoordinatesFavoriteListFragment().apply {
                arguments = appendEmptySetting(Bundle(), emptySetting)
            }
        }
    }

    /**
     * This is computed once, on first access. It is null when the parent fragment is not a
     * StaffStartListContainerInterface. Otherwise the container gives the tab title and index for
     * FAVORITE_COORDINATE, and the index is passed on as its decimal string.
     */
    override val screenView: ScreenView? by lazy {
        (parentFragment as? StaffStartListContainerInterface)?.let {
            val type = StaffStartSetting.TabType.FAVORITE_COORDINATE
            return@let ScreenView(
                ResourceUtils.getString(R.string.ea_staffstart_index),
                it.getTabTitle(type),
                it.getTabIndex(type).toString()
            )
        }
    }

    override fun createPresenter(): StaffStartCoordinatesListContract.Presenter =
        StaffStartCoordinatesFavoriteListPresenter(this)

    override fun subscribeRefreshEvents() {
        RxEventBus.toFlowable(StaffStartEvent.StaffStartListRefreshRequestEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                // All tabs share the bus, so refresh requests for any other tab type are ignored
                // here. The subscription is added to disposable and ends when disposable is
                // disposed.
                if (it.tabType == StaffStartSetting.TabType.FAVORITE_COORDINATE) {
                    presenter.onRefresh()
                }
            }.addTo(disposable)
    }
}
