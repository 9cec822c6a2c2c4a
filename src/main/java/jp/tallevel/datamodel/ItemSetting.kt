/*
 * Wraps one TopCategorySetting, read from the JSON key "top_category". Its Parcel form consists
 * only of the nested setting's data, with nothing added.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import jp.tallevel.core.data.DataModel

/**
 * アイテムの設定情報です。
 *
 * @property topCategorySetting カテゴリー情報のカスタマイズ設定です。
 *
 * ```
 * {
 *     "top_category": {カテゴリー設定 = TopCategorySetting}
 * }
 * ```
 */
@JsonClass(generateAdapter = true)
data class ItemSetting(
    @Json(name = "top_category")
    val topCategorySetting: TopCategorySetting
) : DataModel, Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ItemSetting> {
            // No header or flag precedes the nested data, so this read must consume exactly what
            // TopCategorySetting.writeToParcel writes.
            override fun createFromParcel(parcel: Parcel) = ItemSetting(
                topCategorySetting = TopCategorySetting.CREATOR.createFromParcel(parcel)
            )
            override fun newArray(size: Int): Array<ItemSetting?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Delegates all parcel output to the nested setting, matching the read in CREATOR.
        topCategorySetting.writeToParcel(dest, flags)
    }
}
