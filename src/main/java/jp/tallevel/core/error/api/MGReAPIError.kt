package jp.tallevel.core.error.api

import jp.tallevel.core.error.MGReError
import jp.tallevel.core.error.MGReErrorIdentifier

/**
 * APIエラーのケース。各ケースは拡張プロパティとして定義する（MGReEventCaseと同じ形）。
 */
object MGReAPIErrorCase

/**
 * APIエラーの識別子。[ordinal] はAPIのレスポンスのエラーコード。
 */
data class MGReAPIErrorID(override val ordinal: Int) : MGReErrorIdentifier

/**
 * APIが返したエラー
 */
class MGReAPIError(id: MGReAPIErrorID, message: String?) : MGReError(id, message)

/** 不明なエラー */
val MGReAPIErrorCase.UNKNOWN get() = MGReAPIErrorID(99999)

/** Bearerトークンが空 */
val MGReAPIErrorCase.EMPTY_BEARER_TOKEN get() = MGReAPIErrorID(40101)

/** Bearerトークンが不正 */
val MGReAPIErrorCase.INVALID_BEARER_TOKEN get() = MGReAPIErrorID(40102)

/** アカウントが不正 */
val MGReAPIErrorCase.INVALID_ACCOUNT get() = MGReAPIErrorID(40103)

/** アカウントの状態が不正 */
val MGReAPIErrorCase.INCORRECT_ACCOUNT_STATUS get() = MGReAPIErrorID(40301)

/** 別のアカウント */
val MGReAPIErrorCase.DIFFERENT_ACCOUNT get() = MGReAPIErrorID(40302)

/** 再ログインが必要 */
val MGReAPIErrorCase.RE_LOGIN_NEEDED get() = MGReAPIErrorID(40104)

/** 対象が見つからない */
val MGReAPIErrorCase.NOT_FOUND get() = MGReAPIErrorID(40400)

/** 処理できない内容 */
val MGReAPIErrorCase.UNPROCESSABLE_ENTITY get() = MGReAPIErrorID(42200)

/** 強制アップデート */
val MGReAPIErrorCase.FORCE_UPDATE get() = MGReAPIErrorID(42600)

/** 上限超過 */
val MGReAPIErrorCase.LIMIT_EXCEED get() = MGReAPIErrorID(42900)

/** メンテナンス中 */
val MGReAPIErrorCase.SERVER_MAINTENANCE get() = MGReAPIErrorID(50301)

/** 一時的に利用できない */
val MGReAPIErrorCase.SERVICE_TEMPORARILY_UNAVAILABLE get() = MGReAPIErrorID(50300)

/** ゲートウェイタイムアウト */
val MGReAPIErrorCase.GATEWAY_TIMEOUT get() = MGReAPIErrorID(50400)
