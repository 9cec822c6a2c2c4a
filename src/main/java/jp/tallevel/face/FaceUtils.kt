package jp.tallevel.face

import android.net.Uri
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils

/**
 * 顔認証ログインの設定
 */
object FaceUtils {
    /**
     * 顔認証ログインを使うか（設定 enable_face_login）
     */
    val useFace: Boolean
        get() = ResourceUtils.getBoolean(R.bool.enable_face_login)

    /**
     * 顔認証サイトのドメイン。SSOのヘッダーはこのドメインにだけ付ける
     */
    val faceSsoDomain: String
        get() = ResourceUtils.getString(R.string.face_sso_domain)

    /**
     * @return 顔認証サイトが登録完了を知らせるURI（webview_scheme://face_registered）の場合true
     */
    fun isRegisteredUri(uri: Uri): Boolean =
        uri.scheme == ResourceUtils.getString(R.string.webview_scheme) &&
                uri.host == ResourceUtils.getString(R.string.face_webview_scheme_host_registered)
}
