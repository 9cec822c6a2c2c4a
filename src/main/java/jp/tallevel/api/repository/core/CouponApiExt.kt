package jp.tallevel.api.repository.core

import io.reactivex.Single

import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.Coupon
import jp.tallevel.datamodel.CouponFavoriteListResponse
import jp.tallevel.datamodel.CouponMultipleConfirmation
import jp.tallevel.datamodel.CouponMultipleUse
import jp.tallevel.datamodel.CouponUse

/**
 * [coupon] を利用する
 */
fun CouponApi.useCoupon(coupon: Coupon): Single<ApiResponse<CouponUse>> =
    use(coupon.id, CouponApi.CouponParameter(coupon.userCouponId))

/**
 * [coupon] をお気に入りに登録する
 */
fun CouponApi.favoriteCoupon(coupon: Coupon): Single<ApiResponse<CouponFavoriteListResponse>> =
    favorite(coupon.id, CouponApi.CouponParameter(coupon.userCouponId))

/**
 * [coupon] のお気に入りを解除する
 */
fun CouponApi.unfavoriteCoupon(coupon: Coupon): Single<ApiResponse<CouponFavoriteListResponse>> =
    unfavorite(coupon.id, CouponApi.CouponParameter(coupon.userCouponId))

/**
 * 複数クーポン連続利用の確認（[ids] はクーポン ID、[userCouponIds] はユーザークーポン ID）
 */
fun CouponApi.confirmMultipleCoupon(ids: List<Long>?, userCouponIds: List<Long>?): Single<ApiResponse<CouponMultipleConfirmation>> =
    multipleConfirm(CouponApi.MultipleCouponParameter.of(ids, userCouponIds))

/**
 * [coupons] を連続利用する
 */
fun CouponApi.useMultipleCoupon(coupons: List<Coupon>): Single<ApiResponse<CouponMultipleUse>> =
    multipleUse(CouponApi.MultipleCouponParameter.of(coupons))
