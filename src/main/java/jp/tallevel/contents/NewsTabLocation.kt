/*
 * Holds two optional tab indices and parcels each one behind a presence flag. A null index is
 * written as 0, and a present one as 1 followed by the int, so a present value takes two ints. The
 * CREATOR reads the flag first and reads the value only when the flag is non-zero.
 * newsBottomTabIndex comes before tabIndex on both the write side and the read side, and that
 * order must match.
 */
package jp.tallevel.contents

import android.os.Parcel
import android.os.Parcelable

data class NewsTabLocation(val newsBottomTabIndex: Int?, val tabIndex: Int?) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewsTabLocation> =
            object : Parcelable.Creator<NewsTabLocation> {
                override fun createFromParcel(parcel: Parcel): NewsTabLocation {
                    return NewsTabLocation(
                        newsBottomTabIndex = parcel.let { dParcel ->
                            if (dParcel.readInt() == 0) {
                                null
                            } else {
                                // Any non-zero flag counts as present, although writeToParcel only
                                // ever writes 1.
                                dParcel.readInt()
                            }
                        },
                        tabIndex = parcel.let { dParcel ->
                            if (dParcel.readInt() == 0) {
                                null
                            } else {
                                dParcel.readInt()
                            }
                        }
                    )
                }

                override fun newArray(size: Int): Array<NewsTabLocation?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * For example, NewsTabLocation(0, null) writes 1, 0, 0, and NewsTabLocation(null, 3) writes 0,
     * 1, 3.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.let { parcel ->
            newsBottomTabIndex?.let {
                parcel.writeInt(1)
                parcel.writeInt(it)
            } ?: run {
                parcel.writeInt(0)
            }
        }
        dest.let { parcel ->
            tabIndex?.let {
                parcel.writeInt(1)
                parcel.writeInt(it)
            } ?: run {
                parcel.writeInt(0)
            }
        }
    }
}
