/*
 * Wraps a TopCategoryLayoutSetting as the category tab setting, read from JSON through Moshi and
 * passed between components as a Parcelable. Its parcel form is exactly the layout's parcel form,
 * so writing delegates to the layout and reading hands the whole parcel to the layout's creator.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

/**
 * カテゴリータブの設定
 */
@JsonClass(generateAdapter = true)
data class TopCategorySetting(val layout: TopCategoryLayoutSetting) : DataModel, Parcelable {

    constructor(parcel: Parcel) : this(
        TopCategoryLayoutSetting.CREATOR.createFromParcel(parcel)
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        layout.writeToParcel(parcel, flags)
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android's parcel
     * reading looks up.
     */
    companion object CREATOR : Parcelable.Creator<TopCategorySetting> {
        override fun createFromParcel(parcel: Parcel): TopCategorySetting {
            return TopCategorySetting(
                parcel
            )
        }

        override fun newArray(size: Int): Array<TopCategorySetting?> {
            return arrayOfNulls(size)
        }
    }
}
