/*
 * Describes a popup by its action type plus an optional news or information payload, decoded from
 * JSON through a Moshi adapter and passed through parcels. writeToParcel stores the enum name,
 * then for each payload a 1 or 0 presence flag followed by the payload only when it is present.
 * The parcel constructor reads in that exact order, so the two must change together.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class Popup(
    @Json(name = "action_type")
    val actionType: ActionType,
    val news: News?,
    val information: Information?,
): DataModel, Parcelable {
    constructor(parcel: Parcel) : this(
        enumValueOf<ActionType>(parcel.readString()!!),
        news = if (parcel.readInt() == 0) null else News.CREATOR.createFromParcel(parcel),
        information = if (parcel.readInt() == 0) null else Information.CREATOR.createFromParcel(parcel),
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(actionType.name)
        news?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: run { parcel.writeInt(0) }
        information?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: run { parcel.writeInt(0) }
    }

    /**
     * Parcels use the Kotlin constant names rather than these JSON names, so renaming a constant
     * changes the parcel form but not the JSON mapping.
     */
    enum class ActionType {
        @Json(name = "popup_news")
        NEWS,

        @Json(name = "popup_info")
        INFORMATION,

        @Json(name = "none")
        NONE,
    }

    companion object CREATOR: Parcelable.Creator<Popup> {
        override fun createFromParcel(parcel: Parcel): Popup {
            return Popup(parcel)
        }

        override fun newArray(size: Int): Array<Popup?> {
            return arrayOfNulls(size)
        }
    }
}
