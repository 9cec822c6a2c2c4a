package jp.tallevel.api

import jp.tallevel.testing.ApiServerRule
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test

/** The API server stand-in answers the app's calls in its envelope, over plain HTTP. */
class ApiServerStandInTest {

    @get:Rule
    val server = ApiServerRule()

    private val client = OkHttpClient()
    private var token: String? = null

    private fun call(
        method: String,
        path: String,
        body: String? = null,
        realm: String = "core",
        key: String? = if (realm == "core") "local-core-api-key" else "local-tenant-api-key"
    ): Pair<Int, JSONObject> {
        val request = Request.Builder().url(server.baseUrl(realm) + path)
            .method(method, body?.toRequestBody("application/json".toMediaType()))
            .apply { key?.let { header("x-api-key", it) } }
            .apply { token?.let { header("authorization", "Bearer $it") } }
            .build()
        client.newCall(request).execute().use { return it.code to JSONObject(it.body!!.string()) }
    }

    private fun login(id: String = "hanako@example.com", password: String = "hanako1234") {
        val (_, json) = call("POST", "v1/login", """{"login_id":"$id","password":"$password"}""", realm = "tenant")
        token = json.getJSONObject("content").getJSONObject("authorization").getString("access_token")
    }

    private fun ids(json: JSONObject, list: String) =
        json.getJSONObject("content").getJSONArray(list).let { a -> List(a.length()) { a.getJSONObject(it).getLong("id") } }

    @Test
    fun couponListPagesAndAUsedCouponMovesToTheHistory() {
        login()
        val (_, page) = call("GET", "v1/coupons?offset=2&limit=2")
        val paging = page.getJSONObject("paging")
        assertEquals(listOf(7, 2, 2, 2), listOf("total", "offset", "limit", "count").map { paging.getInt(it) })
        assertEquals(listOf(3L, 4L), ids(page, "coupons"))

        val (status, used) = call("POST", "v1/coupons/4/use", """{"user_coupon_id":1004}""")
        assertEquals(200, status)
        assertEquals(true, used.getJSONObject("content").getBoolean("use_completed"))
        assertEquals(listOf(4L, 8L, 9L), ids(call("GET", "v1/coupons?filter=inactive").second, "coupons"))
        assertEquals(6, call("GET", "v1/coupons").second.getJSONObject("paging").getInt("total"))

        val (again, error) = call("POST", "v1/coupons/4/use", """{"user_coupon_id":1004}""")
        assertEquals(422 to 42200, again to error.getJSONObject("result").getInt("code"))
    }

    @Test
    fun loginIssuesATokenThatProfileCallsCarry() {
        assertEquals(422, call("POST", "v1/login", """{"login_id":"hanako@example.com","password":"x"}""", "tenant").first)
        login()
        val update = """{"gender":"female","birth_year":1991,"birth_month":2,"birth_day":3,"nickname":"Hana","prefecture_code":27}"""
        assertEquals(200, call("PATCH", "v1/profile", update).first)

        val profile = call("GET", "v1/profile").second.getJSONObject("content")
        assertEquals("Hana", profile.getString("nickname"))
        assertEquals(27, profile.getJSONObject("address").getInt("prefecture_code"))
    }

    @Test
    fun locationSearchListsTheNearestStoresFirstWithTheirDistance() {
        login()
        val (_, json) = call("GET", "v1/stores/location_search?lat=34.6937&lng=135.5023&brand_ids=3")
        val stores = json.getJSONObject("content").getJSONArray("stores")
        val found = List(stores.length()) { stores.getJSONObject(it) }
        assertEquals(listOf("Namba Store", "Yokohama Store"), found.take(2).map { it.getString("name") })
        assertEquals(3093, found[0].getInt("distance"))
    }

    @Test
    fun callsWithoutKeyOrTokenAreRefused() {
        val (noKey, keyError) = call("GET", "v1/force_update", key = null)
        assertEquals(403 to 40300, noKey to keyError.getJSONObject("result").getInt("code"))
        assertEquals(200, call("GET", "v1/force_update").first)

        val (noToken, tokenError) = call("GET", "v1/coupons")
        assertEquals(401 to 40101, noToken to tokenError.getJSONObject("result").getInt("code"))
        token = "not-issued"
        assertEquals(401 to 40102, call("GET", "v1/coupons").let { it.first to it.second.getJSONObject("result").getInt("code") })
    }

    @Test
    fun stampsAreAddedAndCancelledByTheirToken() {
        login()
        fun stamps(json: JSONObject) = json.getJSONObject("content").getJSONArray("stamp_cards").getJSONObject(0)
            .getJSONObject("stamp_card").getJSONArray("stamps").length()
        val body = """{"token":"STAMP-GINZA-DOUBLE-0003","check_in":false,"deep_link":false}"""
        assertEquals(2, stamps(call("POST", "v1/stamp_cards/1/stamps", body).second))
        assertEquals(422, call("POST", "v1/stamp_cards/1/stamps", body).first)
        assertEquals(0, stamps(call("POST", "v1/stamp_cards/1/cancel", """{"token":"STAMP-GINZA-DOUBLE-0003"}""").second))
    }
}
