/*
 * Customizes CouponModule as a singleton object that also implements MGReAppModule, and get()
 * returns itself. The toolbar_item_sample item adds a short toast before every menu item goes to
 * CouponModule's handler. A cart tap opens a fixed URL in a web view activity.
 */
package jp.tallevel.app.bottomtabs

import android.content.Context
import android.net.Uri
import android.view.MenuItem
import android.widget.Toast
import jp.tallevel.app.R
import jp.tallevel.core.MGReAppModule
import jp.tallevel.coupon.CouponModule
import jp.tallevel.webview.ui.MGReWebViewActivity

object CustomCouponModule : CouponModule(), MGReAppModule {
    override fun onOptionsItemSelected(item: MenuItem, context: Context?): Boolean {
        // このモジュールがサポートするメニューアイコン押下イベントを処理する

        if (item.itemId == R.id.toolbar_item_sample) {
            context?.let {
                // MenuItemをタップされたらToastを出すようにしてみる
                Toast.makeText(it, "sample coupon tapped", Toast.LENGTH_SHORT).show()
            }
        }
        // CouponModule内でインプリメントされたonOptionsItemSelectedメソッドを呼び出し
        return super<CouponModule>.onOptionsItemSelected(item, context)
    }

    override fun onTapCartIcon(context: Context?): Boolean {
        // カートアイコンを押した時のイベントを実行する
        val uri = Uri.parse("https://developer.android.com/")
        // With a null context nothing starts, yet true is still returned.
        context?.startActivity(MGReWebViewActivity.createIntent(uri))
        return true
    }

    fun get(): CustomCouponModule = this
}
