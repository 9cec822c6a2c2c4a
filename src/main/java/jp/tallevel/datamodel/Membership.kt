/*
 * Holds a membership payload made of an optional coupon, an optional banner list and an optional
 * information list, read from JSON through the generated Moshi adapter and passed between Android
 * components as a Parcelable. The parcel code is written by hand, so writeToParcel and
 * CREATOR.createFromParcel must stay in step. Each nullable field is preceded by a presence flag,
 * each list also by an element count, and nested objects write and read their own parcel data in
 * place.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.parcelableCreator

@JsonClass(
    generateAdapter = true
)
data class Membership(
    val coupon: CouponObject?,
    val banners: List<Banner>?,
    val information: List<Information>?
) : DataModel, Parcelable {
    /**
     * Lets callers iterate without null checks; a missing "banners" key and an empty array both
     * come out as an empty list here, while banners itself keeps the two cases apart.
     */
    val bannerList: List<Banner>
        get() = banners ?: listOf()

    val informationList: List<Information>
        get() = information ?: listOf()

    override fun describeContents(): Int = 0

    /**
     * Writes, per field, a flag (1 present, 0 null), then a count for lists, then each element.
     * Example: coupon null, two banners and information null write 0, 1, 2, banner, banner, 0.
     * createFromParcel reads in the same order, so any change here needs the same change there.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            coupon?.let {
                writeInt(1)
                it.writeToParcel(dest, flags)
            } ?: writeInt(0)
            banners?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach {
                    it.writeToParcel(dest, flags)
                }
            } ?: writeInt(0)
            information?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach {
                    it.writeToParcel(dest, flags)
                }
            } ?: writeInt(0)
        }
    }

    @JsonClass(generateAdapter = true)
    data class CouponObject(
        @Json(name = "background_color") val backgroundColor: String,
        val label: String,
        @Json(name = "text_color_style") val textColorStyle: TextColorStyle,
        @Json(name = "has_coupon") val hasCoupon: Boolean
    ) : DataModel, Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                writeString(backgroundColor)
                writeString(label)
                // The style's parcel data sits between label and hasCoupon, and
                // TextColorStyle.createFromParcel must consume exactly that much for hasCoupon to
                // be read correctly.
                textColorStyle.writeToParcel(parcel, flags)
                writeInt(if (hasCoupon) 1 else 0)
            }
        }

        companion object CREATOR : Parcelable.Creator<CouponObject> {
            override fun createFromParcel(parcel: Parcel): CouponObject {
                // The two strings are forced non-null with !!, which holds for parcels produced by
                // writeToParcel above.
                return CouponObject(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    TextColorStyle.createFromParcel(parcel),
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<CouponObject?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<Membership> {
        override fun createFromParcel(src: Parcel): Membership {
            return Membership(
                if (src.readInt() != 0) {
                    CouponObject.createFromParcel(src)
                } else {
                    null
                },
                if (src.readInt() != 0) {
                    // A count of zero rebuilds an empty list rather than null, keeping the same
                    // distinction as the JSON.
                    val size = src.readInt()
                    mutableListOf<Banner>().apply {
                        repeat(size) {
                            // Each element must read exactly what its writeToParcel wrote, or
                            // every later field is read from the wrong position.
                            add(parcelableCreator<Banner>().createFromParcel(src))
                        }
                    }
                } else {
                    null
                },
                if (src.readInt() != 0) {
                    val size = src.readInt()
                    mutableListOf<Information>().apply {
                        repeat(size) {
                            add(Information.createFromParcel(src))
                        }
                    }
                } else {
                    null
                }
            )
        }

        override fun newArray(size: Int): Array<Membership?> {
            return arrayOfNulls(size)
        }
    }
}
