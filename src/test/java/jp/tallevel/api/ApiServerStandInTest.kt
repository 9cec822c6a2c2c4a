/*
 * Calls a local API server through the app's Retrofit interfaces. It checks that answers come in
 * the envelope and models the app reads, and that calls without a key or token are refused. api()
 * builds each interface with a token read from the token field at call time, so login() setting
 * that field changes what later calls carry. call() makes a raw HTTP request for endpoints reached
 * without an interface. refusal() turns an HttpException's error body into the app's error model,
 * so tests can compare error ids.
 */
package jp.tallevel.api

import jp.tallevel.api.repository.core.CassetteLayoutApi
import jp.tallevel.api.repository.core.CouponApi
import jp.tallevel.api.repository.core.FavoriteStoresApi
import jp.tallevel.api.repository.core.ForceUpdateApi
import jp.tallevel.api.repository.core.InformationApi
import jp.tallevel.api.repository.core.ItemApi
import jp.tallevel.api.repository.core.MembershipApi
import jp.tallevel.api.repository.core.NewsApi
import jp.tallevel.api.repository.core.PopupApi
import jp.tallevel.api.repository.core.ProfileApi
import jp.tallevel.api.repository.core.StampCardApi
import jp.tallevel.api.repository.core.StoreApi
import jp.tallevel.api.repository.core.StoreFavoriteApi
import jp.tallevel.api.repository.tenant.AccountApi
import jp.tallevel.api.repository.tenant.PointHistoryApi
import jp.tallevel.api.response.kotlin.entity.ErrorResponse
import jp.tallevel.app.api.repository.CartApi
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.error.api.INVALID_BEARER_TOKEN
import jp.tallevel.core.error.api.MGReAPIErrorCase
import jp.tallevel.core.error.api.UNPROCESSABLE_ENTITY
import jp.tallevel.datamodel.Gender
import jp.tallevel.datamodel.MoshiHolder
import jp.tallevel.datamodel.Prefecture
import jp.tallevel.datamodel.staffstart.CoordinatesDetail
import jp.tallevel.datamodel.staffstart.CoordinatesList
import jp.tallevel.datamodel.staffstart.RecommendList
import jp.tallevel.datamodel.staffstart.StaffDetail
import jp.tallevel.datamodel.staffstart.StaffList
import jp.tallevel.datamodel.staffstart.TagList
import jp.tallevel.testing.ApiServerRule
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException

/**
 * The API server stand-in answers the app's own Retrofit interfaces (stubs/server/API.md) in the
 * envelope and models the app reads, and refuses calls without key or token as the app expects.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ApiServerStandInTest {

    /**
     * The rule runs the server for each test and provides the base URLs and interfaces used below.
     */
    @get:Rule
    val server = ApiServerRule()

    /**
     * This stays null until a login succeeds or a test sets it.
     */
    private var token: String? = null

    private fun <T> api(service: Class<T>) = server.create(service) { token }

    /**
     * Paging arguments for the first 20 entries.
     */
    private val paging = mapOf("offset" to 0, "limit" to 20)

    /** A plain call, for what the app's interfaces still left out of the build do (login). */
    private fun call(method: String, path: String, body: String?, realm: String, key: String?): Pair<Int, JSONObject> {
        // The base URL depends on the realm. A JSON body is attached only when one is given, and
        // the x-api-key header only when a key is given, so passing key = null tests the refusal
        // of keyless calls.
        val request = Request.Builder().url(server.baseUrl(realm) + path)
            .method(method, body?.toRequestBody("application/json".toMediaType()))
            .apply { key?.let { header("x-api-key", it) } }
            .build()
        // use closes the response, and a body that is not JSON makes the JSONObject constructor
        // throw.
        OkHttpClient().newCall(request).execute().use { return it.code to JSONObject(it.body!!.string()) }
    }

    private fun login(password: String = "hanako1234"): Int {
        val (status, json) = call("POST", "v1/login", """{"login_id":"hanako@example.com","password":"$password"}""",
            "tenant", "local-tenant-api-key")
        // The token is kept only from a 200 answer, read from content.authorization.access_token;
        // any other status leaves the field as it was.
        if (status == 200) token = json.getJSONObject("content").getJSONObject("authorization").getString("access_token")
        return status
    }

    /** The error the app reads from a refused call's body (ErrorResponse). */
    private fun refusal(request: () -> Any): MGReError? = try {
        // Returns null when the call succeeds. Only HttpException is caught, so other failures
        // still fail the test.
        request()
        null
    } catch (e: HttpException) {
        // The error body is parsed as ErrorResponse, and its result.error is returned so tests can
        // compare its id.
        MoshiHolder.moshi.adapter(ErrorResponse::class.java).fromJson(e.response()!!.errorBody()!!.string())!!.result.error
    }

    @Test
    fun couponListPagesAndAUsedCouponMovesToTheHistory() {
        login()
        val coupons = api(CouponApi::class.java)
        // Offset 2 and limit 2 out of 27 coupons give the third and fourth coupons, ids 3 and 4,
        // with paging read as total, offset, limit and count.
        val page = coupons.getList(mapOf("offset" to 2, "limit" to 2)).blockingGet()
        assertEquals(listOf(27, 2, 2, 2), page.paging!!.run { listOf(total, offset, limit, count) })
        assertEquals(listOf(3L, 4L), page.content!!.coupons.map { it.id })

        // Using coupon 4 moves it into the inactive list beside 8 and 9 and drops the active total
        // from 27 to 26. A second use of the same coupon is refused as unprocessable.
        val used = coupons.use(4, CouponApi.CouponParameter(1004)).blockingGet().content!!
        assertEquals(true, used.useCompleted)
        assertEquals(listOf(4L, 8L, 9L), coupons.getInactiveList(paging).blockingGet().content!!.coupons.map { it.id })
        assertEquals(26, coupons.getList(paging).blockingGet().paging!!.total)
        assertEquals(MGReAPIErrorCase.UNPROCESSABLE_ENTITY,
            refusal { coupons.use(4, CouponApi.CouponParameter(1004)).blockingGet() }?.id)
    }

    @Test
    fun aFavouriteCouponStaysSet() {
        login()
        val coupons = api(CouponApi::class.java)
        // Favouriting coupon 5 adds it after 3 in the favourite list, which the list call then
        // shows.
        assertEquals(true, coupons.favorite(5, CouponApi.CouponParameter(1005)).blockingGet().content!!.changeCoupon.favorited)
        assertEquals(listOf(3L, 5L), coupons.getFavoriteList().blockingGet().content!!.coupons.map { it.id })
    }

    @Test
    fun loginIssuesATokenThatProfileCallsCarry() {
        // A wrong password answers 422 and leaves token null, so only the second login sets it.
        assertEquals(422, login(password = "wrong"))
        login()
        val profiles = api(ProfileApi::class.java)
        profiles.update(ProfileApi.UpdateParameters(Gender.MALE, 1991, 2, 3, "Hana", Prefecture.OSAKA)).blockingGet()

        val profile = profiles.get().blockingGet().content!!
        // The profile read back carries the gender, nickname and prefecture that were just sent.
        assertEquals(Triple(Gender.MALE, "Hana", Prefecture.OSAKA), Triple(profile.gender, profile.nickname, profile.address.prefecture))
    }

    @Test
    fun locationSearchListsTheNearestStoresFirstWithTheirDistance() {
        login()
        // Searching from the given coordinates lists stores ordered by distance, with the nearest
        // one at distance 3093.
        val found = api(StoreApi::class.java).search(34.6937, 135.5023, "3").blockingGet().content!!.stores
        assertEquals(listOf("Namba Store", "Yokohama Store"), found.take(2).map { it.name })
        assertEquals(3093, found[0].distance)
    }

    @Test
    fun callsWithoutKeyOrTokenAreRefused() {
        // Without the key, the raw call gets 403, while the same endpoint called through the
        // interface answers. After that, an unissued token is refused with INVALID_BEARER_TOKEN.
        assertEquals(403, call("GET", "v1/force_update", null, "core", key = null).first)
        assertNotNull(api(ForceUpdateApi::class.java).check().blockingGet().content)
        token = "not-issued"
        assertEquals(MGReAPIErrorCase.INVALID_BEARER_TOKEN,
            refusal { api(CouponApi::class.java).getList(paging).blockingGet() }?.id)
    }

    @Test
    fun stampsAreAddedAndCancelledByTheirToken() {
        login()
        val cards = api(StampCardApi::class.java)
        val stamp = StampCardApi.PostStampParameter("STAMP-GINZA-DOUBLE-0003", false, false)
        // The first post leaves two stamps on card 1, a repeated post of the same token is
        // refused, and cancelling that token leaves no stamps.
        assertEquals(2, cards.postStamps(1, stamp).blockingGet().content!!.stampCards[0].stampCard.stamps.size)
        assertEquals(MGReAPIErrorCase.UNPROCESSABLE_ENTITY, refusal { cards.postStamps(1, stamp).blockingGet() }?.id)
        val cancelled = cards.cancelStamps(1, StampCardApi.CancelStampParameter("STAMP-GINZA-DOUBLE-0003")).blockingGet()
        assertEquals(0, cancelled.content!!.stampCards[0].stampCard.stamps.size)
    }

    @Test
    fun everyFamilyAnswersInTheModelTheAppReads() {
        login()
        val stores = api(StoreApi::class.java)
        val answers = listOf(
            api(NewsApi::class.java).getList(null, 1, paging), stores.get(2), stores.search("tokyo", null, paging),
            stores.getStorePrefectureList(), stores.detectStore(35.6596, 139.7004, 1),
            api(StoreFavoriteApi::class.java).favorite(3, emptyMap()), api(FavoriteStoresApi::class.java).getList(emptyMap()),
            api(StampCardApi::class.java).getStampCard(), api(ItemApi::class.java).getList(paging, 1L),
            api(ItemApi::class.java).categoryList, api(InformationApi::class.java).getList(paging),
            api(InformationApi::class.java).getUnreadCount(null), api(PopupApi::class.java).get(),
            api(MembershipApi::class.java).get(), api(CassetteLayoutApi::class.java).getLayout(listOf(1L, 2L)),
            api(AccountApi::class.java).get(), api(PointHistoryApi::class.java).getList(paging), api(CartApi::class.java).get(),
        )
        // Each failing answer is collected with its index instead of stopping at the first
        // failure, so one run reports every family that does not answer.
        val failures = answers.mapIndexedNotNull { i, single ->
            runCatching { assertNotNull(single.blockingGet().content) }.exceptionOrNull()?.let { "answer $i: $it" }
        }
        assertEquals(emptyList<String>(), failures)
        // Item detail is read without content, so its model comes back without the envelope.
        assertEquals("Butter croissant", api(ItemApi::class.java).getItemDetail(1).blockingGet().name)

        // Staff start, whose interface is still left out of the build, through its models.
        listOf("v1/staff_start/coordinates" to CoordinatesList::class.java, "v1/staff_start/coordinates/1" to
            CoordinatesDetail::class.java, "v1/staff_start/staff" to StaffList::class.java, "v1/staff_start/staff/1" to
            StaffDetail::class.java, "v1/staff_start/recommends" to RecommendList::class.java,
            "v1/staff_start/tags" to TagList::class.java).forEach { (path, type) ->
            val content = call("GET", path, null, "core", "local-core-api-key").second.getJSONObject("content")
            assertNotNull(path, MoshiHolder.moshi.adapter(type).fromJson(content.toString()))
        }
    }
}
