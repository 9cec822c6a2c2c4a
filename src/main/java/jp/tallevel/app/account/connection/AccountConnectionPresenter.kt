/*
 * Drives the account connection screen by validating the entered ID and password, then signing in
 * by one of two routes. When the SSO flag is on and the authentication type is auto-code, the
 * credentials are stored as a shop secret, and guest authentication runs first if no account is
 * authorized yet. Otherwise both values are AES-encrypted, Base64-encoded and sent to the login
 * API. Requests report on the main thread to LoginObserver or AuthenticateObserver, which save the
 * account and call back into registerDeviceToken to pick the final screen.
 */
package jp.tallevel.app.account.connection

import android.util.Base64
import android.webkit.CookieManager
import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.app.R
import jp.tallevel.app.api.repository.AuthenticateApi
import jp.tallevel.app.api.repository.LoginApi
import jp.tallevel.app.domain.model.AuthenticationType
import jp.tallevel.app.event.AccountStatusChangeEvent
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.walkthrough.kotlin.manager.RegisterDeviceTokenManager
import jp.tallevel.webview.datamodel.ec.FutureShopSecret
import jp.tallevel.webview.ec.FutureShopUtils
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Every collaborator has a default, so callers may pass only the view; prefs is internal because
 * LoginObserver writes isFirstBrandListShow through it.
 */
@Deprecated("Use AccountConnectionStandardPresenter or AccountConnectionEnterprisePresenter")
class AccountConnectionPresenter(
    override val view: AccountConnectionContract.View,
    private val schedulers: SchedulerProviderInterface = SchedulerProvider,
    private val loginService: LoginApi = ApiServiceFactory.createServiceFor(LoginApi::class.java),
    private val authenticateService: AuthenticateApi = ApiServiceFactory.createServiceFor(AuthenticateApi::class.java),
    private val accountManager: AccountManager = AccountManager.getInstance(),
    internal val prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance(),
    private val cookieManager: CookieManager = CookieManager.getInstance()
) : AccountConnectionContract.Presenter {

    /**
     * Read by login and authenticate, which return at once while it is true, so a second tap is
     * dropped rather than queued; nothing in this class sets it.
     */
    override var loading: Boolean = false

    /**
     * The view must also implement ApiErrorReceiver, or this cast throws ClassCastException when
     * the presenter is constructed.
     */
    override val apiErrorReceiver: ApiErrorReceiver = view as ApiErrorReceiver

    /**
     * With SSO on and no authorized account, both prefill blocks run, and the old secret's address
     * is written second, so it replaces the first one.
     */
    override fun onViewCreated() {
        view.setupViews()
        if (FutureShopUtils.useFutureShopSso) {
            prefs.futureShopSecret?.mailaddr?.let { mailAddress -> view.presetMailAddressField(mailAddress) }
        }
        if (!accountManager.isAuthorized) {
            prefs.oldFutureShopSecret?.let {
                view.presetMailAddressField(it.mailaddr)
                view.presetPasswordField(it.password)
            }
        }
    }

    override fun newAccount() {
        if (FutureShopUtils.useFutureShopSso) {
            // ログイン状態に関わらずCookieを削除してから新規会員登録へ遷移する
            cookieManager.removeAllCookies {
                // Flushing writes the cleared cookie store to storage before navigation, which
                // sits inside the callback so it waits for the removal to finish.
                cookieManager.flush()
                view.moveToNewAccountConnection()
            }
        } else {
            view.moveToNewAccountConnection()
        }
    }

    /**
     * Both blank checks run before returning, so an empty ID and empty password produce the two
     * labels joined by と plus the suffix in one alert, and no request is made.
     */
    override fun register(id: String, password: String, isWebViewSchemeHooked: Boolean) {
        view.sendLoginButtonTapEvent()
        val errors = mutableListOf<String>()
        if (id.isBlank()) {
            errors.add(ResourceUtils.getString(R.string.account_connection_id))
        }
        if (password.isBlank()) {
            errors.add(ResourceUtils.getString(R.string.account_connection_password))
        }
        if (errors.isNotEmpty()) {
            val joinString = errors.joinToString("と")
            view.showAlert(
                joinString +
                        ResourceUtils.getString(R.string.account_connection_missing_error_message_suffix)
            )
            return
        }

        if (FutureShopUtils.useFutureShopSso && AuthenticationType.authenticationType.isAutoCode()) {
            val secret = FutureShopSecret(id, password)
            // If no account is authorized, the secret travels with guest authentication and is
            // saved only once that succeeds; otherwise it is saved at once and a failed save shows
            // the general error.
            if (!AccountManager.isAuthorized()) {
                authenticate(secret)
            } else if (AccountManager.getInstance().saveFutureShopSecret(secret)) {
                RxEventBus.post(AccountStatusChangeEvent())
                registerDeviceToken(false, isWebViewSchemeHooked)
            } else {
                view.showProgress(false)
                view.showAlert(ResourceUtils.getString(R.string.error_general))
            }
        } else {
            // Each field is encrypted on its own with the same key and IV.
            val encryptedId = id.encrypt()
            val encryptedPassword = password.encrypt()
            login(LoginApi.LoginParameters(encryptedId, encryptedPassword), isWebViewSchemeHooked)
        }
    }

    override fun passwordRemainder() {
        view.moveToAccountConnectionPasswordRemainder()
    }

    override fun onClickGuestStart() {
        authenticate()
    }


    override fun onClickHelp() {
        view.moveToHelpPage()
    }

    internal fun login(parameters: LoginApi.LoginParameters, isWebViewSchemeHooked: Boolean) {
        if (loading) return

        view.showProgress(true)
        // LoginObserver repeats this call with the same encrypted parameters when the user
        // retries.
        loginService.login(parameters)
            .observeOn(schedulers.mainThread())
            .subscribeOn(schedulers.io())
            .subscribe(LoginObserver(this, parameters, isWebViewSchemeHooked))
    }

    /**
     * ゲスト認証
     * futureShopSecretが指定されていれば認証成功時に併せて保存する
     */
    internal fun authenticate(futureShopSecret: FutureShopSecret? = null) {
        if (loading) return

        view.showProgress(true)
        // AuthenticateObserver receives the result and saves the account and the optional secret.
        authenticateService.authenticate()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(AuthenticateObserver(this, futureShopSecret))
    }

    /**
     * Runs after every successful sign-in, and the destination is checked in order: a hooked
     * WebView scheme wins, then a login opens the success screen, and anything else opens the main
     * screen.
     */
    internal fun registerDeviceToken(isLogin: Boolean, isWebViewSchemeHooked: Boolean) {
        RegisterDeviceTokenManager(object : RegisterDeviceTokenManager.RegisterDeviceTokenListener {
            override fun onComplete() {
                // Progress is hidden only after token registration completes, so the spinner spans
                // the whole sign-in.
                view.showProgress(false)

                if (isWebViewSchemeHooked) {
                    view.showWebViewIfNeed()
                } else if (isLogin) {
                    view.accountConnectionSuccess()
                } else {
                    view.moveToMain()
                }
            }
        }).registerDeviceToken()
    }
}

/**
 * Encrypts the receiver with AES in CBC mode with PKCS5 padding, using key and IV bytes taken from
 * string resources, and returns the ciphertext as Base64; init throws if those byte lengths do not
 * suit the cipher.
 */
fun String.encrypt(): String {
    val secretKeyString = ResourceUtils.getString(R.string.secret_key)
    val identityVectorString = ResourceUtils.getString(R.string.identity_vector)
    val secretKeySpec = SecretKeySpec(secretKeyString.toByteArray(), "AES")
    val identityVectorParameterSpec = IvParameterSpec(identityVectorString.toByteArray())
    val cipher = Cipher.getInstance("AES_256/CBC/PKCS5Padding")
    /**
     * Mode
     * @see Cipher.ENCRYPT_MODE暗号化で利用する際に指定。
     * @see Cipher.WRAP_MODE鍵暗号化で利用する際に指定。
     * @see Cipher.DECRYPT_MODE復号化で利用する際に指定。
     * @see Cipher.UNWRAP_MODE鍵復号化で利用する際に指定。
     */
    cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, identityVectorParameterSpec)
    // Padding rounds up to 16-byte blocks, so an 8-character ASCII input becomes one 16-byte block
    // and, with NO_WRAP, a single 24-character string with no line breaks.
    val encrypted = Base64.encodeToString(cipher.doFinal(this.toByteArray()), Base64.NO_WRAP)
    return encrypted
}
