/*
 * Base activity that ties a bottom navigation bar to a TabFragmentManager and hands fragment
 * pushes, fragment replacements and badge changes on to it. Subclasses must call initCreateView
 * before any tab, badge or save-state call, because tabFragmentManager and
 * bottomNavigationViewHandler are lateinit and are only assigned there. onCreate subscribes to
 * deep link events from the event bus, creates the default notification channel and starts
 * in-store detection. The subscription is held in a disposable that is cleared in onDestroy. Each
 * onStart runs the splash-finish event task, and runs the first-main-screen task once per activity
 * instance.
 */
package jp.tallevel.core.ui.kotlin

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import jp.tallevel.app.event.DeeplinkEvent
import jp.tallevel.app.eventtask.MGReEventTaskManager
import jp.tallevel.app.eventtask.event.MGReEventCase
import jp.tallevel.app.eventtask.event.firstMainScreenStartup
import jp.tallevel.app.manager.DeviceRegisterManager
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.TabFragmentClickListener
import jp.tallevel.core.TabFragmentManager
import jp.tallevel.core.TabFragmentSelectListener
import jp.tallevel.core.manager.InStoreDetectionManager
import jp.tallevel.core.manager.ga.EngagementAnalyticsUtil
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.ui.BottomNavigationViewHandler
import jp.tallevel.core.ui.FragmentNavigationListener
import jp.tallevel.core.ui.navigation.NavigationDeepLinkListener

/**
 * タブ操作用のActivityベース
 *
 */
abstract class MGReTabBaseActivity :MGReBaseActivity(),
        FragmentNavigationListener,  BottomNavigationActivityInterface, NavigationDeepLinkListener{

    /**
     * BottomNavigationViewをハンドルするクラス
     *
     */
    lateinit var bottomNavigationViewHandler: BottomNavigationViewHandler

    /**
     * タブ管理クラス
     */
    protected lateinit var tabFragmentManager: TabFragmentManager

    /**
     * 最初に選択する項目のID
     */
    protected var initialSelectedItemId:Int? = null

    /**
     * Holds the deep link subscription made in onCreate, so that disposing it in onDestroy stops
     * the bus from calling callDeepLink on a destroyed activity.
     */
    private val disposable = CompositeDisposable()

    /**
     * UI layoutのresource ID
     */
    protected abstract val layoutResourceId: Int

    /**
     * Fragmentを配置するコンテナのResource ID
     */
    protected abstract val containerId: Int

    /**
     * タブのBottomNavigationViewを返す
     *
     * @return BottomNavigationView
     */
    abstract override val bottomNavigationView: BottomNavigationView?

    /**
     * タブクリックJavaインターフェース
     */
    abstract fun getTabFragmentClickListener() :TabFragmentClickListener

    /**
     * 外部から参照できるのにnullable必要
     * @suppress internal use
     */
    protected val currentFragment :Fragment?
        get() = tabFragmentManager.currentFragment

    /**
     * 初回メイン画面起動イベントを実行したか
     */
    private var isDoneFirstEventTrigger = false

    /**
     * 解析用Util
     * @see EngagementAnalyticsUtil
     */
    var engagementAnalyticsUtil : EngagementAnalyticsUtil = EngagementAnalyticsUtil

    /**
     * イベントタスク実行クラス
     */
    var eventTaskManager:MGReEventTaskManager =  MGReEventTaskManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.subscribeEvent()
        this.createDefaultNotificationChannel()
        // A new InStoreDetectionManager is built and initialized on every onCreate, including when
        // the activity is recreated.
        InStoreDetectionManager().initialize()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so coming back from the background repeats the splash-finish
        // task, while the first-main task is guarded by isDoneFirstEventTrigger.
        runEventTask()
    }

    /**
     * Android 8.0 以上でも通知を表示できるようにデフォルトの通知チャンネルを作成します。
     */
    private fun createDefaultNotificationChannel() {
        // If the service is not a NotificationManager, the safe cast returns early and no channel
        // is created.
        val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
                        ?: return

        val channelId = getString(R.string.notification_channel_1_id)
        // Checking the existing channels by ID makes repeated onCreate calls return before a
        // second channel object is built.
        for (channel in notificationManager.notificationChannels) {
            // Already created
            if (channel.id == channelId) {
                return
            }
        }

        val name = getString(R.string.notification_channel_1_name)
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        // Lockscreen visibility is set to private, so a secure lock screen shows the notification
        // but hides its content.
        NotificationChannel(channelId, name, importance).apply {
            enableLights(true)
            enableVibration(true)
            lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        }.also {
            notificationManager.createNotificationChannel(it)
        }
    }

    override fun onDestroy() {
        // Disposing before super.onDestroy ends deep link delivery before the activity tears down.
        this.disposable.dispose()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Needs initCreateView to have run first, or the lateinit access throws
        // UninitializedPropertyAccessException.
        this.tabFragmentManager.onSaveInstanceState(outState)
    }

    /** @suppress internal use  */
    override fun showDialogFragment(fragment: Fragment) {

    }

    /**
     * BadgeIndexを元にBadgeを表示する。Badgeの個数はoptional
     *
     * @param idx : BadgeIndex
     * @param value Badgeに出す個数
     */
    override fun showBadge(idx: Int, value: Int?) {
        // Like hideBadge, this depends on bottomNavigationViewHandler, so it throws if called
        // before initCreateView.
        this.bottomNavigationViewHandler.showBadge(idx, value)
    }

    /**
     * BadgeIndexを元にBadgeを隠すように処理する。
     *
     * @param idx Badgeの見えなくなるindex
     */
    override fun hideBadge(idx: Int) {
        this.bottomNavigationViewHandler.hideBadge(idx)
    }

    /**
     * 権限リクエストの結果を受け取った後にデバイス登録を行う
     */
    override fun onRequestPermissionsResult( requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Registration runs after every permission result, whatever the request code and whether
        // or not anything was granted.
        DeviceRegisterManager.register()
    }

    //region UI
    /**
     * タブの初期設定
     */
    protected fun initCreateView(savedInstanceState: Bundle?) {
        // A subclass that returns null here fails fast with IllegalStateException instead of
        // leaving the lateinit fields unset.
        val bottomNavigationView = this.bottomNavigationView ?: throw IllegalStateException("BottomNavigationView must not be null")
        // savedInstanceState lets the manager restore the tab state written by
        // onSaveInstanceState. initialSelectedItemId only takes effect if it is set before this
        // call.
        tabFragmentManager = TabFragmentManager(
                bottomNavigationView,
                savedInstanceState,
                this.containerId,
                supportFragmentManager,
                MGReBaseApplication.getInstance().bottomNavigationModules,
                getTabFragmentClickListener(),
                initialSelectedItemId
        )
        // The cast requires TabFragmentManager to implement TabFragmentSelectListener, and the
        // handler reports tab selections to it.
        bottomNavigationViewHandler = BottomNavigationViewHandler(
                bottomNavigationView,
                tabFragmentManager as TabFragmentSelectListener
        )
        // The handler is registered for both reselection and selection, so taps on the tab that is
        // already current reach it as well.
        bottomNavigationView.setOnNavigationItemReselectedListener(bottomNavigationViewHandler)
        bottomNavigationView.setOnNavigationItemSelectedListener(bottomNavigationViewHandler)

        //最初のタブをGAで記録.
        runCatching {
            //最初に選択されているタブを取得.なければ最初に登録したアイテムになる.
            val item = bottomNavigationView.menu.findItem(initialSelectedItemId ?: -1) ?: bottomNavigationView.menu.getItem(0)
            val position = bottomNavigationViewHandler.findPositionByMenuItem(item)
            //GAで指定.
            engagementAnalyticsUtil.sendBottomTabSelectEvent(item.title.toString(), position + 1)
        }.onFailure {
            // Failures are only logged, so an analytics problem cannot stop the view setup.
            MGReLogger.w(it)
        }
    }

    /**
     * Fragmentを起動する
     *
     * @param fragment: Fragment
     */
    override fun pushFragment(fragment: Fragment) {
        tabFragmentManager.pushFragment(fragment)
    }
    /**
     * コンテントを切り替える
     *
     * @param fragment: Fragment
     */
    override fun replaceFragment(fragment: Fragment) {
        this.tabFragmentManager.replaceFragment(fragment)
    }
    //endregion

    //region Event
    /** @suppress internal use */
    private fun subscribeEvent() {
        // Each DeeplinkEvent on the bus passes its uri to callDeepLink for as long as the
        // subscription lives in the disposable.
        RxEventBus.toFlowable(DeeplinkEvent::class.java).subscribeBy(onNext = {
            callDeepLink(it.uri)
        }).addTo(disposable)
    }
    //endregion

    //region EventTask
    /**
     * アプリに必要なイベントを実行
     */
    private fun runEventTask() {
        // 画面起動時のイベントタスクを実行.
        fun runFinishSplashEventTask() {
            executeMGReFinishSplashEventTask(this)
        }

        // 初回メイン画面起動イベント.
        fun runFirstMainEventTask() {
            if (!isDoneFirstEventTrigger) {
                // The flag is a plain field that is not saved to the bundle, so a recreated
                // activity runs the first-main-screen task again.
                eventTaskManager.execute(this, MGReEventCase.firstMainScreenStartup)
                isDoneFirstEventTrigger = true
            }
        }

        fun runLoginEventTask() {}

        fun runRegisterCompletedEventTask() {}

        // The splash-finish task always runs before the first-main-screen task.
        runFinishSplashEventTask()
        runFirstMainEventTask()
    }
    //endregion
}
