/*
 * Feeds failures into ApiResponseSingleContentSimpleObserver through Rx Singles and checks which
 * MGReError subtype onRequestError receives and how the ApiReceiver's loading flag ends up.
 * errorOf subscribes to a Single that fails at once, captures the error in the shared field last
 * and asserts that loading has been turned off. The second test uses a receiver that is already
 * loading and a Single that never emits, so any error seen comes from the observer refusing the
 * request.
 */
package jp.tallevel.api.handler

import io.reactivex.Single
import java.net.ConnectException
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentSimpleObserver
import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.error.api.MGReAPIError
import jp.tallevel.core.error.application.MGReApplicationError
import jp.tallevel.core.error.network.MGReNetworkError
import jp.tallevel.datamodel.InformationUnreadCount
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Response

/**
 * A failed call reaches the observer's onRequestError as the app's error, and loading ends; a call
 * refused while another loads leaves the receiver loading.
 */
@RunWith(RobolectricTestRunner::class)
class ApiResponseObserverTest {

    /**
     * The receiver starts with loading false and must still be false after the error; last!! fails
     * the test if onRequestError never ran.
     */
    private fun errorOf(failure: Throwable): MGReError {
        val receiver = object : ApiReceiver { override var loading = false }
        Single.error<ApiResponse<InformationUnreadCount>>(failure)
            .subscribe(object : ApiResponseSingleContentSimpleObserver<InformationUnreadCount, ApiResponse<InformationUnreadCount>>(receiver) {
                override fun onRequestSuccess(content: InformationUnreadCount) {}
                override fun onRequestError(error: MGReError) { last = error }
            })
        assertFalse(receiver.loading)
        return last!!
    }

    /**
     * Written by the anonymous observers and read straight after subscribe returns, so the error
     * must arrive during the subscribe call.
     */
    private var last: MGReError? = null

    private fun http(code: Int, body: String) =
        HttpException(Response.error<Any>(code, body.toResponseBody("application/json".toMediaType())))

    @Test
    fun failedCallsReachTheObserverAsTheAppsErrors() {
        // An HTTP 401 whose JSON body carries code 40102 becomes an MGReAPIError whose id ordinal
        // equals that code; a 500 with a non-JSON body becomes an MGReApplicationError, and a
        // connection failure becomes an MGReNetworkError.
        val api = errorOf(http(401, """{"result":{"status_code":401,"code":40102,"message":"invalid token"}}"""))
        assertTrue(api is MGReAPIError)
        assertEquals(40102, api.id.ordinal)
        assertTrue(errorOf(http(500, "<html>")) is MGReApplicationError)
        assertTrue(errorOf(ConnectException("refused")) is MGReNetworkError)
    }

    @Test
    fun aRequestWhileTheReceiverIsLoadingIsRefusedAndTheFirstKeepsTheReceiverBusy() {
        val receiver = object : ApiReceiver { override var loading = true }
        // Runs twice to show that the first refused request did not clear loading, so the second
        // is refused too.
        repeat(2) {
            last = null
            Single.never<ApiResponse<InformationUnreadCount>>()
                .subscribe(object : ApiResponseSingleContentSimpleObserver<InformationUnreadCount, ApiResponse<InformationUnreadCount>>(receiver) {
                    override fun onRequestSuccess(content: InformationUnreadCount) {}
                    override fun onRequestError(error: MGReError) { last = error }
                })
            assertTrue(last is MGReApplicationError)
            assertTrue(receiver.loading)
        }
    }
}
