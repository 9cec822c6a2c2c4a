/*
 * Converts StoreLocationWithDistance to and from JSON objects with Moshi. The constructor looks up
 * one delegate adapter per value type from the given Moshi instance, and both fromJson and toJson
 * reuse those adapters. All string fields share one adapter, the two Int fields share another and
 * the two Double fields share a third. fromJson collects each key into a nullable local and builds
 * the object only after the whole JSON object is read, so key order in the input does not matter.
 * toJson writes all eleven fields in a fixed order, using the same snake_case keys that fromJson
 * accepts.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class StoreLocationWithDistanceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StoreLocationWithDistance>() {
    /**
     * A name's position in this list is the branch number that selectName yields in fromJson's
     * when, so "id" is 0 and "distance" is 10. Inserting or reordering a name means renumbering
     * those branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "store_code", "name",
            "brands", "prefecture_code", "prefecture", "city", "address", "lat", "lng", "distance")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
            setOf(), "id")

    /**
     * Besides storeCode, this adapter also reads and writes name, prefecture, city and address.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            setOf(), "storeCode")

    private val listOfBrandAdapter: JsonAdapter<List<Brand>> =
            moshi.adapter<List<Brand>>(Types.newParameterizedType(List::class.java, Brand::class.java),
            setOf(), "brands")

    /**
     * Serves both prefectureCode and distance.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
            setOf(), "prefectureCode")

    /**
     * Serves both lat and lng.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.javaPrimitiveType,
            setOf(), "lat")

    /**
     * 47 is only the initial StringBuilder capacity; the returned text is always the same fixed
     * label.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("StoreLocationWithDistance").append(')') }

    /**
     * If a key appears twice, the later value overwrites the earlier one, so {"id":1,"id":2,...}
     * yields id 2. A key whose value is JSON null throws at once through unexpectedNull. A key
     * that never appears throws missingProperty only after the object has been fully read.
     */
    override fun fromJson(reader: JsonReader): StoreLocationWithDistance {
        var id: Long? = null
        var storeCode: String? = null
        var name: String? = null
        var brands: List<Brand>? = null
        var prefectureCode: Int? = null
        var prefecture: String? = null
        var city: String? = null
        var address: String? = null
        var lat: Double? = null
        var lng: Double? = null
        var distance: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options, and that case falls through to the
            // skip branch below.
            when (reader.selectName(options)) {
                0 -> {
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    storeCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("storeCode",
                            "store_code", reader)
                }
                2 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                            reader)
                }
                3 -> {
                    brands = listOfBrandAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brands",
                            "brands", reader)
                }
                4 -> {
                    prefectureCode = intAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("prefectureCode",
                            "prefecture_code", reader)
                }
                5 -> {
                    prefecture = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prefecture",
                            "prefecture", reader)
                }
                6 -> {
                    city = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("city", "city",
                            reader)
                }
                7 -> {
                    address = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("address",
                            "address", reader)
                }
                8 -> {
                    lat = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lat", "lat", reader)
                }
                9 -> {
                    lng = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lng", "lng", reader)
                }
                10 -> {
                    distance = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("distance",
                            "distance", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value are consumed, so the next hasNext call sees the
                    // following key. As a result, an extra key such as "phone" is ignored without
                    // an error.
                    reader.skipValue()
                }
            }
        }
        // Closing the object first means a missing-property error is reported only after the
        // reader has consumed the entire object.
        reader.endObject()
        // No property has a default, so all eleven keys must be present or construction throws.
        return StoreLocationWithDistance(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                storeCode = storeCode ?: throw Util.missingProperty("storeCode", "store_code", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                brands = brands ?: throw Util.missingProperty("brands", "brands", reader),
                prefectureCode = prefectureCode ?: throw Util.missingProperty("prefectureCode",
                        "prefecture_code", reader),
                prefecture = prefecture ?: throw Util.missingProperty("prefecture", "prefecture", reader),
                city = city ?: throw Util.missingProperty("city", "city", reader),
                address = address ?: throw Util.missingProperty("address", "address", reader),
                lat = lat ?: throw Util.missingProperty("lat", "lat", reader),
                lng = lng ?: throw Util.missingProperty("lng", "lng", reader),
                distance = distance ?: throw Util.missingProperty("distance", "distance", reader)
        )
    }

    /**
     * A null value is rejected here; a caller that needs to write JSON null must use the
     * nullSafe() wrapper instead.
     */
    override fun toJson(writer: JsonWriter, value_: StoreLocationWithDistance?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Each key written below matches an entry in options, so the output can be read back by
        // fromJson.
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("store_code")
        stringAdapter.toJson(writer, value_.storeCode)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("brands")
        listOfBrandAdapter.toJson(writer, value_.brands)
        writer.name("prefecture_code")
        intAdapter.toJson(writer, value_.prefectureCode)
        writer.name("prefecture")
        stringAdapter.toJson(writer, value_.prefecture)
        writer.name("city")
        stringAdapter.toJson(writer, value_.city)
        writer.name("address")
        stringAdapter.toJson(writer, value_.address)
        writer.name("lat")
        doubleAdapter.toJson(writer, value_.lat)
        writer.name("lng")
        doubleAdapter.toJson(writer, value_.lng)
        writer.name("distance")
        intAdapter.toJson(writer, value_.distance)
        writer.endObject()
    }
}
