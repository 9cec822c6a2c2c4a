/*
 * Groups the per-section content settings decoded from JSON and flattens them into a Parcel in a
 * fixed field order. news is never null and goes first without a flag, and each optional section
 * follows with a presence int ahead of its data. createFromParcel reads the fields back in that
 * same order, so reordering either side shifts every later read.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class ContentsSetting(
    val news: NewsSetting,
    @Json(name = "favorite_store")
    val favoriteStore: FavoriteStoreSetting?,
    val item: ItemSetting?,
    val brand: BrandSetting?,
    @Json(name = "staff_start")
    val staffStart: StaffStartSetting?,
    val coupon: CouponSetting?
) : DataModel, Parcelable {

    // Each nullable field is preceded by a presence flag (0 = null, 1 = present).
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // news is non-nullable, so it is written bare, and createFromParcel reads it first with no
        // flag check.
        news.writeToParcel(dest, flags)
        // A null section writes only its flag, so an absent section takes four bytes in the parcel
        // and no section data.
        if (favoriteStore == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            favoriteStore.writeToParcel(dest, flags)
        }
        if (item == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            item.writeToParcel(dest, flags)
        }
        if (brand == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            brand.writeToParcel(dest, flags)
        }
        if (staffStart == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            staffStart.writeToParcel(dest, flags)
        }
        if (coupon == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            coupon.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContentsSetting> {
        override fun createFromParcel(parcel: Parcel): ContentsSetting {
            // Kotlin evaluates these arguments left to right, which keeps each readInt lined up
            // with the flag written before its section. Any flag value other than 0, not just 1,
            // is read as present.
            return ContentsSetting(
                parcelableCreator<NewsSetting>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else FavoriteStoreSetting.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else ItemSetting.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcelableCreator<BrandSetting>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else StaffStartSetting.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else CouponSetting.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ContentsSetting?> {
            return arrayOfNulls(size)
        }
    }
}
