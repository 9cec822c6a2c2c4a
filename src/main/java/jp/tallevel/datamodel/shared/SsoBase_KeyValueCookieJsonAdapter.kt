/*
 * Converts SsoBase.KeyValueCookie to and from a JSON object with eleven cookie attributes, each
 * read or written through one of three shared nullable adapters for strings, longs and booleans.
 * While reading, fromJson clears one bit of mask0 for each recognised key, so the mask records
 * which constructor parameters the JSON supplied. If all eleven were supplied, the constructor is
 * called directly. Otherwise a reflective constructor that takes the mask is looked up once and
 * cached in constructorRef, and the class's own defaults fill the absent parameters. Writing
 * always emits all eleven names in the order of the options.
 */
package jp.tallevel.datamodel.shared

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SsoBase_KeyValueCookieJsonAdapter(
        moshi: Moshi
) : JsonAdapter<SsoBase.KeyValueCookie>() {
    /**
     * selectName returns the position of a name in this list, and that position picks both the
     * branch in fromJson and the bit cleared in mask0.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("key", "value", "domain", "name", "path", "expires", "max_age",
                    "secure", "http_only", "same_site", "hostonly")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "key")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
            "maxAge")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "secure")

    /**
     * Volatile, so a constructor found by one thread is seen by the others. If two threads miss
     * the cache at the same time, each looks up a constructor and stores it.
     */
    @Volatile
    private var constructorRef: Constructor<SsoBase.KeyValueCookie>? = null

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("SsoBase.KeyValueCookie").append(')')
    }

    override fun fromJson(reader: JsonReader): SsoBase.KeyValueCookie {
        var key: String? = null
        var value: String? = null
        var domain: String? = null
        var name: String? = null
        var path: String? = null
        var expires: String? = null
        var maxAge: Long? = null
        var secure: Boolean? = null
        var httpOnly: Boolean? = null
        var sameSite: String? = null
        var hostOnly: Boolean? = null
        // Starts with all 32 bits set, and bit n is cleared when option n is read. For example,
        // reading "key" and "max_age" leaves 0xffffffbe.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    key = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null
                    // replaces the default instead of falling back to it.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    value = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    domain = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    path = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    expires = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    maxAge = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    secure = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    httpOnly = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    sameSite = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    hostOnly = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only bits 0 to 10 cleared gives 0xfffff800, which means every key was present at least
        // once. A repeated key clears the same bit again, and its last value wins.
        return if (mask0 == 0xfffff800.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            SsoBase.KeyValueCookie(
                    key = key,
                    value = value,
                    domain = domain,
                    name = name,
                    path = path,
                    expires = expires,
                    maxAge = maxAge,
                    secure = secure,
                    httpOnly = httpOnly,
                    sameSite = sameSite,
                    hostOnly = hostOnly
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor (provided by Kotlin for data classes with defaulted parameters).
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<SsoBase.KeyValueCookie> = this.constructorRef
                ?: SsoBase.KeyValueCookie::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, Long::class.javaObjectType, Boolean::class.javaObjectType,
                        Boolean::class.javaObjectType, String::class.java, Boolean::class.javaObjectType,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }

            // Bits still set in mask0 tell the constructor which parameters take their declared
            // defaults. For JSON holding only "key", mask0 is 0xfffffffe and the other ten
            // parameters take defaults. The trailing null fills the marker parameter.
            localConstructor.newInstance(key, value, domain, name, path, expires, maxAge, secure,
                    httpOnly, sameSite, hostOnly, mask0, null)
        }
    }

    /**
     * Every field is written even when it is null, and the JsonWriter's serializeNulls setting
     * decides whether those null values appear in the output.
     */
    override fun toJson(writer: JsonWriter, value_: SsoBase.KeyValueCookie?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("key")
        nullableStringAdapter.toJson(writer, value_.key)

        writer.name("value")
        nullableStringAdapter.toJson(writer, value_.value)

        writer.name("domain")
        nullableStringAdapter.toJson(writer, value_.domain)

        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)

        writer.name("path")
        nullableStringAdapter.toJson(writer, value_.path)

        writer.name("expires")
        nullableStringAdapter.toJson(writer, value_.expires)

        writer.name("max_age")
        nullableLongAdapter.toJson(writer, value_.maxAge)

        writer.name("secure")
        nullableBooleanAdapter.toJson(writer, value_.secure)

        writer.name("http_only")
        nullableBooleanAdapter.toJson(writer, value_.httpOnly)

        writer.name("same_site")
        nullableStringAdapter.toJson(writer, value_.sameSite)

        writer.name("hostonly")
        nullableBooleanAdapter.toJson(writer, value_.hostOnly)
        writer.endObject()
    }
}
