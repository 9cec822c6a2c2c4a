/*
 * Converts CouponContent.Multiple to and from a JSON object with the keys "use" and "button_text".
 * Reading accepts the keys in any order and gathers them into nullable locals. It builds the value
 * only after the object closes, so any required key that never appeared raises an error. Writing
 * emits both keys in a fixed order.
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
class CouponContent_MultipleJsonAdapter(moshi: Moshi) : JsonAdapter<CouponContent.Multiple>() {

    /**
     * The indices here, 0 for "use" and 1 for "button_text", are the cases that the when in
     * fromJson branches on, so the two must stay in the same order.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("use", "button_text")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "use")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "buttonText")

    override fun toString(): String = "GeneratedJsonAdapter(${"CouponContent.Multiple"})"

    override fun fromJson(reader: JsonReader): CouponContent.Multiple {
        // Null here means the key has not been seen yet; if a key appears twice, the later value
        // overwrites the earlier one.
        var use: Boolean? = null
        var buttonText: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of a matched key in options, or -1 for any other key.
            when (reader.selectName(options)) {
                0 ->
                    use = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("use", "use", reader)
                1 ->
                    buttonText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("buttonText", "button_text", reader)
                -1 -> {
                    // The name and its value must both be skipped so that the reader lands on the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"use":true}, buttonText is still null at this point, so missingProperty is thrown
        // for button_text.
        return CouponContent.Multiple(
                use = use ?: throw Util.missingProperty("use", "use", reader),
                buttonText = buttonText ?: throw Util.missingProperty("buttonText", "button_text", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CouponContent.Multiple?) {
        // Writing null is rejected here, so nullable fields need this adapter wrapped with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("use")
        booleanAdapter.toJson(writer, value_.use)
        writer.name("button_text")
        stringAdapter.toJson(writer, value_.buttonText)
        writer.endObject()
    }
}
