/*
 * Converts CouponContent.TimeLimit to and from a JSON object with the keys "time", "text" and
 * "time_over_text". fromJson collects each recognised key into a nullable local, skips any other
 * key, and builds the value after endObject. It throws if any of the three keys never arrived, or
 * if one of them held null. toJson writes the three keys in a fixed order after rejecting a null
 * value.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated JsonAdapter for internal Moshi usage.
 */
class CouponContent_TimeLimitJsonAdapter(moshi: Moshi) : JsonAdapter<CouponContent.TimeLimit>() {

    /**
     * The positions 0, 1 and 2 match the cases of the when in fromJson, so reordering this list
     * would send values to the wrong fields.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("time", "text", "time_over_text")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(), "time")

    /**
     * The same string adapter reads and writes both text and timeOverText.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "text")

    override fun toString(): String = "GeneratedJsonAdapter(${"CouponContent.TimeLimit"})"

    override fun fromJson(reader: JsonReader): CouponContent.TimeLimit {
        // Each local stays null until its key is read, and that null is how a missing key is
        // detected later.
        var time: Long? = null
        var text: String? = null
        var timeOverText: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    time = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
                1 ->
                    text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
                // A present key with a null value fails at this point with unexpectedNull, before
                // the missing-key check runs.
                2 ->
                    timeOverText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeOverText", "time_over_text", reader)
                -1 -> {
                    // Unknown keys are skipped as a name together with its value, so the loop
                    // moves on to the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"time":60,"text":"a","extra":1}, "extra" is skipped and timeOverText is still null,
        // so missingProperty is thrown for time_over_text.
        return CouponContent.TimeLimit(
                time = time ?: throw Util.missingProperty("time", "time", reader),
                text = text ?: throw Util.missingProperty("text", "text", reader),
                timeOverText = timeOverText ?: throw Util.missingProperty("timeOverText", "time_over_text", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CouponContent.TimeLimit?) {
        // A null value cannot be written as an object here, so callers writing a nullable field
        // wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("time")
        longAdapter.toJson(writer, value_.time)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("time_over_text")
        stringAdapter.toJson(writer, value_.timeOverText)
        writer.endObject()
    }
}
