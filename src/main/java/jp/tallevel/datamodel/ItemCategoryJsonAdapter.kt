/*
 * Converts ItemCategory to and from a JSON object whose keys are listed in options. fromJson
 * stores each field in a nullable local while it scans the keys in any order, then builds the
 * object after the closing brace and throws when id, name or child_categories is missing or
 * explicitly null. toJson writes the eight properties in a fixed order. Each value goes through a
 * per-type adapter taken from the Moshi instance in the constructor, and child categories are
 * decoded by the ItemCategory adapter that Moshi supplies for the list's elements.
 */
package jp.tallevel.datamodel

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ItemCategoryJsonAdapter(moshi: Moshi) : JsonAdapter<ItemCategory>() {
    /**
     * The position of each name here is the index that selectName returns, and the when in
     * fromJson branches on it, so reordering these names reroutes the keys.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "code", "name", "thumbnail", "image", "caption",
            "url", "child_categories")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            kotlin.collections.emptySet(), "id")

    /**
     * code and caption share this adapter.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            kotlin.collections.emptySet(), "code")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            kotlin.collections.emptySet(), "name")

    /**
     * thumbnail and url share this adapter; the Moshi instance must be able to supply a Uri
     * adapter, or building this class fails.
     */
    private val nullableUriAdapter: JsonAdapter<Uri?> = moshi.adapter(Uri::class.java,
            kotlin.collections.emptySet(), "thumbnail")

    private val nullableImageSizeAdapter: JsonAdapter<ItemCategory.ImageSize?> =
            moshi.adapter(ItemCategory.ImageSize::class.java, kotlin.collections.emptySet(), "image")

    /**
     * The List<ItemCategory> parameterized type makes Moshi return a collection adapter whose
     * elements go through the ItemCategory adapter, which handles nested children.
     */
    private val listOfItemCategoryAdapter: JsonAdapter<List<ItemCategory>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ItemCategory::class.java),
            kotlin.collections.emptySet(), "childCategories")

    /**
     * 34 is the starting buffer capacity: "GeneratedJsonAdapter(" is 21 characters, "ItemCategory"
     * is 12 and ")" is 1.
     */
    public override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("ItemCategory").append(')') }

    public override fun fromJson(reader: JsonReader): ItemCategory {
        // Every local starts as null, so a null after the loop means the key never appeared.
        var id: Long? = null
        var code: String? = null
        var name: String? = null
        var thumbnail: Uri? = null
        var image: ItemCategory.ImageSize? = null
        var caption: String? = null
        var url: Uri? = null
        var childCategories: List<ItemCategory>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for a required field fails at once through
                    // unexpectedNull, which differs from the missingProperty thrown after the loop
                    // when the key is absent.
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                // Optional keys accept null, and if a key repeats, the last value read wins.
                1 -> code = nullableStringAdapter.fromJson(reader)
                2 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }
                3 -> thumbnail = nullableUriAdapter.fromJson(reader)
                4 -> image = nullableImageSizeAdapter.fromJson(reader)
                5 -> caption = nullableStringAdapter.fromJson(reader)
                6 -> url = nullableUriAdapter.fromJson(reader)
                7 -> childCategories = listOfItemCategoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("childCategories", "child_categories", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, including nested arrays or objects, so
                    // the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked only here: {"id":1,"name":"A"} throws missingProperty for
        // childCategories, while absent optional keys simply stay null.
        return ItemCategory(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                code = code,
                name = name ?: throw Util.missingProperty("name", "name", reader),
                thumbnail = thumbnail,
                image = image,
                caption = caption,
                url = url,
                childCategories = childCategories ?: throw Util.missingProperty("childCategories", "child_categories", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: ItemCategory?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names are written in the same order as options, with one name call before each value.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("code")
        nullableStringAdapter.toJson(writer, value_.code)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("thumbnail")
        nullableUriAdapter.toJson(writer, value_.thumbnail)
        writer.name("image")
        nullableImageSizeAdapter.toJson(writer, value_.image)
        writer.name("caption")
        nullableStringAdapter.toJson(writer, value_.caption)
        writer.name("url")
        nullableUriAdapter.toJson(writer, value_.url)
        writer.name("child_categories")
        listOfItemCategoryAdapter.toJson(writer, value_.childCategories)
        writer.endObject()
    }
}
