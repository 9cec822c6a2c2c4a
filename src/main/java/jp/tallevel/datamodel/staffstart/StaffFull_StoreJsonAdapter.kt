/*
 * Converts between StaffFull.Store values and JSON objects that have an "id" and a "name" key,
 * using adapters taken from the supplied Moshi instance. fromJson walks the object's keys and
 * matches each one against options. It hands a matched value to the long or string adapter, then
 * builds the Store after the object closes. toJson writes both keys in a fixed order, and both
 * fields must be present and non-null when reading.
 */
package jp.tallevel.datamodel.staffstart

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StaffFull_StoreJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StaffFull.Store>() {

    /**
     * The position of each name sets the index that selectName returns in fromJson: 0 is "id" and
     * 1 is "name".
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "name"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    override fun toString(): String {
        return "GeneratedJsonAdapter(StaffFull.Store)"
    }

    override fun fromJson(reader: JsonReader): StaffFull.Store {
        var id: Long? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For {"id":3,"extra":true,"name":"A"}, the loop matches 0, then -1 (the extra key is
            // skipped), then 1.
            when (reader.selectName(options)) {
                // An explicit JSON null fails here straight away with unexpectedNull, while a key
                // that is absent is only reported after the loop by missingProperty.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key appears twice, the later value has overwritten the earlier one by this point.
        return StaffFull.Store(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: StaffFull.Store?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }

}
