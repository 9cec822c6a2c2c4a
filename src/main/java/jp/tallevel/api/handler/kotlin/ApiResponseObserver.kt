/*
 * Turns the outcome of a single API request into updates of the receiver's loading flag and a
 * classified MGReError for subclasses. onSubscribe either marks the receiver as loading or, if a
 * request is already loading, cancels this one and reports INVALID_STATE. Failures arrive in
 * onError(Throwable), which maps network, HTTP, JSON and IO exceptions to error cases and passes
 * the result to onError(MGReError). That method clears loading and then calls the
 * onRequestComplete and onRequestError hooks, in that order. Subclasses can use
 * checkResponseResult to send an error carried inside a response body down the same path.
 */
package jp.tallevel.api.handler.kotlin

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableHelper
import io.reactivex.internal.util.EndConsumerHelper

import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.atomic.AtomicReference

import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.response.kotlin.ApiBaseResponse
import jp.tallevel.api.response.kotlin.ApiResponseResult
import jp.tallevel.api.response.kotlin.entity.ErrorResponse
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.data.DataModel
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.error.application.MGReApplicationError
import jp.tallevel.core.error.application.MGReApplicationErrorCase
import jp.tallevel.core.error.application.INVALID_STATE
import jp.tallevel.core.error.application.UNDECODABLE
import jp.tallevel.core.error.application.UNKNOWN
import jp.tallevel.core.error.application.IO_ERROR
import jp.tallevel.core.error.application.UNSPECIFIED
import jp.tallevel.core.error.http.MGReHttpError
import jp.tallevel.core.error.http.MGReHttpErrorCase
import jp.tallevel.core.error.http.CLIENT_ERROR_4XX
import jp.tallevel.core.error.http.SERVER_ERROR_5XX
import jp.tallevel.core.error.network.MGReNetworkError
import jp.tallevel.core.error.network.MGReNetworkErrorCase
import jp.tallevel.core.error.network.UNREACHABLE
import jp.tallevel.core.error.network.DISCONNECTED
import jp.tallevel.datamodel.MoshiHolder

import retrofit2.HttpException

/**
 * API Observable
 */
abstract class ApiResponseObserver<D : DataModel, R : ApiBaseResponse<D>>(
    open val apiReceiver: ApiReceiver
) : SingleObserver<R>, Disposable {

    /**
     * Holds the single upstream subscription; dispose swaps in the DISPOSED marker, which
     * isDisposed compares against.
     */
    private val upstream = AtomicReference<Disposable>()

    override fun onSubscribe(disposable: Disposable) {
        // setOnce stores the disposable only if none is set yet; on a second subscription it
        // disposes the new one and reports a protocol violation.
        EndConsumerHelper.setOnce(upstream, disposable, javaClass)

        // ApiReceiver の loading が true の場合は、リクエストをキャンセル
        if (apiReceiver.loading) {
            // Cancels only this new request, so no success or failure for it reaches this
            // observer.
            disposable.dispose()

            val error = MGReApplicationError(MGReApplicationErrorCase.INVALID_STATE, "loading must be false to request.")
            // loading stays set, since it belongs to the request already in flight.
            onRequestComplete()
            // onRequestComplete is called directly rather than through onComplete, so the loading
            // flag is not cleared.
            onRequestError(error)
        } else {
            // In the code shown, only onComplete sets this back to false, so the success handling
            // must end in onComplete or onError.
            apiReceiver.loading = true
        }
    }

    override fun isDisposed(): Boolean {
        return upstream.get() === DisposableHelper.DISPOSED
    }

    override fun dispose() {
        DisposableHelper.dispose(upstream)
    }

    /**
     * Hooks do nothing by default; on error paths onRequestComplete always runs before
     * onRequestError.
     */
    open fun onRequestComplete() {}
    open fun onRequestError(error: MGReError) {}

    protected fun onComplete() {
        apiReceiver.loading = false
        onRequestComplete()
    }

    protected fun onError(error: MGReError) {
        onComplete()
        onRequestError(error)
    }

    /**
     * API の通信結果でエラーが存在したかどうかを評価し、結果を返す
     *
     * @param result [R.result]
     * @return エラーチェックをクリアしたかどうか
     */
    protected fun checkResponseResult(result: ApiResponseResult): Boolean {
        // A non-null result.error is routed through onError and gives false; true means no error
        // and the caller may go on with the data.
        return result.error?.let { error ->
            onError(error)
            false
        } ?: true
    }

    override fun onError(e: Throwable) {
        // Branch order matters: the network exceptions and JsonEncodingException are IOExceptions,
        // so the IOException branch would otherwise turn them into IO_ERROR.
        val error: MGReError = when (e) {
            is ConnectException,
            is UnknownHostException,
            is SocketTimeoutException -> {
                // The same exceptions are split by device connectivity: online means the server
                // could not be reached, offline means the device is disconnected.
                if (MGReBaseApplication.getInstance().isOnline) {
                    // ネットワークが生きていて且つ接続に失敗した場合は 到達不能エラー
                    MGReNetworkError(MGReNetworkErrorCase.UNREACHABLE, e.message)
                } else {
                    // そうでない場合は 端末のネットワーク非接続状態によるエラー
                    MGReNetworkError(MGReNetworkErrorCase.DISCONNECTED, e.message)
                }
            }
            is HttpException -> {
                // The body is read once through string(). It is null when there is no response or
                // body, and also when the body parses but has no result.error.
                val error = e.response()?.errorBody()?.let {
                    // Any failure to read or parse the body becomes UNDECODABLE, and the status
                    // code is then not consulted.
                    try {
                        val errorResponse =
                            MoshiHolder.moshi.adapter(ErrorResponse::class.java).fromJson(it.string())
                        errorResponse?.result?.error
                    } catch (ex: JsonEncodingException) {
                        MGReApplicationError(MGReApplicationErrorCase.UNDECODABLE, ex.message)
                    } catch (ex: JsonDataException) {
                        MGReApplicationError(MGReApplicationErrorCase.UNDECODABLE, ex.message)
                    } catch (ex: IOException) {
                        MGReApplicationError(MGReApplicationErrorCase.UNDECODABLE, ex.message)
                    }
                }

                // エラー本文から取得できない場合はステータスコードで判定する
                if (error == null) {
                    // For example, 404 gives CLIENT_ERROR_4XX and 503 gives SERVER_ERROR_5XX; a
                    // 3xx code or a missing response gives UNKNOWN.
                    when (e.response()?.code()) {
                        in 400..499 -> MGReHttpError(MGReHttpErrorCase.CLIENT_ERROR_4XX, e.message)
                        in 500..599 -> MGReHttpError(MGReHttpErrorCase.SERVER_ERROR_5XX, e.message)
                        else -> MGReApplicationError(MGReApplicationErrorCase.UNKNOWN, e.message)
                    }
                } else {
                    error
                }
            }
            is JsonEncodingException,
            is JsonDataException -> MGReApplicationError(MGReApplicationErrorCase.UNDECODABLE, e.message)
            is IOException -> MGReApplicationError(MGReApplicationErrorCase.IO_ERROR, e.message)
            else -> MGReApplicationError(MGReApplicationErrorCase.UNSPECIFIED, e.message)
        }
        // This resolves to the MGReError overload, which clears loading and then fires both hooks.
        onError(error)
    }
}
