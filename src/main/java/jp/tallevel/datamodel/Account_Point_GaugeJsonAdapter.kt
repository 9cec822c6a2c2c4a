/*
 * Converts Account.Point.Gauge to and from a JSON object with three required, non-null keys:
 * "percentage" as an integer and "background_color" and "drawing_color" as strings. Reading fills
 * nullable locals in any key order, skips unknown keys, and checks for absent keys only after the
 * object closes. Writing emits all three keys in a fixed order.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Account_Point_GaugeJsonAdapter(moshi: Moshi) : JsonAdapter<Account.Point.Gauge>() {
    /**
     * The indices that selectName returns follow this order: 0 is percentage, 1 is
     * background_color and 2 is drawing_color.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("percentage",
            "background_color", "drawing_color")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "percentage")

    /**
     * This single string adapter reads and writes both colour fields, even though the lookup is
     * labelled backgroundColor.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "backgroundColor")

    @kotlin.OptIn(ExperimentalStdlibApi::class)
    override fun toString(): String {
        return buildString(41) {
            append("GeneratedJsonAdapter(").append("Account.Point.Gauge").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): Account.Point.Gauge {
        var percentage: Int? = null
        var backgroundColor: String? = null
        var drawingColor: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> percentage = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("percentage", "percentage", reader)
                1 -> backgroundColor = stringAdapter.fromJson(reader) ?: throw
                        // Errors name the Kotlin property first and the JSON key second, for
                        // example backgroundColor and background_color.
                        Util.unexpectedNull("backgroundColor", "background_color", reader)
                2 -> drawingColor = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("drawingColor", "drawing_color", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value keeps the reader on the next key, even
                    // when an unknown key holds a nested object or array.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Account.Point.Gauge(
            percentage = percentage ?: throw Util.missingProperty("percentage",
                    "percentage", reader),
            backgroundColor = backgroundColor ?: throw
                    Util.missingProperty("backgroundColor", "background_color", reader),
            drawingColor = drawingColor ?: throw Util.missingProperty("drawingColor",
                    "drawing_color", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Account.Point.Gauge?) {
        // On its own this adapter rejects null, so writing null needs the nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("percentage")
        intAdapter.toJson(writer, value_.percentage)
        writer.name("background_color")
        stringAdapter.toJson(writer, value_.backgroundColor)
        writer.name("drawing_color")
        stringAdapter.toJson(writer, value_.drawingColor)
        writer.endObject()
    }
}
