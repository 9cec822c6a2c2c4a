/*
 * Shares one CartLiveData and the resource-driven cart flags. update() fetches only for regular
 * members when the tenant cart API flag is on, and cart returns the last posted value.
 */
package jp.tallevel.app.service.cart

import jp.tallevel.app.R
import jp.tallevel.app.datamodel.Cart
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.str.ResourceUtils

object CartManager {
    val liveDate = CartLiveData()

    /** カート機能を使用するかどうでリソースに依存 */
    var useCart: Boolean = ResourceUtils.getBoolean(R.bool.enable_cart)

    /** テナントのカートAPIを使用するかどうか（リソースに依存） */
    var useTenantCartApi: Boolean = ResourceUtils.getBoolean(R.bool.use_tenant_cart_api)

    /**
     * Null until a fetch has posted a cart.
     */
    val cart: Cart? get() = liveDate.value

    /** APIからカートを更新する */
    fun update() {
        if (shouldFetchCart()) liveDate.update()
    }

    /** テナントのカートAPIを使用する場合 && レギュラー会員の場合はカートをAPIから取得する */
    private fun shouldFetchCart(): Boolean {
        return AccountManager.isRegular() && useTenantCartApi
    }
}
