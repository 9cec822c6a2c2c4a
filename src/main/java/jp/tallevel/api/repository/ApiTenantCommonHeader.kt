/*
 * A process-wide, mutable store of extra tenant headers; setting a null value removes the key
 * instead.
 */
package jp.tallevel.api.repository

object ApiTenantCommonHeader : ApiTenantCommonHeaderInterface {
    private val headerMap: MutableMap<String, String> = mutableMapOf()
    override val headers: Map<String, String>
        get() = headerMap

    override fun clear() = headerMap.clear()

    override fun addHeader(key: String, value: String?) {
        if (value != null) headerMap[key] = value else removeWithKey(key)
    }

    override fun removeHeader(key: String) {
        removeWithKey(key)
    }

    private fun removeWithKey(key: String) {
        // runCatching drops any exception thrown by remove.
        kotlin.runCatching {
            headerMap.remove(key)
        }
    }
}
