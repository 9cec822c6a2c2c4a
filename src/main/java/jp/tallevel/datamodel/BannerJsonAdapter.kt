/*
 * Converts Banner to and from JSON, handing each field to a Moshi adapter that is fetched once at
 * construction. fromJson reads keys through an options table and records in a bit mask which
 * defaulted keys appeared. It then calls either the primary constructor or a cached reflective
 * defaults constructor. toJson writes all eight keys in a fixed order.
 */
package jp.tallevel.datamodel

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class BannerJsonAdapter(moshi: Moshi): JsonAdapter<Banner>() {

    /**
     * selectName returns an index into this list, so its order must match the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "media", "media_type",
            "image", "url", "view_type", "width", "height")

    /**
     * Uses the boxed Int type, so a JSON null for id decodes to null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    private val uriAdapter: JsonAdapter<Uri> =
        moshi.adapter(Uri::class.java, emptySet(), "media")

    private val mediaTypeAdapter: JsonAdapter<Banner.MediaType> =
        moshi.adapter(Banner.MediaType::class.java, emptySet(), "mediaType")

    /**
     * Serves both image and url; unlike media, a null result here is kept without an error.
     */
    private val nullableUriAdapter: JsonAdapter<Uri?> =
        moshi.adapter(Uri::class.java, emptySet(), "image")

    private val viewTypeAdapter: JsonAdapter<Banner.ViewType> =
        moshi.adapter(Banner.ViewType::class.java, emptySet(), "viewType")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "width")

    @Volatile
    private var constructorRef: Constructor<Banner>? = null
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Banner").append(')')
    }

    override fun fromJson(reader: JsonReader): Banner {
        var id: Int? = null
        var media: Uri? = null
        var mediaType: Banner.MediaType? = null
        var image: Uri? = null
        var url: Uri? = null
        var viewType: Banner.ViewType? = null
        var width: Int? = null
        var height: Int? = null
        // All bits start set; clearing bit 0, 1 or 2 records that id, media or mediaType was read,
        // so the decoded value is used instead of the default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    media = uriAdapter.fromJson(reader)
                    // Rejects an explicit JSON null; an absent media key keeps the default
                    // instead.
                    if (media == null) {
                        throw unexpectedNull("media", "media",
                                reader)
                    }
                    mask = mask and 2.inv()
                }
                2 -> {
                    mediaType = mediaTypeAdapter.fromJson(reader)
                    if (mediaType == null) {
                        throw unexpectedNull("mediaType",
                            "media_type", reader)
                    }
                    mask = mask and 4.inv()
                }
                3 -> {
                    image = nullableUriAdapter.fromJson(reader)
                }
                4 -> {
                    url = nullableUriAdapter.fromJson(reader)
                }
                // viewType, width and height have no defaults, so they clear no mask bit; if
                // absent they stay null and missingProperty is thrown after the loop.
                5 -> {
                    viewType = viewTypeAdapter.fromJson(reader)
                    if (viewType == null) {
                        throw unexpectedNull("viewType", "view_type", reader)
                    }

                }
                6 -> {
                    width = intAdapter.fromJson(reader)
                    if (width == null) {
                        throw unexpectedNull("width", "width",
                                reader)
                    }

                }
                7 -> {
                    height = intAdapter.fromJson(reader)
                    if (height == null) {
                        throw unexpectedNull("height", "height",
                                reader)
                    }

                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All defaulted properties (id, media, mediaType) were present
        if (mask == 0xfffffff8.toInt()) {
            // The !! holds because bits 1 and 2 are cleared only after media and mediaType were
            // read and checked non-null.
            return Banner(id, media!!, mediaType!!, image, url,
                    viewType ?: throw missingProperty("viewType", "view_type", reader),
                    width ?: throw missingProperty("width", "width", reader),
                    height ?: throw missingProperty("height", "height", reader))
        }
        // Matches the synthetic defaults constructor: the eight properties, then the Int mask and
        // the marker.
        val localConstructor: Constructor<Banner> = this.constructorRef ?:
        Banner::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                Uri::class.java,
                Banner.MediaType::class.java,
                Uri::class.java, Uri::class.java,
                Banner.ViewType::class.java,
                Int::class.java, Int::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The mask tells the constructor which parameters to replace with defaults, so the nulls
        // passed for a missing media or mediaType are ignored.
        return localConstructor.newInstance(id, media, mediaType,
                image, url,
                viewType ?: throw missingProperty("viewType", "view_type", reader),
                width ?: throw missingProperty("width", "width", reader),
                height ?: throw missingProperty("height", "height", reader),
                mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: Banner?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("media")
        uriAdapter.toJson(writer, value_.media)
        writer.name("media_type")
        mediaTypeAdapter.toJson(writer, value_.mediaType)
        writer.name("image")
        nullableUriAdapter.toJson(writer, value_.image)
        writer.name("url")
        nullableUriAdapter.toJson(writer, value_.url)
        writer.name("view_type")
        viewTypeAdapter.toJson(writer, value_.viewType)
        writer.name("width")
        intAdapter.toJson(writer, value_.width)
        writer.name("height")
        intAdapter.toJson(writer, value_.height)
        writer.endObject()
    }
}
