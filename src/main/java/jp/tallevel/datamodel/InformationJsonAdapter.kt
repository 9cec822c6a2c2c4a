/*
 * Converts Information to and from JSON with Moshi, using one delegate adapter per property type,
 * each fetched from the Moshi instance at construction. fromJson walks the object's keys and
 * matches each one against options by index. It keeps values in nullable locals and checks that
 * every required property was seen only after the object closes. toJson writes every key in a
 * fixed order using the JSON names. The options list and the when branches in fromJson must stay
 * aligned index for index.
 */
package jp.tallevel.datamodel

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.Date

@Suppress("UNUSED_EXPRESSION", "DEPRECATION", "unused")
class InformationJsonAdapter(moshi: Moshi) : JsonAdapter<Information>() {
    /**
     * selectName returns the position in this list, so 0 is id and 8 is media. Inserting a name
     * here shifts every branch that follows it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "brand",
            "description", "view_type", "url", "link_label", "published_at", "media")

    /**
     * Uses the primitive long type. The last argument is the property name Moshi reports in its
     * error messages.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * Unlike the required properties, results from this adapter are assigned without a null check.
     */
    private val nullableBrandAdapter: JsonAdapter<Brand?> = moshi.adapter(Brand::class.java, emptySet(), "brand")

    /**
     * Shared by description and link_label, both optional strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "description")

    private val viewTypeAdapter: JsonAdapter<ViewType> = moshi.adapter(ViewType::class.java, emptySet(), "viewType")

    private val nullableUriAdapter: JsonAdapter<Uri?> = moshi.adapter(Uri::class.java, emptySet(), "url")

    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "publishedAt")

    private val listOfMediaAdapter: JsonAdapter<List<Media>> = moshi.adapter(Types.newParameterizedType(List::class.java, Media::class.java), emptySet(), "media")

    override fun toString(): String = "GeneratedJsonAdapter(Information)"

    override fun fromJson(reader: JsonReader): Information {
        // Every local starts as null, so the constructor call at the end can tell an absent key
        // from one that was read.
        var id: Long? = null
        var title: String? = null
        var brand: Brand? = null
        var description: String? = null
        var viewType: ViewType? = null
        var url: Uri? = null
        var linkLabel: String? = null
        var publishedAt: Date? = null
        var media: List<Media>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the matching index or -1. If a key appears twice, the later value
            // overwrites the earlier one.
            when (reader.selectName(options)) {
                // A required key that is present but holds a JSON null fails here with
                // unexpectedNull. This is separate from the missingProperty error raised later for
                // a key that is absent.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                2 -> brand = nullableBrandAdapter.fromJson(reader)
                3 -> description = nullableStringAdapter.fromJson(reader)
                4 -> viewType = viewTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("viewType",
                        "view_type", reader)
                5 -> url = nullableUriAdapter.fromJson(reader)
                6 -> linkLabel = nullableStringAdapter.fromJson(reader)
                7 -> publishedAt = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("publishedAt", "published_at", reader)
                8 -> media = listOfMediaAdapter.fromJson(reader) ?: throw Util.unexpectedNull("media", "media", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // An unknown key is skipped together with its value, so extra fields in the
                    // input do not cause a failure.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Optional properties pass through as null when absent. Required ones throw
        // missingProperty with both the Kotlin and JSON names, checked in argument order, so input
        // missing both id and title fails on id.
        return Information(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                brand = brand,
                description = description,
                viewType = viewType ?: throw Util.missingProperty("viewType", "view_type", reader),
                url = url,
                linkLabel = linkLabel,
                publishedAt = publishedAt ?: throw Util.missingProperty("publishedAt", "published_at", reader),
                media = media ?: throw Util.missingProperty("media", "media", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Information?) {
        // A null Information is refused outright. A caller that needs null output must wrap this
        // adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are written in the same order as options, under their JSON names, such as view_type
        // rather than viewType.
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("brand")
        nullableBrandAdapter.toJson(writer, value_.brand)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("view_type")
        viewTypeAdapter.toJson(writer, value_.viewType)
        writer.name("url")
        nullableUriAdapter.toJson(writer, value_.url)
        writer.name("link_label")
        nullableStringAdapter.toJson(writer, value_.linkLabel)
        writer.name("published_at")
        dateAdapter.toJson(writer, value_.publishedAt)
        writer.name("media")
        listOfMediaAdapter.toJson(writer, value_.media)
        writer.endObject()
    }
}
