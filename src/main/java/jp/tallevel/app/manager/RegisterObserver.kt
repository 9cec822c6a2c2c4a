/*
 * On successful device registration, passes the sent parameters to the manager's memory-cache
 * update. Errors get only the base observer's handling.
 */
package jp.tallevel.app.manager

import jp.tallevel.api.handler.kotlin.ApiResponseEmptyContentSimpleObserver
import jp.tallevel.api.repository.core.DeviceApi

/**
 * 端末登録の結果。登録できた内容を覚えておき、同じ内容は次から送らない
 */
class RegisterObserver(
    private val parameters: DeviceApi.RegisterParameters,
    private val manager: DeviceRegisterManager
) : ApiResponseEmptyContentSimpleObserver(manager) {

    override fun onRequestSuccess() {
        manager.modifyMemoryCache(parameters)
    }
}
