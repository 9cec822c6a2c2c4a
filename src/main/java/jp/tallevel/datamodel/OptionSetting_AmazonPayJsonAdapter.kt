/*
 * Reads and writes OptionSetting.AmazonPay as a JSON object with the keys enabled, estimate_url
 * and error_url. fromJson records in a bit mask whether enabled appeared. If it did, fromJson
 * calls the primary constructor; if not, it calls the Kotlin synthetic defaults constructor
 * through reflection, so the declared default of false applies. That reflected constructor is
 * looked up when first needed and cached in a volatile field that later calls reuse. Both URL keys
 * share one nullable string adapter.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OptionSetting_AmazonPayJsonAdapter(moshi: Moshi) : JsonAdapter<OptionSetting.AmazonPay>() {
    private val options: JsonReader.Options = JsonReader.Options.of("enabled", "estimate_url",
            "error_url")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "enabled")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "estimateUrl")

    @Volatile
    private var constructorRef: Constructor<OptionSetting.AmazonPay>? = null

    override fun toString(): String = "GeneratedJsonAdapter(OptionSetting.AmazonPay)"

    override fun fromJson(reader: JsonReader): OptionSetting.AmazonPay = reader.run {
        beginObject()
        var enabled: Boolean? = false
        var estimateUrl: String? = null
        var errorUrl: String? = null
        // Bit 0 is cleared once "enabled" was read; otherwise its default value is used.
        var mask0 = -1
        while (hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    enabled = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("enabled", "enabled",
                                    reader)
                    // Clearing bit 0 tells the defaults constructor that enabled was supplied. For
                    // example, -1 (all bits set) becomes 0xfffffffe, which is the exact value the
                    // fast path below tests for.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    estimateUrl = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    errorUrl = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        endObject()
        // With only one defaulted parameter, mask0 equals 0xfffffffe exactly when enabled was
        // read, so the primary constructor can be called. If enabled is absent, mask0 stays -1 and
        // the reflective path is taken.
        return if (mask0 == 0xfffffffe.toInt()) {
            OptionSetting.AmazonPay(
                enabled = enabled!!,
                estimateUrl = estimateUrl,
                errorUrl = errorUrl
            )
        } else {
            val localConstructor: Constructor<OptionSetting.AmazonPay> =
                this@OptionSetting_AmazonPayJsonAdapter.constructorRef ?: OptionSetting.AmazonPay::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this@OptionSetting_AmazonPayJsonAdapter.constructorRef = it }
            // The trailing mask tells the synthetic constructor which parameters to replace with
            // their defaults, and the null fills its marker parameter.
            localConstructor.newInstance(
                enabled,
                estimateUrl,
                errorUrl,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: OptionSetting.AmazonPay?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        value.run {
            writer.beginObject()
            writer.name("enabled")
            booleanAdapter.toJson(writer, enabled)
            writer.name("estimate_url")
            nullableStringAdapter.toJson(writer, estimateUrl)
            writer.name("error_url")
            nullableStringAdapter.toJson(writer, errorUrl)
            writer.endObject()
        }
    }
}
