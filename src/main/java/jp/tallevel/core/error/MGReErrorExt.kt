/*
 * Maps any Throwable raised by networking or JSON parsing to one of the MGReError kinds and keeps
 * the original message. Connection failures become network errors, split by whether the device is
 * online. HTTP failures use a server-supplied error from the response body when one decodes.
 * Everything else falls into an application error case.
 */
package jp.tallevel.core.error

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import jp.tallevel.api.response.kotlin.entity.ErrorResponse
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.error.application.IO_ERROR
import jp.tallevel.core.error.application.MGReApplicationError
import jp.tallevel.core.error.application.MGReApplicationErrorCase
import jp.tallevel.core.error.application.UNDECODABLE
import jp.tallevel.core.error.application.UNKNOWN
import jp.tallevel.core.error.application.UNSPECIFIED
import jp.tallevel.core.error.http.CLIENT_ERROR_4XX
import jp.tallevel.core.error.http.MGReHttpError
import jp.tallevel.core.error.http.MGReHttpErrorCase
import jp.tallevel.core.error.http.SERVER_ERROR_5XX
import jp.tallevel.core.error.network.DISCONNECTED
import jp.tallevel.core.error.network.MGReNetworkError
import jp.tallevel.core.error.network.MGReNetworkErrorCase
import jp.tallevel.core.error.network.UNREACHABLE
import jp.tallevel.datamodel.MoshiHolder
import retrofit2.HttpException

/**
 * [Throwable]を[MGReError]へ変換する
 */
fun Throwable.toMGReError(): MGReError {
    // This runs before the type match, so a wrapped host lookup failure counts as a network error
    // rather than being classed by its outer type.
    if (cause is UnknownHostException) {
        return if (MGReBaseApplication.getInstance().isOnline) {
            MGReNetworkError(MGReNetworkErrorCase.UNREACHABLE, message)
        } else {
            MGReNetworkError(MGReNetworkErrorCase.DISCONNECTED, message)
        }
    }

    // Order matters here: the connection exceptions and JsonEncodingException are IOException
    // subclasses. They must match before the IOException branch, or they would become IO_ERROR.
    return when (this) {
        is ConnectException, is UnknownHostException, is SocketTimeoutException -> {
            if (MGReBaseApplication.getInstance().isOnline) {
                MGReNetworkError(MGReNetworkErrorCase.UNREACHABLE, message)
            } else {
                MGReNetworkError(MGReNetworkErrorCase.DISCONNECTED, message)
            }
        }

        is HttpException -> {
            // A missing body gives null, as does a body that decodes but lacks result or error,
            // and then the status code decides. For example, a 404 with such a body becomes
            // CLIENT_ERROR_4XX, and a null response becomes UNKNOWN.
            response()?.errorBody()?.let {
                try {
                    MoshiHolder.moshi.adapter(ErrorResponse::class.java).fromJson(it.string())?.result?.error
                } catch (e: JsonEncodingException) {
                    MGReApplicationError(MGReApplicationErrorCase.UNDECODABLE, e.message)
                } catch (e: JsonDataException) {
                    MGReApplicationError(MGReApplicationErrorCase.UNDECODABLE, e.message)
                } catch (e: IOException) {
                    MGReApplicationError(MGReApplicationErrorCase.UNDECODABLE, e.message)
                }
            } ?: when(response()?.code()) {
                in 400..499 -> MGReHttpError(MGReHttpErrorCase.CLIENT_ERROR_4XX, message)
                in 500..599 -> MGReHttpError(MGReHttpErrorCase.SERVER_ERROR_5XX, message)
                else -> MGReApplicationError(MGReApplicationErrorCase.UNKNOWN, message)
            }
        }
        is JsonEncodingException, is JsonDataException ->
            MGReApplicationError(MGReApplicationErrorCase.UNDECODABLE, message)

        is IOException -> MGReApplicationError(MGReApplicationErrorCase.IO_ERROR, message)

        else -> MGReApplicationError(MGReApplicationErrorCase.UNSPECIFIED, message)
    }
}
