/*
 * Declares the read-only shape of a coupon as a set of properties, with small nested value types
 * that can be parcelled and read or written as JSON through Moshi-generated adapters; the nested
 * types' snake_case JSON keys are mapped onto camelCase properties with @Json.
 */
package jp.tallevel.datamodel

import android.net.Uri
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date
import jp.tallevel.core.data.DataModel
import jp.tallevel.membership.domain.model.BarcodeType
import kotlinx.parcelize.Parcelize

/**
 * Declares properties only and no behaviour, so each implementer supplies every value, including
 * the nullable ones.
 */
interface CouponContent {

    val id: Long
    val couponCode: String?
    val couponType: CouponType
    val description: String
    val notes: String?
    val buttonText: String?
    val usageRuleText: String
    val usageRule: UsageRule
    val image: Uri?
    val thumbnail: Uri?
    val title: String
    val labelText: String?
    val presentation: String
    val timeLimit: TimeLimit?
    val barcode: Barcode?
    val brand: Brand?
    val favorited: Boolean
    val memberBarcode: Barcode?
    val lastUsedAt: Date?
    val userCouponId: Long
    val usableFlag: Boolean
    val usableStartAt: Date?
    val usableEndAt: Date?
    val usableStatusText: String?
    val usableStatus: UsableStatus
    val availableStoresText: String
    val displayCouponUseButton: Boolean
    val multiple: Multiple?
    val couponCodeText: CouponCodeText?
    val barcodeData: BarcodeData?
    val memberBarcodeData: BarcodeData?

    @Parcelize
    @JsonClass(generateAdapter = true)
    data class Barcode(
        val code: String,
        val image: Uri,
        val type: BarcodeType,
    ) : Parcelable

    @Parcelize
    @JsonClass(generateAdapter = true)
    data class CouponCodeText(
        val label: String,
        val button: String,
    ) : Parcelable, DataModel

    /**
     * The "button_text" key fills buttonText, and both fields are non-null, so a JSON object
     * missing either of them, or holding null for it, fails to parse.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class Multiple(
        val use: Boolean,
        @Json(name = "button_text")
        val buttonText: String
    ) : Parcelable, DataModel

    /**
     * All three fields are required, so JSON lacking any one of them fails to parse instead of
     * producing a partial limit.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class TimeLimit(
        val time: Long,
        val text: String,
        @Json(name = "time_over_text")
        val timeOverText: String,
    ) : Parcelable, DataModel

}
