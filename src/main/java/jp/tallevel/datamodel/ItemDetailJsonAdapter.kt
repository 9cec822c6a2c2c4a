/*
 * Converts an ItemDetail to and from a JSON object with Moshi, using one sub-adapter per field
 * type, each fetched from the Moshi instance when this adapter is built. fromJson reads keys
 * through the options table into nullable locals, then builds the ItemDetail. It throws if id,
 * categories, name, labels or media is explicit JSON null or absent. toJson writes the same
 * thirteen keys in the same order that the options table lists them.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ItemDetailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ItemDetail>() {
    /**
     * selectName returns the index of the matched name in this table, so 0 is "id" and 11 is
     * "store_link". Inserting or reordering a name shifts every later branch number in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "item_code", "jan_code",
            "categories", "name", "sub_text", "price", "labels", "media", "description", "note",
            "store_link", "spec")

    /**
     * The third argument only labels errors when Moshi cannot find an adapter; the JSON key comes
     * from the options table, not from it.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "id")

    /**
     * Shared by all five optional text fields: item_code, jan_code, sub_text, description and
     * note.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "itemCode")

    /**
     * The categories, labels and media lists must be non-null, so fromJson rejects a JSON null for
     * any of them.
     */
    private val listOfCategoryAdapter: JsonAdapter<List<Item.Category>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Item.Category::class.java),
            emptySet(), "categories")

    /**
     * Typed non-null, but fromJson can still return null for a JSON null, which is why the name
     * branch checks for it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    private val nullablePriceAdapter: JsonAdapter<Item.Price?> = moshi.adapter(Item.Price::class.java,
            emptySet(), "price")

    private val listOfLabelAdapter: JsonAdapter<List<Item.Label>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Item.Label::class.java),
            emptySet(), "labels")

    private val listOfMediaAdapter: JsonAdapter<List<Media>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Media::class.java), emptySet(),
            "media")

    private val nullableStoreLinkAdapter: JsonAdapter<ItemDetail.StoreLink?> =
            moshi.adapter(ItemDetail.StoreLink::class.java, emptySet(), "storeLink")

    private val nullableSpecAdapter: JsonAdapter<ItemDetail.Spec?> = moshi.adapter(ItemDetail.Spec::class.java,
            emptySet(), "spec")

    override fun toString(): String =
            buildString(32) {
                append("GeneratedJsonAdapter(").append("ItemDetail").append(')') }

    override fun fromJson(reader: JsonReader): ItemDetail {
        reader.beginObject()
        var id: Long? = null
        var itemCode: String? = null
        var janCode: String? = null
        var categories: List<Item.Category>? = null
        var name: String? = null
        var subText: String? = null
        var price: Item.Price? = null
        var labels: List<Item.Label>? = null
        var media: List<Media>? = null
        var description: String? = null
        var note: String? = null
        var storeLink: ItemDetail.StoreLink? = null
        var spec: ItemDetail.Spec? = null
        // A repeated key is read again and overwrites the earlier value, so the last occurrence
        // wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = longAdapter.fromJson(reader)
                    // An explicit null fails here with unexpectedNull, while a key that never
                    // appears fails later with missingProperty.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                // Optional fields take a JSON null as it is and stay null, just as when the key is
                // absent.
                1 -> itemCode = nullableStringAdapter.fromJson(reader)
                2 -> janCode = nullableStringAdapter.fromJson(reader)
                3 -> {
                    categories = listOfCategoryAdapter.fromJson(reader)
                    if (categories == null) {
                        throw Util.unexpectedNull("categories", "categories", reader)
                    }
                }
                4 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                5 -> subText = nullableStringAdapter.fromJson(reader)
                6 -> price = nullablePriceAdapter.fromJson(reader)
                7 -> {
                    labels = listOfLabelAdapter.fromJson(reader)
                    if (labels == null) {
                        throw Util.unexpectedNull("labels", "labels", reader)
                    }
                }
                8 -> {
                    media = listOfMediaAdapter.fromJson(reader)
                    if (media == null) {
                        throw Util.unexpectedNull("media", "media", reader)
                    }
                }
                9 -> description = nullableStringAdapter.fromJson(reader)
                10 -> note = nullableStringAdapter.fromJson(reader)
                11 -> storeLink = nullableStoreLinkAdapter.fromJson(reader)
                12 -> spec = nullableSpecAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The closing brace is consumed before required fields are checked, so a missing-field
        // error is raised after the whole object has been read.
        reader.endObject()
        // For example, {"id":1,"categories":[],"name":"A","labels":[]} gets past the loop but
        // throws missingProperty for "media" here. The nullable fields need no check and pass
        // through.
        return ItemDetail(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                itemCode = itemCode,
                janCode = janCode,
                categories = categories ?: throw Util.missingProperty("categories",
                    "categories", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                subText = subText,
                price = price,
                labels = labels ?: throw Util.missingProperty("labels", "labels", reader),
                media = media ?: throw Util.missingProperty("media", "media", reader),
                description = description,
                note = note,
                storeLink = storeLink,
                spec = spec
        )
    }

    /**
     * A null value is rejected instead of written, so callers needing JSON null must wrap the
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: ItemDetail?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("item_code")
        nullableStringAdapter.toJson(writer, value_.itemCode)
        writer.name("jan_code")
        nullableStringAdapter.toJson(writer, value_.janCode)
        writer.name("categories")
        listOfCategoryAdapter.toJson(writer, value_.categories)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("sub_text")
        nullableStringAdapter.toJson(writer, value_.subText)
        writer.name("price")
        nullablePriceAdapter.toJson(writer, value_.price)
        writer.name("labels")
        listOfLabelAdapter.toJson(writer, value_.labels)
        writer.name("media")
        listOfMediaAdapter.toJson(writer, value_.media)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("note")
        nullableStringAdapter.toJson(writer, value_.note)
        writer.name("store_link")
        nullableStoreLinkAdapter.toJson(writer, value_.storeLink)
        writer.name("spec")
        nullableSpecAdapter.toJson(writer, value_.spec)
        writer.endObject()
    }
}
