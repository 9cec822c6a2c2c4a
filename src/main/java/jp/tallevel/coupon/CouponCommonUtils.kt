/*
 * Holds only a shared instance, which get() creates under a lock on its first call and returns
 * after that.
 */
package jp.tallevel.coupon

/**
 * クーポン画面の共通処理 (各 Presenter が保持する)
 */
class CouponCommonUtils {
    companion object {
        private var instance: CouponCommonUtils? = null

        fun get(): CouponCommonUtils = instance ?: synchronized(this) {
            instance ?: CouponCommonUtils().also { instance = it }
        }
    }
}
