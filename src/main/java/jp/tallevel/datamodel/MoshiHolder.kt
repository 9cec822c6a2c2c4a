/*
 * Builds the app's single Moshi lazily on first use and registers its adapters in priority order:
 * dates, Uri, prefecture codes, the UNKNOWN-fallback enum factory, and last the reflective Kotlin
 * factory. For each requested type, the enum factory returns a null-safe fallback adapter, but
 * only for unannotated enum types that declare a constant named UNKNOWN. Every other type falls
 * through to the later adapters.
 */
package jp.tallevel.datamodel

import android.net.Uri
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import com.squareup.moshi.Types
import com.squareup.moshi.adapters.EnumJsonAdapter
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.Date

/**
 * アプリで一つの [Moshi]。
 *
 * `@JsonClass(generateAdapter = true)` のクラスは同じパッケージの `<クラス名>JsonAdapter` を Moshi が探して使い、
 * それが無いクラスは [KotlinJsonAdapterFactory] がリフレクションで読み書きする。
 * 日時は RFC 3339、[Uri] は文字列、[Prefecture] は都道府県コード。
 * UNKNOWN を持つ enum は知らない値を UNKNOWN として読む。
 */
object MoshiHolder {

    val moshi: Moshi by lazy {
        // addLast places the reflective factory after Moshi's built-ins, so generated adapters and
        // the adapters added above take precedence.
        Moshi.Builder()
            .add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
            .add(UriAdapter)
            .add(Prefecture.CodeAdapter)
            .add(unknownFallbackEnumFactory)
            .addLast(KotlinJsonAdapterFactory())
            .build()
    }

    /**
     * Converts a JSON string to a Uri and back; Uri.parse does not validate, so any string is
     * accepted.
     */
    private object UriAdapter {
        @FromJson
        fun fromJson(value: String): Uri = Uri.parse(value)

        @ToJson
        fun toJson(value: Uri): String = value.toString()
    }

    private const val UNKNOWN = "UNKNOWN"

    /**
     * UNKNOWN を持つ enum に [EnumJsonAdapter.withUnknownFallback] を使う。
     * 型引数は実行時に消えるので、[fallbackAdapter] の型引数には [Erased] を渡す。
     */
    private val unknownFallbackEnumFactory = JsonAdapter.Factory { type, annotations, _ ->
        val rawType = Types.getRawType(type)
        // Returning null lets Moshi try the next factory; enums requested with qualifier
        // annotations keep the default handling.
        if (annotations.isNotEmpty() || !rawType.isEnum) return@Factory null
        // Enums without a constant named exactly UNKNOWN also fall through, so Moshi's built-in
        // enum adapter reads them and rejects unlisted values.
        val unknown = rawType.enumConstants.firstOrNull { (it as Enum<*>).name == UNKNOWN } ?: return@Factory null
        fallbackAdapter<Erased>(rawType, unknown)
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Enum<T>> fallbackAdapter(enumType: Class<*>, unknown: Any): JsonAdapter<T> =
        EnumJsonAdapter.create(enumType as Class<T>).withUnknownFallback(unknown as T).nullSafe()

    private enum class Erased
}
