/*
 * Defines the fields shared by item summaries and details, plus three nested value types:
 * category, price and label. Each nested type is both a Moshi model and a hand-written Parcelable.
 * Each one writes its fields to a Parcel in declaration order, and its CREATOR reads them back in
 * exactly that order, so the two lists must change together. Nullable strings go through
 * writeString and readString, which carry null. Strings declared non-null are read back with !!,
 * which holds for parcels these classes wrote.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

/**
 * 商品（一覧の [ItemSummary] と詳細の [ItemDetail] の共通部分）
 */
interface Item : DataModel, Parcelable {
    val id: Long
    val itemCode: String?
    val janCode: String?
    val categories: List<Category>
    val name: String
    val subText: String?
    val price: Price?
    val labels: List<Label>

    /**
     * 商品のカテゴリー
     */
    @JsonClass(generateAdapter = true)
    data class Category(
        val id: Long,
        val code: String?,
        val name: String
    ) : DataModel, Parcelable {
        override fun describeContents(): Int = 0

        // The order here must match createFromParcel: long id, then the nullable code, then the
        // name.
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(id)
            dest.writeString(code)
            dest.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Category> = object : Parcelable.Creator<Category> {
                // Reads in write order; name was written non-null, so the !! holds.
                override fun createFromParcel(parcel: Parcel) =
                    Category(parcel.readLong(), parcel.readString(), parcel.readString()!!)

                // The framework fills the array itself; it starts with all nulls.
                override fun newArray(size: Int): Array<Category?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * 価格（表示用の文字列）。[sale] があればセール価格。
     */
    @JsonClass(generateAdapter = true)
    data class Price(
        val regular: String,
        val sale: String?
    ) : DataModel, Parcelable {
        override fun describeContents(): Int = 0

        /**
         * Writes regular first, then the nullable sale; CREATOR reads them back in the same order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(regular)
            dest.writeString(sale)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Price> = object : Parcelable.Creator<Price> {
                override fun createFromParcel(parcel: Parcel) = Price(parcel.readString()!!, parcel.readString())

                override fun newArray(size: Int): Array<Price?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * 商品のラベル
     */
    @JsonClass(generateAdapter = true)
    data class Label(
        val id: Long,
        val name: String,
        val textColorStyle: TextColorStyle,
        val backgroundColor: String
    ) : DataModel, Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(id)
            dest.writeString(name)
            // The enum travels as its constant name and comes back through valueOf, so renaming a
            // TextColorStyle constant breaks restoring any parcel that holds the old name.
            dest.writeString(textColorStyle.name)
            dest.writeString(backgroundColor)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Label> = object : Parcelable.Creator<Label> {
                // Read order: id, name, text color style by name, background color.
                override fun createFromParcel(parcel: Parcel) = Label(
                    parcel.readLong(),
                    parcel.readString()!!,
                    TextColorStyle.valueOf(parcel.readString()!!),
                    parcel.readString()!!
                )

                override fun newArray(size: Int): Array<Label?> = arrayOfNulls(size)
            }
        }
    }
}
