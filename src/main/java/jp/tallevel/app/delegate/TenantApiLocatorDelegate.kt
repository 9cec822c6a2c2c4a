/*
 * Tenant API service locator for this app; its accountManagerOnTenant getter always returns the
 * AccountManagerOnTenantImpl object.
 */
package jp.tallevel.app.delegate

import jp.tallevel.app.account.AccountManagerOnTenantImpl
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.servicelocator.TenantApiServiceLocator

/**
 * このアプリのテナント API の差し替え：テナント側のアカウント処理は [AccountManagerOnTenantImpl]
 */
object TenantApiLocatorDelegate : TenantApiServiceLocator {
    override val accountManagerOnTenant: AccountManager.AccountManagerOnTenant
        get() = AccountManagerOnTenantImpl
}
