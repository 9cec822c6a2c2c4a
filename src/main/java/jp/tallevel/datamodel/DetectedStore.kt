/*
 * Models the reply to a location-based detection: the nearby store, if any, and the stamp card
 * check-in result, if any; both are read from JSON through Moshi adapters and passed between
 * Android components as Parcelables.
 */
package jp.tallevel.datamodel

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import jp.tallevel.datamodel.stampcard.StampCardPostResult
import kotlinx.parcelize.Parcelize

/**
 * 位置情報情報の検知による応答情報
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class DetectedStore(
        val store: StoreLocationWithDistance?,

        @Json(name = "check_in")
        val stampCardCheckInInfo: StampCardCheckInInfo?
) : DataModel, Parcelable {

    /**
     * Every field here is non-null, so parsing fails on any JSON lacking one of them.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class StampCardCheckInInfo(
            val stamped: Boolean,

            @Json(name = "local_push_message")
            val localPushMessage: String,

            @Json(name = "stamp_cards")
            val stampCards: List<StampCardPostResult.Card>
    ) : DataModel, Parcelable
}
