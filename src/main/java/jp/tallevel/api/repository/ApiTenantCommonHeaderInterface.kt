/*
 * All defaults are no-ops that report no headers, so implementers override only what they support.
 */
package jp.tallevel.api.repository

/**
 * Tenantに任意のHeaderをつけるためのインターフェース
 */
interface ApiTenantCommonHeaderInterface {
    fun addHeader(key: String, value: String?) {}
    fun removeHeader(key: String) {}
    fun clear() {}
    val headers: Map<String, String>
        get() = emptyMap()
}
