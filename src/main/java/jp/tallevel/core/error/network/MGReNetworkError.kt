/*
 * Describes communication failures. The case object holds three extension properties whose getters
 * build new identifiers numbered 0 to 2. MGReNetworkError pairs one of them with an optional
 * message.
 */
package jp.tallevel.core.error.network

import jp.tallevel.core.error.MGReError
import jp.tallevel.core.error.MGReErrorIdentifier

/**
 * 通信エラーのケース
 */
object MGReNetworkErrorCase

/**
 * As a data class it compares by number, so cases can be matched with ==.
 */
data class MGReNetworkErrorID(override val ordinal: Int) : MGReErrorIdentifier

/**
 * 通信エラー
 */
class MGReNetworkError(id: MGReNetworkErrorID, message: String?) : MGReError(id, message)

/** 原因を特定しない通信エラー */
val MGReNetworkErrorCase.UNSPECIFIED get() = MGReNetworkErrorID(0)

/** 端末がネットワークにつながっていない */
val MGReNetworkErrorCase.DISCONNECTED get() = MGReNetworkErrorID(1)

/** サーバーに届かない */
val MGReNetworkErrorCase.UNREACHABLE get() = MGReNetworkErrorID(2)
