/*
 * Wraps one code string and parcels it as a single string, which the creator reads back with a
 * non-null assertion.
 */
package jp.tallevel.datamodel.cassette

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Custom(
	val code: String
) : CassetteDataModel, Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(code)
	}

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<Custom> {
			// A null string in the parcel at this point throws a NullPointerException.
			override fun createFromParcel(parcel: Parcel): Custom = Custom(
				parcel.readString()!!
			)

			override fun newArray(size: Int): Array<Custom?> = arrayOfNulls(size)
		}
	}
}
