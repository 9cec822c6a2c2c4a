/*
 * Checks how toMGReError sorts a failed call: by the body of an HTTP error, then by its status,
 * and a refused connection apart. Also checks that SharedPreferencesManager writes an account in a
 * form not readable as plain text, and still reads it back.
 */
package jp.tallevel.core

import android.content.Context
import jp.tallevel.core.error.api.MGReAPIError
import jp.tallevel.core.error.application.MGReApplicationError
import jp.tallevel.core.error.http.MGReHttpError
import jp.tallevel.core.error.network.MGReNetworkError
import jp.tallevel.core.error.toMGReError
import jp.tallevel.core.toolkit.sp.PrefsKey
import jp.tallevel.core.toolkit.sp.PrefsKeyCore
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.datamodel.AccountStatus
import jp.tallevel.datamodel.AuthAccount
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import retrofit2.Response
import java.net.ConnectException

/**
 * Rules the jobs rest on in core: how a failed call becomes the app's error, and the preferences
 * store writing models through its cipher.
 */
@RunWith(RobolectricTestRunner::class)
class CoreRulesTest {

    private fun httpError(code: Int, body: String?) =
        HttpException(Response.error<Any>(code, (body ?: "").toResponseBody("application/json".toMediaType())))

    @Test
    fun failedCallsBecomeTheAppsErrors() {
        // A body whose result carries an error code gives an API error, whatever the HTTP status.
        val api = httpError(422, """{"result":{"status_code":422,"code":42200,"message":"bad"}}""").toMGReError()
        assertTrue(api is MGReAPIError)
        // The error's id must have an ordinal equal to the code in the body, 42200 here.
        assertEquals(42200, api.id.ordinal)
        // A body that is not JSON gives an application error, not an HTTP one, even for status
        // 500.
        assertTrue(httpError(500, "not json").toMGReError() is MGReApplicationError)
        // A body without an error in its result leaves the status code to decide.
        assertTrue(httpError(404, """{"result":{"status_code":200,"code":0,"message":null}}""").toMGReError() is MGReHttpError)
        // A failure with no response at all gives a network error.
        assertTrue(ConnectException().toMGReError() is MGReNetworkError)
    }

    @Test
    fun modelsAreStoredEncryptedAndReadBack() {
        // The manager must be initialised with the application before getInstance is used.
        SharedPreferencesManager.init(RuntimeEnvironment.getApplication())
        val prefs = SharedPreferencesManager.getInstance()
        prefs.userAccount = AuthAccount(AccountStatus.REGULAR, "M00000001", "1111")
        assertEquals("M00000001", prefs.userAccount?.code)
        val raw = RuntimeEnvironment.getApplication()
            .getSharedPreferences(PrefsKey.APP_PREFS_NAME, Context.MODE_PRIVATE)
            .getString(PrefsKeyCore.MGRE_PREFS_USER_ACCOUNT.name, null)!!
        // The stored string under the key's name must not contain the code, while the getter above
        // returned it, so writes are ciphered and reads deciphered.
        assertFalse(raw.contains("M00000001"))
    }
}
