/*
 * Converts StaffSearchParam to and from a JSON object with the keys brands, height and gender. It
 * hands each part to an adapter obtained from the Moshi instance given to the constructor. When
 * reading, it fills whichever keys appear, in any order, and skips unknown ones. When writing, it
 * emits all three keys in a fixed order.
 */
package jp.tallevel.datamodel.staffstart

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StaffSearchParamJsonAdapter(moshi: Moshi) : JsonAdapter<StaffSearchParam>() {

    /**
     * selectName returns a key's position here (0 for brands, 1 for height, 2 for gender) or -1
     * for any other name.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("brands", "height", "gender")

    private val nullableBrandsAdapter: JsonAdapter<StaffSearchParam.Brands?> =
        moshi.adapter(StaffSearchParam.Brands::class.java, emptySet(), "brands")

    private val nullableHeightAdapter: JsonAdapter<StaffSearchParam.Height?> =
        moshi.adapter(StaffSearchParam.Height::class.java, emptySet(), "height")

    private val nullableGenderAdapter: JsonAdapter<StaffSearchParam.Gender?> =
        moshi.adapter(StaffSearchParam.Gender::class.java, emptySet(), "gender")

    override fun toString(): String {
        return buildString(38) {
            append("GeneratedJsonAdapter(StaffSearchParam)")
        }
    }

    override fun fromJson(reader: JsonReader): StaffSearchParam {
        reader.beginObject()
        var brands: StaffSearchParam.Brands? = null
        var height: StaffSearchParam.Height? = null
        var gender: StaffSearchParam.Gender? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a key repeats, the later value overwrites the earlier one; a key that never
                // appears leaves its part null.
                0 -> brands = nullableBrandsAdapter.fromJson(reader)
                1 -> height = nullableHeightAdapter.fromJson(reader)
                2 -> gender = nullableGenderAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return StaffSearchParam(brands, height, gender)
    }

    override fun toJson(writer: JsonWriter, value_: StaffSearchParam?) {
        if (value_ == null) {
            // A null top-level value is rejected rather than written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All three names are written even when a part is null; the part's null is passed on to
        // that part's adapter.
        writer.name("brands")
        nullableBrandsAdapter.toJson(writer, value_.brands)
        writer.name("height")
        nullableHeightAdapter.toJson(writer, value_.height)
        writer.name("gender")
        nullableGenderAdapter.toJson(writer, value_.gender)
        writer.endObject()
    }
}
