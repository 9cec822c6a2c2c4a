/*
 * Labels errors by HTTP status family. The two cases fix the codes 400 and 500 for the 4xx and 5xx
 * groups.
 */
package jp.tallevel.core.error.http

import jp.tallevel.core.error.MGReError
import jp.tallevel.core.error.MGReErrorIdentifier

/**
 * HTTPエラーのケース
 */
object MGReHttpErrorCase

/**
 * Compared by value, so a MGReHttpErrorID(400) built elsewhere equals CLIENT_ERROR_4XX.
 */
data class MGReHttpErrorID(override val ordinal: Int) : MGReErrorIdentifier

/**
 * HTTPステータスによるエラー
 */
class MGReHttpError(id: MGReHttpErrorID, message: String?) : MGReError(id, message)

/** 4xx */
val MGReHttpErrorCase.CLIENT_ERROR_4XX get() = MGReHttpErrorID(400)

/** 5xx */
val MGReHttpErrorCase.SERVER_ERROR_5XX get() = MGReHttpErrorID(500)
