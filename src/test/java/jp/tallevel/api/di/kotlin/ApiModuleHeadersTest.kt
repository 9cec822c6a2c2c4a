/*
 * Checks the request headers that the OkHttp client from ApiModule.provideOkhttpClient adds, by
 * sending each call to a local MockWebServer and reading back the recorded request. The send
 * helper queues one empty JSON reply per call and returns null when execution throws, so a call
 * refused before sending shows up as null rather than as a recorded request. The token cases share
 * the SharedPreferencesManager singleton, so each assertion depends on the tokens set just above
 * it.
 */
package jp.tallevel.api.di.kotlin

import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.datamodel.Authorization
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The headers that ApiModule's interceptor sends for each realm and ApiTokenSetting.
 */
@RunWith(RobolectricTestRunner::class)
class ApiModuleHeadersTest {

    /**
     * JUnit builds a new test instance per test, so each test gets its own server, which is shut
     * down after it.
     */
    private val server = MockWebServer()
    private val prefs = SharedPreferencesManager.getInstance()

    @After
    fun stop() = server.shutdown()

    private fun send(realm: ApiRealm, setting: ApiTokenSetting): okhttp3.mockwebserver.RecordedRequest? {
        server.enqueue(MockResponse().setBody("{}"))
        val call = ApiModule(realm, setting).provideOkhttpClient()
            .newCall(Request.Builder().url(server.url("/v1/x")).build())
        // takeRequest is only reached after execute returned, so a request is already recorded; a
        // thrown failure becomes null through getOrNull.
        return runCatching { call.execute().close() }.map { server.takeRequest() }.getOrNull()
    }

    @Test
    fun tokenSettingsDecideTheAuthorizationHeader() {
        prefs.userAuthorization = Authorization("current", null, "Bearer")
        prefs.oldUserAuthorization = Authorization("old", null, "Bearer")
        assertEquals("Bearer current", send(ApiRealm.CORE, ApiTokenSetting.NECESSARY)!!.getHeader("authorization"))
        assertNull(send(ApiRealm.CORE, ApiTokenSetting.UNNECESSARY)!!.getHeader("authorization"))
        assertEquals("Bearer old", send(ApiRealm.CORE, ApiTokenSetting.OLD_NECESSARY)!!.getHeader("authorization"))

        // With no current token only the old one remains: OPTIONAL_OR_OLD falls back to it and
        // OPTIONAL sends no header.
        prefs.userAuthorization = null
        assertEquals("Bearer old", send(ApiRealm.CORE, ApiTokenSetting.OPTIONAL_OR_OLD)!!.getHeader("authorization"))
        assertNull(send(ApiRealm.CORE, ApiTokenSetting.OPTIONAL)!!.getHeader("authorization"))
        // A required token that is missing fails the call before anything is sent.
        assertNull(send(ApiRealm.CORE, ApiTokenSetting.NECESSARY))
        // Six sends were made, but the refused NECESSARY call never reached the server, so five
        // requests were recorded.
        assertEquals(5, server.requestCount)
    }

    @Test
    fun eachRealmSendsItsKeyAndTheTenantItsCommonHeaders() {
        // Registered globally before either call, yet only the TENANT client carries it.
        jp.tallevel.api.repository.ApiTenantCommonHeader.addHeader("x-shop", "s1")
        val core = send(ApiRealm.CORE, ApiTokenSetting.UNNECESSARY)!!
        val tenant = send(ApiRealm.TENANT, ApiTokenSetting.UNNECESSARY)!!
        assertEquals("local-core-api-key", core.getHeader("x-api-key"))
        assertNull(core.getHeader("x-shop"))
        assertEquals("local-tenant-api-key", tenant.getHeader("x-api-key"))
        assertEquals("s1", tenant.getHeader("x-shop"))
        assertTrue(tenant.getHeader("x-app-version")!!.isNotEmpty())
    }
}
