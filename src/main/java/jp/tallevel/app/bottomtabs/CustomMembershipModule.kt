/*
 * Customizes MembershipModule as a singleton object whose get() returns itself. The
 * toolbar_item_sample item also shows a short toast, but every menu item, that one included, still
 * reaches the base handler, whose result is returned.
 */
package jp.tallevel.app.bottomtabs

import android.content.Context
import android.net.Uri
import android.view.MenuItem
import android.widget.Toast
import jp.tallevel.app.R
import jp.tallevel.membership.MembershipModule
import jp.tallevel.webview.ui.MGReWebViewActivity

object CustomMembershipModule : MembershipModule() {
    override fun onOptionsItemSelected(item: MenuItem, context: Context?): Boolean {
        // このモジュールがサポートするメニューアイコン押下イベントを処理する

        if (item.itemId == R.id.toolbar_item_sample) {
            context?.let {
                // MenuItemをタップされたらToastを出すようにしてみる
                Toast.makeText(it, "sample membership tapped", Toast.LENGTH_SHORT).show()
            }
        }
        // MembershipModule内でインプリメントされたonOptionsItemSelectedメソッドを呼び出し
        return super.onOptionsItemSelected(item, context)
    }

    override fun onTapCartIcon(context: Context?): Boolean {
        // カートアイコンを押した時のイベントを実行する
        val uri = Uri.parse("https://developer.android.com/")
        // With a null context no activity starts, yet true is still returned as if the tap were
        // handled.
        context?.startActivity(MGReWebViewActivity.createIntent(uri))
        return true
    }

    fun get(): CustomMembershipModule = this
}
