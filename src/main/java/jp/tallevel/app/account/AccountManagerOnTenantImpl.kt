/*
 * Connects the core AccountManager's tenant hooks to the app's extensions. Removal always reports
 * false after clearing tenant data.
 */
package jp.tallevel.app.account

import jp.tallevel.core.manager.AccountManager

object AccountManagerOnTenantImpl : AccountManager.AccountManagerOnTenant {
    override fun onRemoveAccount(): Boolean {
        AccountManager.getInstance().removeAccountForTenant()
        return false
    }

    override fun getCustomFirebaseUserId(): String? {
        return AccountManager.getInstance().getFirebaseCustomUserIdForTenant()
    }
}
