/*
 * Converts a latitude and longitude pair to and from a JSON object with the keys latitude and
 * longitude. fromJson reads both keys in any order, skips others, and builds the Location only
 * when both were present and non-null. toJson writes latitude and then longitude. A single Double
 * adapter, taken from Moshi at construction, handles both.
 */
package jp.tallevel.datamodel.utils

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("SENSELESS_COMPARISON", "unused")
class InStoreDataModel_LocationJsonAdapter(moshi: Moshi) : JsonAdapter<InStoreDataModel.Location>() {
    /**
     * Index 0 is latitude and 1 is longitude, matching the when branches below.
     */
    private val options = JsonReader.Options.of("latitude", "longitude")

    /**
     * The primitive double type is requested, and the same adapter serves longitude too.
     */
    private val doubleAdapter = moshi.adapter<Double>(Double::class.javaPrimitiveType,
            emptySet(), "latitude")

    override fun toString(): String {
        return "GeneratedJsonAdapter(InStoreDataModel.Location)"
    }

    override fun fromJson(reader: JsonReader): InStoreDataModel.Location {
        var latitude: Double? = null
        var longitude: Double? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws here rather than producing a missing coordinate.
                    latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude", "latitude", reader)
                }
                1 -> {
                    longitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude", "longitude", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed because an unmatched name is left unconsumed.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // {"latitude":35.6} alone passes the first check and fails on longitude.
        return InStoreDataModel.Location(
                latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
                longitude = longitude ?: throw Util.missingProperty("longitude", "longitude", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: InStoreDataModel.Location?) {
        // Null is refused; use nullSafe() for nullable locations.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("latitude")
        doubleAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value_.longitude)
        writer.endObject()
    }
}
