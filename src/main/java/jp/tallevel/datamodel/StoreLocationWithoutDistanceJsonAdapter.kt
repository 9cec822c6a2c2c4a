/*
 * Converts StoreLocationWithoutDistance to and from a JSON object whose keys are snake_case for
 * store_code and prefecture_code and otherwise match the property names. The constructor resolves
 * one Moshi adapter per value type once, and fromJson and toJson reuse them for every field of
 * that type. fromJson collects each field into a nullable local and builds the object only after
 * the whole JSON object is consumed, so a missing key fails at the end while a null value fails as
 * soon as it is read.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class StoreLocationWithoutDistanceJsonAdapter(moshi: Moshi) :
    JsonAdapter<StoreLocationWithoutDistance>() {
    /**
     * Key order here fixes the indexes that selectName returns and that the when branches in
     * fromJson match; reordering one list without the other would route values into the wrong
     * fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "store_code", "name", "brands", "prefecture_code", "prefecture", "city", "address",
        "lat", "lng"
    )
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")
    /**
     * Shared by storeCode, name, prefecture, city and address.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "storeCode")
    /**
     * Built from a parameterized List<Brand> type so Moshi supplies an adapter that knows the
     * element type rather than one for a raw list.
     */
    private val listOfBrandAdapter: JsonAdapter<List<Brand>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Brand::class.java),
        emptySet(),
        "brands"
    )
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "prefectureCode")
    /**
     * Reused for both lat and lng.
     */
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.java, emptySet(), "lat")

    /**
     * Reads one JSON object; keys can arrive in any order, and if a key repeats, the later value
     * overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): StoreLocationWithoutDistance {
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

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName matches the next key against options and returns its index, or -1 when
            // the key is not listed.
            when (reader.selectName(options)) {
                0 -> {
                    id = longAdapter.fromJson(reader)
                    // If the adapter yields null, the read fails at once via unexpectedNull, which
                    // names both the Kotlin property and the JSON key; the same check follows
                    // every field below.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    storeCode = stringAdapter.fromJson(reader)
                    if (storeCode == null) {
                        throw Util.unexpectedNull("storeCode", "store_code", reader)
                    }
                }
                2 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                3 -> {
                    brands = listOfBrandAdapter.fromJson(reader)
                    if (brands == null) {
                        throw Util.unexpectedNull("brands", "brands", reader)
                    }
                }
                4 -> {
                    prefectureCode = intAdapter.fromJson(reader)
                    if (prefectureCode == null) {
                        throw Util.unexpectedNull("prefectureCode", "prefecture_code",
                                reader
                        )
                    }
                }
                5 -> {
                    prefecture = stringAdapter.fromJson(reader)
                    if (prefecture == null) {
                        throw Util.unexpectedNull("prefecture", "prefecture",
                                reader
                        )
                    }
                }
                6 -> {
                    city = stringAdapter.fromJson(reader)
                    if (city == null) {
                        throw Util.unexpectedNull("city", "city", reader)
                    }
                }
                7 -> {
                    address = stringAdapter.fromJson(reader)
                    if (address == null) {
                        throw Util.unexpectedNull("address", "address", reader)
                    }
                }
                8 -> {
                    lat = doubleAdapter.fromJson(reader)
                    if (lat == null) {
                        throw Util.unexpectedNull("lat", "lat", reader)
                    }
                }
                9 -> {
                    lng = doubleAdapter.fromJson(reader)
                    if (lng == null) {
                        throw Util.unexpectedNull("lng", "lng", reader)
                    }
                }
                -1 -> {
                    // Unknown keys, for example an "extra" entry, have both name and value skipped
                    // so parsing continues with the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Every field is required: any local still null here means its key never appeared, and
        // missingProperty reports it; e.g. an object lacking "lng" passes the whole loop but
        // throws at the lng argument.
        return StoreLocationWithoutDistance(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                storeCode = storeCode ?: throw Util.missingProperty("storeCode", "store_code",
                        reader
                ),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                brands = brands ?: throw Util.missingProperty("brands", "brands", reader),
                prefectureCode = prefectureCode ?: throw Util.missingProperty("prefectureCode", "prefecture_code", reader),
                prefecture = prefecture ?: throw Util.missingProperty("prefecture", "prefecture",
                        reader
                ),
                city = city ?: throw Util.missingProperty("city", "city", reader),
                address = address ?: throw Util.missingProperty("address", "address", reader),
                lat = lat ?: throw Util.missingProperty("lat", "lat", reader),
                lng = lng ?: throw Util.missingProperty("lng", "lng", reader)
        )
    }

    /**
     * Writes all ten keys in a fixed order using the same JSON names that fromJson matches; a null
     * value is rejected rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: StoreLocationWithoutDistance?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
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
        writer.endObject()
    }

    /**
     * Identifies the adapter in debug output as
     * GeneratedJsonAdapter(StoreLocationWithoutDistance).
     */
    override fun toString(): String {
        return String
            .format("GeneratedJsonAdapter(%s)", "StoreLocationWithoutDistance")
    }
}
