/*
 * Converts between JSON objects and StoreLocationWithOptionalDistance using Moshi's streaming
 * reader and writer. fromJson matches each key to a slot through a prebuilt name table and hands
 * the value to a per-type adapter fetched once from the Moshi instance. It checks required fields
 * only after the whole object is read. toJson writes the eleven keys in a fixed order and passes
 * distance to its adapter even when it is null.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.io.IOException

public class StoreLocationWithOptionalDistanceJsonAdapter(moshi: Moshi) :
        JsonAdapter<StoreLocationWithOptionalDistance>() {
  /**
   * The position of each name here is the number selectName returns in fromJson, so this order
   * must match the when branches; for example, "store_code" yields 1 and "distance" yields 10.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "store_code", "name", "brands",
      "prefecture_code", "prefecture", "city", "address", "lat", "lng", "distance")

  /**
   * Each adapter is looked up once per instance and reused on every call; the trailing string is
   * the property name Moshi reports in error messages.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "storeCode")

  /**
   * Built as a parameterized List<Brand> type so Moshi knows the element type despite erasure.
   */
  private val nullableListOfBrandAdapter: JsonAdapter<List<Brand>> =
      moshi.adapter<List<Brand>>(Types.newParameterizedType(List::class.java, Brand::class.java),
      emptySet(), "brands")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "prefectureCode")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.java,
      emptySet(), "lat")

  /**
   * The boxed Int class lets a JSON null come back as Kotlin null for this one field.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "distance")

  override fun toString(): String = "GeneratedJsonAdapter(StoreLocationWithOptionalDistance)"

  @Throws(IOException::class)
  public override fun fromJson(reader: JsonReader): StoreLocationWithOptionalDistance {
    // Every slot starts null, so after the loop a null means the key never appeared; a repeated
    // key overwrites the earlier value.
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
      when (reader.selectName(options)) {
        // An explicit JSON null for a required field fails at once with unexpectedNull, which is
        // distinct from a missing key, which fails only after the loop.
        0 -> id = longAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        1 -> storeCode = stringAdapter.fromJson(reader) ?: throw unexpectedNull("storeCode",
            "store_code", reader)
        2 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
        3 -> brands = nullableListOfBrandAdapter.fromJson(reader) ?: throw unexpectedNull("brands",
            "brands", reader)
        4 -> prefectureCode = intAdapter.fromJson(reader) ?: throw unexpectedNull("prefectureCode",
            "prefecture_code", reader)
        5 -> prefecture = stringAdapter.fromJson(reader) ?: throw unexpectedNull("prefecture",
            "prefecture", reader)
        6 -> city = stringAdapter.fromJson(reader) ?: throw unexpectedNull("city", "city", reader)
        7 -> address = stringAdapter.fromJson(reader) ?: throw unexpectedNull("address", "address",
            reader)
        8 -> lat = doubleAdapter.fromJson(reader) ?: throw unexpectedNull("lat", "lat", reader)
        9 -> lng = doubleAdapter.fromJson(reader) ?: throw unexpectedNull("lng", "lng", reader)
        // distance has no null check, so an explicit null and an absent key both leave it null.
        10 -> distance = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are consumed together with their values, so extra keys do not stop
          // parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Checks run in argument order, and the first missing field throws; for example, JSON lacking
    // both "lat" and "lng" reports lat.
    return StoreLocationWithOptionalDistance(
        id = id ?: throw missingProperty("id", "id", reader),
        storeCode = storeCode ?: throw missingProperty("storeCode", "store_code", reader),
        name = name ?: throw missingProperty("name", "name", reader),
        brands = brands ?: throw missingProperty("brands", "brands", reader),
        prefectureCode = prefectureCode ?: throw missingProperty("prefectureCode",
            "prefecture_code", reader),
        prefecture = prefecture ?: throw missingProperty("prefecture", "prefecture", reader),
        city = city ?: throw missingProperty("city", "city", reader),
        address = address ?: throw missingProperty("address", "address", reader),
        lat = lat ?: throw missingProperty("lat", "lat", reader),
        lng = lng ?: throw missingProperty("lng", "lng", reader),
        distance = distance
    )
  }

  @Throws(IOException::class)
  public override fun toJson(writer: JsonWriter, value_: StoreLocationWithOptionalDistance?) {
    // A null value is rejected instead of being written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys match the names fromJson expects, so output from toJson reads back into an equal
    // object.
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("store_code")
    stringAdapter.toJson(writer, value_.storeCode)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("brands")
    nullableListOfBrandAdapter.toJson(writer, value_.brands)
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
    nullableIntAdapter.toJson(writer, value_.distance)
    writer.endObject()
  }
}
