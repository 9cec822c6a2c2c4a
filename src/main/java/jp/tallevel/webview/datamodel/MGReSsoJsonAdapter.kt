/*
 * Reads and writes MGReSso as a JSON object, handing each value to an adapter taken from the Moshi
 * instance. fromJson gathers the fields into locals and clears one mask bit for each defaulted
 * field it finds. If all of them are present it calls the constructor directly. Otherwise it calls
 * a reflected defaults constructor, which is looked up once and cached.
 */
package jp.tallevel.webview.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MGReSsoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MGReSso>() {
    /**
     * Option indexes 0 to 3 match the when branches in fromJson. Names not in this list select -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("domain",
            "queryParameters", "headers", "cookies")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "domain")

    private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            String::class.java), emptySet(), "queryParameters")

    private val listOfMGReCookieAdapter: JsonAdapter<List<MGReCookie>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, MGReCookie::class.java),
            emptySet(), "cookies")

    /**
     * Volatile so every thread sees the cached value. A race between threads only repeats the
     * lookup and stores an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<MGReSso>? = null

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("MGReSso").append(')')
    }

    override fun fromJson(reader: JsonReader): MGReSso {
        // Bit 1 stands for queryParameters, bit 2 for headers and bit 3 for cookies. A bit that is
        // still set means the key was absent and its default applies.
        var mask0 = -1
        reader.beginObject()
        var domain: String? = null
        var queryParameters: Map<String, String>? = null
        var headers: Map<String, String>? = null
        var cookies: List<MGReCookie>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra JSON fields
                    // are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null is rejected for every field, including the defaulted ones.
                // Only an absent key falls back to a default.
                0 -> domain = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("domain",
                        "domain", reader)
                1 -> {
                    queryParameters = mapOfStringStringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("queryParameters", "queryParameters", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    headers = mapOfStringStringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("headers", "headers", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    cookies = listOfMGReCookieAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("cookies", "cookies", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff1 is -1 with bits 1 to 3 cleared. For example, JSON holding only domain and
        // cookies leaves 0xfffffff7, so queryParameters and headers take their defaults on the
        // reflective path.
        if (mask0 == 0xfffffff1.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return MGReSso(
                domain = domain ?: throw Util.missingProperty("domain", "domain", reader),
                queryParameters = queryParameters!!,
                headers = headers!!,
                cookies = cookies!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val constructor = this.constructorRef ?: MGReSso::class.java.getDeclaredConstructor(
                    String::class.java, Map::class.java, Map::class.java, List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // The mask tells the constructor which null arguments to replace with defaults, and
            // the trailing null fills the marker parameter. A missing domain still throws, because
            // domain has no default.
            return constructor.newInstance(
                domain ?: throw Util.missingProperty("domain", "domain", reader),
                queryParameters,
                headers,
                cookies,
                mask0,
                null
            )
        }
    }

    /**
     * Writes every field, empty collections included, in the key order the reader expects. A
     * nullable value must be wrapped with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: MGReSso?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("domain")
        stringAdapter.toJson(writer, value_.domain)
        writer.name("queryParameters")
        mapOfStringStringAdapter.toJson(writer, value_.queryParameters)
        writer.name("headers")
        mapOfStringStringAdapter.toJson(writer, value_.headers)
        writer.name("cookies")
        listOfMGReCookieAdapter.toJson(writer, value_.cookies)
        writer.endObject()
    }
}
