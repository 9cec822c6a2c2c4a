/*
 * Converts Coordinates.Staff to and from a JSON object with id, image, label_name, name and
 * personal_info. id and name are required and fail on an explicit null or on absence. image,
 * label_name and personal_info may be missing or null and come through as null. Both directions
 * follow the key order of the options table.
 */
package jp.tallevel.datamodel.staffstart

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Coordinates_StaffJsonAdapter(moshi: Moshi) : JsonAdapter<Coordinates.Staff>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "image",
        "label_name",
        "name",
        "personal_info"
    )

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "id")

    private val nullableUriAdapter: JsonAdapter<Uri?> =
        moshi.adapter(Uri::class.java, emptySet(), "image")

    /**
     * No separate adapter is declared for personal_info, which shares this one with label_name
     * because both are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "labelName")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * 39 is 21 characters for the prefix with its parenthesis, plus 17 for Coordinates.Staff, plus
     * 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("Coordinates.Staff").append(')')
    }

    override fun fromJson(reader: JsonReader): Coordinates.Staff {
        var id: Long? = null
        var image: Uri? = null
        var labelName: String? = null
        var name: String? = null
        var personalInfo: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for id fails immediately. If id never appears, the check after
                // endObject reports it instead.
                0 -> id = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> image = nullableUriAdapter.fromJson(reader)
                2 -> labelName = nullableStringAdapter.fromJson(reader)
                3 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
                4 -> personalInfo = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: an object with id 7 and name "A" produces a Staff with those values and with
        // image, labelName and personalInfo all null.
        return Coordinates.Staff(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            image = image,
            labelName = labelName,
            name = name ?: throw Util.missingProperty("name", "name", reader),
            personalInfo = personalInfo
        )
    }

    override fun toJson(writer: JsonWriter, value: Coordinates.Staff?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("image")
        nullableUriAdapter.toJson(writer, value.image)
        writer.name("label_name")
        nullableStringAdapter.toJson(writer, value.labelName)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        // personal_info is always written, so whether a null value appears in the output is left
        // to the writer's serializeNulls setting.
        writer.name("personal_info")
        nullableStringAdapter.toJson(writer, value.personalInfo)
        writer.endObject()
    }
}
