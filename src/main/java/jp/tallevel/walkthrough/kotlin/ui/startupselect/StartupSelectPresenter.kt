/*
 * Decides what the startup-select page does for the current authentication type in Auth: which
 * labels it shows, which screen the secondary button opens, and which server call the primary
 * button makes. A GuestRegular user goes through join(), and every other type goes through
 * authenticate(). Both success paths save the returned account and then register the device token.
 * Only after that token step completes is the progress indicator hidden and the coordinator told
 * to finish or move on. On failure, progress is hidden after the shared observer's error handling,
 * and a retry re-enters the same method.
 */
package jp.tallevel.walkthrough.kotlin.ui.startupselect

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.account.saveAccount
import jp.tallevel.app.api.repository.AuthenticateApi
import jp.tallevel.app.api.repository.JoinApi
import jp.tallevel.app.datamodel.Authenticate
import jp.tallevel.app.datamodel.Join
import jp.tallevel.app.domain.model.AuthenticationType
import jp.tallevel.core.Auth
import jp.tallevel.core.R
import jp.tallevel.core.RetryAction
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.walkthrough.kotlin.domain.model.StartupSelectView
import jp.tallevel.walkthrough.kotlin.manager.RegisterDeviceTokenManager

class StartupSelectPresenter(
    override val view: StartupSelectContract.View,
    private val authenticateService: AuthenticateApi = ApiServiceFactory.createServiceFor(AuthenticateApi::class.java),
    private val joinService: JoinApi = ApiServiceFactory.createServiceFor(JoinApi::class.java),
    private val prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance()
) : StartupSelectContract.Presenter {

    override var loading: Boolean = false

    /**
     * The view must also implement ApiErrorReceiver, or constructing the presenter throws
     * ClassCastException.
     */
    override val apiErrorReceiver: ApiErrorReceiver = view as ApiErrorReceiver

    override fun onClickNext() {
        // Any type other than GuestRegular is passed into authenticate(), and that type later
        // picks between onFinish and onPageFinished in onApiAfter.
        if (Auth.isGuestRegularType()) {
            join()
        } else {
            authenticate(Auth.getType())
        }
    }
    
    override fun onClickRestoreOrLoginPage() {
        when (Auth.getType()) {
            AuthenticationType.GuestRegular -> showLogin()

            AuthenticationType.ProvisionalRegular -> showLogin()

            // AutoCode opens the restore screen instead of login, and both other types share
            // showLogin.
            AuthenticationType.AutoCode -> {
               view.moveToRestorePage()
            }
        }
    }

    override val viewModel: StartupSelectView
        get() {
            // Recomputed from Auth on every access; for example, AutoCode yields
            // StartupSelectView.forAutoId.
            return when (Auth.getType()) {
                AuthenticationType.GuestRegular -> StartupSelectView.forLogin

                AuthenticationType.ProvisionalRegular -> StartupSelectView.forAllowProvisional

                AuthenticationType.AutoCode -> StartupSelectView.forAutoId
            }
        }

    override fun onPageStart() {

    }

    private fun join() {

        // While loading is true, returns without sending a request or changing progress.
        if (loading) {
            return
        }

        view.showProgress(true)

        joinService.join()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiResponseSingleContentObserver<Join, ApiResponse<Join>>(this@StartupSelectPresenter) {

                override fun onRetryAction(): RetryAction {
                    // A retry calls join() again, so it passes the same loading guard and shows
                    // progress again.
                    return RetryAction { join() }
                }

                override fun onRequestSuccess(ret: Join) {
                    
                    // 登録されたAccountをレポジトリに設定する
                    if (!AccountManager.getInstance().saveAccount(ret)) {
                        // Progress stays on through the device-token step, so it has to be hidden
                        // here when saving fails before that step is reached.
                        view.showProgress(false)
                        view.showAlert(ResourceUtils.getString(R.string.error_general))
                        return
                    }

                    // アカウントのauthkeyを持たせたまま、DeviceTokenを登録する
                    registerDeviceToken(AuthenticationType.GuestRegular)
                }

                override fun onRequestError(error: MGReError) {
                    super.onRequestError(error)
                    // super runs the shared error handling first, and then progress is hidden.
                    view.showProgress(false)
                }
            })
    }

    private fun authenticate(authenticationType : AuthenticationType) {

        if (loading) {
            return
        }

        // ローディング画面
        view.showProgress(true)

        authenticateService.authenticate()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiResponseSingleContentObserver<Authenticate, ApiResponse<Authenticate>>(this@StartupSelectPresenter) {

                override fun onRetryAction(): RetryAction {
                    // Captures the original type, so a retry keeps the same onApiAfter branch.
                    return RetryAction { authenticate(authenticationType) }
                }

                override fun onRequestSuccess(ret: Authenticate) {
                    // アカウント情報を更新
                    if (!AccountManager.getInstance().saveAccount(ret)) {
                        view.showProgress(false)
                        view.showAlert(ResourceUtils.getString(R.string.error_general))
                        return
                    }

                    // アカウントのauthkeyを持たせたまま、DeviceTokenを登録する
                    registerDeviceToken(authenticationType)
                }

                override fun onRequestError(error: MGReError) {
                    super.onRequestError(error)
                    view.showProgress(false)
                }
            })
    }

    private fun registerDeviceToken(authenticationType: AuthenticationType) {
        val registerDeviceTokenManager =
            RegisterDeviceTokenManager(object :
                RegisterDeviceTokenManager.RegisterDeviceTokenListener {
                // The success path hides progress and moves on only in onComplete, so navigation
                // waits until token registration has finished.
                override fun onComplete() {
                    // ローディング画面OFF
                    view.showProgress(false)

                    //次ページへ遷移
                    onApiAfter(authenticationType)
                }
            })

        //デバイストークン登録
        registerDeviceTokenManager.registerDeviceToken()
    }

    /**
     * API終了後の処理
     */
    private fun onApiAfter(authenticationType: AuthenticationType) {
        // GuestRegular and ProvisionalRegular end the walkthrough through onFinish, while AutoCode
        // calls onPageFinished instead.
        when(authenticationType) {
            AuthenticationType.GuestRegular -> {
                view.coordinator?.onFinish()
            }
            AuthenticationType.ProvisionalRegular -> {
                view.coordinator?.onFinish()
            }
            AuthenticationType.AutoCode -> {
                view.coordinator?.onPageFinished()
            }
        }
    }

    private fun showLogin() {
        // The walk_through_login_is_web resource chooses web login over the native
        // account-connection screen, and both return through loginResultLauncher in the fragment.
        if (ResourceUtils.getBoolean(R.bool.walk_through_login_is_web)) {
            view.moveToWebLoginPage()
        } else {
            view.moveToLoginPage()
        }
    }
}
