/*
 * Converts SsoBase to and from a JSON object with the keys "domain", "query_parameters", "headers"
 * and "cookies". Each value goes through an adapter taken from the shared Moshi instance. Reading
 * collects the four values into locals and builds SsoBase once the object closes. Writing emits
 * the same four names in a fixed order. Query parameters and headers share one list adapter
 * because both hold lists of SsoBase.KeyValue.
 */
package jp.tallevel.datamodel.shared

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SsoBaseJsonAdapter(
        moshi: Moshi
) : JsonAdapter<SsoBase>() {
    /**
     * selectName returns the position of a name in this list, so this order must match the
     * numbered branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("domain", "query_parameters", "headers", "cookies")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "domain")
    private val nullableListOfKeyValueAdapter: JsonAdapter<List<SsoBase.KeyValue>?> = moshi.adapter(Types.newParameterizedType(List::class.java, SsoBase.KeyValue::class.java), emptySet(), "queryParametersList")
    private val nullableListOfKeyValueCookieAdapter: JsonAdapter<List<SsoBase.KeyValueCookie>?> = moshi.adapter(Types.newParameterizedType(List::class.java, SsoBase.KeyValueCookie::class.java), emptySet(), "cookiesList")

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("SsoBase").append(')')
    }

    override fun fromJson(reader: JsonReader): SsoBase {
        var domain: String? = null
        var queryParametersList: List<SsoBase.KeyValue>? = null
        var headersList: List<SsoBase.KeyValue>? = null
        var cookiesList: List<SsoBase.KeyValueCookie>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key absent from the JSON leaves its local null, and a key that appears twice is
            // overwritten by its later value, so the last occurrence wins.
            when (reader.selectName(options)) {
                0 -> domain = nullableStringAdapter.fromJson(reader)
                1 -> queryParametersList = nullableListOfKeyValueAdapter.fromJson(reader)
                2 -> headersList = nullableListOfKeyValueAdapter.fromJson(reader)
                3 -> cookiesList = nullableListOfKeyValueCookieAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SsoBase(
                domain = domain,
                queryParametersList = queryParametersList,
                headersList = headersList,
                cookiesList = cookiesList
        )
    }

    /**
     * A null SsoBase throws instead of being written. Properties that are null still get their
     * names written, and the writer's serializeNulls setting decides whether those null values
     * stay in the output.
     */
    override fun toJson(writer: JsonWriter, value_: SsoBase?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("domain")
        nullableStringAdapter.toJson(writer, value_.domain)
        writer.name("query_parameters")
        nullableListOfKeyValueAdapter.toJson(writer, value_.queryParametersList)
        writer.name("headers")
        nullableListOfKeyValueAdapter.toJson(writer, value_.headersList)
        writer.name("cookies")
        nullableListOfKeyValueCookieAdapter.toJson(writer, value_.cookiesList)
        writer.endObject()
    }
}
