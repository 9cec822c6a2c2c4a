/*
 * Fetches ecbeing SSO tokens with one blocking request and wraps the outcome in a
 * SessionTokenResult. An atomic flag turns overlapping calls into Loading and is cleared when the
 * request terminates. Missing content and throwables that are not MGReError become GeneralError.
 * The token and account error cases become InvalidError.
 */
package jp.tallevel.app.web.ecbeing

import java.util.concurrent.atomic.AtomicBoolean

import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.app.api.repository.ecbeing.EcbeingSsoTokensApi
import jp.tallevel.app.datamodel.ecbeing.EcbeingSsoTokens
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.error.toMGReError
import jp.tallevel.core.error.api.DIFFERENT_ACCOUNT
import jp.tallevel.core.error.api.EMPTY_BEARER_TOKEN
import jp.tallevel.core.error.api.INCORRECT_ACCOUNT_STATUS
import jp.tallevel.core.error.api.INVALID_ACCOUNT
import jp.tallevel.core.error.api.INVALID_BEARER_TOKEN
import jp.tallevel.core.error.api.MGReAPIErrorCase

object EcbeingSsoTokenService {
    // Prevents concurrent token requests
    private var isLoading = AtomicBoolean(false)

    interface SessionTokenResult {
        data object Loading : SessionTokenResult
        data class Success(val result: EcbeingSsoTokens) : SessionTokenResult
        data class GeneralError(val error: MGReError) : SessionTokenResult
        data class InvalidError(val error: MGReError) : SessionTokenResult
    }

    fun post(): SessionTokenResult {
        // Only the caller that flips the flag from false to true sends a request. Others return
        // Loading right away.
        if (!isLoading.compareAndSet(false, true)) {
            return SessionTokenResult.Loading
        }

        val api = ApiServiceFactory.createServiceFor(EcbeingSsoTokensApi::class.java)
        try {
            val item = api.get()
                .doFinally { isLoading.set(false) }
                .blockingGet().content
            return item?.let {
                SessionTokenResult.Success(item)
            } ?: run {
                // A response without content carries no error to report, so a generic error is
                // built from a fixed message.
                SessionTokenResult.GeneralError(Throwable("sso_tokens failed").toMGReError())
            }
        } catch (ex: Throwable) {
            return when (ex) {
                is MGReError -> {
                    when (ex.id) {
                        MGReAPIErrorCase.EMPTY_BEARER_TOKEN,
                        MGReAPIErrorCase.INVALID_BEARER_TOKEN,
                        MGReAPIErrorCase.INVALID_ACCOUNT,
                        MGReAPIErrorCase.INCORRECT_ACCOUNT_STATUS,
                        MGReAPIErrorCase.DIFFERENT_ACCOUNT
                        -> SessionTokenResult.InvalidError(ex)
                        else -> SessionTokenResult.GeneralError(ex)
                    }
                }
                else -> {
                    SessionTokenResult.GeneralError(ex.toMGReError())
                }
            }
        }
    }
}
