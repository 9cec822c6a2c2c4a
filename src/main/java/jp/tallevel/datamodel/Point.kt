/*
 * Holds a point balance with an optional expiry, and lets both the balance and its Expiry travel
 * through an Android Parcel as well as through Moshi JSON. Each Parcel constructor reads fields in
 * exactly the order writeToParcel writes them, and an int flag marks whether an Expiry follows the
 * balance.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

import java.util.Date

import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class Point(
    val points: Long,
    val expiry: Expiry?
) : DataModel, Parcelable {
  /**
   * Reads the long balance, then the presence flag; the Expiry fields are read from the same
   * parcel only when the flag is non-zero.
   */
  constructor(parcel: Parcel) : this(parcel.readLong(), if (parcel.readInt() != 0) Expiry.CREATOR.createFromParcel(parcel)
  else null)

  @JsonClass(generateAdapter = true)
  data class Expiry(
    val date: Date,
    val message: String
  ) : DataModel, Parcelable {
    // A null message string in the parcel throws at the !!.
    constructor(parcel: Parcel) : this(parcel.readSerializable() as Date, parcel.readString()!!)

    override fun describeContents(): Int {
      return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeSerializable(date)
      parcel.writeString(message)
    }

    companion object CREATOR : Parcelable.Creator<Expiry> {
      override fun createFromParcel(parcel: Parcel): Expiry {
        return Expiry(parcel)
      }

      override fun newArray(size: Int): Array<Expiry?> {
        return arrayOfNulls(size)
      }
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeLong(points)
    if (expiry == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      // Expiry writes into the same parcel right after the flag, matching the read through
      // Expiry.CREATOR in the constructor.
      expiry.writeToParcel(parcel, flags)
    }
  }

  /**
   * Android finds the creator through the static field CREATOR, which this companion object
   * supplies.
   */
  companion object CREATOR : Parcelable.Creator<Point> {
    override fun createFromParcel(parcel: Parcel): Point {
      return Point(parcel)
    }

    override fun newArray(size: Int): Array<Point?> {
      return arrayOfNulls(size)
    }
  }
}
