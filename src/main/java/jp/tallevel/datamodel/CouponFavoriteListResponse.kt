package jp.tallevel.datamodel

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

/**
 * お気に入り登録・解除の結果。[changeCoupon] は変更後のクーポン。
 */
@JsonClass(generateAdapter = true)
data class CouponFavoriteListResponse(
    @Json(name = "change_coupon") val changeCoupon: Coupon
) : DataModel
