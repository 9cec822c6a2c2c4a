/*
 * Keeps the signed-in user's account state, storing it through the shared-preferences manager and
 * updating analytics, event tasks, web cookies and push messaging when it changes. Login flows
 * call a saveAccount overload, and both overloads first run the three-argument version, which
 * stores authorization, account and configurations, reads each back, and then resets the state
 * that depends on them. Logout goes through onLogout, which broadcasts the logout and lets a
 * tenant hook take over. Without the hook it calls removeAccount and then clears cookies,
 * notifications and the cache. A companion singleton forwards static-style calls to one lazily
 * created instance, and the guest, provisional and regular checks all read the stored account
 * status.
 */
package jp.tallevel.core.manager

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.webkit.CookieManager

import jp.tallevel.api.repository.tenant.LoginBaseApi
import jp.tallevel.app.event.AccountStatusChangeEvent
import jp.tallevel.app.event.LogoutEvent
import jp.tallevel.app.eventtask.MGReEventTaskManager
import jp.tallevel.app.eventtask.event.MGReEventCase
import jp.tallevel.app.eventtask.event.logoutPostEvent
import jp.tallevel.app.manager.AppConfigurationsManager
import jp.tallevel.cassette.repository.CassetteLayoutRepository
import jp.tallevel.core.Auth
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.manager.ga.AdvancedGAManager
import jp.tallevel.core.manager.synchronize.SynchronizeHelper
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.net.FirebaseMessagingUtil
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.coupon.kotlin.ui.CouponViewModel
import jp.tallevel.datamodel.Account
import jp.tallevel.datamodel.AccountStatus
import jp.tallevel.datamodel.AppConfigurations
import jp.tallevel.datamodel.AuthAccount
import jp.tallevel.datamodel.Authorization
import jp.tallevel.datamodel.LoginResult
import jp.tallevel.datamodel.shared.AuthenticateBase
import jp.tallevel.datamodel.shared.LoginBase
import jp.tallevel.staffstart.ui.search.StaffStartSearchState
import jp.tallevel.webview.datamodel.ec.FutureShopSecret
import jp.tallevel.webview.ec.FutureShopUtils
import jp.tallevel.webview.ec.ecbeing.EcbeingUtils

import kotlin.io.deleteRecursively
import kotlin.jvm.JvmStatic

/**
 * Every dependency has a default taken from app-wide singletons, so getInstance can build the
 * manager with no arguments while other callers can pass their own instances.
 */
open class AccountManager constructor(
    val context: Context = MGReBaseApplication.appContext,
    val prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance(),
    val advancedGaManager: AdvancedGAManager = MGReBaseApplication.getInstance().advancedGaManager,
    val staffStartSearchState: StaffStartSearchState = StaffStartSearchState.getInstance(),
    val couponViewModel: CouponViewModel = CouponViewModel.getInstance(),
    val eventTaskManager: MGReEventTaskManager = MGReEventTaskManager,
    val cookieManager: CookieManager = CookieManager.getInstance(),
    val firebaseMessagingUtil: FirebaseMessagingUtil = FirebaseMessagingUtil,
    val accountManagerOnTenant: AccountManagerOnTenant? = MGReBaseApplication.getInstance().getTenantApiLocator().accountManagerOnTenant,
    val appConfigurationManager: AppConfigurationsManager = AppConfigurationsManager,
    val synchronizeHelper: SynchronizeHelper = SynchronizeHelper.get(),
    val ecbeingUtils: EcbeingUtils = EcbeingUtils.get(),
) {

    /**
     * Tenant hook: if onRemoveAccount returns true, onLogout stops after its events, skipping
     * account removal and clearing. The defaults return false and null.
     */
    interface AccountManagerOnTenant {
        fun onRemoveAccount(): Boolean = false
        fun getCustomFirebaseUserId(): String? = null
    }

    /**
     * In-memory account, seeded from prefs at construction. isPromoted compares it with the stored
     * status, so it may run ahead of prefs after updateCurrentAuthAccount.
     */
    private var currentAuthAccount: AuthAccount? = prefs.userAccount

    fun updateCurrentAuthAccount(account: Account) {
        this.currentAuthAccount = account.account
    }

    /**
     * Authorized only means a non-empty token is stored, independent of account status.
     */
    val isAuthorized: Boolean
        get() = !prefs.token.isNullOrEmpty()

    /**
     * The result depends on the Auth type. The auto-code type is never logged in, and the
     * guest/regular type counts any non-guest status. The provisional/regular type needs regular
     * status, and any other type is false. For example, a provisional user under the guest/regular
     * type reports true, because only guest is excluded.
     */
    fun isLoggedIn(): Boolean = if (Auth.isAutoCodeType()) {
        false
    } else if (Auth.isGuestRegularType()) {
        !isGuest()
    } else if (Auth.isProvisionalRegularType()) {
        isRegular()
    } else {
        false
    }

    /**
     * All three status checks return false when no status is stored.
     */
    fun isGuest(): Boolean = prefs.accountStatus?.isGuest ?: false

    fun isProvisonal(): Boolean = prefs.accountStatus?.isProvisional ?: false

    fun isRegular(): Boolean = prefs.accountStatus?.isRegular ?: false

    fun isMigrated(): Boolean = prefs.isAuthTypeMigrated

    fun setMigrated(value: Boolean = true) {
        prefs.isAuthTypeMigrated = value
    }

    fun getMigrationVersion(): Int? = prefs.migrationVersion

    fun setMigrationVersion(value: Int?) {
        prefs.migrationVersion = value
    }

    fun hasPreLoginAuthAccount(): Boolean = prefs.preLoginAuthAccount != null

    /**
     * Current info is copied to the old-user slots first, so the later removeUserInfo(false)
     * cannot lose it.
     */
    fun saveOldUserInfo(removeCurrentInfo: Boolean = false) {
        prefs.saveOldUserInfo()

        if (removeCurrentInfo) {
            prefs.removeUserInfo(false)
        }
    }

    fun getOldUserAccount(): AuthAccount? = prefs.oldUserAccount

    fun getOldUserAuthorization(): Authorization? = prefs.oldUserAuthorization

    /**
     * Writes only when the account differs from the stored one, so repeating the same account
     * skips the pre-login snapshot and the analytics call. Without a token, the account is still
     * stored but no custom dimension is set.
     */
    fun saveAuthAccount(authAccount: AuthAccount?) {
        if (prefs.userAccount != authAccount) {
            prefs.userAccount = authAccount

            savePreLoginAccount()

            val token = prefs.token
            if (token == null) {
                return
            }

            advancedGaManager.setCustomDimensionCode(authAccount?.code ?: "", token)
        }
    }

    /**
     * The snapshot is refreshed only while the status is not regular, so once the user is regular
     * the last non-regular account stays.
     */
    fun savePreLoginAccount() {
        if (!isRegular()) {
            prefs.preLoginAuthAccount = prefs.userAccount
        }
    }

    /**
     * Returns false when reading the secret back does not give an equal value, meaning the stored
     * value differs from the one passed in.
     */
    open fun saveFutureShopSecret(futureShopSecret: FutureShopSecret?): Boolean {
        prefs.futureShopSecret = futureShopSecret

        if (prefs.futureShopSecret != futureShopSecret) {
            return false
        }

        return true
    }

    /**
     * Does nothing for a null activity. Otherwise it clears user info, starts a fresh analytics
     * session, finishes the current activity and starts the starting activity with CLEAR_TOP.
     */
    fun restartApplication(activity: Activity?) {
        if (activity == null) {
            return
        }

        prefs.removeUserInfo()

        advancedGaManager.clearUserCode()
        advancedGaManager.startNewSession(true)

        val startingActivityIntent = MGReBaseApplication.getInstance().activityLocator.startingActivityIntent
        startingActivityIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        activity.finish()
        activity.startActivity(startingActivityIntent)
    }

    /**
     * Each store is read back and compared, and a mismatch returns false at once, leaving earlier
     * writes in place. For example, if appConfigurations fails, authorization and account are
     * already saved and the member card data is already cleared.
     */
    fun saveAccount(
        authorization: Authorization,
        account: AuthAccount,
        appConfigurations: AppConfigurations,
    ): Boolean {
        prefs.userAuthorization = authorization
        if (prefs.userAuthorization != authorization) {
            return false
        }

        // Member card data and the information timestamp are reset so the new user does not see
        // the previous user's cached data.
        prefs.membersCard = null
        prefs.membersCardImage = null
        prefs.memberCardImageBase64 = null
        prefs.informationLastUpdatedAt = -1

        prefs.clearOldUserInfo()

        prefs.userAccount = account
        if (prefs.userAccount != account) {
            return false
        }

        prefs.appConfigurations = appConfigurations
        if (prefs.appConfigurations != appConfigurations) {
            return false
        }

        // Updated only after all three writes succeed, so the pre-login snapshot then reflects the
        // new status.
        currentAuthAccount = account
        savePreLoginAccount()

        synchronizeHelper.completed()

        // Pending status-change tasks are cleared before registration is flagged complete.
        eventTaskManager.clearOnStatusChanged()
        eventTaskManager.isRegisterCompleted = true

        staffStartSearchState.resetSearchState()
        CassetteLayoutRepository.syncFetchBottomTabLayouts(true)

        advancedGaManager.setCustomDimensionCode(account.code ?: "", authorization.accessToken)

        return true
    }

    /**
     * The event-task flags are set first, so they stay set even when the secret write fails and
     * false is returned.
     */
    fun saveLoginResult(loginResult: LoginResult): Boolean {
        eventTaskManager.clearOnStatusChanged()
        eventTaskManager.isLoggedIn = true

        // 仕向け先のFutureShopユーザが、MGRe IDでSSO機能を使う場合は、FutureShopのユーザ情報を保存する。
        if (FutureShopUtils.useFutureShopSso) {
            val secret = FutureShopSecret(loginResult.loginParam.loginId, loginResult.loginParam.password)
            prefs.futureShopSecret = secret
            if (prefs.futureShopSecret != secret) {
                return false
            }
        }

        return true
    }

    fun saveAccount(loginBase: LoginBase, param: LoginBaseApi.LoginParameters?): Boolean {
        // The old status is captured before the save overwrites it, so a promotion can be detected
        // further down.
        val oldAccountStatus = prefs.accountStatus

        if (!saveAccount(loginBase.authorization, loginBase.account, loginBase.appConfigurations)) {
            MGReLogger.w("saveAccount error")
            return false
        }

        if (!saveLoginResult(loginBase.toLoginResult(param))) {
            MGReLogger.w("saveLoginResult error")
            return false
        }

        // Cookies are cleared through the global CookieManager, not the injected one.
        CookieManager.getInstance().removeAllCookies(null)

        prefs.setOriginalResponseBase(loginBase.originalResponse)
        prefs.ssoSettings = loginBase.sso.map { it.toMGReSso() }

        advancedGaManager.sendLoginEvent()

        if (loginBase.newUser) {
            advancedGaManager.sendNewUserEvent()
        }

        val newAccountStatus = loginBase.account.status
        // The promotion event needs a previous status that changed to a regular one. For example,
        // provisional to regular sends it, while a first login with no stored status does not.
        if (oldAccountStatus != null && oldAccountStatus != newAccountStatus && newAccountStatus.isRegular) {
            advancedGaManager.sendPromotedEvent()
        }

        // ログイン復帰フラグを無条件でたてる
        prefs.setLoggedIn(true)

        // Posts REGULAR whatever the account's actual status is.
        RxEventBus.post(AccountStatusChangeEvent(AccountStatus.REGULAR))

        return true
    }

    /**
     * Unlike the login overload, this sends no login or promotion event, keeps cookies and leaves
     * the logged-in flag alone. A null sso list stores null settings.
     */
    fun saveAccount(authenticateBase: AuthenticateBase): Boolean {
        if (!saveAccount(authenticateBase.authorization, authenticateBase.account, authenticateBase.appConfigurations)) {
            return false
        }

        prefs.setOriginalResponseBase(authenticateBase.originalResponse)
        prefs.ssoSettings = authenticateBase.sso?.map { it.toMGReSso() }

        if (authenticateBase.newUser) {
            advancedGaManager.sendNewUserEvent()
        }

        return true
    }

    // 本会員に昇格したかどうかの判定
    fun isPromoted(): Boolean {
        // True when the stored status is guest or provisional but the in-memory account is already
        // regular, which happens when updateCurrentAuthAccount received a regular account before
        // prefs were updated.
        val currentAuthAccount = this.currentAuthAccount ?: return false
        return (isGuest() || isProvisonal()) && currentAuthAccount.status.isRegular
    }

    fun removeAccount() {
        // The logout event is sent while user info is still stored. The user code is cleared and a
        // new session started only at the end.
        advancedGaManager.sendLogoutEvent()

        prefs.removeUserInfo()

        staffStartSearchState.clear()

        couponViewModel.clear()

        currentAuthAccount = null

        ecbeingUtils.clear()

        advancedGaManager.clearUserCode()
        advancedGaManager.startNewSession(true)
    }

    fun onLogout() {
        // The logout event and post-logout tasks run before the tenant check, so they happen even
        // when the tenant handles removal itself.
        RxEventBus.post(LogoutEvent())
        eventTaskManager.execute(context, MGReEventCase.logoutPostEvent)
        eventTaskManager.clearOnStatusChanged()

        if (accountManagerOnTenant?.onRemoveAccount() == true) {
            return
        }

        removeAccount()

        with(cookieManager) {
            // Both removals are asynchronous, and the callbacks only log completion.
            removeAllCookies { MGReLogger.d("finish: removeAllCookies") }
            removeSessionCookies { MGReLogger.d("finish: removeSessionCookies") }
        }

        with(firebaseMessagingUtil) {
            deleteAll()
            cancelAll(context)
        }

        // Deletes the whole app cache directory, not only account data.
        context.cacheDir.deleteRecursively()

        // The configuration prefetch runs after clearing, when no account is stored.
        appConfigurationManager.prefetchIfNeeded()
    }

    companion object {
        /**
         * Public and mutable, so it can be replaced directly; otherwise getInstance creates it on
         * first use.
         */
        var _instance: AccountManager? = null

        @JvmStatic
        fun getInstance(): AccountManager {
            // The second null check inside synchronized keeps two threads that both saw null from
            // each creating an instance.
            return _instance ?: synchronized(this) {
                _instance ?: AccountManager().also { _instance = it }
            }
        }

        fun isAuthorized(): Boolean = getInstance().isAuthorized

        fun isLoggedIn(): Boolean = getInstance().isLoggedIn()

        fun isGuest(): Boolean = getInstance().isGuest()

        fun isProvisonal(): Boolean = getInstance().isProvisonal()

        fun isRegular(): Boolean = getInstance().isRegular()

        fun getHasPreLoginAuthAccount(): Boolean = getInstance().hasPreLoginAuthAccount()

        fun isMigrated(): Boolean = getInstance().isMigrated()

        fun setMigrated(value: Boolean) {
            getInstance().setMigrated(value)
        }

        fun getMigrationVersion(): Int? = getInstance().getMigrationVersion()

        fun setMigrationVersion(value: Int?) {
            getInstance().setMigrationVersion(value)
        }

        fun saveOldUserInfo(removeCurrentInfo: Boolean = false) {
            getInstance().saveOldUserInfo(removeCurrentInfo)
        }

        fun getOldUserAccount(): AuthAccount? = getInstance().getOldUserAccount()

        fun getOldUserAuthorization(): Authorization? = getInstance().getOldUserAuthorization()

        fun saveAuthAccount(authAccount: AuthAccount?) {
            getInstance().saveAuthAccount(authAccount)
        }

        /**
         * Takes a snapshot only when none exists, and savePreLoginAccount still skips regular
         * users.
         */
        fun savePreLoginAuthAccountIfNeeded() {
            if (!getHasPreLoginAuthAccount()) {
                getInstance().savePreLoginAccount()
            }
        }

        fun updateCurrentAuthAccount(account: Account) {
            getInstance().updateCurrentAuthAccount(account)
        }
    }

}
