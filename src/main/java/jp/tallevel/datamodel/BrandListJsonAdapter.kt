/*
 * Converts BrandList to and from JSON objects with the keys select_required and brands. fromJson
 * accepts the names in any order and skips unknown ones. Both fields are required: a JSON null
 * throws unexpectedNull as soon as it is read, and an absent key throws missingProperty after the
 * object is closed. Brands are decoded by a list adapter requested from Moshi for List<Brand>, and
 * neither property has a default, so no reflective constructor path is needed. toJson writes both
 * keys in a fixed order.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BrandListJsonAdapter(moshi: Moshi) : JsonAdapter<BrandList>() {
    private val options: JsonReader.Options = JsonReader.Options.of("select_required", "brands")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "selectRequired")
    /**
     * Types.newParameterizedType builds the List<Brand> type at runtime, because the generic
     * argument cannot be expressed as a plain class literal.
     */
    private val listOfBrandAdapter: JsonAdapter<List<Brand>> =
            moshi.adapter<List<Brand>>(Types.newParameterizedType(List::class.java,
            Brand::class.java), emptySet(), "brands")

    override fun toString(): String = buildString(31) {
            append("GeneratedJsonAdapter(").append("BrandList").append(')') }

    override fun fromJson(reader: JsonReader): BrandList {
        var selectRequired: Boolean? = null
        var brands: List<Brand>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Errors name both the Kotlin property and the JSON key, because the two
                    // spellings differ here.
                    selectRequired = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("selectRequired", "select_required", reader)
                }
                1 -> {
                    brands = listOfBrandAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brands",
                            "brands", reader)
                }
            }
        }
        reader.endObject()
        // Missing keys are checked only after the whole object has been consumed, so a later key
        // can still supply a field.
        return BrandList(
            selectRequired = selectRequired ?: throw Util.missingProperty("selectRequired",
                    "select_required", reader),
            brands = brands ?: throw Util.missingProperty("brands", "brands", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: BrandList?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("select_required")
        booleanAdapter.toJson(writer, value.selectRequired)
        writer.name("brands")
        listOfBrandAdapter.toJson(writer, value.brands)
        writer.endObject()
    }
}
