/*
 * Converts StoreConditions to and from a JSON object with keys brands and store_labels. Both lists
 * are read through list adapters that Moshi builds for parameterized List types, so each element
 * is handled by whatever adapter Moshi has for Brand or StoreLabel. Neither key is required: a key
 * that is absent or null yields a null list. toJson writes both keys every time.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class `StoreConditionsJsonAdapter`(moshi: Moshi) : JsonAdapter<StoreConditions>() {
    /**
     * Index 0 is brands and index 1 is store_labels, which match the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("brands", "store_labels")

    /**
     * The type List<Brand> is built at runtime because a generic list type cannot be named with a
     * plain class literal.
     */
    private val nullableListOfBrandAdapter: JsonAdapter<List<Brand>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Brand::class.java), emptySet(), "brands")

    private val nullableListOfStoreLabelAdapter: JsonAdapter<List<StoreLabel>?> = moshi.adapter(Types.newParameterizedType(List::class.java, StoreLabel::class.java), emptySet(), "storeLabels")

    override fun toString(): String = "GeneratedJsonAdapter(StoreConditions)"

    override fun fromJson(reader: JsonReader): StoreConditions {
        var brands: List<Brand>? = null
        var storeLabels: List<StoreLabel>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a key repeats, the later value overwrites the earlier one. An explicit null
                // leaves the list null.
                0 -> brands = nullableListOfBrandAdapter.fromJson(reader)
                1 -> storeLabels = nullableListOfStoreLabelAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // An unknown key is skipped along with its entire value, so extra fields do
                    // not stop parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return StoreConditions(
                brands = brands,
                storeLabels = storeLabels
        )
    }

    override fun toJson(writer: JsonWriter, value_: StoreConditions?) {
        if (value_ == null) {
            // Only a non-null StoreConditions can be written. A null one fails here.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("brands")
        nullableListOfBrandAdapter.toJson(writer, value_.brands)
        writer.name("store_labels")
        nullableListOfStoreLabelAdapter.toJson(writer, value_.storeLabels)
        writer.endObject()
    }
}
