/*
 * Converts Coupon objects to and from JSON objects with Moshi, mapping snake_case keys to Coupon
 * properties. Reading goes through fromJson, which matches each key against a fixed name table by
 * position, keeps each decoded value in a local, and builds the Coupon once the object closes.
 * Writing goes through toJson, which emits every property under its key in the same order as that
 * table. Each value type is handled by a delegate adapter taken from the Moshi instance at
 * construction, and the same delegates serve both directions. Required properties fail when absent
 * or null; optional ones are left null.
 */
package jp.tallevel.datamodel

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date
import jp.tallevel.datamodel.CouponContent.Barcode
import jp.tallevel.datamodel.CouponContent.CouponCodeText
import jp.tallevel.datamodel.CouponContent.Multiple
import jp.tallevel.datamodel.CouponContent.TimeLimit

@Suppress("unused", "MemberVisibilityCanBePrivate")
class CouponJsonAdapter(moshi: Moshi) : JsonAdapter<Coupon>() {
    /**
     * Order is significant: selectName reports the position of a matched key in this list, and the
     * when branches in fromJson are numbered by that position, so inserting or reordering a name
     * shifts every later branch; for example "title" sits at index 5 and is handled by branch 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "user_coupon_id",
            "coupon_code_text", "coupon_code", "coupon_type", "title", "brand", "description",
            "image", "thumbnail", "presentation", "notes", "available_stores_text", "usage_rule",
            "usage_rule_text", "usable_status", "usable_status_text", "usable_start_at",
            "usable_end_at", "usable_flag", "label_text", "display_coupon_use_button",
            "button_text", "last_used_at", "barcode", "member_barcode", "barcode_data",
            "member_barcode_data", "time_limit", "multiple", "favorited")

    /**
     * Requested for the primitive long type and shared by id and user_coupon_id; the trailing name
     * only labels the lookup, and other properties of the same type reuse the delegate.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "id")

    private val nullableCouponCodeTextAdapter: JsonAdapter<CouponCodeText?> =
            moshi.adapter(CouponCodeText::class.java, emptySet(), "couponCodeText")

    /**
     * Shared by every optional text property: coupon_code, notes, usable_status_text, label_text
     * and button_text.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "couponCode")

    private val couponTypeAdapter: JsonAdapter<CouponType> = moshi.adapter(CouponType::class.java,
            emptySet(), "couponType")

    /**
     * Shared by the required text properties title, description, presentation,
     * available_stores_text and usage_rule_text; in fromJson a null result from it is turned into
     * an unexpected-null error by the throw after each call.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "title")

    private val nullableBrandAdapter: JsonAdapter<Brand?> = moshi.adapter(Brand::class.java,
            emptySet(), "brand")

    /**
     * Used for both image and thumbnail, each of which is required.
     */
    private val uriAdapter: JsonAdapter<Uri> = moshi.adapter(Uri::class.java, emptySet(), "image")

    private val usageRuleAdapter: JsonAdapter<UsageRule> = moshi.adapter(UsageRule::class.java,
            emptySet(), "usageRule")

    private val usableStatusAdapter: JsonAdapter<UsableStatus> =
            moshi.adapter(UsableStatus::class.java, emptySet(), "usableStatus")

    /**
     * Used only for usable_start_at; usable_end_at and last_used_at go through the nullable Date
     * delegate below, which requests the same Date type and differs only in its declared
     * nullability.
     */
    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
            "usableStartAt")

    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java,
            emptySet(), "usableEndAt")

    /**
     * Shared by usable_flag, display_coupon_use_button and favorited, all required.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "usableFlag")

    /**
     * Shared by barcode and member_barcode; the next delegate likewise serves barcode_data and
     * member_barcode_data.
     */
    private val nullableBarcodeAdapter: JsonAdapter<Barcode?> = moshi.adapter(Barcode::class.java,
            emptySet(), "barcode")

    private val nullableBarcodeDataAdapter: JsonAdapter<BarcodeData?> =
            moshi.adapter(BarcodeData::class.java, emptySet(), "barcodeData")

    private val nullableTimeLimitAdapter: JsonAdapter<TimeLimit?> =
            moshi.adapter(TimeLimit::class.java, emptySet(), "timeLimit")

    private val nullableMultipleAdapter: JsonAdapter<Multiple?> = moshi.adapter(
            Multiple::class.java, emptySet(), "multiple")

    /**
     * The capacity of 28 matches the length of the result "GeneratedJsonAdapter(Coupon)": 21
     * characters for the prefix and opening parenthesis, 6 for Coupon and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Coupon").append(')')
    }

    /**
     * Every local starts as null so that after the loop null means the key never appeared or, for
     * optional keys, was explicitly null. Keys may arrive in any order, and a repeated key simply
     * overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): Coupon {
        var id: Long? = null
        var userCouponId: Long? = null
        var couponCodeText: CouponCodeText? = null
        var couponCode: String? = null
        var couponType: CouponType? = null
        var title: String? = null
        var brand: Brand? = null
        var description: String? = null
        var image: Uri? = null
        var thumbnail: Uri? = null
        var presentation: String? = null
        var notes: String? = null
        var availableStoresText: String? = null
        var usageRule: UsageRule? = null
        var usageRuleText: String? = null
        var usableStatus: UsableStatus? = null
        var usableStatusText: String? = null
        var usableStartAt: Date? = null
        var usableEndAt: Date? = null
        var usableFlag: Boolean? = null
        var labelText: String? = null
        var displayCouponUseButton: Boolean? = null
        var buttonText: String? = null
        var lastUsedAt: Date? = null
        var barcode: Barcode? = null
        var memberBarcode: Barcode? = null
        var barcodeData: BarcodeData? = null
        var memberBarcodeData: BarcodeData? = null
        var timeLimit: TimeLimit? = null
        var multiple: Multiple? = null
        var favorited: Boolean? = null
        // Throws if the next token is not the start of an object, so a JSON array or null in this
        // position is rejected before any field is read.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the key within options, or -1 when the key is not in
            // the table.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their whole value, nested objects and
                    // arrays included, so extra fields in the payload do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a required key fails here at once; a key that is
                    // simply absent is only detected after the loop, when the Coupon is built.
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                }
                1 -> {
                    userCouponId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userCouponId", "user_coupon_id", reader)
                }
                // Optional properties store whatever the delegate returns, null included, with no
                // check.
                2 -> couponCodeText = nullableCouponCodeTextAdapter.fromJson(reader)
                3 -> couponCode = nullableStringAdapter.fromJson(reader)
                4 -> {
                    couponType = couponTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("couponType", "coupon_type", reader)
                }
                5 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                            "title", reader)
                }
                6 -> brand = nullableBrandAdapter.fromJson(reader)
                7 -> {
                    description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)
                }
                8 -> {
                    image = uriAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image",
                            "image", reader)
                }
                9 -> {
                    thumbnail = uriAdapter.fromJson(reader) ?: throw Util.unexpectedNull("thumbnail",
                            "thumbnail", reader)
                }
                10 -> {
                    presentation = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("presentation", "presentation", reader)
                }
                // Notes are optional even though description and presentation, read through the
                // non-null String delegate, are required.
                11 -> notes = nullableStringAdapter.fromJson(reader)
                12 -> {
                    availableStoresText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("availableStoresText", "available_stores_text", reader)
                }
                13 -> {
                    usageRule = usageRuleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("usageRule", "usage_rule", reader)
                }
                14 -> {
                    usageRuleText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("usageRuleText", "usage_rule_text", reader)
                }
                15 -> {
                    usableStatus = usableStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("usableStatus", "usable_status", reader)
                }
                16 -> usableStatusText = nullableStringAdapter.fromJson(reader)
                17 -> {
                    usableStartAt = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("usableStartAt", "usable_start_at", reader)
                }
                // The end date may be null, while the start date in branch 17 is required.
                18 -> usableEndAt = nullableDateAdapter.fromJson(reader)
                19 -> {
                    usableFlag = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("usableFlag", "usable_flag", reader)
                }
                20 -> labelText = nullableStringAdapter.fromJson(reader)
                21 -> {
                    displayCouponUseButton = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayCouponUseButton", "display_coupon_use_button", reader)
                }
                22 -> buttonText = nullableStringAdapter.fromJson(reader)
                23 -> lastUsedAt = nullableDateAdapter.fromJson(reader)
                24 -> barcode = nullableBarcodeAdapter.fromJson(reader)
                25 -> memberBarcode = nullableBarcodeAdapter.fromJson(reader)
                26 -> barcodeData = nullableBarcodeDataAdapter.fromJson(reader)
                27 -> memberBarcodeData = nullableBarcodeDataAdapter.fromJson(reader)
                28 -> timeLimit = nullableTimeLimitAdapter.fromJson(reader)
                29 -> multiple = nullableMultipleAdapter.fromJson(reader)
                // favorited is the last index in options; it is required even though it comes
                // after a run of optional fields.
                30 -> {
                    favorited = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("favorited", "favorited", reader)
                }
            }
        }
        // Consumes the closing brace so that the reader is left just past this object for the
        // caller.
        reader.endObject()
        // Each required value falls back to missingProperty when its local is still null; for
        // example a payload with every key but "favorited" is read to the end and then throws on
        // that argument, after the earlier arguments are evaluated.
        return Coupon(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                userCouponId = userCouponId ?: throw Util.missingProperty("userCouponId",
                        "user_coupon_id", reader),
                couponCodeText = couponCodeText,
                couponCode = couponCode,
                couponType = couponType ?: throw Util.missingProperty("couponType", "coupon_type",
                        reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                brand = brand,
                description = description ?: throw Util.missingProperty("description",
                        "description", reader),
                image = image ?: throw Util.missingProperty("image", "image", reader),
                thumbnail = thumbnail ?: throw Util.missingProperty("thumbnail", "thumbnail",
                        reader),
                presentation = presentation ?: throw Util.missingProperty("presentation",
                        "presentation", reader),
                notes = notes,
                availableStoresText = availableStoresText ?: throw
                Util.missingProperty("availableStoresText", "available_stores_text", reader),
                usageRule = usageRule ?: throw Util.missingProperty("usageRule", "usage_rule",
                        reader),
                usageRuleText = usageRuleText ?: throw Util.missingProperty("usageRuleText",
                        "usage_rule_text", reader),
                usableStatus = usableStatus ?: throw Util.missingProperty("usableStatus",
                        "usable_status", reader),
                usableStatusText = usableStatusText,
                usableStartAt = usableStartAt ?: throw Util.missingProperty("usableStartAt",
                        "usable_start_at", reader),
                usableEndAt = usableEndAt,
                usableFlag = usableFlag ?: throw Util.missingProperty("usableFlag", "usable_flag",
                        reader),
                labelText = labelText,
                displayCouponUseButton = displayCouponUseButton ?: throw
                Util.missingProperty("displayCouponUseButton", "display_coupon_use_button", reader),
                buttonText = buttonText,
                lastUsedAt = lastUsedAt,
                barcode = barcode,
                memberBarcode = memberBarcode,
                barcodeData = barcodeData,
                memberBarcodeData = memberBarcodeData,
                timeLimit = timeLimit,
                multiple = multiple,
                favorited = favorited ?: throw Util.missingProperty("favorited", "favorited",
                        reader)
        )
    }

    /**
     * Writes every property under its key in the same order as options. Optional properties pass
     * their null to the nullable delegates, and whether a key paired with null actually appears
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: Coupon?) {
        // This adapter handles only a present Coupon; writing a null Coupon needs the nullSafe()
        // wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Each name call below must be followed by exactly one value write from its delegate, or
        // the writer ends up in an invalid state.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)

        writer.name("user_coupon_id")
        longAdapter.toJson(writer, value_.userCouponId)

        writer.name("coupon_code_text")
        nullableCouponCodeTextAdapter.toJson(writer, value_.couponCodeText)

        writer.name("coupon_code")
        nullableStringAdapter.toJson(writer, value_.couponCode)

        writer.name("coupon_type")
        couponTypeAdapter.toJson(writer, value_.couponType)

        writer.name("title")
        stringAdapter.toJson(writer, value_.title)

        writer.name("brand")
        nullableBrandAdapter.toJson(writer, value_.brand)

        writer.name("description")
        stringAdapter.toJson(writer, value_.description)

        writer.name("image")
        uriAdapter.toJson(writer, value_.image)

        writer.name("thumbnail")
        uriAdapter.toJson(writer, value_.thumbnail)

        writer.name("presentation")
        stringAdapter.toJson(writer, value_.presentation)

        writer.name("notes")
        nullableStringAdapter.toJson(writer, value_.notes)

        writer.name("available_stores_text")
        stringAdapter.toJson(writer, value_.availableStoresText)

        writer.name("usage_rule")
        usageRuleAdapter.toJson(writer, value_.usageRule)

        writer.name("usage_rule_text")
        stringAdapter.toJson(writer, value_.usageRuleText)

        writer.name("usable_status")
        usableStatusAdapter.toJson(writer, value_.usableStatus)

        writer.name("usable_status_text")
        nullableStringAdapter.toJson(writer, value_.usableStatusText)

        writer.name("usable_start_at")
        dateAdapter.toJson(writer, value_.usableStartAt)

        writer.name("usable_end_at")
        nullableDateAdapter.toJson(writer, value_.usableEndAt)

        writer.name("usable_flag")
        booleanAdapter.toJson(writer, value_.usableFlag)

        writer.name("label_text")
        nullableStringAdapter.toJson(writer, value_.labelText)

        writer.name("display_coupon_use_button")
        booleanAdapter.toJson(writer, value_.displayCouponUseButton)

        writer.name("button_text")
        nullableStringAdapter.toJson(writer, value_.buttonText)

        writer.name("last_used_at")
        nullableDateAdapter.toJson(writer, value_.lastUsedAt)

        writer.name("barcode")
        nullableBarcodeAdapter.toJson(writer, value_.barcode)

        writer.name("member_barcode")
        nullableBarcodeAdapter.toJson(writer, value_.memberBarcode)

        writer.name("barcode_data")
        nullableBarcodeDataAdapter.toJson(writer, value_.barcodeData)

        writer.name("member_barcode_data")
        nullableBarcodeDataAdapter.toJson(writer, value_.memberBarcodeData)

        writer.name("time_limit")
        nullableTimeLimitAdapter.toJson(writer, value_.timeLimit)

        writer.name("multiple")
        nullableMultipleAdapter.toJson(writer, value_.multiple)

        writer.name("favorited")
        booleanAdapter.toJson(writer, value_.favorited)

        // Closes the object opened before the id field, balancing beginObject.
        writer.endObject()
    }
}
