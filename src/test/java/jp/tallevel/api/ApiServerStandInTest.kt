package jp.tallevel.api

import jp.tallevel.app.datamodel.Cart
import jp.tallevel.datamodel.Account
import jp.tallevel.datamodel.BrandList
import jp.tallevel.datamodel.CouponFavoriteListResponse
import jp.tallevel.datamodel.CouponList
import jp.tallevel.datamodel.CouponUse
import jp.tallevel.datamodel.DetectedStore
import jp.tallevel.datamodel.FavoriteStores
import jp.tallevel.datamodel.ForceUpdate
import jp.tallevel.datamodel.Gender
import jp.tallevel.datamodel.InformationList
import jp.tallevel.datamodel.ItemCategoryList
import jp.tallevel.datamodel.ItemDetail
import jp.tallevel.datamodel.ItemList
import jp.tallevel.datamodel.LocationSearchStoreList
import jp.tallevel.datamodel.Membership
import jp.tallevel.datamodel.MoshiHolder
import jp.tallevel.datamodel.NewsList
import jp.tallevel.datamodel.PointHistoryList
import jp.tallevel.datamodel.Popup
import jp.tallevel.datamodel.Prefecture
import jp.tallevel.datamodel.Profile
import jp.tallevel.datamodel.SearchStoreList
import jp.tallevel.datamodel.Store
import jp.tallevel.datamodel.StoreFavorite
import jp.tallevel.datamodel.StorePrefectureList
import jp.tallevel.datamodel.cassette.CassetteLayout
import jp.tallevel.datamodel.stampcard.StampCardPostResult
import jp.tallevel.datamodel.stampcard.StampCardResponse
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
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The API server stand-in answers the app's paths (stubs/server/API.md) in the envelope and the
 * models the app reads: contents are parsed with the app's [MoshiHolder].
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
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

    private fun <T> content(type: Class<T>, json: JSONObject): T =
        MoshiHolder.moshi.adapter(type).fromJson(json.getJSONObject("content").toString())!!

    private fun errorOf(answer: Pair<Int, JSONObject>) =
        answer.first to answer.second.getJSONObject("result").getInt("code")

    private fun login(id: String = "hanako@example.com", password: String = "hanako1234") {
        val (_, json) = call("POST", "v1/login", """{"login_id":"$id","password":"$password"}""", realm = "tenant")
        token = json.getJSONObject("content").getJSONObject("authorization").getString("access_token")
    }

    @Test
    fun couponListPagesAndAUsedCouponMovesToTheHistory() {
        login()
        val (_, page) = call("GET", "v1/coupons?offset=2&limit=2")
        val paging = page.getJSONObject("paging")
        assertEquals(listOf(7, 2, 2, 2), listOf("total", "offset", "limit", "count").map { paging.getInt(it) })
        assertEquals(listOf(3L, 4L), content(CouponList::class.java, page).coupons.map { it.id })

        val used = content(CouponUse::class.java, call("POST", "v1/coupons/4/use", """{"user_coupon_id":1004}""").second)
        assertEquals(true, used.useCompleted)
        val history = content(CouponList::class.java, call("GET", "v1/coupons?filter=inactive").second)
        assertEquals(listOf(4L, 8L, 9L), history.coupons.map { it.id })
        assertEquals(6, call("GET", "v1/coupons").second.getJSONObject("paging").getInt("total"))
        assertEquals(422 to 42200, errorOf(call("POST", "v1/coupons/4/use", """{"user_coupon_id":1004}""")))
    }

    @Test
    fun aFavouriteCouponStaysSet() {
        login()
        val changed = content(CouponFavoriteListResponse::class.java,
            call("POST", "v1/coupons/5/favorite", """{"user_coupon_id":1005}""").second)
        assertEquals(true, changed.changeCoupon.favorited)
        val favorites = content(CouponList::class.java, call("GET", "v1/coupons?filter=favorite").second)
        assertEquals(listOf(3L, 5L), favorites.coupons.map { it.id })
    }

    @Test
    fun loginIssuesATokenThatProfileCallsCarry() {
        assertEquals(422, call("POST", "v1/login", """{"login_id":"hanako@example.com","password":"x"}""", "tenant").first)
        login()
        val update = """{"gender":"male","birth_year":1991,"birth_month":2,"birth_day":3,"nickname":"Hana","prefecture_code":27}"""
        assertEquals(200, call("PATCH", "v1/profile", update).first)

        val profile = content(Profile::class.java, call("GET", "v1/profile").second)
        assertEquals(Triple(Gender.MALE, "Hana", Prefecture.OSAKA), Triple(profile.gender, profile.nickname, profile.address.prefecture))
    }

    @Test
    fun locationSearchListsTheNearestStoresFirstWithTheirDistance() {
        login()
        val found = content(LocationSearchStoreList::class.java,
            call("GET", "v1/stores/location_search?lat=34.6937&lng=135.5023&brand_ids=3").second).stores
        assertEquals(listOf("Namba Store", "Yokohama Store"), found.take(2).map { it.name })
        assertEquals(3093, found[0].distance)
    }

    @Test
    fun callsWithoutKeyOrTokenAreRefused() {
        assertEquals(403 to 40300, errorOf(call("GET", "v1/force_update", key = null)))
        assertEquals(200, call("GET", "v1/force_update").first)
        assertEquals(401 to 40101, errorOf(call("GET", "v1/coupons")))
        token = "not-issued"
        assertEquals(401 to 40102, errorOf(call("GET", "v1/coupons")))
    }

    @Test
    fun stampsAreAddedAndCancelledByTheirToken() {
        login()
        fun stamps(json: JSONObject) = content(StampCardPostResult::class.java, json).stampCards[0].stampCard.stamps.size
        val body = """{"token":"STAMP-GINZA-DOUBLE-0003","check_in":false,"deep_link":false}"""
        assertEquals(2, stamps(call("POST", "v1/stamp_cards/1/stamps", body).second))
        assertEquals(422, call("POST", "v1/stamp_cards/1/stamps", body).first)
        assertEquals(0, stamps(call("POST", "v1/stamp_cards/1/cancel", """{"token":"STAMP-GINZA-DOUBLE-0003"}""").second))
    }

    @Test
    fun everyFamilyAnswersInTheModelTheAppReads() {
        login()
        val answers = mapOf(
            "v1/news?tab_id=1" to NewsList::class.java, "v1/stores/2" to Store::class.java,
            "v1/stores/search?q=tokyo" to SearchStoreList::class.java,
            "v1/stores/locations" to StorePrefectureList::class.java,
            "v1/stores/near?lat=35.6596&lng=139.7004" to DetectedStore::class.java,
            "v1/stamp_card" to StampCardResponse::class.java, "v1/favorite_stores" to FavoriteStores::class.java,
            "v1/items" to ItemList::class.java, "v1/item_categories" to ItemCategoryList::class.java,
            "v1/information" to InformationList::class.java, "v1/popup" to Popup::class.java,
            "v1/force_update" to ForceUpdate::class.java, "v1/membership" to Membership::class.java,
            "v1/brands" to BrandList::class.java, "v1/layouts?ids=1&ids=2" to CassetteLayout::class.java,
            "v1/staff_start/coordinates" to CoordinatesList::class.java,
            "v1/staff_start/coordinates/1" to CoordinatesDetail::class.java,
            "v1/staff_start/staff" to StaffList::class.java, "v1/staff_start/staff/1" to StaffDetail::class.java,
            "v1/staff_start/recommends" to RecommendList::class.java, "v1/staff_start/tags" to TagList::class.java,
        )
        val tenant = mapOf("v1/account" to Account::class.java, "v1/point_histories" to PointHistoryList::class.java,
            "v1/cart" to Cart::class.java)
        val failures = (answers.map { it to "core" } + tenant.map { it to "tenant" }).mapNotNull { (answer, realm) ->
            runCatching { content(answer.value, call("GET", answer.key, realm = realm).second) }
                .exceptionOrNull()?.let { "${answer.key}: $it" }
        }
        assertEquals(emptyList<String>(), failures)
        content(StoreFavorite::class.java, call("POST", "v1/stores/3/favorite", "").second)

        val (_, bare) = call("GET", "v1/items/1")
        assertEquals("Butter croissant", MoshiHolder.moshi.adapter(ItemDetail::class.java).fromJson(bare.toString())!!.name)
    }
}
