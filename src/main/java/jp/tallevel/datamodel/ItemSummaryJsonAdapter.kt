/*
 * Converts ItemSummary objects to and from JSON objects. Each property is handed to a Moshi
 * adapter, and each adapter is fetched once from the Moshi instance given to the constructor.
 * Reading walks the object's keys and matches each one against a fixed table of JSON names. Values
 * are stored in locals until the object closes; only then are required properties checked and the
 * ItemSummary built. Writing emits all ten keys in a fixed order through the same adapters.
 */
package jp.tallevel.datamodel

import android.net.Uri

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ItemSummaryJsonAdapter(moshi: Moshi) : JsonAdapter<ItemSummary>() {

    /**
     * The position of each name here is the index that selectName returns, so the when branches in
     * fromJson depend on this exact order. Inserting a name shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "item_code",
        "jan_code",
        "external_link_url",
        "categories",
        "name",
        "sub_text",
        "price",
        "labels",
        "thumbnail"
    )
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "id")
    /**
     * One nullable String adapter serves item_code, jan_code, external_link_url and sub_text. The
     * name key uses stringAdapter instead, and fromJson rejects a null result from it.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "itemCode")
    private val listOfCategoryAdapter: JsonAdapter<List<Item.Category>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            Item.Category::class.java), emptySet(), "categories")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")
    private val nullablePriceAdapter: JsonAdapter<Item.Price?> =
        moshi.adapter(Item.Price::class.java, emptySet(), "price")
    private val listOfLabelAdapter: JsonAdapter<List<Item.Label>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            Item.Label::class.java), emptySet(), "labels")
    private val nullableUriAdapter: JsonAdapter<Uri?> =
        moshi.adapter(Uri::class.java, emptySet(), "thumbnail")

    override fun toString(): String = "GeneratedJsonAdapter(ItemSummary)"
    override fun fromJson(reader: JsonReader): ItemSummary {
        reader.beginObject()
        // Each local stays null until its key is read. For optional fields, null therefore means
        // either absent or explicitly null. A repeated key simply overwrites the earlier value.
        var id: Long? = null
        var itemCode: String? = null
        var janCode: String? = null
        var externalLinkUrl: String? = null
        var categories: List<Item.Category>? = null
        var name: String? = null
        var subText: String? = null
        var price: Item.Price? = null
        var labels: List<Item.Label>? = null
        var thumbnail: Uri? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                    reader)
                // Optional fields accept a JSON null and leave the local null.
                1 -> itemCode = nullableStringAdapter.fromJson(reader)
                2 -> janCode = nullableStringAdapter.fromJson(reader)
                3 -> externalLinkUrl = nullableStringAdapter.fromJson(reader)
                // For required fields, a JSON null fails at once with unexpectedNull, which names
                // both the Kotlin property and the JSON key.
                4 -> categories = listOfCategoryAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("categories", "categories", reader)
                5 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
                6 -> subText = nullableStringAdapter.fromJson(reader)
                7 -> price = nullablePriceAdapter.fromJson(reader)
                8 -> labels = listOfLabelAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("labels", "labels", reader)
                9 -> thumbnail = nullableUriAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName returns -1 without consuming the unmatched name, so both the name
                    // and its value must be skipped before the loop can advance.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required properties that never appeared fail here with missingProperty, after the whole
        // object is read. For example, {"id":5,"name":"a","labels":[]} reaches this point with
        // categories still null and throws.
        return ItemSummary(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            itemCode = itemCode,
            janCode = janCode,
            externalLinkUrl = externalLinkUrl,
            categories = categories ?: throw Util.missingProperty("categories", "categories",
                reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            subText = subText,
            price = price,
            labels = labels ?: throw Util.missingProperty("labels", "labels", reader),
            thumbnail = thumbnail
        )
    }

    /**
     * A null value is rejected outright, so callers must wrap this adapter with nullSafe() to
     * write null. Optional properties are still passed to their adapters when they are null.
     */
    override fun toJson(writer: JsonWriter, value: ItemSummary?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("item_code")
        nullableStringAdapter.toJson(writer, value.itemCode)
        writer.name("jan_code")
        nullableStringAdapter.toJson(writer, value.janCode)
        writer.name("external_link_url")
        nullableStringAdapter.toJson(writer, value.externalLinkUrl)
        writer.name("categories")
        listOfCategoryAdapter.toJson(writer, value.categories)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("sub_text")
        nullableStringAdapter.toJson(writer, value.subText)
        writer.name("price")
        nullablePriceAdapter.toJson(writer, value.price)
        writer.name("labels")
        listOfLabelAdapter.toJson(writer, value.labels)
        writer.name("thumbnail")
        nullableUriAdapter.toJson(writer, value.thumbnail)
        writer.endObject()
    }
}
