/*
 * Converts an intermediate goal of a stamp card between JSON and IntermediateGoal using Moshi's
 * streaming API. id, offset and area_color are required: a JSON null throws immediately, and a
 * missing key throws once the object ends. area_image is optional, so a null or absent value
 * passes through as null. Unknown keys are skipped, and toJson writes all four keys in a fixed
 * order.
 */
package jp.tallevel.datamodel.stampcard

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import jp.tallevel.datamodel.stampcard.StampCard.IntermediateGoal

/**
 * [StampCard.IntermediateGoal]のJSONアダプタ
 */
class StampCard_IntermediateGoalJsonAdapter(moshi: Moshi) : JsonAdapter<IntermediateGoal>() {
    /**
     * selectName returns each key's position in this list, 0 to 3, and the when branches match
     * those positions. Reordering the list changes which branch each key reaches.
     */
    private val options = JsonReader.Options.of(
        "id",
        "offset",
        "area_color",
        "area_image"
    )

    /**
     * The adapters are looked up once, when this adapter is built, and reused on every call. Long
     * and Int use their primitive class types.
     */
    private val longAdapter = moshi.adapter<Long>(Long::class.javaPrimitiveType, emptySet(), "id")
    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "offset")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "areaColor")
    /**
     * Moshi has no built-in Uri adapter, so the Moshi instance passed in must have one registered,
     * or this lookup fails.
     */
    private val nullableUriAdapter = moshi.adapter<Uri>(Uri::class.java, emptySet(), "areaImage")

    override fun toString(): String {
        val sb = StringBuilder(48)
        sb.append("GeneratedJsonAdapter(").append("StampCard.IntermediateGoal").append(")")
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): IntermediateGoal {
        reader.beginObject()
        var id: Long? = null
        var offset: Int? = null
        var areaColor: String? = null
        var areaImage: Uri? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For example, {"id": null} throws here naming id, while {"area_color": null}
                // reports both the property areaColor and the JSON key area_color.
                0 -> id = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> offset = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("offset", "offset", reader)
                2 -> areaColor = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("areaColor", "area_color", reader)
                // There is no null check here: a JSON null or an absent area_image key leaves
                // areaImage null.
                3 -> areaImage = nullableUriAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields that are still null mean their keys were absent. For example, an object
        // with only id and offset throws for areaColor.
        return IntermediateGoal(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            offset = offset ?: throw Util.missingProperty("offset", "offset", reader),
            areaColor = areaColor ?: throw Util.missingProperty("areaColor", "area_color", reader),
            areaImage = areaImage
        )
    }

    override fun toJson(writer: JsonWriter, value_: IntermediateGoal?) {
        if (value_ == null) {
            // A null IntermediateGoal cannot be written directly. Wrapping this adapter with
            // nullSafe() writes JSON null instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)

        writer.name("offset")
        intAdapter.toJson(writer, value_.offset)

        writer.name("area_color")
        stringAdapter.toJson(writer, value_.areaColor)

        // The area_image key is always written. A null areaImage is handed to the Uri adapter, and
        // that adapter decides what is written for it.
        writer.name("area_image")
        nullableUriAdapter.toJson(writer, value_.areaImage)

        writer.endObject()
    }
}
