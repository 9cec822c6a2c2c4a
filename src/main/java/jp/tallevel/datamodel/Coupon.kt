/*
 * Defines the coupon record that Moshi builds from JSON and that Android can pass between
 * components as a Parcelable. Most JSON keys are snake_case and are mapped onto the camelCase
 * properties through @Json. Properties without that annotation use their own name as the key.
 * Parcel support is written by hand: writeToParcel flattens every property in constructor order,
 * and CREATOR.createFromParcel reads them back positionally in that same order. Any change to the
 * property list must be made in both places together.
 */
package jp.tallevel.datamodel

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.parcelableCreator

/**
 * Moshi generates the JSON adapter for this constructor at compile time, so a constructor
 * parameter added here needs either a matching JSON key or a nullable or default-friendly type.
 */
@JsonClass(generateAdapter = true)
data class Coupon(
    override val id: Long,
    @Json(name = "user_coupon_id")
    override val userCouponId: Long,
    @Json(name = "coupon_code_text")
    override val couponCodeText: CouponContent.CouponCodeText?,
    @Json(name = "coupon_code")
    override val couponCode: String?,
    @Json(name = "coupon_type")
    override val couponType: CouponType,
    override val title: String,
    override val brand: Brand?,
    override val description: String,
    override val image: Uri,
    override val thumbnail: Uri,
    override val presentation: String,
    override val notes: String?,
    @Json(name = "available_stores_text")
    override val availableStoresText: String,
    @Json(name = "usage_rule")
    override val usageRule: UsageRule,
    @Json(name = "usage_rule_text")
    override val usageRuleText: String,
    @Json(name = "usable_status")
    override val usableStatus: UsableStatus,
    @Json(name = "usable_status_text")
    override val usableStatusText: String?,
    @Json(name = "usable_start_at")
    override val usableStartAt: Date,
    @Json(name = "usable_end_at")
    override val usableEndAt: Date?,
    @Json(name = "usable_flag")
    override val usableFlag: Boolean,
    @Json(name = "label_text")
    override val labelText: String?,
    @Json(name = "display_coupon_use_button")
    override val displayCouponUseButton: Boolean,
    @Json(name = "button_text")
    override val buttonText: String?,
    @Json(name = "last_used_at")
    override val lastUsedAt: Date?,
    override val barcode: CouponContent.Barcode?,
    @Json(name = "member_barcode")
    override val memberBarcode: CouponContent.Barcode?,
    @Json(name = "barcode_data")
    override val barcodeData: BarcodeData?,
    @Json(name = "member_barcode_data")
    override val memberBarcodeData: BarcodeData?,
    @Json(name = "time_limit")
    override val timeLimit: CouponContent.TimeLimit?,
    override val multiple: CouponContent.Multiple?,
    override val favorited: Boolean,
) : CouponContent, DataModel, Parcelable {
    // Zero sets no content flags, meaning the written data reports no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Each write here must line up one-for-one with a read in createFromParcel, since a parcel
    // carries no field names and a single misplaced write shifts every later field.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeLong(userCouponId)
        // Nullable nested objects get an int marker first: null writes only 0, and a value writes
        // 1 followed by its own fields. The reader checks that marker before deciding whether to
        // read the object.
        if (couponCodeText == null) dest.writeInt(0) else {
            dest.writeInt(1)
            couponCodeText.writeToParcel(dest, flags)
        }
        // writeString accepts null by itself, so nullable strings such as couponCode and notes
        // need no separate marker.
        dest.writeString(couponCode)
        couponType.writeToParcel(dest, flags)
        dest.writeString(title)
        if (brand == null) dest.writeInt(0) else {
            dest.writeInt(1)
            brand.writeToParcel(dest, flags)
        }
        dest.writeString(description)
        dest.writeParcelable(image, flags)
        dest.writeParcelable(thumbnail, flags)
        dest.writeString(presentation)
        dest.writeString(notes)
        dest.writeString(availableStoresText)
        // Enums are stored by constant name and rebuilt with valueOf, so a name the reading side
        // does not know makes valueOf throw.
        dest.writeString(usageRule.name)
        dest.writeString(usageRuleText)
        dest.writeString(usableStatus.name)
        dest.writeString(usableStatusText)
        // Dates go through Java serialization, which also writes a nullable Date such as
        // usableEndAt directly without a marker.
        dest.writeSerializable(usableStartAt)
        dest.writeSerializable(usableEndAt)
        // Booleans travel as ints: true writes 1 and false writes 0, and reading treats any
        // non-zero value as true.
        dest.writeInt(if (usableFlag) 1 else 0)
        dest.writeString(labelText)
        dest.writeInt(if (displayCouponUseButton) 1 else 0)
        dest.writeString(buttonText)
        dest.writeSerializable(lastUsedAt)
        if (barcode == null) dest.writeInt(0) else {
            dest.writeInt(1)
            barcode.writeToParcel(dest, flags)
        }
        if (memberBarcode == null) dest.writeInt(0) else {
            dest.writeInt(1)
            memberBarcode.writeToParcel(dest, flags)
        }
        if (barcodeData == null) dest.writeInt(0) else {
            dest.writeInt(1)
            barcodeData.writeToParcel(dest, flags)
        }
        if (memberBarcodeData == null) dest.writeInt(0) else {
            dest.writeInt(1)
            memberBarcodeData.writeToParcel(dest, flags)
        }
        if (timeLimit == null) dest.writeInt(0) else {
            dest.writeInt(1)
            timeLimit.writeToParcel(dest, flags)
        }
        if (multiple == null) dest.writeInt(0) else {
            dest.writeInt(1)
            multiple.writeToParcel(dest, flags)
        }
        dest.writeInt(if (favorited) 1 else 0)
    }

    // Android's Parcelable lookup expects the creator to be named CREATOR, which is why the
    // companion object carries that name.
    companion object CREATOR : Parcelable.Creator<Coupon> {
        /**
         * The arguments are evaluated left to right, so their order matches the write order
         * exactly. The !! calls hold because the matching properties are non-null and were written
         * as non-null strings, Uris and Dates.
         */
        override fun createFromParcel(parcel: Parcel) = Coupon(
            parcel.readLong(), parcel.readLong(),
            if (parcel.readInt() == 0) null else parcelableCreator<CouponContent.CouponCodeText>().createFromParcel(parcel),
            parcel.readString(), CouponType.CREATOR.createFromParcel(parcel),
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else Brand.CREATOR.createFromParcel(parcel),
            parcel.readString()!!,
            parcel.readParcelable<Uri>(Coupon::class.java.classLoader)!!,
            parcel.readParcelable<Uri>(Coupon::class.java.classLoader)!!,
            parcel.readString()!!, parcel.readString(), parcel.readString()!!,
            UsageRule.valueOf(parcel.readString()!!), parcel.readString()!!,
            UsableStatus.valueOf(parcel.readString()!!), parcel.readString(),
            parcel.readSerializable() as Date, parcel.readSerializable() as Date?,
            parcel.readInt() != 0, parcel.readString(), parcel.readInt() != 0,
            parcel.readString(), parcel.readSerializable() as Date?,
            if (parcel.readInt() == 0) null else parcelableCreator<CouponContent.Barcode>().createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcelableCreator<CouponContent.Barcode>().createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcelableCreator<BarcodeData>().createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcelableCreator<BarcodeData>().createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcelableCreator<CouponContent.TimeLimit>().createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcelableCreator<CouponContent.Multiple>().createFromParcel(parcel),
            parcel.readInt() != 0
        )

        /**
         * Android uses this when it reads typed arrays of coupons; the slots start out null.
         */
        override fun newArray(size: Int) = arrayOfNulls<Coupon>(size)
    }
}
