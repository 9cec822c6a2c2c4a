/*
 * Describes a coordinate entry with an image, an optional favorite count and rank, and an optional
 * nested Staff. Moshi reads it from JSON, and it can be passed as a Parcel. Both classes write
 * their fields to a Parcel and read them back through CREATOR in the same order, so a change to
 * one side must be mirrored on the other. Each nullable number and the nested Staff are preceded
 * by an int flag, 0 for null and 1 for present.
 */
package jp.tallevel.datamodel.staffstart

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class Coordinates(
        val id: Long,
        val image: Uri,
        @Json(name = "favorite_count") val favoriteCount: Int?,
        val staff: Staff?,
        @Json(name = "rank_number") val rankNumber: Int?
) : DataModel, Parcelable {
    @JsonClass(generateAdapter = true)
    data class Staff(
            val id: Long,
            val image: Uri?,
            @Json(name = "label_name") val labelName: String?,
            val name: String,
            @Json(name = "personal_info") val personalInfo: String?
    ) : DataModel, Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * writeString accepts null, so labelName and personalInfo need no flag. name is non-null,
         * which is what lets createFromParcel cast it back to String.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.run {
                writeLong(id)
                writeParcelable(image, flags)
                writeString(labelName)
                writeString(name)
                writeString(personalInfo)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Staff> = object : Parcelable.Creator<Staff> {
                override fun createFromParcel(parcel: Parcel): Staff = parcel.run {
                    Staff(
                            id = readLong(),
                            image = readParcelable(Staff::class.java.classLoader),
                            labelName = readString(),
                            name = readString() as String,
                            personalInfo = readString()
                    )
                }

                override fun newArray(size: Int): Array<Staff?> = arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * For example, favoriteCount null, staff present and rankNumber 3 writes id, image, 0, 1, the
     * staff fields, 1, 3.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeLong(id)
            writeParcelable(image, flags)
            if (favoriteCount == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(favoriteCount)
            }
            if (staff == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // Staff is written inline without its class name, so the reader must call
                // Staff.CREATOR directly rather than readParcelable.
                staff.writeToParcel(this, flags)
            }
            if (rankNumber == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(rankNumber)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Coordinates> = object : Parcelable.Creator<Coordinates> {
            override fun createFromParcel(parcel: Parcel): Coordinates = parcel.run {
                // Kotlin evaluates the named arguments in the order written, which keeps each
                // readInt flag paired with the value that follows it.
                Coordinates(
                        id = readLong(),
                        image = readParcelable<Uri>(Coordinates::class.java.classLoader)!!,
                        favoriteCount = if (readInt() == 0) {
                            null
                        } else {
                            readInt()
                        },
                        staff = if (readInt() == 0) {
                            null
                        } else {
                            Staff.CREATOR.createFromParcel(parcel)
                        },
                        rankNumber = if (readInt() == 0) {
                            null
                        } else {
                            readInt()
                        }
                )
            }

            override fun newArray(size: Int): Array<Coordinates?> = arrayOfNulls(size)
        }
    }
}
