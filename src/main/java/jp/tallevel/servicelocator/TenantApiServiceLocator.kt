package jp.tallevel.servicelocator

import jp.tallevel.core.manager.AccountManager

/**
 * テナントのAPIに関する差し替え
 */
interface TenantApiServiceLocator {
    /**
     * テナント側のアカウント処理。持たない場合はnull
     */
    val accountManagerOnTenant: AccountManager.AccountManagerOnTenant?
        get() = null

    /**
     * [apiName] の [methodName] を呼ぶ時に足すヘッダー
     */
    fun getAdditionalCustomHeaderMap(apiName: String, methodName: String): Map<String, String> = emptyMap()
}
