/*
 * Maps FutureShopStandalone.FsStandaloneData to and from a JSON object with the keys "id" and
 * "membership_card_no" using Moshi. fromJson matches each name against a fixed options table and
 * stores the matching value in a local variable. It skips unknown keys and builds the data object
 * only after the JSON object closes. toJson writes both keys in the same fixed order through one
 * required and one nullable string adapter.
 */
package jp.tallevel.webview.ec

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class FutureShopStandalone_FsStandaloneDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FutureShopStandalone.FsStandaloneData>() {
    /**
     * selectName returns the index of the matched name in this list, so 0 means id and 1 means
     * membership_card_no. Reordering the list would swap the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "membership_card_no")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "membershipCardNo")

    public override fun toString(): String = buildString(59) {
            append("GeneratedJsonAdapter(").append("FutureShopStandalone.FsStandaloneData")
            append(')') }

    public override fun fromJson(reader: JsonReader): FutureShopStandalone.FsStandaloneData {
        var id: String? = null
        var membershipCardNo: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for id fails here at once. An absent id is caught only
                // after the loop. If a key repeats, its last value wins.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> membershipCardNo = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing id throws missingProperty, while an absent membership_card_no simply leaves
        // membershipCardNo null.
        return FutureShopStandalone.FsStandaloneData(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            membershipCardNo = membershipCardNo
        )
    }

    public override fun toJson(writer: JsonWriter, value_: FutureShopStandalone.FsStandaloneData?) {
        if (value_ == null) {
            // A null value is rejected outright, so callers writing nullable values must wrap the
            // adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("membership_card_no")
        nullableStringAdapter.toJson(writer, value_.membershipCardNo)
        writer.endObject()
    }
}
