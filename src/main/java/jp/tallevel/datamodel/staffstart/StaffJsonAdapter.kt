/*
 * Reads and writes Staff as JSON objects with snake_case keys, mapping label_name, personal_info
 * and rank_number onto the camelCase properties. fromJson collects each field into a local as its
 * key appears, skips any unknown key, and builds Staff once the object ends. id and name are
 * required and non-null, while image, label_name, personal_info and rank_number stay null when
 * absent or null. One nullable string adapter serves both label_name and personal_info, and toJson
 * always emits all six keys in a fixed order.
 */
package jp.tallevel.datamodel.staffstart

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StaffJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Staff>() {

    /**
     * Index order here must match the numbered branches of the when in fromJson, from 0 for "id"
     * to 5 for "rank_number".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "image", "label_name", "name",
            "personal_info", "rank_number")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    /**
     * Moshi has no built-in Uri adapter, so the Moshi passed in needs one registered; otherwise
     * moshi.adapter throws when this field is initialised.
     */
    private val nullableUriAdapter: JsonAdapter<Uri?> = moshi.adapter(Uri::class.java, emptySet(), "image")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "labelName")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * javaObjectType asks for the boxed Integer, so a JSON null can become a Kotlin null instead
     * of being rejected as a primitive int.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "rankNumber")

    override fun toString(): String {
        return "GeneratedJsonAdapter(Staff)"
    }

    override fun fromJson(reader: JsonReader): Staff {
        var id: Long? = null
        var image: Uri? = null
        var labelName: String? = null
        var name: String? = null
        var personalInfo: String? = null
        var rankNumber: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null id fails here, whereas a missing id is only caught when Staff is built
                // below.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                // A JSON null here gives the same result as an absent key: image stays null.
                1 -> image = nullableUriAdapter.fromJson(reader)
                2 -> labelName = nullableStringAdapter.fromJson(reader)
                3 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                4 -> personalInfo = nullableStringAdapter.fromJson(reader)
                5 -> rankNumber = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // id is checked before name, so an object that lacks both reports id as missing.
        return Staff(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            image = image,
            labelName = labelName,
            personalInfo = personalInfo,
            rankNumber = rankNumber
        )
    }

    override fun toJson(writer: JsonWriter, value: Staff?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        // Every key is written even when its value is null; the nullable adapters receive that
        // null unchanged.
        longAdapter.toJson(writer, value.id)
        writer.name("image")
        nullableUriAdapter.toJson(writer, value.image)
        writer.name("label_name")
        nullableStringAdapter.toJson(writer, value.labelName)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("personal_info")
        nullableStringAdapter.toJson(writer, value.personalInfo)
        writer.name("rank_number")
        nullableIntAdapter.toJson(writer, value.rankNumber)
        writer.endObject()
    }

}
