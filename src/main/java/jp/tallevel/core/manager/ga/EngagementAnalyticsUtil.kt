/*
 * Builds the analytics user from stored login data and sends two fixed kinds of events. The events
 * go through the manager that MGReBaseApplication returns, so that manager decides where they end
 * up. Category and action strings are read from resources.
 */
package jp.tallevel.core.manager.ga

import android.net.Uri
import jp.co.brimetec.engagementanalytics.EngagementAnalytics
import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.UserInfo
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils

/**
 * EngagementAnalytics に関する共通処理
 */
object EngagementAnalyticsUtil {

    /**
     * 保存されているユーザーコードとトークンからログのユーザーを作る。ログインしていない場合はnull
     */
    fun getUserInfo(): UserInfo? {
        val prefs = SharedPreferencesManager.getInstance()
        val userCode = prefs.userCode ?: return null
        // A missing token does not end the lookup; it is passed on as an empty string to the
        // overload below.
        return getUserInfo(userCode, prefs.token ?: "")
    }

    /**
     * トークンから読めるユーザーを優先し、読めない場合はユーザーコードだけを持つユーザーにする
     */
    fun getUserInfo(userCode: String, token: String): UserInfo? =
        EngagementAnalytics.tokenToEngagementAnalyticsUser(token) ?: UserInfo(userCode = userCode, userId = null)

    /**
     * ボトムタブの選択を送る
     *
     * @param title タブの表示名
     * @param position 1から数えたタブの位置
     */
    fun sendBottomTabSelectEvent(title: String, position: Int) {
        // The tab title becomes the label and the 1-based position becomes the value as text, so
        // the third tab sends "3". The default faAutoSend of trackingEvent also forwards the event
        // to Firebase.
        MGReBaseApplication.getGAManagerInterface().trackingEvent(
            Event(
                ResourceUtils.getString(R.string.ea_bottomtab_category),
                ResourceUtils.getString(R.string.ea_bottomtab_item_select_action),
                title,
                position.toString(),
            )
        )
    }

    /**
     * Webページを開いたことを送る
     */
    fun sendWebOpenEvent(uri: Uri) {
        // The whole URI string, query included, becomes the event label, and no value field is
        // given.
        MGReBaseApplication.getGAManagerInterface().trackingEvent(
            Event(
                ResourceUtils.getString(R.string.ea_web_open_category),
                ResourceUtils.getString(R.string.ea_web_open_action),
                uri.toString(),
            )
        )
    }
}
