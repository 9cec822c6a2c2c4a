/*
 * Persists account data from login, join, authenticate, provision and attach responses by first
 * calling the core saveAccount with authorization, account and app configurations, then storing
 * whatever extra data each response carries and sending analytics events. Each variant returns
 * false as soon as the core save fails and skips every later step. The login variant also reads
 * the stored account status before saving, so it can detect a promotion afterwards, and it ends by
 * setting the logged-in flag and posting a status change event. Tenant hooks clear tenant-specific
 * data and supply the Firebase user id.
 */
package jp.tallevel.app.account

import android.webkit.CookieManager
import jp.tallevel.app.datamodel.Attach
import jp.tallevel.app.datamodel.Authenticate
import jp.tallevel.app.datamodel.Join
import jp.tallevel.app.datamodel.Login
import jp.tallevel.app.datamodel.Provision
import jp.tallevel.app.event.AccountStatusChangeEvent
import jp.tallevel.app.manager.FaceAccountManager
import jp.tallevel.app.sp.setOriginalResponse
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.datamodel.AccountStatus
import jp.tallevel.datamodel.LoginResult
import jp.tallevel.webview.datamodel.ec.FutureShopSecret

// アカウントを保存する
fun AccountManager.saveAccount(login: Login, loginResult: LoginResult, removeCookies: Boolean = true): Boolean {
    // 保存前のアカウントステータス
    val preAccountStatus = prefs.accountStatus

    // When this fails, nothing else is stored, no event is sent and the logged-in flag is left as
    // it was.
    if (!saveAccount(login.authorization, login.account, login.appConfigurations)) {
        MGReLogger.w("saveAccount error")
        return false
    }
    // If this fails, the account saved in the previous step stays stored, but the function still
    // returns false.
    if (!saveLoginResult(loginResult)) {
        MGReLogger.w("saveLoginResult error")
        return false
    }
    if (removeCookies) {
        // A null callback means the cookies are cleared with no notice of when clearing ends.
        CookieManager.getInstance().removeAllCookies(null)
    }

    // オリジナルのレスポンスを保存
    prefs.setOriginalResponse(login.originalResponse)
    // 新規ユーザーならばブランド一覧を最初に表示する
    prefs.isFirstBrandListShow = login.newUser
    // ecbeing 情報を保存
    ecbeingUtils.setEcbeingResponse(login.ecbeingResponse)

    // face アカウント 情報を保存
    FaceAccountManager.saveToken(login.faceResponse)

    // SSOの設定を保存
    prefs.ssoSettings = login.sso.map { it.toMGReSso() }

    advancedGaManager.sendLoginEvent()

    // new user のイベントをトリガー
    if (login.newUser) {
        advancedGaManager.sendNewUserEvent()
    }

    // 今回保存したアカウントステータス判定
    val postAccountStatus = login.account.status

    // アカウント更新會員イベント判定
    if (preAccountStatus != null && preAccountStatus != postAccountStatus && postAccountStatus.isRegular) {
        // This fires only when a status was stored before, it differs from the new one and the new
        // one is regular. For example, an account going from a non-regular status to a regular one
        // counts as a promotion, but a first login with no stored status never does.
        advancedGaManager.sendPromotedEvent()
    }

    // ログインフラグを保存
    prefs.setLoggedIn(true)
    // The event always carries REGULAR, whatever status was actually saved.
    RxEventBus
            .post(AccountStatusChangeEvent(AccountStatus.REGULAR))

    return true
}

/**
 * アカウントを保存する
 * @param join 会員情報
 * @return 成否
 */
fun AccountManager.saveAccount(join: Join): Boolean {
    // Apart from the core save, joining only sends a new-user event. It does not change cookies,
    // the original response or the logged-in flag.
    if (!saveAccount(join.authorization, join.account, join.appConfigurations)) {
        return false
    }

    advancedGaManager.sendNewUserEvent()
    return true
}

fun AccountManager.saveAccount(authenticate: Authenticate): Boolean {
    if (!saveAccount(authenticate.authorization, authenticate.account, authenticate.appConfigurations)) {
        return false
    }

    prefs.setOriginalResponse(authenticate.originalResponse)
    // Here sso is nullable, so a missing list sets ssoSettings to null, not to an empty list.
    prefs.ssoSettings = authenticate.sso?.map { it.toMGReSso() }

    if (authenticate.newUser) {
        advancedGaManager.sendNewUserEvent()
    }
    return true
}

fun AccountManager.saveAccount(provision: Provision): Boolean {
    if (!saveAccount(provision.authorization, provision.account, provision.appConfigurations)) {
        return false
    }

    // オリジナルのレスポンスを保存
    prefs.setOriginalResponse(provision.originalResponse)

    // face用のtokenを保存
    FaceAccountManager.saveToken(provision.faceResponse)

    // Ecbeingのレスポンスを保存
    ecbeingUtils.setEcbeingResponse(provision.ecbeingResponse)

    prefs.ssoSettings = provision.sso?.map { it.toMGReSso() }

    if (provision.newUser) {
        advancedGaManager.sendNewUserEvent()
    }

    return true
}

fun AccountManager.saveAccount(attach: Attach): Boolean {
    if (!saveAccount(attach.authorization, attach.account, attach.appConfigurations)) {
        return false
    }

    advancedGaManager.sendLoginEvent()
    return true
}

/**
 * Writes the secret, then reads it back and compares with equals. A stored value that differs from
 * the input gives false, and a null input read back as null gives true.
 */
fun AccountManager.saveFutureShopSecret(futureShopSecret: FutureShopSecret?): Boolean {
    prefs.futureShopSecret = futureShopSecret

    if (prefs.futureShopSecret != futureShopSecret) {
        return false
    }
    return true
}

/**
 * Clears only tenant data, namely the original response and the face token.
 */
fun AccountManager.removeAccountForTenant() {
    prefs.setOriginalResponse(null)
    FaceAccountManager.removeToken()
}

fun AccountManager.getFirebaseCustomUserIdForTenant(): String? {
    // No custom Firebase user id is supplied.
    return null
}
