/*
 * Records one change to a point balance and carries it both through JSON, where @Json maps the
 * snake_case keys, and through an Android Parcel. Only storeId may be null, and in the parcel it
 * is preceded by an int flag that tells the reader whether a long follows.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.util.Date

import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class PointHistory(
    val id: Long,
    @Json(name = "changed_at") val changedAt: Date,
    @Json(name = "store_id") val storeId: Long?,
    @Json(name = "action_code") val actionCode: Int,
    @Json(name = "action_code_text") val actionCodeText: String,
    val point: Long,
    val description: String
) : DataModel, Parcelable {
  /**
   * Argument order must match writeToParcel field by field; for a null storeId the flag is 0 and
   * no long is read, so the next int read is actionCode.
   */
  constructor(parcel: Parcel) : this(parcel.readLong(), parcel.readSerializable() as Date,
      if (parcel.readInt() != 0) {
        parcel.readLong()
      } else {
        null
      },
      parcel.readInt(), parcel.readString()!!, parcel.readLong(), parcel.readString()!!)

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeLong(id)
    // The Date goes through Java serialization, which matches the readSerializable cast in the
    // constructor.
    parcel.writeSerializable(changedAt)
    if (storeId == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeLong(storeId)
    }
    parcel.writeInt(actionCode)
    parcel.writeString(actionCodeText)
    parcel.writeLong(point)
    parcel.writeString(description)
  }

  companion object CREATOR : Parcelable.Creator<PointHistory> {
    override fun createFromParcel(parcel: Parcel): PointHistory {
      return PointHistory(parcel)
    }

    override fun newArray(size: Int): Array<PointHistory?> {
      return arrayOfNulls(size)
    }
  }
}
