/*
 * Models a set of search options (a brand list, a height range and a gender list), each part
 * optional, that Moshi can build from JSON and Android can pass through a Parcel. Each nested type
 * writes its own fields to a Parcel, and its Creator reads them back in exactly the same order,
 * because a Parcel stores values by position with no names. Lists are stored as a count followed
 * by each item, and the outer type puts a presence flag before each nullable part. Any change to a
 * writeToParcel must be matched in the paired createFromParcel, or every later read is shifted.
 */
package jp.tallevel.datamodel.staffstart

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

/**
 * All three parts are nullable, so a JSON object that lacks any of them, or holds null for it,
 * still decodes.
 */
@JsonClass(generateAdapter = true)
data class StaffSearchParam(
    val brands: Brands?,
    val height: Height?,
    val gender: Gender?
) : DataModel, Parcelable {

    @JsonClass(generateAdapter = true)
    data class Brands(
        val title: String,
        val list: List<BrandItem>
    ) : DataModel, Parcelable {

        @JsonClass(generateAdapter = true)
        data class BrandItem(
            val code: String,
            val name: String
        ) : DataModel, Parcelable {

            /**
             * Only the code is returned, so printing a list of items shows codes alone; for
             * example, listOf(BrandItem("a", "x")).toString() gives "[a]".
             */
            override fun toString(): String {
                return code
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(code)
                dest.writeString(name)
            }

            override fun describeContents(): Int {
                return 0
            }

            class Creator : Parcelable.Creator<BrandItem> {
                /**
                 * Reads the two strings in the order writeToParcel wrote them, code then name; the
                 * !! throws if a null string sits at either position.
                 */
                override fun createFromParcel(parcel: Parcel): BrandItem {
                    return BrandItem(
                        parcel.readString()!!,
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<BrandItem?> {
                    return arrayOfNulls(size)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<BrandItem> = Creator()
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            // The count goes first so the Creator knows how many items follow; items are written
            // inline with no flag of their own, so none may be null.
            dest.writeInt(list.size)
            list.forEach { brand ->
                brand.writeToParcel(dest, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        class Creator : Parcelable.Creator<Brands> {
            override fun createFromParcel(parcel: Parcel): Brands {
                val title = parcel.readString()!!
                val size = parcel.readInt()
                // Each item is read through BrandItem.CREATOR, mirroring brand.writeToParcel
                // above; a count of 0 yields an empty list and skips the loop.
                val list = ArrayList<BrandItem>(size)
                for (i in 0 until size) {
                    list.add(BrandItem.CREATOR.createFromParcel(parcel))
                }
                return Brands(title, list)
            }

            override fun newArray(size: Int): Array<Brands?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Brands> = Creator()
        }
    }

    /**
     * The JSON names min_height and max_height map to minHeight and maxHeight; in the Parcel they
     * follow the title as two ints, minimum first.
     */
    @JsonClass(generateAdapter = true)
    data class Height(
        val title: String,
        @Json(name = "min_height") val minHeight: Int,
        @Json(name = "max_height") val maxHeight: Int
    ) : DataModel, Parcelable {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            dest.writeInt(minHeight)
            dest.writeInt(maxHeight)
        }

        override fun describeContents(): Int {
            return 0
        }

        class Creator : Parcelable.Creator<Height> {
            override fun createFromParcel(parcel: Parcel): Height {
                return Height(
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<Height?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Height> = Creator()
        }
    }

    @JsonClass(generateAdapter = true)
    data class Gender(
        val title: String,
        val list: List<GenderItem>
    ) : DataModel, Parcelable {

        @JsonClass(generateAdapter = true)
        data class GenderItem(
            val name: String,
            val value: Int
        ) : DataModel, Parcelable {

            /**
             * Yields the value as decimal text, so GenderItem("x", 2) prints as "2".
             */
            override fun toString(): String {
                return value.toString()
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(name)
                dest.writeInt(value)
            }

            override fun describeContents(): Int {
                return 0
            }

            class Creator : Parcelable.Creator<GenderItem> {
                override fun createFromParcel(parcel: Parcel): GenderItem {
                    return GenderItem(
                        parcel.readString()!!,
                        parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<GenderItem?> {
                    return arrayOfNulls(size)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<GenderItem> = Creator()
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            // Same layout as Brands: title, item count, then each item's name and value in turn.
            dest.writeInt(list.size)
            list.forEach { genderItem ->
                genderItem.writeToParcel(dest, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        class Creator : Parcelable.Creator<Gender> {
            override fun createFromParcel(parcel: Parcel): Gender {
                val title = parcel.readString()!!
                val size = parcel.readInt()
                // A count of 3 reads three name/int pairs through GenderItem.CREATOR, in the order
                // they were written.
                val list = ArrayList<GenderItem>(size)
                for (i in 0 until size) {
                    list.add(GenderItem.CREATOR.createFromParcel(parcel))
                }
                return Gender(title, list)
            }

            override fun newArray(size: Int): Array<Gender?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Gender> = Creator()
        }
    }

    enum class SortType(val id: Int) {
        NEWER(1),
        POPULAR(2);

        /**
         * Yields the id rather than the constant name, so NEWER prints as "1" and POPULAR as "2".
         */
        override fun toString(): String {
            return id.toString()
        }
    }

    // Each nullable part is preceded by a flag: 0 for null, 1 for present.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (brands != null) {
            dest.writeInt(1)
            brands.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }

        if (height != null) {
            dest.writeInt(1)
            height.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }

        if (gender != null) {
            dest.writeInt(1)
            gender.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<StaffSearchParam> {
        override fun createFromParcel(parcel: Parcel): StaffSearchParam {
            // Kotlin evaluates the arguments left to right, so the flags are read in the order
            // brands, height, gender, matching writeToParcel; a flag of 0 gives null, and any
            // other value makes that part's Creator read its fields.
            return StaffSearchParam(
                if (parcel.readInt() == 0) null else Brands.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Height.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Gender.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<StaffSearchParam?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StaffSearchParam> = Creator()
    }
}
