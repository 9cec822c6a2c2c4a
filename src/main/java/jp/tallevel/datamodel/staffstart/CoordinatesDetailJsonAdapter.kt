/*
 * Converts CoordinatesDetail to and from JSON using Moshi. The constructor gets one delegate
 * adapter from Moshi for each field type. fromJson matches each JSON name by its index in options
 * and collects the values in nullable locals, then builds the object once the JSON object has been
 * closed. It throws when a required field is absent or explicitly null, and it skips names it does
 * not know. toJson writes all ten fields under their JSON names, whatever their values.
 */
package jp.tallevel.datamodel.staffstart

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.Date

class CoordinatesDetailJsonAdapter(moshi: Moshi) : JsonAdapter<CoordinatesDetail>() {
    /**
     * The position of each name in this list is the case number in fromJson's when; for example,
     * "published_at" at index 4 fills publishedAt. Reordering this list means renumbering those
     * branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "media", "favorite_count", "favorited", "published_at", "comment", "tags", "item_headline",
        "items", "staff")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")
    private val listOfMediaAdapter: JsonAdapter<List<CoordinatesDetail.Media>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CoordinatesDetail.Media::class.java),
        emptySet(), "media")
    /**
     * Int::class.javaObjectType asks Moshi for the boxed Integer adapter, which tolerates a JSON
     * null for favorite_count.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "favoriteCount")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
        "favorited")
    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
        "publishedAt")
    /**
     * This and stringAdapter are built for the same String type; the non-null rule for
     * item_headline is enforced by the null checks in fromJson.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "comment")
    private val listOfTagAdapter: JsonAdapter<List<Tag>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Tag::class.java), emptySet(), "tags")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "itemHeadline")
    private val listOfItemAdapter: JsonAdapter<List<Item>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Item::class.java), emptySet(), "items")
    private val staffFullAdapter: JsonAdapter<StaffFull> = moshi.adapter(StaffFull::class.java,
        emptySet(), "staff")

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("CoordinatesDetail").append(')')
    }

    /**
     * Every local starts null, so a null after the loop means the name never appeared. A required
     * name present with a null value throws unexpectedNull inside the loop. A repeated name simply
     * overwrites the earlier value, so the last one wins.
     */
    override fun fromJson(reader: JsonReader): CoordinatesDetail {
        var id: Long? = null
        var media: List<CoordinatesDetail.Media>? = null
        var favoriteCount: Int? = null
        var favorited: Boolean? = null
        var publishedAt: Date? = null
        var comment: String? = null
        var tags: List<Tag>? = null
        var itemHeadline: String? = null
        var items: List<Item>? = null
        var staff: StaffFull? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> id = this.longAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("id", "id", reader)
                1 -> media = this.listOfMediaAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("media", "media", reader)
                // No null check here: favorite_count ends up null both when it is missing and when
                // it is JSON null. comment is handled the same way.
                2 -> favoriteCount = this.nullableIntAdapter.fromJson(reader)
                3 -> favorited = this.booleanAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("favorited", "favorited", reader)
                4 -> publishedAt = this.dateAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("publishedAt", "published_at", reader)
                5 -> comment = this.nullableStringAdapter.fromJson(reader)
                6 -> tags = this.listOfTagAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("tags", "tags", reader)
                7 -> itemHeadline = this.stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("itemHeadline", "item_headline", reader)
                8 -> items = this.listOfItemAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("items", "items", reader)
                9 -> staff = this.staffFullAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("staff", "staff", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The required-field checks run only after endObject, so missingProperty is reported once
        // the whole object has been consumed.
        return CoordinatesDetail(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            media = media ?: throw Util.missingProperty("media", "media", reader),
            favoriteCount = favoriteCount,
            favorited = favorited ?: throw Util.missingProperty("favorited", "favorited", reader),
            publishedAt = publishedAt ?: throw Util.missingProperty("publishedAt", "published_at", reader),
            comment = comment,
            tags = tags ?: throw Util.missingProperty("tags", "tags", reader),
            itemHeadline = itemHeadline ?: throw Util.missingProperty("itemHeadline", "item_headline", reader),
            items = items ?: throw Util.missingProperty("items", "items", reader),
            staff = staff ?: throw Util.missingProperty("staff", "staff", reader)
        )
    }

    /**
     * A null value is rejected here; nullable values have to go through a nullSafe wrapper
     * instead.
     */
    override fun toJson(writer: JsonWriter, value: CoordinatesDetail?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.longAdapter.toJson(writer, value.id)
        writer.name("media")
        this.listOfMediaAdapter.toJson(writer, value.media)
        // The name is written even when favoriteCount is null, and the delegate then writes the
        // null; whether the pair appears in the output depends on the writer's serializeNulls
        // setting.
        writer.name("favorite_count")
        this.nullableIntAdapter.toJson(writer, value.favoriteCount)
        writer.name("favorited")
        this.booleanAdapter.toJson(writer, value.favorited)
        writer.name("published_at")
        this.dateAdapter.toJson(writer, value.publishedAt)
        writer.name("comment")
        this.nullableStringAdapter.toJson(writer, value.comment)
        writer.name("tags")
        this.listOfTagAdapter.toJson(writer, value.tags)
        writer.name("item_headline")
        this.stringAdapter.toJson(writer, value.itemHeadline)
        writer.name("items")
        this.listOfItemAdapter.toJson(writer, value.items)
        writer.name("staff")
        this.staffFullAdapter.toJson(writer, value.staff)
        writer.endObject()
    }
}
