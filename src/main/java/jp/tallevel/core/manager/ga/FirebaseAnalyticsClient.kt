/*
 * Keeps the user code, user properties and custom dimensions in memory. Each screen view or event
 * is merged with the dimensions and written to the debug log. Persistent dimensions last until
 * they are set to null or cleared by startNewSession(true). One-time dimensions are attached to
 * the next logged call only and then dropped. initialize has to run before getInstance, which
 * otherwise throws IllegalStateException.
 */
package jp.tallevel.core.manager.ga

import android.content.Context
import jp.co.brimetec.engagementanalytics.model.CustomFields
import jp.tallevel.core.manager.ga.data.FaScreenClass
import jp.tallevel.core.toolkit.log.MGReLogger

/**
 * Firebase Analyticsへの送信
 *
 * このビルドにFirebase Analyticsはないため、送る内容（ユーザー、ディメンション、画面、イベント）を保持して
 * ログに出す。
 */
class FirebaseAnalyticsClient private constructor() {

    /** ユーザーID */
    var userCode: String? = null
        /**
         * Only setUserCode changes it, so every change is also logged.
         */
        private set

    private val customDimensions = mutableMapOf<Int, String>()
    private val oneTimeCustomDimensions = mutableMapOf<Int, String>()
    private val userProperties = mutableMapOf<String, String>()

    fun setUserCode(userCode: String?) {
        this.userCode = userCode
        MGReLogger.d("[FA] user id: $userCode")
    }

    fun setProperty(name: String, value: String) {
        userProperties[name] = value
        MGReLogger.d("[FA] user property: $name=$value")
    }

    /**
     * Without the flag, persistent dimensions carry over into the new session; one-time dimensions
     * are left as they are in both cases.
     */
    fun startNewSession(clearCustomDimensions: Boolean) {
        if (clearCustomDimensions) {
            customDimensions.clear()
        }
        MGReLogger.d("[FA] new session")
    }

    fun setCustomDimension(index: Int, value: String?) {
        if (value == null) customDimensions.remove(index) else customDimensions[index] = value
    }

    fun setOneTimeCustomDimension(index: Int, value: String?) {
        if (value == null) oneTimeCustomDimensions.remove(index) else oneTimeCustomDimensions[index] = value
    }

    fun sendScreenName(screenName: String, customFields: CustomFields?, screenClass: FaScreenClass?) {
        log("screen_view", mapOf("screen_name" to screenName, "screen_class" to screenClass?.className), customFields)
    }

    fun sendFaEvent(name: String, action: String?, label: String?, customFields: CustomFields? = null) {
        log(name, mapOf("action" to action, "label" to label), customFields)
    }

    fun sendSourceEvent(vos: String) {
        log("visit_source", mapOf("vos" to vos), null)
    }

    fun sendInStoreEvent(storeId: String) {
        log("in_store", mapOf("store_id" to storeId), null)
    }

    /**
     * In each merge, later parts win. A one-time dimension therefore overrides a persistent one at
     * the same index, and a custom field overrides a parameter or dimension with the same key.
     * Null parameters, such as a missing screen class, are dropped. For example, persistent {1:
     * "a"} with one-time {1: "b", 2: "c"} logs dimension1=b and dimension2=c, and the next call
     * logs only dimension1=a.
     */
    private fun log(name: String, params: Map<String, String?>, customFields: CustomFields?) {
        // 1回限りのディメンションは次の送信に付けて消す
        val dimensions = customDimensions + oneTimeCustomDimensions
        // Cleared right after the merge, which already holds the values, so the entries appear on
        // exactly this one call.
        oneTimeCustomDimensions.clear()
        val all = params.filterValues { it != null } +
                dimensions.mapKeys { "dimension${it.key}" } +
                (customFields?.keyValues?.associate { it.key to it.value } ?: emptyMap())
        MGReLogger.d("[FA] $name $all")
    }

    companion object {
        private var instance: FirebaseAnalyticsClient? = null

        /**
         * Creates the single instance on the first call and returns that same instance afterwards.
         */
        @JvmStatic
        fun initialize(context: Context): FirebaseAnalyticsClient =
            instance ?: FirebaseAnalyticsClient().also { instance = it }

        @JvmStatic
        fun getInstance(): FirebaseAnalyticsClient =
            instance ?: throw IllegalStateException("FirebaseAnalyticsClient is not initialized")
    }
}
