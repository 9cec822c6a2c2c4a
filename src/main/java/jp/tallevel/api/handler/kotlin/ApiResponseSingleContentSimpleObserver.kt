package jp.tallevel.api.handler.kotlin

import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.response.kotlin.ApiBaseResponse
import jp.tallevel.core.data.DataModel

/**
 * 画面にエラーを出さない、content を返す API の Observer。エラーは [onRequestError] にだけ渡る。
 */
abstract class ApiResponseSingleContentSimpleObserver<D : DataModel, R : ApiBaseResponse<D>>(
    apiReceiver: ApiReceiver
) : ApiResponseContentObserver<D, R>(apiReceiver)
