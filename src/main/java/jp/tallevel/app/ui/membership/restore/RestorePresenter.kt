/*
 * Drives the restore flow for a RestoreContract.View. It validates the view's input, calls
 * RestoreApi, and on success stores credentials and configuration before telling the view.
 * Response handling goes through ApiResponseSingleContentObserver, which receives this presenter.
 * The constructor defaults supply the shared scheduler, preferences and configuration objects, and
 * other instances can be passed in.
 */
package jp.tallevel.app.ui.membership.restore

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.api.repository.RestoreApi
import jp.tallevel.app.datamodel.Restore
import jp.tallevel.app.manager.AppConfigurationsManager
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.RetryAction
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.error.MGReErrorUtil
import jp.tallevel.core.error.api.MGReAPIError
import jp.tallevel.core.error.api.MGReAPIErrorCase
import jp.tallevel.core.error.api.UNPROCESSABLE_ENTITY
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.ui.ApiErrorReceiver

class RestorePresenter(
    override val view: RestoreContract.View,
    private val schedulers: SchedulerProviderInterface = SchedulerProvider,
    private val prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance(),
    private val appConfigurationsManager: AppConfigurationsManager = AppConfigurationsManager
) : RestoreContract.Presenter {

    override var loading: Boolean = false
    /**
     * API errors are reported to the view itself.
     */
    override val apiErrorReceiver: ApiErrorReceiver = view
    private val service: RestoreApi =
        ApiServiceFactory.createServiceFor(RestoreApi::class.java)

    override fun onViewCreated() {
        view.setupViews()
    }

    override fun onStart() {
        // Re-shows the completion dialog whenever the view already holds a result, for example
        // after recreation.
        if (view.restored != null) {
            view.showRestored()
        }
    }

    override fun onClickRestore() {
        // Invalid input only opens the validation dialog; no request is made.
        if (view.restore.isValid) {
            restore(view.restore.toParameters())
        } else {
            view.showValidationError()
        }
    }

    internal fun restore(parameters: RestoreApi.RestoreParameters) {
        // A call made while loading is true is dropped.
        if (loading) return
        view.showProgress(true)

        // The request runs on the IO scheduler, and the callbacks run on the main thread so they
        // can touch views.
        service.restore(parameters)
                .observeOn(schedulers.mainThread())
                .subscribeOn(schedulers.io())
                .subscribe(object : ApiResponseSingleContentObserver<Restore, ApiResponse<Restore>>(this) {

                    // A retry resends the same parameters through restore, so the loading guard
                    // applies again.
                    override fun onRetryAction(): RetryAction = RetryAction {
                        restore(parameters)
                    }

                    // Saving comes before setting restored and showing the dialog, so the new
                    // authorization is stored before the user can finish the activity.
                    override fun onRequestSuccess(content: Restore) {
                        save(content)
                        view.restored = content
                        view.showRestored()
                        view.showProgress(false)
                    }

                    // An UNPROCESSABLE_ENTITY API error opens the restore-failed dialog; every
                    // other error goes to the base observer. The progress indicator is hidden in
                    // all cases.
                    override fun onRequestError(error: MGReError) {
                        when (error) {
                            is MGReAPIError -> {
                                when (error.id) {
                                    MGReAPIErrorCase.UNPROCESSABLE_ENTITY -> view.showRestoreFailedError(MGReErrorUtil.getErrorMessage(error))
                                    else -> super.onRequestError(error)
                                }
                            }
                            else -> super.onRequestError(error)
                        }

                        view.showProgress(false)
                    }
                })
    }

    /**
     * The retry action is ignored; only a plain alert is shown.
     */
    override fun showErrorMessage(message: String, retry: RetryAction?) {
        view.showAlert(message)
    }

    /**
     * Replaces the stored authorization and account, then applies the new app configuration and
     * clears the cached membership card. It also refreshes the device token and the analytics code
     * and token dimensions, sending an empty string when the account code is null.
     */
    internal fun save(restore: Restore) {
        prefs.userAuthorization = restore.authorization
        prefs.userAccount = restore.account
        appConfigurationsManager.updateAppConfigurations(restore.appConfigurations)
        // 会員カード情報のキャッシュをクリア
        prefs.membersCard = null

        // デバイストークンを更新
        MGReBaseApplication.getInstance().updateDeviceToken()

        // ユーザーコード、アクセストークンのカスタムディメンションを更新
        MGReBaseApplication.getInstance().advancedGaManager.setCustomDimensionCode(restore.account.code ?: "", restore.authorization.accessToken)
    }
}
