/*
 * Reports loading for a single API call by reading and writing the flag that the view model keeps
 * under couponId.
 */
package jp.tallevel.coupon.kotlin.ui

import jp.tallevel.api.kotlin.ApiReceiver

/**
 * お気に入り登録・解除の受け手: 読み込み状態はクーポンごとに [CouponViewModel] が持つ
 */
class FavoriteReceiver(
    private val viewModel: CouponViewModel,
    private val couponId: Long
) : ApiReceiver {
    override var loading: Boolean
        get() = viewModel.isLoading(couponId)
        set(value) = viewModel.setLoading(couponId, value)
}
