/*
 * Keeps the latest warning-or-higher log lines in a companion-level buffer that every instance
 * shares, each as "tag: message", with " / throwable" added when one is given.
 */
package jp.tallevel.core.toolkit.log

import android.util.Log

/**
 * 警告以上のログをクラッシュレポート用に残す
 *
 * このビルドにFirebase Crashlyticsはないため、直近のものを [MAX_ENTRIES] 件まで保持する。
 */
class FirebaseLog : MGReLogger.Log() {

    override fun log(priority: Int, tag: String?, message: String?, t: Throwable?) {
        if (priority < Log.WARN) return
        synchronized(entries) {
            entries.addLast("$tag: $message" + (t?.let { " / $it" } ?: ""))
            // Trims from the oldest end so at most MAX_ENTRIES lines remain; with 64 already
            // stored, adding a 65th drops the first.
            while (entries.size > MAX_ENTRIES) {
                entries.removeFirst()
            }
        }
    }

    companion object {
        const val MAX_ENTRIES = 64
        private val entries = ArrayDeque<String>()
    }
}
