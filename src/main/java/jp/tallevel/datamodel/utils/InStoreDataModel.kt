/*
 * Holds the nearest detected store and the check-in info, both optional, plus the required current
 * location. JSON conversion comes from the @JsonClass annotations. Parcel support is written by
 * hand. writeToParcel and CREATOR must walk the fields in the same order with the same presence
 * flags, or every value after the first mismatch is misread.
 */
package jp.tallevel.datamodel.utils

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import jp.tallevel.datamodel.DetectedStore
import jp.tallevel.datamodel.StoreLocationWithDistance
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class InStoreDataModel(
        val detectedNearestStore: StoreLocationWithDistance?,
        val currentLocation: Location,
        val stampCardCheckInInfo: DetectedStore.StampCardCheckInInfo?
) : DataModel, Parcelable {
    @JsonClass(generateAdapter = true)
    data class Location(val latitude: Double, val longitude: Double) : DataModel, Parcelable {
        /**
         * Returns 0 because no file descriptors are written, only doubles.
         */
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeDouble(latitude)
            dest.writeDouble(longitude)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Location> {
                override fun createFromParcel(parcel: Parcel): Location {
                    // Kotlin evaluates arguments left to right, so latitude is read first,
                    // matching the write order above.
                    return Location(parcel.readDouble(), parcel.readDouble())
                }

                override fun newArray(size: Int): Array<Location?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Nullable members are preceded by a flag: 0 when absent, 1 when present.
        if (detectedNearestStore == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The read side uses parcelableCreator for this type, so that creator must consume
            // exactly what this call writes.
            detectedNearestStore.writeToParcel(dest, flags)
        }

        // Written without a flag because currentLocation is never null; the reader reads it
        // unconditionally.
        currentLocation.writeToParcel(dest, flags)

        if (stampCardCheckInInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            stampCardCheckInInfo.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InStoreDataModel> {
            override fun createFromParcel(parcel: Parcel): InStoreDataModel {
                // Reads flag, store, location, flag and info in write order; with no store but
                // with info, the parcel holds 0, latitude, longitude, 1 and then the info's own
                // data.
                return InStoreDataModel(
                        if (parcel.readInt() == 0) null
                        else
                            parcelableCreator<StoreLocationWithDistance>().createFromParcel(parcel),
                        Location.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() != 0) parcelableCreator<DetectedStore.StampCardCheckInInfo>().createFromParcel(parcel) else null
                )
            }

            override fun newArray(size: Int): Array<InStoreDataModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
