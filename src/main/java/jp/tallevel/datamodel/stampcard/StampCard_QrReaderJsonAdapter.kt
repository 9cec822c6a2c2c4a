/*
 * Converts a QR reader setting to and from a JSON object with the keys gps_check, gps_alert and
 * location_alert. fromJson reads the keys in any order into nullable locals, skips unknown keys,
 * and builds the object only after the closing brace, when it can check that all three were seen.
 * toJson writes all three keys in a fixed order. Two adapters are taken from Moshi once, at
 * construction, and reused on every call, and the alert adapter serves both alert fields.
 */
package jp.tallevel.datamodel.stampcard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("SENSELESS_COMPARISON", "unused")
class StampCard_QrReaderJsonAdapter(moshi: Moshi) : JsonAdapter<StampCard.QrReader>() {
    /**
     * selectName returns this list's index, so 0 is gps_check, 1 is gps_alert and 2 is
     * location_alert; reordering the names means renumbering the when branches below.
     */
    private val options = JsonReader.Options.of("gps_check", "gps_alert", "location_alert")

    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "gpsCheck")

    /**
     * The one alert adapter reads and writes both gps_alert and location_alert; the name passed
     * here only labels Moshi's lookup errors.
     */
    private val stampCardAlertInfoAdapter = moshi.adapter<StampCard.StampCardAlertInfo>(StampCard.StampCardAlertInfo::class.java,
            emptySet(), "gpsAlert")

    override fun toString(): String {
        return "GeneratedJsonAdapter(StampCard.QrReader)"
    }

    override fun fromJson(reader: JsonReader): StampCard.QrReader {
        var gpsCheck: Boolean? = null
        var gpsAlert: StampCard.StampCardAlertInfo? = null
        var locationAlert: StampCard.StampCardAlertInfo? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails here instead of leaving the field unset, and a
                    // key that repeats overwrites the earlier value.
                    gpsCheck = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gpsCheck", "gps_check",
                            reader)
                }
                1 -> {
                    gpsAlert = stampCardAlertInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gpsAlert", "gps_alert",
                            reader)
                }
                2 -> {
                    locationAlert = stampCardAlertInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("locationAlert", "location_alert",
                            reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName does not consume a name it fails to match, so skipName is needed;
                    // without it the loop would see the same name again and never move on.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key that never appeared fails here, so {"gps_check":true} throws for gpsAlert before
        // location_alert is checked.
        return StampCard.QrReader(
                gpsCheck = gpsCheck ?: throw Util.missingProperty("gpsCheck", "gps_check", reader),
                gpsAlert = gpsAlert ?: throw Util.missingProperty("gpsAlert", "gps_alert", reader),
                locationAlert = locationAlert ?: throw Util.missingProperty("locationAlert", "location_alert", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: StampCard.QrReader?) {
        // A null value is rejected outright; callers that may hold null must wrap this adapter in
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("gps_check")
        booleanAdapter.toJson(writer, value_.gpsCheck)
        writer.name("gps_alert")
        stampCardAlertInfoAdapter.toJson(writer, value_.gpsAlert)
        writer.name("location_alert")
        stampCardAlertInfoAdapter.toJson(writer, value_.locationAlert)
        writer.endObject()
    }
}
