/*
 * Reuses BrandModule and changes only the bottom-navigation menu; get() returns the object itself.
 */
package jp.tallevel.app.bottomtabs

import jp.tallevel.app.R
import jp.tallevel.brand.BrandModule

object CustomBrandModule : BrandModule() {

    override fun getBottomNavigationMenuId(): Int = R.menu.bottom_menu_brand

    fun get(): CustomBrandModule = this
}
