/*
 * Runs one blocking ecbeing login request and maps its outcome to a LoginResult. It also reports
 * success or failure to gaManager. An atomic flag makes overlapping calls return Loading, and the
 * flag is cleared when the request terminates. Missing content and thrown errors are classified
 * the same way: the five token and account cases become InvalidError, and everything else becomes
 * MGReErrorResult.
 */
package jp.tallevel.app.web.ecbeing

import java.util.concurrent.atomic.AtomicBoolean

import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.response.kotlin.ApiResponseResult
import jp.tallevel.app.api.repository.ecbeing.EcbeingLoginApi
import jp.tallevel.app.datamodel.Login
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.error.MGReErrorUtil
import jp.tallevel.core.error.toMGReError
import jp.tallevel.core.error.api.DIFFERENT_ACCOUNT
import jp.tallevel.core.error.api.EMPTY_BEARER_TOKEN
import jp.tallevel.core.error.api.INCORRECT_ACCOUNT_STATUS
import jp.tallevel.core.error.api.INVALID_ACCOUNT
import jp.tallevel.core.error.api.INVALID_BEARER_TOKEN
import jp.tallevel.core.error.api.MGReAPIError
import jp.tallevel.core.error.api.MGReAPIErrorCase
import jp.tallevel.core.error.api.MGReAPIErrorID

object EcbeingLoginApiService {
    // Prevents concurrent login requests
    private var isLoading = AtomicBoolean(false)

    /**
     * If the result has no attached error, one is built from its code. Its message is the result's
     * message, or else the generic text MGReErrorUtil gives for that id.
     */
    fun processErrorResult(result: ApiResponseResult): LoginResult {
        val id = MGReAPIErrorID(result.code)
        val error = result.error ?: MGReAPIError(id, result.message ?: MGReErrorUtil.getErrorMessage(MGReAPIError(id, null)))

        return when (error.id) {
            MGReAPIErrorCase.EMPTY_BEARER_TOKEN,
            MGReAPIErrorCase.INVALID_BEARER_TOKEN,
            MGReAPIErrorCase.INVALID_ACCOUNT,
            MGReAPIErrorCase.INCORRECT_ACCOUNT_STATUS,
            MGReAPIErrorCase.DIFFERENT_ACCOUNT
            -> LoginResult.InvalidError(error)
            else -> LoginResult.MGReErrorResult(error)
        }
    }

    var gaManager = MGReBaseApplication.getInstance().advancedGaManager

    fun login(): LoginResult {
        // Only the caller that flips the flag from false to true sends a request. Every other
        // caller gets Loading until doFinally resets it.
        if (!isLoading.compareAndSet(false, true)) {
            return LoginResult.Loading
        }

        val api = ApiServiceFactory.createServiceFor(EcbeingLoginApi::class.java)
        try {
            val response = api
                .login()
                .doFinally { isLoading.set(false) }
                .blockingGet()

            // The returns inside these run blocks exit login() directly. Null content counts as a
            // failed login.
            return response.content?.run {
                gaManager.sendLoginSucceededEvent(newUser)
                return LoginResult.Success(this)
            } ?: run {
                gaManager.sendLoginFailedEvent()
                return processErrorResult(response.result)
            }
        } catch (ex: Throwable) {
            // Every thrown error is reported as a failed login first. Throwables that are not
            // MGReError are converted and always become MGReErrorResult.
            gaManager.sendLoginFailedEvent()

            return when (ex) {
                is MGReError -> {
                    when (ex.id) {
                        MGReAPIErrorCase.EMPTY_BEARER_TOKEN,
                        MGReAPIErrorCase.INVALID_BEARER_TOKEN,
                        MGReAPIErrorCase.INVALID_ACCOUNT,
                        MGReAPIErrorCase.INCORRECT_ACCOUNT_STATUS,
                        MGReAPIErrorCase.DIFFERENT_ACCOUNT
                        -> LoginResult.InvalidError(ex)
                        else -> LoginResult.MGReErrorResult(ex)
                    }
                }
                else -> {
                    LoginResult.MGReErrorResult(ex.toMGReError())
                }
            }
        }
    }

    sealed interface LoginResult {
        data object Loading : LoginResult
        data class Success(val result: Login) : LoginResult
        data class MGReErrorResult(val error: MGReError) : LoginResult
        data class InvalidError(val error: MGReError) : LoginResult
    }
}
