package jp.tallevel.datamodel.shared

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi adapter for [OriginalResponseBase].
 */
class OriginalResponseBaseJsonAdapter(moshi: Moshi) : JsonAdapter<OriginalResponseBase>() {

    /**
     * selectName returns the index into this list, so 0 means "customer" and -1 means any other
     * name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("customer")

    private val nullableCustomerAdapter: JsonAdapter<OriginalResponseBase.Customer?> =
        moshi.adapter(OriginalResponseBase.Customer::class.java, emptySet(), "customer")

    override fun fromJson(reader: JsonReader): OriginalResponseBase {
        var customer: OriginalResponseBase.Customer? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The property is read through the nullable adapter, so an explicit JSON null
                // leaves customer null, the same as when the key is absent.
                0 -> customer = nullableCustomerAdapter.fromJson(reader)
                -1 -> {
                    // Skip unknown properties.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return OriginalResponseBase(
            customer = customer,
        )
    }

    override fun toJson(writer: JsonWriter, value_: OriginalResponseBase?) {
        if (value_ == null) {
            // A null top-level value is rejected here; nullSafe() is what makes null writable.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The key is always written, so a null customer comes out as "customer": null and is not
        // omitted.
        writer.name("customer")
        nullableCustomerAdapter.toJson(writer, value_.customer)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(OriginalResponseBase)"
}
