/*
 * Hosts a ViewPager2 whose pages and tab titles come from the tab setting in
 * AppConfigurationsManager, with a TabLayout attached by TabLayoutMediator. The adapter is built
 * in onViewCreated, and refreshTabs replaces it whenever the adapter's tab list no longer equals
 * the configured one. That check runs both in onResume and when a StaffStartEvent arrives on the
 * event bus. A pending tab jump kept in StaffStartModule is applied on resume, after a refresh, or
 * on a list refresh request. Event subscriptions live from onCreate to onDestroy in one
 * CompositeDisposable.
 */
package jp.tallevel.staffstart.ui.list.container

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import jp.tallevel.app.event.StaffStartEvent
import jp.tallevel.app.event.StartNotificationEvent
import jp.tallevel.app.manager.AppConfigurationsManager
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentStaffstartContainerBinding
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.ViewDataBindingFragment
import jp.tallevel.datamodel.StaffStartSetting
import jp.tallevel.staffstart.StaffStartModule
import jp.tallevel.staffstart.StaffStartPageTabInterface
import jp.tallevel.staffstart.ui.search.StaffStartSearchState

/**
 * タブを動的に生成するFragment
 */
class StaffStartListContainerFragment : ViewDataBindingFragment<FragmentStaffstartContainerBinding>(),
    StaffStartListContainerInterface {

    //region  ---- properties ----
    override val viewResourceId: Int
        get() = R.layout.fragment_staffstart_container

    /**
     * ディスポーザブル
     */
    private val disposable = CompositeDisposable()

    /**
     * アダプター
     */
    private lateinit var adapter: StaffStartListFragmentPagerAdapter

    var appConfigurationsManager: AppConfigurationsManager = AppConfigurationsManager

    var staffStartSearchState: StaffStartSearchState = StaffStartSearchState.getInstance()

    /**
     * When true, forces isStaffStartTabSettingModified to report a change even if the tab lists
     * are equal; refreshTabs sets it back to false.
     */
    private var shouldRecreateViews = false

    //endregion  ---- properties ----

    //region  ---- companions ----
    companion object {
        /**
         * インスタンスを生成します。
         *
         * @return このクラスのインスタンス
         */
        fun newInstance(): StaffStartListContainerFragment {
            return StaffStartListContainerFragment()
        }
    }

    //endregion ---- companions ----

    //region  ---- getters/setters ----
    private fun getAppBarLayout() : AppBarLayout {
        return container.rootView.findViewById(R.id.appBarLayout)
    }

    private fun getToolbar() : Toolbar {
        return container.rootView.findViewById(R.id.toolbar)
    }
    //endregion ---- getters/setters ----

    //region  ---- lifecycle ----
    override fun onCreate(savedInstanceState: Bundle?) {
        // The search state is checked before subscribing, so any cached list data is cleared
        // before events can arrive.
        super.onCreate(savedInstanceState)

        // 検索条件の変更が無いかどうかチェック
        // 変更があれば、キャッシュされた一覧情報をクリアする
        staffStartSearchState.updateIfNeeded()

        // イベントの購読
        subscribeEvent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // View状態の復元中の場合フラグメント処理をスキップ
        if (isViewRestored) return

        // toolbarのmenuを更新する
        requireActivity().invalidateOptionsMenu()

        // This list is compared against adapter.tabs later, so the same configured list that
        // builds the adapter also decides whether a rebuild is needed.
        val tabs = appConfigurationsManager.staffStartTabSetting

        adapter =
            StaffStartListFragmentPagerAdapter(
                this,
                tabs
            )

        binding.viewPager.adapter = adapter
        binding.viewPager.setSaveEnabled(false) // 重要! ViewPager2独自で発生するstate保存処理を止める
        binding.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL // 縦向きスワイプを防ぐ

        // setup preload fragment
        (binding.viewPager.getChildAt(0) as RecyclerView).setItemViewCacheSize(tabs.count())

        // connect ViewPager2 and Tablayout with mediator
        TabLayoutMediator(binding.tabs, binding.viewPager) { tab: TabLayout.Tab, position: Int ->
            tab.text = adapter.tabs[position].staffStartPageSetting.name
        }.attach()
    }

    /**
     * Tab visibility is set on every resume before the change check, and a refresh sets it again
     * for the new adapter.
     */
    override fun onResume() {
        super.onResume()

        // Setup tab layout & visibility
        setupCustomTabBehavior()

        // A change that arrived while the fragment could not rebuild its views is picked up here,
        // and the tabs are rebuilt instead of jumping to a reserved tab; refreshTabs then applies
        // the reservation itself.
        if (isStaffStartTabSettingModified()) {
            // refresh views if tab setting modified
            refreshTabs()
        } else {
            // 遷移予約があれば遷移する
            dispatchReservedTransition()
        }
    }

    override fun onDestroy() {
        disposable.dispose()

        super.onDestroy()
    }
    //endregion ---- lifecycle ----

    //region  ---- functions ----
    override fun moveToStaffTab(){
        val position = adapter.tabs
            .indexOfFirst { it.staffStartPageSetting.type == StaffStartSetting.TabType.STAFF }

        // If no tab has the STAFF type, the current page stays unchanged.
        if (position >= 0) {
            binding.viewPager.currentItem = position
        }
    }

    override fun getTabIndex(tabType: StaffStartSetting.TabType): Int {
        val index = adapter.tabs
            .indexOfFirst { it.staffStartPageSetting.type == tabType }
        // The result counts tabs from 1, so a STAFF tab at adapter index 2 gives 3; -1 means the
        // type is absent.
        return if (index >= 0) index + 1 else -1
    }

    override fun getTabTitle(tabType: StaffStartSetting.TabType): String? {
        // When the adapter is not yet built, an empty title is returned and a warning is logged.
        if (!this::adapter.isInitialized) {
            MGReLogger.w("adapter not initialized")
            return ""
        }

        return adapter.tabs
            .find { it.staffStartPageSetting.type == tabType }
            ?.staffStartPageSetting
            ?.name ?: ""
    }

    /**
     * Show/Hide Tab Layout depending on the tab count.
     */
    private fun setupCustomTabBehavior() {
        // With a single tab the tab strip is hidden (GONE), so it takes no space in the layout.
        binding.tabs.visibility = if (adapter.itemCount > 1) View.VISIBLE else View.GONE
        container.invalidate()
    }

    /*
     * イベントの購読をする
     */
    private fun subscribeEvent() {
        // スタッフスタートタブ設定変更
        disposable.add(
            RxEventBus.toFlowable(StaffStartEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // On any StaffStartEvent the search state is reset if the tabs differ from the
                    // configuration. The tabs are rebuilt at once only for a SettingChanges event
                    // while the view is bound and the fragment is added; otherwise the rebuild
                    // waits for the check in onResume.
                    if (isStaffStartTabSettingModified()) {
                        staffStartSearchState.resetSearchState()

                        if (isBinding && isAdded && it is StaffStartEvent.SettingChanges) {
                            showSnackbar(ResourceUtils.getString(R.string.staffstart_tab_updating_message))

                            // refresh tabs immediately
                            refreshTabs()
                        }
                    }

                    // refresh staff start list
                    if (isResumed && it is StaffStartEvent.StaffStartListRefreshRequestEvent) {
                        // 遷移予約があれば遷移する
                        dispatchReservedTransition()
                    }
                }
        )

        // This subscriber does not switch to the main thread, so the configuration is updated on
        // whichever thread posts the event.
        disposable.add(
            RxEventBus.toFlowable(StartNotificationEvent::class.java)
                .subscribe {
                    // Update Configurations
                    appConfigurationsManager.update()
                }
        )
    }

    /**
     * Looks up the index in the configured tab list, not the adapter's list, and gives null when
     * the type is absent so no jump happens.
     */
    private fun getTransitTabIndex(tabType: StaffStartSetting.TabType) =
        appConfigurationsManager.staffStartTabSetting
            .indexOfFirst { it.staffStartPageSetting.type == tabType }
            .takeIf { it >= 0 }

    /**
     * The reserved tab type is read from StaffStartModule and is not cleared here, so each call
     * can jump to it again; the page change is animated.
     */
    private fun dispatchReservedTransition() {
        // スタッフスタートタブ表示
        StaffStartModule.get().tabType?.let { getTransitTabIndex(it) }
            ?.also { binding.viewPager.setCurrentItem(it, true) }
    }

    private fun isStaffStartTabSettingModified(): Boolean {
        // Uses equals on the two tab lists, so a change in order, count or contents makes this
        // true.
        return adapter.tabs != appConfigurationsManager.staffStartTabSetting
                || shouldRecreateViews
    }

    private fun refreshTabs() {
        // The old adapter's fragments are cleared before it is replaced, so pages from the
        // previous tab list do not stay attached.
        adapter.clearAllFragments()

        val tabs = appConfigurationsManager.staffStartTabSetting

        // Override changes
        adapter =
            StaffStartListFragmentPagerAdapter(
                this,
                tabs
            )

        // This repeats the pager setup from onViewCreated, so a change to one copy must also be
        // made in the other; the mediator is rebuilt because it is bound to the adapter in place
        // when attach is called.
        binding.viewPager.adapter = adapter
        binding.viewPager.setSaveEnabled(false) // 重要! ViewPager2独自で発生するstate保存処理を止める
        binding.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL // 縦向きスワイプを防ぐ

        // setup preload fragment
        (binding.viewPager.getChildAt(0) as RecyclerView).setItemViewCacheSize(tabs.count())

        // connect ViewPager2 and Tablayout with mediator
        TabLayoutMediator(binding.tabs, binding.viewPager) { tab: TabLayout.Tab, position: Int ->
            tab.text = adapter.tabs[position].staffStartPageSetting.name
        }.attach()

        // Setup tab layout & visibility
        setupCustomTabBehavior()

        // 遷移予約があれば遷移する
        dispatchReservedTransition()

        // 再生成処理をリセットする
        shouldRecreateViews = false
    }
    //endregion ---- functions ----
}
