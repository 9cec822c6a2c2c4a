/*
 * Reads and writes DetectedStore as a JSON object with the keys "store" and "check_in", passing
 * each value to a Moshi adapter taken once from the given Moshi. Both fields are nullable, so a
 * missing key leaves the field null and unknown keys are skipped.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import jp.tallevel.datamodel.DetectedStore.StampCardCheckInInfo

class DetectedStoreJsonAdapter(moshi: Moshi) : JsonAdapter<DetectedStore>() {
  /**
   * The index order fixes the when branches in fromJson: 0 is "store" and 1 is "check_in".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("store", "check_in")

  private val nullableStoreLocationWithDistanceAdapter: JsonAdapter<StoreLocationWithDistance?> =
      moshi.adapter(StoreLocationWithDistance::class.java, emptySet(), "store")

  private val nullableStampCardCheckInInfoAdapter: JsonAdapter<StampCardCheckInInfo?> =
      moshi.adapter(StampCardCheckInInfo::class.java, emptySet(), "stampCardCheckInInfo")

  override fun fromJson(reader: JsonReader): DetectedStore {
    reader.beginObject()
    var store: StoreLocationWithDistance? = null
    var stampCardCheckInInfo: StampCardCheckInInfo? = null
    while (reader.hasNext()) {
      // If a key repeats, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        -1 -> {
          // An unrecognised key returns -1, and both its name and its value must be consumed so
          // the reader stays on the next key.
          reader.skipName()
          reader.skipValue()
        }
        0 -> store = nullableStoreLocationWithDistanceAdapter.fromJson(reader)
        1 -> stampCardCheckInInfo = nullableStampCardCheckInInfoAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return DetectedStore(
        store = store,
        stampCardCheckInInfo = stampCardCheckInInfo
    )
  }

  override fun toJson(writer: JsonWriter, value_: DetectedStore?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("store")
    nullableStoreLocationWithDistanceAdapter.toJson(writer, value_.store)
    writer.name("check_in")
    nullableStampCardCheckInInfoAdapter.toJson(writer, value_.stampCardCheckInInfo)
    writer.endObject()
  }

  /**
   * Capacity 35 is the exact length: 21 for the prefix, 13 for the name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("DetectedStore").append(')')
      }
}
