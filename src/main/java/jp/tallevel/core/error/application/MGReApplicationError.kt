/*
 * Defines errors that arise inside the app itself. Each case is an extension property on the empty
 * case object, and its getter builds a new identifier numbered from 0 to 5. Because the identifier
 * is a data class, a received error can be matched against a case by its number.
 */
package jp.tallevel.core.error.application

import jp.tallevel.core.error.MGReError
import jp.tallevel.core.error.MGReErrorIdentifier

/**
 * アプリ内で起きたエラーのケース
 */
object MGReApplicationErrorCase

/**
 * Equality comes from the data class, so comparing an identifier with a case such as UNKNOWN
 * matches on the number alone.
 */
data class MGReApplicationErrorID(override val ordinal: Int) : MGReErrorIdentifier

/**
 * アプリ内で起きたエラー
 */
class MGReApplicationError(id: MGReApplicationErrorID, message: String?) : MGReError(id, message)

/** 原因を特定しないエラー */
val MGReApplicationErrorCase.UNSPECIFIED get() = MGReApplicationErrorID(0)

/** 不明なエラー */
val MGReApplicationErrorCase.UNKNOWN get() = MGReApplicationErrorID(1)

/** デコードできないレスポンス */
val MGReApplicationErrorCase.UNDECODABLE get() = MGReApplicationErrorID(2)

/** 入出力エラー */
val MGReApplicationErrorCase.IO_ERROR get() = MGReApplicationErrorID(3)

/** 不正な状態 */
val MGReApplicationErrorCase.INVALID_STATE get() = MGReApplicationErrorID(4)

/** アラートで表示するエラー */
val MGReApplicationErrorCase.ALERT_ERROR get() = MGReApplicationErrorID(5)
