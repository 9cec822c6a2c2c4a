/*
 * Models one coupon-use record that Moshi decodes from snake_case JSON and that Android can carry
 * inside a Parcel. The JSON mapping comes from the generated adapter, but the parcel form is
 * written by hand. writeToParcel emits the fields in a fixed order and Creator.createFromParcel
 * reads them back in exactly that order, so the two must always be changed together. Each nullable
 * nested object is preceded by an int presence marker, enums travel as their names, and dates
 * travel as serialized objects.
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

@JsonClass(generateAdapter = true)
data class CouponUse(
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
    @Json(name = "use_completed")
    val useCompleted: Boolean,
    @Json(name = "completed_message")
    val completedMessage: String,
    @Json(name = "barcode_data")
    override val barcodeData: BarcodeData?,
    @Json(name = "member_barcode_data")
    override val memberBarcodeData: BarcodeData?,
    @Json(name = "time_limit")
    override val timeLimit: CouponContent.TimeLimit?,
    override val multiple: CouponContent.Multiple?,
    override val favorited: Boolean
) : CouponContent, DataModel, Parcelable {

    // Returning 0 reports that the parcel holds no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(userCouponId)
        // Writes a marker of 1 followed by the object's own parcel data, or a lone 0 for null.
        // createFromParcel reads this int first and calls the nested creator only when it is
        // nonzero. For example, a null couponCodeText writes just 0, so the next value read is the
        // couponCode string.
        couponCodeText?.let {
            parcel.writeInt(1)
            couponCodeText.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        parcel.writeString(couponCode)
        // couponType is non-null, so it is written with no presence marker. The reader must call
        // CouponType.CREATOR directly, without reading an int first.
        couponType.writeToParcel(parcel, flags)
        parcel.writeString(title)
        brand?.let {
            parcel.writeInt(1)
            brand.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        parcel.writeString(description)
        // writeParcelable records the Uri's class name, which readParcelable needs, together with
        // a class loader, to rebuild it.
        parcel.writeParcelable(image, flags)
        parcel.writeParcelable(thumbnail, flags)
        parcel.writeString(presentation)
        parcel.writeString(notes)
        parcel.writeString(availableStoresText)
        // Enums are stored by constant name. On read, valueOf throws unless the stored string
        // names a constant of the same enum.
        parcel.writeString(usageRule.name)
        parcel.writeString(usageRuleText)
        parcel.writeString(usableStatus.name)
        parcel.writeString(usableStatusText)
        // Dates go through Java serialization. usableEndAt and lastUsedAt may be written as null,
        // but usableStartAt is cast back to a non-null Date.
        parcel.writeSerializable(usableStartAt)
        parcel.writeSerializable(usableEndAt)
        // Booleans are stored as 1 or 0 and restored with != 0, so any nonzero value reads as
        // true.
        parcel.writeInt(if (usableFlag) 1 else 0)
        parcel.writeString(labelText)
        parcel.writeInt(if (displayCouponUseButton) 1 else 0)
        parcel.writeString(buttonText)
        parcel.writeSerializable(lastUsedAt)
        barcode?.let {
            parcel.writeInt(1)
            barcode.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        memberBarcode?.let {
            parcel.writeInt(1)
            memberBarcode.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        // These two fields sit between the barcode pair and barcodeData. The Creator reads them at
        // the same position.
        parcel.writeInt(if (useCompleted) 1 else 0)
        parcel.writeString(completedMessage)
        barcodeData?.let {
            parcel.writeInt(1)
            barcodeData.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        memberBarcodeData?.let {
            parcel.writeInt(1)
            memberBarcodeData.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        timeLimit?.let {
            parcel.writeInt(1)
            timeLimit.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        multiple?.let {
            parcel.writeInt(1)
            multiple.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        parcel.writeInt(if (favorited) 1 else 0)
    }

    // Every read consumes the next value in the stream, so a single misordered or missing read
    // shifts all later fields and corrupts them or throws.
    class Creator : Parcelable.Creator<CouponUse> {
        override fun createFromParcel(parcel: Parcel): CouponUse {
            return CouponUse(
                id = parcel.readLong(),
                userCouponId = parcel.readLong(),
                couponCodeText = if (parcel.readInt() == 0) {
                    null
                } else {
                    // Looks up the CREATOR of the nested type and lets it consume that object's
                    // own fields from the same parcel.
                    parcelableCreator<CouponContent.CouponCodeText>().createFromParcel(parcel)
                },
                couponCode = parcel.readString(),
                couponType = CouponType.CREATOR.createFromParcel(parcel),
                title = parcel.readString()!!,
                brand = if (parcel.readInt() == 0) {
                    null
                } else {
                    Brand.CREATOR.createFromParcel(parcel)
                },
                description = parcel.readString()!!,
                image = parcel.readParcelable<Uri>(CouponUse::class.java.classLoader)!!,
                thumbnail = parcel.readParcelable<Uri>(CouponUse::class.java.classLoader)!!,
                presentation = parcel.readString()!!,
                notes = parcel.readString(),
                availableStoresText = parcel.readString()!!,
                usageRule = UsageRule.valueOf(parcel.readString()!!),
                usageRuleText = parcel.readString()!!,
                usableStatus = UsableStatus.valueOf(parcel.readString()!!),
                usableStatusText = parcel.readString(),
                usableStartAt = parcel.readSerializable() as Date,
                usableEndAt = parcel.readSerializable() as Date?,
                usableFlag = parcel.readInt() != 0,
                labelText = parcel.readString(),
                displayCouponUseButton = parcel.readInt() != 0,
                buttonText = parcel.readString(),
                lastUsedAt = parcel.readSerializable() as Date?,
                barcode = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcelableCreator<CouponContent.Barcode>().createFromParcel(parcel)
                },
                memberBarcode = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcelableCreator<CouponContent.Barcode>().createFromParcel(parcel)
                },
                useCompleted = parcel.readInt() != 0,
                completedMessage = parcel.readString()!!,
                barcodeData = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcelableCreator<BarcodeData>().createFromParcel(parcel)
                },
                memberBarcodeData = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcelableCreator<BarcodeData>().createFromParcel(parcel)
                },
                timeLimit = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcelableCreator<CouponContent.TimeLimit>().createFromParcel(parcel)
                },
                multiple = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcelableCreator<CouponContent.Multiple>().createFromParcel(parcel)
                },
                favorited = parcel.readInt() != 0
            )
        }

        /**
         * Returns an array of the requested size filled with nulls; for example, size 3 gives
         * three null slots.
         */
        override fun newArray(size: Int): Array<CouponUse?> = Array(size) { null }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CouponUse> = Creator()
    }
}
