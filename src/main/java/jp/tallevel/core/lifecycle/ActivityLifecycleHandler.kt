/*
 * Turns the Application's per-Activity callbacks into app-wide foreground and background events by
 * counting started Activities. The first start after creation fires onForeground, and every later
 * move from zero to one started Activity fires onReturnToForeground. The drop back to zero fires
 * onBackground, while resume and pause pass straight through. The handler must be registered
 * before the first Activity starts, or that Activity is never counted.
 */
package jp.tallevel.core.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * 開始中のActivityを数えて、アプリのフォアグラウンドとバックグラウンドの移り変わりを知らせる
 */
class ActivityLifecycleHandler(
    private val listener: OnLifecycleChangedListener,
) : Application.ActivityLifecycleCallbacks {

    interface OnLifecycleChangedListener {
        /** 起動後、最初にActivityが開始された */
        fun onForeground(activity: Activity)

        /** バックグラウンドから戻った */
        fun onReturnToForeground(activity: Activity)

        /** 開始中のActivityがなくなった */
        fun onBackground(activity: Activity)

        /**
         * Forwarded unchanged from the matching Activity callback, without touching the count.
         */
        fun onActivityResumed(activity: Activity)

        fun onActivityPaused(activity: Activity)
    }

    /**
     * Never goes below zero, because a stop that arrives without a matching start is ignored.
     */
    private var startedCount = 0
    /**
     * Never reset, so one handler instance reports onForeground at most once and reports every
     * later return as onReturnToForeground.
     */
    private var hasBeenForeground = false

    override fun onActivityStarted(activity: Activity) {
        startedCount++
        if (startedCount == 1) {
            if (hasBeenForeground) {
                listener.onReturnToForeground(activity)
            } else {
                hasBeenForeground = true
                listener.onForeground(activity)
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (startedCount > 0) {
            startedCount--
            if (startedCount == 0) {
                listener.onBackground(activity)
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        listener.onActivityResumed(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        listener.onActivityPaused(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
