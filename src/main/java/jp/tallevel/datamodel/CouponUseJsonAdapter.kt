/*
 * Converts a CouponUse to and from a JSON object whose keys are snake_case names such as
 * user_coupon_id and usable_start_at. The constructor asks the supplied Moshi for one adapter per
 * value type, and several JSON keys share the same adapter. fromJson reads keys in any order into
 * local variables, matching them through a fixed name table, then builds the CouponUse and throws
 * if a required key was absent or null. toJson writes all 33 keys in the table's order, each
 * through the adapter fromJson uses for that key, so the two directions agree on names and
 * formats.
 */
package jp.tallevel.datamodel

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

/**
 * Holds no mutable state after construction: the name table and delegate adapters are built once
 * from the given Moshi. Every lookup runs in the constructor, so a type the Moshi instance cannot
 * handle, such as Uri or Date, makes the error appear when this adapter is created rather than
 * when a document is parsed.
 */
@Suppress("NAME_SHADOWING")
internal class CouponUseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CouponUse>() {
    /**
     * The position of each name in this table is the number that selectName returns in fromJson,
     * so the when branches depend on this exact order. For example, "title" is at index 5 and
     * "favorited" at index 32, so inserting a name in the middle would shift every later branch
     * onto the wrong field.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "user_coupon_id",
            "coupon_code_text",
            "coupon_code",
            "coupon_type",
            "title",
            "brand",
            "description",
            "image",
            "thumbnail",
            "presentation",
            "notes",
            "available_stores_text",
            "usage_rule",
            "usage_rule_text",
            "usable_status",
            "usable_status_text",
            "usable_start_at",
            "usable_end_at",
            "usable_flag",
            "label_text",
            "display_coupon_use_button",
            "button_text",
            "last_used_at",
            "barcode",
            "member_barcode",
            "use_completed",
            "completed_message",
            "barcode_data",
            "member_barcode_data",
            "time_limit",
            "multiple",
            "favorited",
        )

    /**
     * Reads and writes both id and user_coupon_id. The "id" argument only labels the lookup, and
     * the same holds for the third argument of every lookup below.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter<Long>(
            Long::class.javaPrimitiveType,
            emptySet(),
            "id",
        )
    /**
     * A JSON null or an absent coupon_code_text simply leaves the property null; nothing is
     * enforced for this key.
     */
    private val nullableCouponCodeTextAdapter: JsonAdapter<CouponContent.CouponCodeText?> =
        moshi.adapter<CouponContent.CouponCodeText?>(
            CouponContent.CouponCodeText::class.java,
            emptySet(),
            "couponCodeText",
        )
    /**
     * Shared by coupon_code, notes, usable_status_text, label_text and button_text, all of which
     * accept null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(
            String::class.java,
            emptySet(),
            "couponCode",
        )
    private val couponTypeAdapter: JsonAdapter<CouponType> =
        moshi.adapter<CouponType>(
            CouponType::class.java,
            emptySet(),
            "couponType",
        )
    /**
     * Used for the six required text keys: title, description, presentation,
     * available_stores_text, usage_rule_text and completed_message. Although the type reads as
     * non-null, fromJson still checks each result for null, because a Moshi adapter's fromJson may
     * return null.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(
            String::class.java,
            emptySet(),
            "title",
        )
    private val nullableBrandAdapter: JsonAdapter<Brand?> =
        moshi.adapter<Brand?>(
            Brand::class.java,
            emptySet(),
            "brand",
        )
    /**
     * Shared by image and thumbnail, and both are required.
     */
    private val uriAdapter: JsonAdapter<Uri> =
        moshi.adapter<Uri>(
            Uri::class.java,
            emptySet(),
            "image",
        )
    private val usageRuleAdapter: JsonAdapter<UsageRule> =
        moshi.adapter<UsageRule>(
            UsageRule::class.java,
            emptySet(),
            "usageRule",
        )
    private val usableStatusAdapter: JsonAdapter<UsableStatus> =
        moshi.adapter<UsableStatus>(
            UsableStatus::class.java,
            emptySet(),
            "usableStatus",
        )
    /**
     * Only usable_start_at goes through this adapter, and it is the one required date.
     */
    private val dateAdapter: JsonAdapter<Date> =
        moshi.adapter<Date>(
            Date::class.java,
            emptySet(),
            "usableStartAt",
        )
    /**
     * Serves usable_end_at and last_used_at, so either may be missing or null.
     */
    private val nullableDateAdapter: JsonAdapter<Date?> =
        moshi.adapter<Date?>(
            Date::class.java,
            emptySet(),
            "usableEndAt",
        )
    /**
     * Serves usable_flag, display_coupon_use_button, use_completed and favorited, all required.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(
            Boolean::class.javaPrimitiveType,
            emptySet(),
            "usableFlag",
        )
    /**
     * One adapter handles both barcode and member_barcode, so both are read in the same format.
     */
    private val nullableBarcodeAdapter: JsonAdapter<CouponContent.Barcode?> =
        moshi.adapter<CouponContent.Barcode?>(
            CouponContent.Barcode::class.java,
            emptySet(),
            "barcode",
        )
    /**
     * Likewise shared by barcode_data and member_barcode_data.
     */
    private val nullableBarcodeDataAdapter: JsonAdapter<BarcodeData?> =
        moshi.adapter<BarcodeData?>(
            BarcodeData::class.java,
            emptySet(),
            "barcodeData",
        )
    private val nullableTimeLimitAdapter: JsonAdapter<CouponContent.TimeLimit?> =
        moshi.adapter<CouponContent.TimeLimit?>(
            CouponContent.TimeLimit::class.java,
            emptySet(),
            "timeLimit",
        )
    private val nullableMultipleAdapter: JsonAdapter<CouponContent.Multiple?> =
        moshi.adapter<CouponContent.Multiple?>(
            CouponContent.Multiple::class.java,
            emptySet(),
            "multiple",
        )

    /**
     * The builder's initial capacity of 31 equals the 21 + 9 + 1 characters of the three appended
     * parts, so the buffer never has to grow.
     */
    override fun toString(): String = buildString(31) { append("GeneratedJsonAdapter(").append("CouponUse").append(')') }

    /**
     * Expects the reader to be positioned at the start of an object and leaves it just past that
     * object's end. Any key mapped to a non-null property fails fast with unexpectedNull when its
     * value decodes to null. Missing required keys are only detected after the whole object has
     * been read.
     */
    override fun fromJson(reader: JsonReader): CouponUse {
        // Each local starts as null, meaning "not seen yet". Checks after the loop rely on this to
        // tell a missing required key from a present one.
        var id: Long? = null
        var userCouponId: Long? = null
        var couponCodeText: CouponContent.CouponCodeText? = null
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
        var barcode: CouponContent.Barcode? = null
        var memberBarcode: CouponContent.Barcode? = null
        var useCompleted: Boolean? = null
        var completedMessage: String? = null
        var barcodeData: BarcodeData? = null
        var memberBarcodeData: BarcodeData? = null
        var timeLimit: CouponContent.TimeLimit? = null
        var multiple: CouponContent.Multiple? = null
        var favorited: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the table index of the next key, or -1 when the key is not in the
            // table. Because the loop goes over keys as they arrive, JSON key order does not
            // matter. If a key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key and its whole value, including nested objects or arrays, are
                    // discarded, so extra server fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                // A null here is rejected straight away, with an error naming the Kotlin property
                // and the JSON key, for example "id"/"id" or "userCouponId"/"user_coupon_id".
                0 ->
                    id =
                        longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "id",
                            "id",
                            reader,
                        )

                1 ->
                    userCouponId =
                        longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "userCouponId",
                            "user_coupon_id",
                            reader,
                        )

                // Optional keys assign whatever the delegate returns, so an explicit JSON null and
                // an absent key end up the same: null in the result.
                2 -> couponCodeText = nullableCouponCodeTextAdapter.fromJson(reader)
                3 -> couponCode = nullableStringAdapter.fromJson(reader)
                // couponType is required, so a null enum value stops parsing here rather than
                // producing a CouponUse with no type.
                4 ->
                    couponType =
                        couponTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "couponType",
                            "coupon_type",
                            reader,
                        )

                5 ->
                    title =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "title",
                            "title",
                            reader,
                        )

                // brand is optional and may stay null.
                6 -> brand = nullableBrandAdapter.fromJson(reader)
                7 ->
                    description =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "description",
                            "description",
                            reader,
                        )

                // image and thumbnail both go through uriAdapter, and each must be non-null.
                8 ->
                    image =
                        uriAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "image",
                            "image",
                            reader,
                        )

                9 ->
                    thumbnail =
                        uriAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "thumbnail",
                            "thumbnail",
                            reader,
                        )

                10 ->
                    presentation =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "presentation",
                            "presentation",
                            reader,
                        )

                // notes is the first optional text key handled by the shared nullable string
                // adapter.
                11 -> notes = nullableStringAdapter.fromJson(reader)
                12 ->
                    availableStoresText =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "availableStoresText",
                            "available_stores_text",
                            reader,
                        )

                13 ->
                    usageRule =
                        usageRuleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "usageRule",
                            "usage_rule",
                            reader,
                        )

                14 ->
                    usageRuleText =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "usageRuleText",
                            "usage_rule_text",
                            reader,
                        )

                15 ->
                    usableStatus =
                        usableStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "usableStatus",
                            "usable_status",
                            reader,
                        )

                16 -> usableStatusText = nullableStringAdapter.fromJson(reader)
                17 ->
                    usableStartAt =
                        dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "usableStartAt",
                            "usable_start_at",
                            reader,
                        )

                // usable_end_at may be null, unlike usable_start_at just above it.
                18 -> usableEndAt = nullableDateAdapter.fromJson(reader)
                19 ->
                    usableFlag =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "usableFlag",
                            "usable_flag",
                            reader,
                        )

                20 -> labelText = nullableStringAdapter.fromJson(reader)
                21 ->
                    displayCouponUseButton =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "displayCouponUseButton",
                            "display_coupon_use_button",
                            reader,
                        )

                22 -> buttonText = nullableStringAdapter.fromJson(reader)
                // A coupon that has never been used can have a null last_used_at.
                23 -> lastUsedAt = nullableDateAdapter.fromJson(reader)
                24 -> barcode = nullableBarcodeAdapter.fromJson(reader)
                25 -> memberBarcode = nullableBarcodeAdapter.fromJson(reader)
                26 ->
                    useCompleted =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "useCompleted",
                            "use_completed",
                            reader,
                        )

                27 ->
                    completedMessage =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "completedMessage",
                            "completed_message",
                            reader,
                        )

                // barcode_data and member_barcode_data are independent; either can be null while
                // the other is set.
                28 -> barcodeData = nullableBarcodeDataAdapter.fromJson(reader)
                29 -> memberBarcodeData = nullableBarcodeDataAdapter.fromJson(reader)
                30 -> timeLimit = nullableTimeLimitAdapter.fromJson(reader)
                31 -> multiple = nullableMultipleAdapter.fromJson(reader)
                // favorited is the last key in the table and, like the other booleans, must not be
                // null.
                32 ->
                    favorited =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "favorited",
                            "favorited",
                            reader,
                        )
            }
        }
        // Consumes the closing brace, so the reader is left positioned after this object for any
        // caller that keeps reading.
        reader.endObject()
        val localCreator = CouponUse.Companion.CREATOR
        // Each required property that is still null at this point was never present in the input.
        // It throws missingProperty with both names, checking in argument order, so the first
        // missing key listed here is the one reported. Optional properties pass through as null.
        return CouponUse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            userCouponId = userCouponId ?: throw Util.missingProperty("userCouponId", "user_coupon_id", reader),
            couponCodeText = couponCodeText,
            couponCode = couponCode,
            couponType = couponType ?: throw Util.missingProperty("couponType", "coupon_type", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            brand = brand,
            description = description ?: throw Util.missingProperty("description", "description", reader),
            image = image ?: throw Util.missingProperty("image", "image", reader),
            thumbnail = thumbnail ?: throw Util.missingProperty("thumbnail", "thumbnail", reader),
            presentation = presentation ?: throw Util.missingProperty("presentation", "presentation", reader),
            notes = notes,
            availableStoresText =
                availableStoresText
                    ?: throw Util.missingProperty("availableStoresText", "available_stores_text", reader),
            usageRule = usageRule ?: throw Util.missingProperty("usageRule", "usage_rule", reader),
            usageRuleText = usageRuleText ?: throw Util.missingProperty("usageRuleText", "usage_rule_text", reader),
            usableStatus = usableStatus ?: throw Util.missingProperty("usableStatus", "usable_status", reader),
            usableStatusText = usableStatusText,
            usableStartAt = usableStartAt ?: throw Util.missingProperty("usableStartAt", "usable_start_at", reader),
            usableEndAt = usableEndAt,
            usableFlag = usableFlag ?: throw Util.missingProperty("usableFlag", "usable_flag", reader),
            labelText = labelText,
            displayCouponUseButton =
                displayCouponUseButton
                    ?: throw Util.missingProperty("displayCouponUseButton", "display_coupon_use_button", reader),
            buttonText = buttonText,
            lastUsedAt = lastUsedAt,
            barcode = barcode,
            memberBarcode = memberBarcode,
            useCompleted = useCompleted ?: throw Util.missingProperty("useCompleted", "use_completed", reader),
            completedMessage = completedMessage ?: throw Util.missingProperty("completedMessage", "completed_message", reader),
            barcodeData = barcodeData,
            memberBarcodeData = memberBarcodeData,
            timeLimit = timeLimit,
            multiple = multiple,
            favorited = favorited ?: throw Util.missingProperty("favorited", "favorited", reader),
        )
    }

    /**
     * Writes one JSON object containing every key in table order, delegating each value to the
     * same adapter fromJson uses for that key.
     */
    override fun toJson(
        writer: JsonWriter,
        value: CouponUse?,
    ) {
        // Only a non-null CouponUse is accepted. Callers that need to write null must wrap this
        // adapter with nullSafe, as the message says.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names are written in the same sequence as the options table, so output always has id
        // first and favorited last.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("user_coupon_id")
        longAdapter.toJson(writer, value.userCouponId)
        writer.name("coupon_code_text")
        nullableCouponCodeTextAdapter.toJson(writer, value.couponCodeText)
        writer.name("coupon_code")
        // Nullable properties are handed to their adapters even when null. Whether the key then
        // appears with a null value or is left out depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.couponCode)
        writer.name("coupon_type")
        couponTypeAdapter.toJson(writer, value.couponType)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("brand")
        nullableBrandAdapter.toJson(writer, value.brand)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("image")
        uriAdapter.toJson(writer, value.image)
        writer.name("thumbnail")
        uriAdapter.toJson(writer, value.thumbnail)
        writer.name("presentation")
        stringAdapter.toJson(writer, value.presentation)
        writer.name("notes")
        nullableStringAdapter.toJson(writer, value.notes)
        writer.name("available_stores_text")
        stringAdapter.toJson(writer, value.availableStoresText)
        writer.name("usage_rule")
        usageRuleAdapter.toJson(writer, value.usageRule)
        writer.name("usage_rule_text")
        stringAdapter.toJson(writer, value.usageRuleText)
        writer.name("usable_status")
        usableStatusAdapter.toJson(writer, value.usableStatus)
        writer.name("usable_status_text")
        nullableStringAdapter.toJson(writer, value.usableStatusText)
        writer.name("usable_start_at")
        dateAdapter.toJson(writer, value.usableStartAt)
        writer.name("usable_end_at")
        nullableDateAdapter.toJson(writer, value.usableEndAt)
        writer.name("usable_flag")
        booleanAdapter.toJson(writer, value.usableFlag)
        writer.name("label_text")
        nullableStringAdapter.toJson(writer, value.labelText)
        writer.name("display_coupon_use_button")
        booleanAdapter.toJson(writer, value.displayCouponUseButton)
        writer.name("button_text")
        nullableStringAdapter.toJson(writer, value.buttonText)
        writer.name("last_used_at")
        nullableDateAdapter.toJson(writer, value.lastUsedAt)
        writer.name("barcode")
        nullableBarcodeAdapter.toJson(writer, value.barcode)
        writer.name("member_barcode")
        nullableBarcodeAdapter.toJson(writer, value.memberBarcode)
        writer.name("use_completed")
        booleanAdapter.toJson(writer, value.useCompleted)
        writer.name("completed_message")
        stringAdapter.toJson(writer, value.completedMessage)
        writer.name("barcode_data")
        nullableBarcodeDataAdapter.toJson(writer, value.barcodeData)
        writer.name("member_barcode_data")
        nullableBarcodeDataAdapter.toJson(writer, value.memberBarcodeData)
        writer.name("time_limit")
        nullableTimeLimitAdapter.toJson(writer, value.timeLimit)
        writer.name("multiple")
        nullableMultipleAdapter.toJson(writer, value.multiple)
        writer.name("favorited")
        // favorited is the final name; endObject below closes the object opened by beginObject.
        booleanAdapter.toJson(writer, value.favorited)
        writer.endObject()
    }
}
