/*
 * Converts CouponSetting.Multiple to and from a JSON object with the keys use and confirm_text.
 * Reading puts each field into a nullable local and checks that both were present only after the
 * object closes, so the keys can come in any order.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import jp.tallevel.datamodel.CouponSetting.Multiple

class CouponSetting_MultipleJsonAdapter(moshi: Moshi) : JsonAdapter<Multiple>() {
    /**
     * Index 0 is use and index 1 is confirm_text, and the when in fromJson depends on the indexes
     * that selectName returns for them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("use", "confirm_text")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "use")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "confirmText")
    /**
     * 44 is the exact length of the result: 21 characters for the prefix, 22 for the class name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("CouponSetting.Multiple").append(')')
    }

    override fun fromJson(reader: JsonReader): Multiple {
        var use: Boolean? = null
        var confirmText: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here, while a missing key is caught only after the
                // loop, and a repeated key keeps its last value.
                0 -> use = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("use", "use", reader)
                1 -> confirmText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("confirmText",
                        "confirm_text", reader)
                else -> {
                    // selectName does not consume a name it doesn't know, so both that name and
                    // its value have to be skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Multiple(
                use = use ?: throw Util.missingProperty("use", "use", reader),
                confirmText = confirmText ?: throw Util.missingProperty("confirmText", "confirm_text", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Multiple?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("use")
        booleanAdapter.toJson(writer, value_.use)
        writer.name("confirm_text")
        stringAdapter.toJson(writer, value_.confirmText)
        writer.endObject()
    }
}
