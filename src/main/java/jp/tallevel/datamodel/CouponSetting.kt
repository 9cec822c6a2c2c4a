/*
 * Holds coupon display settings that Moshi reads from JSON and that Android components pass to
 * each other as a Parcel. CouponSetting nests a Multiple and a Blank, and Blank nests three Label
 * values. Each writeToParcel hands off to its children, and each CREATOR reads them back in the
 * same order. A full CouponSetting parcel is an int and a string for Multiple, then six strings
 * for Blank, then an int for cancel. Changing the order on one side but not the other misreads
 * every field that follows.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class CouponSetting(val multiple: Multiple, val blank: Blank, val cancel: Boolean) : DataModel, Parcelable {

    @JsonClass(generateAdapter = true)
    data class Multiple(val use: Boolean, @Json(name = "confirm_text") val confirmText: String) : DataModel,
        Parcelable {


        /**
         * Writes use as 1 or 0, then confirmText, and createFromParcel reads them back in this
         * order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (use) 1 else 0)
            dest.writeString(confirmText)
        }


        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Multiple> = object : Parcelable.Creator<Multiple> {
                // Reads the int as use, where any non-zero value is true, and then reads
                // confirmText, matching the order in writeToParcel.
                override fun createFromParcel(parcel: Parcel): Multiple =
                    Multiple(parcel.readInt() != 0, parcel.readString()!!)

                override fun newArray(size: Int): Array<Multiple?> = arrayOfNulls(size)
            }
        }

    }

    @JsonClass(generateAdapter = true)
    data class Blank(val list: Label, val favorite: Label, val history: Label) : DataModel, Parcelable {

        @JsonClass(generateAdapter = true)
        data class Label(val heading: String, val message: String) : DataModel, Parcelable {
            /**
             * Writes heading and then message, and Blank's parcel layout depends on each Label
             * taking exactly these two strings.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(heading)
                dest.writeString(message)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Label> = object : Parcelable.Creator<Label> {
                    override fun createFromParcel(parcel: Parcel): Label =
                        Label(parcel.readString()!!, parcel.readString()!!)

                    override fun newArray(size: Int): Array<Label?> = arrayOfNulls(size)
                }
            }
        }

        /**
         * The labels are written straight into the same parcel rather than as nested parcelables,
         * so the order list, favorite, history must match the three reads in Blank.CREATOR.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            list.writeToParcel(dest, flags)
            favorite.writeToParcel(dest, flags)
            history.writeToParcel(dest, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Blank> = object : Parcelable.Creator<Blank> {
                // Kotlin evaluates arguments left to right, so the three reads fill list, favorite
                // and history in the order they were written.
                override fun createFromParcel(parcel: Parcel): Blank {
                    return Blank(
                        Label.CREATOR.createFromParcel(parcel),
                        Label.CREATOR.createFromParcel(parcel),
                        Label.CREATOR.createFromParcel(parcel)
                    )
                }

                override fun newArray(size: Int): Array<Blank?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * The boolean goes last, after both nested objects, which matches the final readInt in
     * CouponSetting.CREATOR.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        multiple.writeToParcel(dest, flags)
        blank.writeToParcel(dest, flags)
        dest.writeInt(if (cancel) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CouponSetting> = object : Parcelable.Creator<CouponSetting> {
            override fun createFromParcel(parcel: Parcel): CouponSetting {
                return CouponSetting(
                    Multiple.CREATOR.createFromParcel(parcel),
                    Blank.CREATOR.createFromParcel(parcel),
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<CouponSetting?> = arrayOfNulls(size)
        }
    }
}
