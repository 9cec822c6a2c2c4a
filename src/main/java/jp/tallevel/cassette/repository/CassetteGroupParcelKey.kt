/*
 * Identifies one cassette group by layout id and tab index, and can travel both in a Parcel and as
 * JSON. Long.MIN_VALUE marks the invalid key.
 */
package jp.tallevel.cassette.repository

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CassetteGroupParcelKey(
    val layoutId: Long, val tabIdx: Int
) : Parcelable {
    /**
     * Only layoutId decides validity, so a key such as (7, -1) still counts as valid.
     */
    fun isValid(): Boolean = layoutId != INVALID_ID

    override fun describeContents(): Int = 0
    /**
     * The field order here, a long and then an int, must match the reads in createFromParcel, or
     * the fields come back mixed up.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeLong(layoutId)
        writeInt(tabIdx)
    }

    companion object {
        private const val INVALID_ID = Long.MIN_VALUE

        @JvmField
        val CREATOR: Parcelable.Creator<CassetteGroupParcelKey> =
            object : Parcelable.Creator<CassetteGroupParcelKey> {
                override fun createFromParcel(parcel: Parcel) = CassetteGroupParcelKey(
                    layoutId = parcel.readLong(), tabIdx = parcel.readInt()
                )

                override fun newArray(size: Int) = arrayOfNulls<CassetteGroupParcelKey>(size)
            }

        /**
         * Shared sentinel key (MIN_VALUE, -1); isValid() returns false for it.
         */
        val invalidKey = CassetteGroupParcelKey(INVALID_ID, -1)

        fun of(layoutId: Long, tabIdx: Int) = CassetteGroupParcelKey(layoutId, tabIdx)
    }
}
