/*
 * Converts a Stamp to and from a JSON object with the keys id, stamped_at, rotation, x_shift and
 * y_shift. fromJson gathers the values in any order into nullable locals and skips unknown keys.
 * The Stamp is built only after the object closes, so every key must be present and non-null.
 * toJson always writes the five keys in one fixed order. The Long, Date and Int adapters are
 * resolved once from Moshi, and the Int adapter is shared by rotation and both shifts.
 */
package jp.tallevel.datamodel.stampcard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

@Suppress("SENSELESS_COMPARISON", "unused")
class StampJsonAdapter(moshi: Moshi) : JsonAdapter<Stamp>() {
    /**
     * Index order matters: 0 is id, 1 is stamped_at, 2 is rotation, 3 is x_shift and 4 is y_shift,
     * matching the when branches in fromJson.
     */
    private val options = JsonReader.Options.of("id", "stamped_at", "rotation",
            "x_shift", "y_shift")

    private val longAdapter = moshi.adapter<Long>(Long::class.javaPrimitiveType,
            emptySet(), "id")

    /**
     * The Moshi instance must be able to supply a Date adapter when this adapter is constructed,
     * and that adapter alone decides the text format of stamped_at.
     */
    private val dateAdapter = moshi.adapter<Date>(Date::class.java,
            emptySet(), "stampedAt")

    /**
     * One Int adapter serves three fields; the name given is only a label for Moshi's lookup
     * errors.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType,
            emptySet(), "rotation")

    override fun toString(): String {
        return "GeneratedJsonAdapter(Stamp)"
    }

    override fun fromJson(reader: JsonReader): Stamp {
        var id: Long? = null
        var stampedAt: Date? = null
        var rotation: Int? = null
        var xShift: Int? = null
        var yShift: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any field throws at once, naming both the Kotlin property
                    // and the JSON key.
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    stampedAt = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stampedAt", "stamped_at", reader)
                }
                2 -> {
                    rotation = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rotation", "rotation", reader)
                }
                3 -> {
                    xShift = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("xShift", "x_shift", reader)
                }
                4 -> {
                    yShift = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("yShift", "y_shift", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are dropped, so {"id":5,...,"extra":[1,2]} reads like the same
                    // object without extra, and extra does not survive a round trip.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each field is checked in turn; an object lacking only y_shift gets past the first four
        // checks and fails on yShift.
        return Stamp(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                stampedAt = stampedAt ?: throw Util.missingProperty("stampedAt", "stamped_at", reader),
                rotation = rotation ?: throw Util.missingProperty("rotation", "rotation", reader),
                xShift = xShift ?: throw Util.missingProperty("xShift", "x_shift", reader),
                yShift = yShift ?: throw Util.missingProperty("yShift", "y_shift", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Stamp?) {
        // Nulls are refused; nullSafe() is the wrapper for nullable values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("stamped_at")
        dateAdapter.toJson(writer, value_.stampedAt)
        writer.name("rotation")
        intAdapter.toJson(writer, value_.rotation)
        writer.name("x_shift")
        intAdapter.toJson(writer, value_.xShift)
        writer.name("y_shift")
        intAdapter.toJson(writer, value_.yShift)
        writer.endObject()
    }
}
