/*
 * Wraps the app configuration payload decoded from the JSON key app_configurations and makes it
 * parcelable by handing both directions to AppConfigurations, so the parcel holds only what that
 * nested object writes, with no header or flag of its own.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class BrandsResult(
    @Json(name = "app_configurations")
    val appConfigurations: AppConfigurations
) : DataModel, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        appConfigurations.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BrandsResult> {
        override fun createFromParcel(parcel: Parcel): BrandsResult {
            // Reading must mirror writeToParcel: the parcel starts directly at the nested object's
            // data, which the creator from parcelableCreator reads back.
            return BrandsResult(parcelableCreator<AppConfigurations>().createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<BrandsResult?> {
            return arrayOfNulls(size)
        }
    }
}
