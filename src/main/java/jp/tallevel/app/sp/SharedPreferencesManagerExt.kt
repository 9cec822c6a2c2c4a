/*
 * Adds a typed getter and setter for one stored OriginalResponse on SharedPreferencesManager. Both
 * use the single PrefsKeyApp key, so they read and write the same entry.
 */
package jp.tallevel.app.sp

import jp.tallevel.app.datamodel.OriginalResponse
import jp.tallevel.core.toolkit.sp.PrefsKey
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager

/**
 * このアプリが保存する値のキー
 */
enum class PrefsKeyApp : PrefsKey {
    /** ログイン・認証・仮登録の応答に含まれるオリジナルレスポンス */
    MGRE_PREFS_ORIGINAL_RESPONSE
}

val SharedPreferencesManager.originalResponse: OriginalResponse?
    get() = getDataModel(PrefsKeyApp.MGRE_PREFS_ORIGINAL_RESPONSE, OriginalResponse::class.java)

fun SharedPreferencesManager.setOriginalResponse(originalResponse: OriginalResponse?) {
    putDataModel(PrefsKeyApp.MGRE_PREFS_ORIGINAL_RESPONSE, originalResponse)
}
