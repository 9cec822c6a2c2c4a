/*
 * Observer for the AppConfigurations request. On success it first stores the content through the
 * manager and only then emits it. On error it forwards the error to the emitter. The manager also
 * acts as the observer's ApiReceiver.
 */
package jp.tallevel.app.manager

import io.reactivex.MaybeEmitter
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentSimpleObserver
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.core.error.MGReError
import jp.tallevel.datamodel.AppConfigurations

/**
 * AppConfigurations の取得結果を保存して emitter に渡す
 */
class GetMaybeObserver(
    private val emitter: MaybeEmitter<AppConfigurations>,
    private val manager: AppConfigurationsManager
) : ApiResponseSingleContentSimpleObserver<AppConfigurations, ApiResponse<AppConfigurations>>(manager) {

    override fun onRequestSuccess(content: AppConfigurations) {
        // The manager is updated before onSuccess, so subscribers run after the store call has
        // returned.
        manager.updateAppConfigurations(content)
        emitter.onSuccess(content)
    }

    override fun onRequestError(error: MGReError) {
        emitter.onError(error)
    }
}
