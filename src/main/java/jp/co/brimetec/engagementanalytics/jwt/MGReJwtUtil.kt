/*
 * Recognises tokens whose payload has mgre_id and reads tenant_code and mgre_id from it, each null
 * when absent or JSON null.
 */
package jp.co.brimetec.engagementanalytics.jwt

/**
 * アプリのAPIが発行したトークン（ペイロードに mgre_id を持つ）を読む
 */
object MGReJwtUtil {

    data class Payload(
        val tenantCode: String?,
        val mgreId: String?,
    )

    /**
     * Only the presence of mgre_id is checked, so a key holding JSON null still counts.
     */
    fun isMGReToken(token: String): Boolean =
        JwtPayloadReader.read(token)?.has("mgre_id") ?: false

    /**
     * @return 読めない場合はnull
     */
    fun toPayload(token: String): Payload? {
        val json = JwtPayloadReader.read(token) ?: return null
        return Payload(
            tenantCode = json.optStringOrNull("tenant_code"),
            mgreId = json.optStringOrNull("mgre_id"),
        )
    }
}
