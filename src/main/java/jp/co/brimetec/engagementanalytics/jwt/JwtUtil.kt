/*
 * Reads code and user_id from a token's payload through JwtPayloadReader; isEapToken only checks
 * that both keys exist, and toPayload maps them into Payload.
 */
package jp.co.brimetec.engagementanalytics.jwt

/**
 * EAPが発行したトークン（ペイロードに code と user_id を持つ）を読む
 */
object JwtUtil {

    data class Payload(
        val code: String?,
        val userId: Long?,
    )

    fun isEapToken(token: String): Boolean =
        JwtPayloadReader.read(token)?.let { it.has("code") && it.has("user_id") } ?: false

    /**
     * @return 読めない場合はnull
     */
    fun toPayload(token: String): Payload? {
        val json = JwtPayloadReader.read(token) ?: return null
        // isNull is true for a missing key and for JSON null, both giving null; a value optLong
        // cannot convert gives 0.
        return Payload(
            code = json.optStringOrNull("code"),
            userId = if (json.isNull("user_id")) null else json.optLong("user_id"),
        )
    }
}
