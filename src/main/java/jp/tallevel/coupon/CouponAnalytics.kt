/*
 * Turns coupon actions (favorite toggled, code copied, single use, multiple use) into analytics
 * events. Every public method goes through send. send builds one Event: the category is the coupon
 * id string resource, the action is the given resource, the label is the title and the value is
 * the id as text. The GA manager and the resource lookup are constructor defaults, and get()
 * returns one shared instance.
 */
package jp.tallevel.coupon

import jp.co.brimetec.engagementanalytics.Event
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.manager.ga.GAManagerInterface
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.CouponFavoriteListResponse
import jp.tallevel.datamodel.CouponMultipleUse
import jp.tallevel.datamodel.CouponUse
import jp.tallevel.datamodel.Coupon

/**
 * クーポンのイベント送信 (カテゴリはクーポンID、ラベルはタイトル、値はID)
 */
class CouponAnalytics(
    private val gaManager: GAManagerInterface = MGReBaseApplication.getGAManagerInterface(),
    private val resourceUtils: ResourceUtils = ResourceUtils
) {

    /** お気に入り登録・解除 */
    fun sendFavoriteCouponEvent(response: CouponFavoriteListResponse) {
        val coupon = response.changeCoupon
        // The action is picked from the coupon's state after the change: favorited true reports
        // the "on" resource, and false reports the "off" resource.
        val action = if (coupon.favorited) R.string.ea_event_coupon_favorite_on else R.string.ea_event_coupon_favorite_off
        send(action, coupon.title, coupon.id)
    }

    /** クーポンコードのコピー */
    fun sendCopyCouponCodeEvent(coupon: Coupon) {
        send(R.string.ea_event_coupon_code_copy, coupon.title, coupon.id)
    }

    /** クーポンの利用 */
    fun sendCouponUsedEvent(coupon: CouponUse) {
        send(R.string.ea_event_coupon_use, coupon.title, coupon.id)
    }

    /** 複数クーポンの利用: 使われたクーポンごとに送る */
    fun sendUseEvent(result: CouponMultipleUse) {
        // One event is sent for each coupon in the result, so an empty list sends nothing.
        result.coupons.forEach {
            send(R.string.ea_event_coupon_multiple_use, it.title, it.id)
        }
    }

    private fun send(action: Int, title: String, id: Long) {
        // Callers pass resource ids, and they are turned into strings here. For example, id 42 is
        // sent as the value "42".
        gaManager.trackingEvent(
            Event(
                resourceUtils.getString(R.string.ea_event_coupon_id_coupon),
                resourceUtils.getString(action),
                title,
                id.toString()
            )
        )
    }

    companion object {
        private var instance: CouponAnalytics? = null

        /**
         * The instance is created on the first call. After a caller waits on the lock, the second
         * null check makes it reuse an instance that another caller has just stored.
         */
        fun get(): CouponAnalytics = instance ?: synchronized(this) {
            instance ?: CouponAnalytics().also { instance = it }
        }
    }
}
