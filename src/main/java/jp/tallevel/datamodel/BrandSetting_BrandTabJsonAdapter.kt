/*
 * Reads and writes one BrandTab JSON object with Moshi, using a Long adapter for id, a String
 * adapter for name and a shared Uri adapter for both url and image. id and name are required and
 * non-null, while url and image may be null or absent. Because no field has a default, no mask or
 * reflective constructor is needed.
 */
package jp.tallevel.datamodel

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BrandSetting_BrandTabJsonAdapter(moshi: Moshi) :
        JsonAdapter<BrandSetting.BrandTab>() {
    /**
     * Index order must match the when branches: 0 id, 1 name, 2 url, 3 image.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "url", "image")

    private val longAdapter: JsonAdapter<Long> =
            moshi.adapter(Long::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * The conversion comes from whatever adapter the Moshi instance supplies for Uri.
     */
    private val nullableUriAdapter: JsonAdapter<Uri?> =
            moshi.adapter(Uri::class.java, emptySet(), "url")

    override fun toString(): String = "GeneratedJsonAdapter(BrandSetting.BrandTab)"

    override fun fromJson(reader: JsonReader): BrandSetting.BrandTab? {
        var id: Long? = null
        var name: String? = null
        var url: Uri? = null
        var image: Uri? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null id or name throws right away; a repeated key overwrites the earlier
                // value.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                // Null is accepted here, so a null url and an absent url both leave it null.
                2 -> url = nullableUriAdapter.fromJson(reader)
                3 -> image = nullableUriAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"name":"A"} fails here with missingProperty for id, while
        // {"id":1,"name":"A"} yields a tab with null url and image.
        return BrandSetting.BrandTab(
                id ?: throw Util.missingProperty("id", "id", reader),
                name ?: throw Util.missingProperty("name", "name", reader),
                url,
                image
        )
    }

    override fun toJson(writer: JsonWriter, value_: BrandSetting.BrandTab?) {
        // Null tabs are not written here; the caller must wrap the adapter to allow them.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("url")
        // url and image are written even when null; how the null appears is left to the Uri
        // adapter and the writer.
        nullableUriAdapter.toJson(writer, value_.url)
        writer.name("image")
        nullableUriAdapter.toJson(writer, value_.image)
        writer.endObject()
    }
}
