/*
 * Converts CassetteGroupParcelKey to and from a JSON object. Delegate adapters obtained from Moshi
 * handle the two fields. Reading accepts keys in any order, skips unknown keys and fails on null
 * or missing fields. Writing always emits layoutId and then tabIdx.
 */
package jp.tallevel.cassette.repository

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class CassetteGroupParcelKeyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CassetteGroupParcelKey>() {
    /**
     * selectName returns a name's position in this list, so 0 means layoutId and 1 means tabIdx in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("layoutId","tabIdx")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "layoutId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tabIdx")

    override fun toString(): String = "GeneratedJsonAdapter(CassetteGroupParcelKey)"

    override fun fromJson(reader: JsonReader): CassetteGroupParcelKey {
        var layoutId: Long? = null
        var tabIdx: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns -1 for any name not listed in options, and that branch drops both the name
            // and its value.
            when (reader.selectName(options)) {
                // A JSON null for a key that is present throws at once; an absent key is only
                // caught after the loop.
                0 -> layoutId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("layoutId",
                        "layoutId", reader)
                1 -> tabIdx = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tabIdx",
                        "tabIdx", reader)
                -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"tabIdx":2,"x":true,"layoutId":5} skips "x" and yields (5, 2), while
        // {"tabIdx":2} throws a missing layoutId error here.
        return CassetteGroupParcelKey(
            layoutId = layoutId ?: throw Util.missingProperty("layoutId", "layoutId", reader),
            tabIdx = tabIdx ?: throw Util.missingProperty("tabIdx", "tabIdx", reader)
        )
    }

    /**
     * A null value throws here. Nullable values must go through a nullSafe() wrapper, which writes
     * JSON null itself.
     */
    override fun toJson(writer: JsonWriter, value_: CassetteGroupParcelKey?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("layoutId")
        longAdapter.toJson(writer, value_.layoutId)
        writer.name("tabIdx")
        intAdapter.toJson(writer, value_.tabIdx)
        writer.endObject()
    }
}
