/*
 * Describes one recommendation section: a title, a list type that selects which list in contents
 * is meaningful, a request type and optional texts for an empty state. Moshi fills it from JSON.
 * Parceling writes the title, the list type's enum name, the contents as two counted lists, the
 * request type, then a 0 or 1 flag and, when 1, the blank settings. Each nested class's
 * constructor reads its fields back at the same position in that sequence.
 */
package jp.tallevel.datamodel.staffstart

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class Recommend(
    val title: String,
    @Json(name = "list_type")
    val listType: ListType,
    val contents: Contents,
    @Json(name = "request_type")
    val requestType: String,
    @Json(name = "blank_settings")
    val blankSettings: BlankSettings?
) : DataModel, Parcelable {

    /**
     * Returns null rather than an empty list when the type is not COORDINATE, even if
     * contents.coordinates has entries; UNKNOWN makes this and toStaffList both return null.
     */
    fun toCoordinatesList(): List<Coordinates>? {
        return if (listType.isCoordinate()) {
            contents.coordinates
        } else {
            null
        }
    }

    fun toStaffList(): List<Staff>? {
        return if (listType.isStaff()) {
            contents.staff
        } else {
            null
        }
    }

    /**
     * Only COORDINATE and STAFF have JSON names; all three constants are parceled as their enum
     * name.
     */
    enum class ListType : Parcelable {
        @Json(name = "coordinate")
        COORDINATE,
        @Json(name = "staff")
        STAFF,
        UNKNOWN;

        companion object CREATOR : Parcelable.Creator<ListType> {
            override fun createFromParcel(parcel: Parcel): ListType {
                // valueOf throws IllegalArgumentException if the string read is not one of the
                // three constant names.
                return ListType.valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<ListType?> {
                return arrayOfNulls(size)
            }
        }

        fun isCoordinate() = this == COORDINATE
        fun isStaff() = this == STAFF

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    @JsonClass(generateAdapter = true)
    data class Contents(
        val coordinates: List<Coordinates>,
        val staff: List<Staff>
    ) : DataModel, Parcelable {
        // Each list is stored as its size followed by its elements
        constructor(parcel: Parcel) : this(
            List(parcel.readInt()) { Coordinates.CREATOR.createFromParcel(parcel) },
            List(parcel.readInt()) { Staff.CREATOR.createFromParcel(parcel) }
        ) {
        }

        /**
         * For 2 coordinates and no staff this writes 2, the two coordinate records, then 0; the
         * constructor uses each count as the size of the list it rebuilds. Elements carry no class
         * header, so they are read through each CREATOR directly.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(coordinates.size)
            for (coordinate in coordinates) {
                coordinate.writeToParcel(parcel, flags)
            }
            parcel.writeInt(staff.size)
            for (member in staff) {
                member.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Contents> {
            override fun createFromParcel(parcel: Parcel): Contents {
                return Contents(parcel)
            }

            override fun newArray(size: Int): Array<Contents?> {
                return arrayOfNulls(size)
            }
        }

    }

    @JsonClass(generateAdapter = true)
    data class BlankSettings(
        @Json(name = "blank_heading")
        val blankHeading: String,
        @Json(name = "blank_message")
        val blankMessage: String
    ) : DataModel, Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(blankHeading)
            parcel.writeString(blankMessage)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<BlankSettings> {
            override fun createFromParcel(parcel: Parcel): BlankSettings {
                return BlankSettings(parcel)
            }

            override fun newArray(size: Int): Array<BlankSettings?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * The last argument reads the presence flag first; 0 yields null and no blank-settings strings
     * are consumed.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        ListType.createFromParcel(parcel),
        Contents(parcel),
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else BlankSettings(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        listType.writeToParcel(parcel, flags)
        contents.writeToParcel(parcel, flags)
        parcel.writeString(requestType)
        // Writes 1 and both strings when settings exist, otherwise only 0, matching the flag check
        // in the constructor.
        blankSettings?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Recommend> {
        override fun createFromParcel(parcel: Parcel): Recommend {
            return Recommend(parcel)
        }

        override fun newArray(size: Int): Array<Recommend?> {
            return arrayOfNulls(size)
        }
    }
}
