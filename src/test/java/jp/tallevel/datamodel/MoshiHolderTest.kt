package jp.tallevel.datamodel

import android.net.Uri
import jp.tallevel.datamodel.cassette.CassetteData
import jp.tallevel.datamodel.cassette.ImageShape
import jp.tallevel.datamodel.cassette.Link
import jp.tallevel.datamodel.cassette.RichText
import jp.tallevel.datamodel.cassette.VerticalList
import jp.tallevel.datamodel.staffstart.StaffList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * One `content` of each model family, as the API sends it, parsed through the app's Moshi.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MoshiHolderTest {

    private inline fun <reified T> parse(json: String): T =
        MoshiHolder.moshi.adapter(T::class.java).fromJson(json)!!

    @Test
    fun couponList() {
        val list = parse<CouponList>(
            """{"coupons": [{"id": 7, "user_coupon_id": 70, "coupon_type": "qr_nfc", "title": "10% off",
               "brand": {"id": 1, "name": "Brand A", "url": null, "image": null, "favorited": true},
               "description": "d", "image": "http://127.0.0.1:8090/i/7.png", "thumbnail": "http://127.0.0.1:8090/t/7.png",
               "presentation": "p", "available_stores_text": "all", "usage_rule": "unlimited", "usage_rule_text": "any time",
               "usable_status": "end_soon", "usable_start_at": "2026-12-01T10:00:00+09:00", "usable_end_at": null,
               "usable_flag": true, "display_coupon_use_button": true, "favorited": false,
               "time_limit": {"time": 300, "text": "5 min", "time_over_text": "over"}}]}"""
        )
        val coupon = list.coupons.single()
        assertEquals(CouponType.QR_NFC, coupon.couponType)
        assertEquals(UsageRule.UNLIMITED, coupon.usageRule)
        assertEquals(UsableStatus.END_SOON, coupon.usableStatus)
        assertEquals(1796086800000L, coupon.usableStartAt.time)
        assertEquals(Uri.parse("http://127.0.0.1:8090/t/7.png"), coupon.thumbnail)
        assertEquals("Brand A", coupon.brand?.name)
        assertEquals(300L, coupon.timeLimit?.time)
    }

    @Test
    fun informationList() {
        val list = parse<InformationList>(
            """{"information": [{"id": 3, "title": "Open", "view_type": "webview", "url": "http://127.0.0.1:8090/info/3",
               "published_at": "2026-12-01T00:00:00Z", "media": [{"file": "http://127.0.0.1:8090/m/1.mp4",
               "thumbnail": "http://127.0.0.1:8090/m/1.png", "type": "video", "width": 640, "height": 360}]}],
               "last_updated_at": "2026-12-01T00:00:00Z"}"""
        )
        val information = list.information.single()
        assertEquals(ViewType.WEBVIEW, information.viewType)
        assertEquals(MediaType.VIDEO, information.media.single().mediaType)
        assertEquals(information.publishedAt, list.lastUpdatedAt)
    }

    @Test
    fun profileReadsAndWritesThePrefectureCode() {
        val profile = parse<Profile>(
            """{"gender": "female", "birth_date": "2000-02-29T00:00:00Z", "nickname": null, "address": {"prefecture_code": 13}}"""
        )
        assertEquals(Gender.FEMALE, profile.gender)
        assertEquals(Prefecture.TOKYO, profile.address.prefecture)
        assertTrue(MoshiHolder.moshi.adapter(Profile::class.java).toJson(profile).contains("\"prefecture_code\":13"))
    }

    @Test
    fun storeLocation() {
        val store = parse<StoreLocationWithDistance>(
            """{"id": 5, "store_code": "S5", "name": "Shibuya", "brands": [{"id": 1, "name": "Brand A"}],
               "prefecture_code": 13, "prefecture": "Tokyo", "city": "Shibuya", "address": "1-1", "lat": 35.658, "lng": 139.701,
               "distance": 120}"""
        )
        assertEquals(120, store.distance)
        assertEquals(listOf("Brand A"), store.brands.map { it.name })
    }

    @Test
    fun cassetteWithAnUnknownTypeHasNoModel() {
        val vertical = parse<CassetteData>(
            """{"id": 1, "type": "vertical_list", "vertical_list_settings": {"column_size": 2, "style": "inside",
               "image_shape": "round_corner", "items": [{"title": {"text": "New", "align": "center", "color": "#000000",
               "font": {"size": 16, "weight": "bold"}, "shadow": {"enabled": true}},
               "image": {"url": "http://127.0.0.1:8090/c/1.png", "size": {"width": 300, "height": 200}},
               "link": {"layout": {"id": 9, "group_id": null, "transition_type": "push"}}}]}}"""
        )
        val list = vertical.model as VerticalList
        assertEquals(VerticalList.Style.INSIDE, list.style)
        assertEquals(ImageShape.ROUND_CORNER, list.imageShape)
        val item = list.items.single()
        assertEquals(RichText.Font.Weight.BOLD, item.title?.font?.weight)
        assertEquals(9L, (item.link?.value as Link.Layout).id)

        val unknown = parse<CassetteData>("""{"id": 2, "type": "something_new"}""")
        assertEquals(CassetteData.CassetteType.UNKNOWN, unknown.type)
        assertNull(unknown.model)
    }

    @Test
    fun staffList() {
        val list = parse<StaffList>(
            """{"staff": [{"id": 4, "image": "http://127.0.0.1:8090/s/4.png", "label_name": "Shibuya", "name": "Aoi",
               "personal_info": "160cm", "rank_number": 1}]}"""
        )
        assertEquals("Aoi", list.staff.single().name)
        assertEquals(Uri.parse("http://127.0.0.1:8090/s/4.png"), list.staff.single().image)
    }
}
