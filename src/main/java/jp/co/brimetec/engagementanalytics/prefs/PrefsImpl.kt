/*
 * Stores the installed flag in a private SharedPreferences file; it reads false until set.
 */
package jp.co.brimetec.engagementanalytics.prefs

import android.content.Context

/**
 * SharedPreferencesに保存する
 */
class PrefsImpl(context: Context) : Prefs {
    private val prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    override var isInstalled: Boolean
        get() = prefs.getBoolean(KEY_INSTALLED, false)
        set(value) {
            // apply writes to disk in the background, but the next get already sees the new value
            // in memory.
            prefs.edit().putBoolean(KEY_INSTALLED, value).apply()
        }

    companion object {
        private const val NAME = "engagement_analytics"
        private const val KEY_INSTALLED = "installed"
    }
}
