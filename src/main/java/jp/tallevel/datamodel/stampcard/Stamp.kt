/*
 * Describes one stamp placed on a card: its id, when it was stamped, its rotation and its x and y
 * offsets. Moshi maps it from JSON keys such as "stamped_at" and "x_shift". Parcel writing and
 * reading use the same fixed field order: id, stampedAt, rotation, xShift, yShift.
 */
package jp.tallevel.datamodel.stampcard

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.util.Date

import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class Stamp(
    val id: Long,
    @Json(name = "stamped_at") val stampedAt: Date,
    @Json(name = "rotation") val rotation: Int,
    @Json(name = "x_shift") val xShift: Int,
    @Json(name = "y_shift") val yShift: Int
) : DataModel, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        // The Date is stored as a Serializable, and createFromParcel casts it back to Date.
        dest.writeSerializable(stampedAt)
        dest.writeInt(rotation)
        dest.writeInt(xShift)
        dest.writeInt(yShift)
    }

    class Creator : Parcelable.Creator<Stamp> {
        override fun createFromParcel(source: Parcel): Stamp {
            // Arguments are evaluated in order, so each read matches the write order in
            // writeToParcel, and swapping two reads would mix up the fields.
            return Stamp(
                id = source.readLong(),
                stampedAt = source.readSerializable() as Date,
                rotation = source.readInt(),
                xShift = source.readInt(),
                yShift = source.readInt()
            )
        }

        override fun newArray(size: Int): Array<Stamp?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<Stamp> = Creator()
    }
}
