package jp.tallevel.api.kotlin

import jp.tallevel.core.ApiErrorHandler

/**
 * エラーを [ApiErrorHandler.apiErrorReceiver] に表示する API の受け手。
 */
interface ApiSingleReceiver : ApiReceiver, ApiErrorHandler
