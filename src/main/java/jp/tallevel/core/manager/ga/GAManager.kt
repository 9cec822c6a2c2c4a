/*
 * Fans analytics calls out to two optional backends, a Firebase client and an EngagementAnalytics
 * instance, each skipped silently while null. The setters return this so both can be injected in
 * one chained call. Only dimensions set through setCustomDimension are mirrored in a local map,
 * which subclasses query through hasCustomDimension. One-time dimensions are never recorded, and
 * the map is emptied only when a session starts with clearing requested. Screen and event names
 * are reshaped for Firebase, while EngagementAnalytics receives the original objects.
 */
package jp.tallevel.core.manager.ga

import android.net.Uri
import jp.co.brimetec.engagementanalytics.EngagementAnalytics
import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.Ext
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.co.brimetec.engagementanalytics.UserInfo
import jp.co.brimetec.engagementanalytics.model.Action
import jp.co.brimetec.engagementanalytics.model.CustomFields
import jp.co.brimetec.engagementanalytics.model.Label
import jp.co.brimetec.engagementanalytics.model.Value
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.manager.ga.data.FaScreenClass
import jp.tallevel.core.toolkit.UrlSchemeUtil
import jp.tallevel.core.toolkit.str.ResourceUtils
import kotlin.Deprecated
import kotlin.ReplaceWith
import kotlin.text.Regex

open class GAManager(
    private var mgreBaseApplication: MGReBaseApplication = MGReBaseApplication.getInstance()
) : GAManagerInterface {

    companion object {
        private const val APPLICATION_LABEL_NEW_USER = "new_user"
        private const val APPLICATION_LABEL_PROMOTED = "promoted"
        private const val APPLICATION_LABEL_PUSH = "push"
        private const val APPLICATION_LABEL_IN_STORE = "in_store"
        private const val APPLICATION_LABEL_DEEPLINK = "deeplink"
        private const val APPLICATION_ACTION_START = "start"
        private const val APPLICATION_ACTION_LOGIN = "login"
        private const val APPLICATION_ACTION_LOGOUT = "logout"
    }

    /**
     * DIしたい場合は外部からセットできるようにするのが良い
     */
    var firebaseAnalyticsClient: FirebaseAnalyticsClient? = null
    var engagementAnalytics: EngagementAnalytics? = null

    fun setFirebaseAnalyticsClient(firebaseAnalyticsClient: FirebaseAnalyticsClient) : GAManager {
        this.firebaseAnalyticsClient = firebaseAnalyticsClient
        return this
    }

    fun setEngagementAnalytics(engagementAnalytics: EngagementAnalytics?) : GAManager {
        this.engagementAnalytics = engagementAnalytics
        return this
    }

    /**
     * Holds persistent dimensions by index; a null value removes its entry, and clearUserCode does
     * not touch it.
     */
    private val customDimensions: MutableMap<Int, String> = mutableMapOf()

    // region GAManagerInterface implements

    /**
     * 新セッション開始
     */
    override fun startNewSession(clearCustomDimensions: Boolean) {
        firebaseAnalyticsClient?.startNewSession(clearCustomDimensions)
        engagementAnalytics?.startNewSession(clearCustomDimensions)
        // With false, both backends start a session but the recorded dimensions stay, so
        // hasCustomDimension answers as before.
        if (clearCustomDimensions) {
            customDimensions.clear()
        }
    }

    /**
     * カスタムフィールドのセット
     */
    override fun setCustomDimension(index: Int, value: String?) {
        firebaseAnalyticsClient?.setCustomDimension(index, value)
        if (value == null) {
            customDimensions.remove(index)
        } else {
            customDimensions[index] = value
        }
    }

    /**
     * 1回限りのカスタムフィールドセット
     */
    override fun setOneTimeCustomDimension(index: Int, value: String?) {
        firebaseAnalyticsClient?.setOneTimeCustomDimension(index, value)
    }

    /**
     * Firebaseの画面名はscreenNameに"/value_label"を結合したもの
     */
    override fun trackingPage(screenView: ScreenView, faScreenName: String?) {
        trackingPage(screenView, faScreenName, null)
    }

    /**
     * Firebaseの画面名はscreenNameに"/value_label"を結合したもの
     */
    override fun trackingPage(screenView: ScreenView?, faScreenName: String?, screenClass: FaScreenClass?) {
        // EAの実行
        screenView?.let {
            engagementAnalytics?.sendScreenName(it)
        }

        // Firebaseの実行
        // 引数screenNameの結合方余とFirebaseの結合形を合わせる為
        val label = screenView?.label ?: ""
        val value = screenView?.value ?: ""
        // Builds the suffix from value and label: label "a" alone gives "/a", value "v" alone
        // gives "/v", both give "/v_a", and neither gives "".
        val action = if (label.isNotEmpty() || value.isNotEmpty()) {
            if (label.isNotEmpty() && value.isEmpty()) {
                "/${label}"
            } else if (label.isEmpty() && value.isNotEmpty()) {
                "/${value}"
            } else {
                "/${value}_${label}"
            }
        } else {
            ""
        }

        // A non-null faScreenName replaces the built name entirely, suffix included.
        firebaseAnalyticsClient?.sendScreenName(
                faScreenName ?: "${screenView?.screenName}${action}",
                screenView?.customFields,
                screenClass
        )
    }

    /**
     *　EAは必ず呼び、Firebaseへの送信はfaAutoSendで指定可能
     */
    override fun trackingEvent(event: Event, faAutoSend: Boolean) {
        // EAの実行
        engagementAnalytics?.sendEvent(event)

        // Firebaseの実行
        if (faAutoSend) {
            // Example: category "login" and action "succeed" give the Firebase category
            // "login_succeed"; the event value is passed in the action slot and the label as the
            // label.
            val category = "${event.category}_${event.action}"
            val action = event.value
            val label = event.label
            firebaseAnalyticsClient?.sendFaEvent(category, action, label, event.customFields)
        }
    }

    @Deprecated(
        "不要なため削除予定",
        ReplaceWith("trackingEvent(event, sendEvent)")
    )
    override fun trackingFaEvent(contentType: String, itemId: String?, itemName: String?) {
        firebaseAnalyticsClient?.sendFaEvent(contentType, itemId, itemName)
    }

    // endregion

    // region internal methods

    /**
     * visit_source
     * push追加時は notificationIdに通知IDを
     */
    fun setCustomDimensionVos(
        vos: String,
        notificationId: String? = null
    ) {
        // The session keeps the recorded dimensions, and the visit source is sent only as a
        // one-time dimension.
        startNewSession(false)

        // visit_source
        setOneTimeCustomDimension(ResourceUtils.getInteger(R.integer.ga_custom_dimension_vos), vos)

        // ea-Event 通知開封イベント/Visit Sourceイベント送信
        var pushIdFix = notificationId
        // Example: vos "push123abc" with no notification id yields id "123"; a vos with no digits
        // yields an empty id. The result is never null, because Regex.replace returns a string.
        if (notificationId == null) {
            // 通知IDが無い場合はvosの数字部分を使う
            pushIdFix = Regex("[^0-9]").replace(vos, "")
        }
        sendPushEvent(
            pushIdFix!!,
            vos
        )
    }

    /**
     * ユーザコードを紐づける
     */
    fun setUserCode(userCode: String, token: String) {
        // テナント側でFirebase用のユーザIDが指定されていればそれを使う
        val customFirebaseUserId = mgreBaseApplication.getTenantApiLocator().accountManagerOnTenant?.getCustomFirebaseUserId() ?: userCode

        // Firebase
        firebaseAnalyticsClient?.setUserCode(customFirebaseUserId)

        // ea-UserInfo
        val userInfo = EngagementAnalyticsUtil.getUserInfo(userCode, token)
        engagementAnalytics?.setUser(userInfo)
    }

    /**
     * ユーザコードを未設定にする
     */
    fun clearUserCode() {
        // Firebase
        firebaseAnalyticsClient?.setUserCode(null)

        // ea-UserInfo
        engagementAnalytics?.setUser(null)
    }

    /**
     * インストールイベント送信
     */
    fun sendInstallEvent() {
        engagementAnalytics?.installEvent()
    }

    /**
     * 通知開封イベント/Visit Sourceイベント送信
     */
    fun sendPushEvent(id: String, vos: String) {
        // ea-Event 通知開封イベント送信
        engagementAnalytics?.sendApplicationEvent(APPLICATION_ACTION_START, APPLICATION_LABEL_PUSH, id)

        // firebase-Event Visit Sourceイベント送信
        firebaseAnalyticsClient?.sendSourceEvent(vos)
    }

    /**
     * in_storeイベント送信
     */
    fun sendInStoreEvent(storeId: String) {
        // ea-Event in_storeイベント送信
        engagementAnalytics?.sendApplicationEvent(APPLICATION_ACTION_START, APPLICATION_LABEL_IN_STORE, storeId)

        // firebase-Event in_storeイベント送信
        firebaseAnalyticsClient?.sendInStoreEvent(storeId)
    }

    /**
     * ea_login送信
     */
    fun sendLoginEvent() {
        engagementAnalytics?.sendApplicationEvent(APPLICATION_ACTION_LOGIN)
    }

    /**
     * login_succeededイベント送信
     */
    fun sendLoginSucceededEvent(newUser: Boolean) {
        val category = ResourceUtils.getString(R.string.ea_event_category_login)
        val action = ResourceUtils.getString(R.string.ea_event_action_login_succeed)
        // Both login result events go through trackingEvent, which always sends to
        // EngagementAnalytics and sends to Firebase under the faAutoSend rule.
        val event = Event(category, action)
        trackingEvent(event)
    }

    /**
     * login_failedイベント送信
     */
    fun sendLoginFailedEvent() {
        val category = ResourceUtils.getString(R.string.ea_event_category_login)
        val action = ResourceUtils.getString(R.string.ea_event_action_login_failed)
        val event = Event(category, action)
        trackingEvent(event)
    }

    /**
     * ea_logout送信
     */
    fun sendLogoutEvent() {
        engagementAnalytics?.sendApplicationEvent(APPLICATION_ACTION_LOGOUT)
    }

    /**
     * 新規ユーザ送信
     */
    fun sendNewUserEvent() {
        engagementAnalytics?.sendApplicationEvent(APPLICATION_ACTION_START, APPLICATION_LABEL_NEW_USER)
    }

    /**
     * 友達紹介送信
     */
    fun sendPromotedEvent() {
        // Sent as a start action with the promoted label, like the other start events.
        engagementAnalytics?.sendApplicationEvent(APPLICATION_ACTION_START, APPLICATION_LABEL_PROMOTED)
    }

    /**
     * 指定した拡張パラメータへセット
     */
    fun setExtraValue(key: Ext.Type, value: String?) {
        engagementAnalytics?.setExtValue(key, value)
    }

    /**
     * FDLイベント送信
     */
    fun sendFdlEvent(uri: Uri) {
        // Uses the typed overload, sending the URI text as the value under the label "fdl".
        engagementAnalytics?.sendApplicationEvent(
            action = Action(APPLICATION_ACTION_START),
            label = Label("fdl"),
            value = Value(uri.toString())
        )
    }

    fun sendDeeplinkEvent(uri: Uri) {
        // サイレント処理は対象外とする
        if (UrlSchemeUtil.isSilent(uri)) { return }

        // value向け変換
        var replacedUri = ""

        // 通知IDがある場合はそのクエリを除いた形に変換する
        val keyNId = "KeyNotificationId"
        val keyNIdValue = uri.getQueryParameter(keyNId)
        replacedUri = if (!keyNIdValue.isNullOrBlank()) {
            val queryNames = uri.queryParameterNames
            val builder = uri.buildUpon()
                .clearQuery()
            queryNames.filter { name -> name != keyNId }
                .forEach { name -> builder.appendQueryParameter(name, uri.getQueryParameter(name)) }
            builder.build().toString()
        } else {
            uri.toString()
        }

        engagementAnalytics?.sendApplicationEvent(
            action = Action(APPLICATION_ACTION_START),
            label = Label(APPLICATION_LABEL_DEEPLINK),
            value = Value(replacedUri)
        )
    }

    /**
     * キューにあるだけ全部送信する
     */
    fun flush() {
        engagementAnalytics?.flush()
    }

    /**
     * Reflects only the local map, so it is true after setCustomDimension and false again after
     * startNewSession(true) or a null value.
     */
    protected fun hasCustomDimension(index: Int): Boolean {
        return customDimensions.containsKey(index)
    }

    // endregion
}
