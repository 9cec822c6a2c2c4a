/*
 * Keeps the default side menu behaviour but sends the logout item to the app's logout module.
 */
package jp.tallevel.app.delegate

import android.content.Context

import jp.tallevel.app.account.LogoutModule
import jp.tallevel.sidemenu.domain.model.SideMenuAttribute
import jp.tallevel.sidemenu.locator.DefaultSideMenuServiceLocator

object SideMenuLocatorDelegate : DefaultSideMenuServiceLocator() {
    /**
     * The attribute is ignored, and every logout click goes through the shared LogoutModule
     * instance.
     */
    override fun onClickLogout(context: Context, attr: SideMenuAttribute) {
        LogoutModule.getInstance().logout(context)
    }
}
