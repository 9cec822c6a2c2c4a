/*
 * Decodes the middle, URL-safe Base64 part of a three-part token into a JSONObject without
 * checking the signature; malformed Base64 or JSON gives null instead of an exception.
 */
package jp.co.brimetec.engagementanalytics.jwt

import android.util.Base64
import org.json.JSONObject

/**
 * JWTのペイロード（2つ目の部分）をJSONとして読む。署名は確かめない
 */
internal object JwtPayloadReader {
    fun read(token: String): JSONObject? {
        val parts = token.split(".")
        // A token with other than exactly two dots yields null, e.g. "a.b" or "a.b.c.d".
        if (parts.size != 3) return null
        return try {
            val bytes = Base64.decode(parts[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
            JSONObject(String(bytes, Charsets.UTF_8))
        } catch (e: IllegalArgumentException) {
            null
        } catch (e: org.json.JSONException) {
            null
        }
    }
}

/**
 * Returns null both for a missing key and for a JSON null, instead of optString's fallback.
 */
internal fun JSONObject.optStringOrNull(name: String): String? =
    if (has(name) && !isNull(name)) optString(name) else null
