/*
 * Shows the recommendation tab as a vertical stack of StaffStartRecommendCustomView sections
 * inside mainLayout. Each section is filled by index with coordinates, staff or an empty message.
 * The presenter drives the screen: reset(count) sizes the stack, and the show* methods fill
 * sections by position. Section clicks open detail screens directly, while "read more" goes back
 * through the presenter, which answers with moveToCoordinatesList or moveToStaffList. Refreshes
 * come from a swipe or from RxEventBus events for the RECOMMEND tab, and the bus subscription
 * lives in disposable until onDestroy.
 */
package jp.tallevel.staffstart.ui.list.recommends

import android.os.Bundle
import android.view.View

import androidx.core.view.children
import androidx.core.view.get

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.event.StaffStartEvent
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentStaffstartRecommendsTabBinding
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.datamodel.StaffStartSetting
import jp.tallevel.datamodel.staffstart.Coordinates
import jp.tallevel.datamodel.staffstart.Staff
import jp.tallevel.staffstart.domain.model.StaffStartCoordinatesQueryParam
import jp.tallevel.staffstart.domain.model.StaffStartPageEmptySetting
import jp.tallevel.staffstart.domain.model.StaffStartStaffQueryParam
import jp.tallevel.staffstart.ui.detail.coordinates.StaffStartCoordinateDetailActivity
import jp.tallevel.staffstart.ui.detail.staff.StaffStartStaffDetailActivity
import jp.tallevel.staffstart.ui.list.container.StaffStartListContainerInterface
import jp.tallevel.staffstart.ui.list.coordinates.StaffStartCoordinateListActivity
import jp.tallevel.staffstart.ui.list.coordinates.StaffStartCoordinateListAdapter
import jp.tallevel.staffstart.ui.list.staff.StaffStartStaffListActivity
import jp.tallevel.staffstart.ui.list.staff.StaffStartStaffListAdapter

internal class StaffStartRecommendsFragment : FragmentBase<StaffStartRecommendsContract.View, StaffStartRecommendsContract.Presenter, FragmentStaffstartRecommendsTabBinding>(), StaffStartRecommendsContract.View {

    companion object {
        fun newInstance(): StaffStartRecommendsFragment {
            return StaffStartRecommendsFragment()
        }
    }

    private lateinit var staffClickListener: StaffStartStaffListAdapter.OnClickListener
    private lateinit var coordinatesClickListener: StaffStartCoordinateListAdapter.OnItemClickListener
    private lateinit var readMoreListener: StaffStartRecommendCustomView.OnClickListener
    /**
     * Built on first access. It is null when the parent fragment is not a
     * StaffStartListContainerInterface, and then no screen is set. The tab title and index come
     * from the container for the RECOMMEND tab type.
     */
    private val screenView by lazy {
        val listContainer = parentFragment as? StaffStartListContainerInterface
                ?: return@lazy null

        val screenCode = StaffStartSetting.TabType.RECOMMEND

        ScreenView(
            ResourceUtils.getString(R.string.ea_staffstart_index),
            listContainer.getTabTitle(screenCode),
            listContainer.getTabIndex(screenCode).toString()
        )
    }

    override val viewResourceId = R.layout.fragment_staffstart_recommends_tab

    override fun createPresenter(): StaffStartRecommendsContract.Presenter = StaffStartRecommendsPresenter(this)

    private val disposable = CompositeDisposable()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter.onViewCreated()

        // Read here rather than at construction, because parentFragment is only known once the
        // fragment is attached.
        screenView?.let { setScreen(it) }
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    /**
     * Clearing drops the bus subscription, so later refresh events no longer reach this fragment
     * or its presenter.
     */
    override fun onDestroy() {
        disposable.clear()
        super.onDestroy()
    }

    override fun setupViews() {
        // On a restored view, listener creation, the swipe handler and the bus subscription are
        // all skipped. Subscribing again would deliver each refresh event twice, since disposable
        // is cleared only in onDestroy. The show* methods read the lateinit listeners, so they
        // rely on a full run of this method on this instance.
        if (isViewRestored) {
            return
        }

        coordinatesClickListener = object : StaffStartCoordinateListAdapter.OnItemClickListener {
            override fun onMainClicked(data: Coordinates, position: Int) {
                val title : String = ResourceUtils.getString(R.string.staff_start_coordinate_detail_title)
                startActivity(StaffStartCoordinateDetailActivity.createIntent(data.id, title))
            }

            override fun onStaffClicked(data: Coordinates, position: Int) {
                val staff = data.staff
                // A coordinate with no staff logs a warning and opens nothing.
                if (staff == null) {
                    MGReLogger.w("staff is null")
                    return
                }
                startActivity(
                    StaffStartStaffDetailActivity.createIntent(staff.id, staff.name)
                )
            }
        }

        staffClickListener = object : StaffStartStaffListAdapter.OnClickListener {
            override fun onDataClick(data: Staff, position: Int) {
                startActivity(
                    StaffStartStaffDetailActivity.createIntent(data.id, data.name)
                )
            }
        }

        readMoreListener =
            StaffStartRecommendCustomView.OnClickListener { listType, title, message ->
                presenter.onClickReadMore(listType, title, message)
            }

        // Wires only the sections already in the layout and skips any other child views. Sections
        // that reset adds later get their listeners when a show* call fills them.
        binding.mainLayout.children.forEach {
            if (it !is StaffStartRecommendCustomView) return@forEach

            it.setCoordinatesClickListener(coordinatesClickListener)
            it.setStaffClickListener(staffClickListener)
            it.setReadMoreClickListener(readMoreListener)
        }

        binding.swipeRefreshLayout.setOnRefreshListener { presenter.onRefresh() }

        subscribeRefreshEvents()
    }

    override fun showCoordinatesList(
        position: Int,
        title: String,
        list: List<Coordinates>,
        requestType: String?
    ) {
        val mainLayout = binding.mainLayout
        // Posted, so the update runs after queued work on mainLayout, such as a reset posted
        // earlier. Example: after reset(3), a call with position 3 or higher is dropped silently
        // because the check finds only 3 children.
        mainLayout.post {
            if (isDetached || position >= mainLayout.childCount) {
                return@post
            }

            // A child that is not a section view is also skipped without an error.
            val view = mainLayout[position] as? StaffStartRecommendCustomView ?: return@post

            view.setRequestType(requestType)
            view.setTitle(title)
            view.setCoordinates(list)
            // Listeners are set again on each fill because sections created by reset start with
            // none.
            view.setCoordinatesClickListener(coordinatesClickListener)
            view.setReadMoreClickListener(readMoreListener)
        }
    }

    override fun showStaffList(
        position: Int,
        title: String,
        list: List<Staff>,
        requestType: String?
    ) {
        val mainLayout = binding.mainLayout
        mainLayout.post {
            if (isDetached || position >= mainLayout.childCount) {
                return@post
            }

            val view = mainLayout[position] as? StaffStartRecommendCustomView ?: return@post

            view.setRequestType(requestType)
            view.setTitle(title)
            // Only the staff listener is set here; a section filled with staff gets no coordinates
            // listener from this call.
            view.setStaff(list)
            view.setStaffClickListener(staffClickListener)
            view.setReadMoreClickListener(readMoreListener)
        }
    }

    override fun showEmptyStatements(
        position: Int,
        title: String,
        heading: String,
        message: String
    ) {
        val mainLayout = binding.mainLayout
        mainLayout.post {
            if (isDetached || position >= mainLayout.childCount) {
                return@post
            }

            // An empty section gets a title and a message, but no request type and no listeners.
            val view = mainLayout[position] as? StaffStartRecommendCustomView ?: return@post

            view.setTitle(title)
            view.setEmptyStatement(heading, message)
        }
    }

    /**
     * Drives the swipe spinner and progressLayout but leaves the inner progress view unchanged. If
     * showProgress(true) was called, the progress view stays visible until showProgress(false).
     */
    override fun setRefreshing(refreshing: Boolean) {
        binding.progressLayout.visibility = if (refreshing) View.VISIBLE else View.GONE
        binding.swipeRefreshLayout.isRefreshing = refreshing
    }

    /**
     * Unlike setRefreshing, this does not touch the swipe spinner.
     */
    override fun showProgress(show: Boolean) {
        binding.progressLayout.visibility = if (show) View.VISIBLE else View.GONE
        binding.progress.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Example: with 2 sections, reset(4) adds 2 empty sections. With 5 sections, reset(3) calls
     * removeViews(3, 2) and drops indices 3 and 4. reset(0) removes every section.
     */
    override fun reset(count: Int) {
        val mainLayout = binding.mainLayout
        mainLayout.post {
            // Skipped when not added because requireContext() below would throw without an attached
            // context.
            if (!isAdded) return@post

            // Returns to the top so the new content is seen from its first section.
            binding.scrollview.smoothScrollTo(0, 0)

            // Add or remove section views so that exactly `count` remain
            val childCount = mainLayout.childCount

            if (childCount < count) {
                for (i in childCount until count) {
                    mainLayout.addView(StaffStartRecommendCustomView(requireContext()))
                }
            } else if (childCount > count) {
                mainLayout.removeViews(count, childCount - count)
            }
        }
    }

    /**
     * Opens the full coordinate list with the query and empty-page setting exactly as the
     * presenter passes them.
     */
    override fun moveToCoordinatesList(
        title: String?,
        queryParam: StaffStartCoordinatesQueryParam,
        emptySetting: StaffStartPageEmptySetting
    ) {
        startActivity(
            StaffStartCoordinateListActivity.createIntent(
                title = title,
                queryParam = queryParam,
                emptySetting = emptySetting
            )
        )
    }

    /**
     * Same as moveToCoordinatesList, but opens the staff list.
     */
    override fun moveToStaffList(
        title: String?,
        queryParam: StaffStartStaffQueryParam,
        emptySetting: StaffStartPageEmptySetting
    ) {
        startActivity(
            StaffStartStaffListActivity.createIntent(
                title = title,
                queryParam = queryParam,
                emptySetting = emptySetting
            )
        )
    }

    private fun subscribeRefreshEvents() {
        // Every refresh request on the bus arrives here, and only those for the RECOMMEND tab are
        // handled. Events are observed on the main thread because the handler changes views.
        RxEventBus
            .toFlowable(StaffStartEvent.StaffStartListRefreshRequestEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                if (it.tabType == StaffStartSetting.TabType.RECOMMEND) {
                    // The swipe path shows its own spinner, but a bus event does not, so the
                    // progress view is shown before the presenter reloads.
                    showProgress(true)
                    presenter.onRefresh()
                }
            }).addTo(disposable)
    }
}
