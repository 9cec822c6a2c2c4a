/*
 * Singleton ItemModule whose get() returns that same single instance.
 */
package jp.tallevel.app.bottomtabs

import jp.tallevel.item.ItemModule

object CustomItemModule : ItemModule() {

    fun get(): CustomItemModule = this
}
