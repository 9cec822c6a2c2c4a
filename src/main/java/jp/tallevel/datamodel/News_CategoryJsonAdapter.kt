/*
 * Reads and writes a News.Category as a JSON object with the keys id, icon and name, passing each
 * value to an adapter taken from the Moshi instance at construction. fromJson accepts the keys in
 * any order and keeps the last value seen for a repeated key. It builds the Category only after
 * the closing brace, so id and name must both be present and non-null, while icon may be missing
 * or null. toJson writes all three keys in a fixed order.
 */
package jp.tallevel.datamodel

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class News_CategoryJsonAdapter(moshi: Moshi) : JsonAdapter<News.Category>() {
    /**
     * The index order matches the when branches in fromJson: 0 is id, 1 is icon and 2 is name, and
     * selectName returns -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "icon", "name")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
            emptySet(), "id")

    private val nullableUriAdapter: JsonAdapter<Uri?> = moshi.adapter(Uri::class.java, emptySet(),
            "icon")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    override fun toString(): String = "GeneratedJsonAdapter(News.Category)"

    override fun fromJson(reader: JsonReader): News.Category = reader.run {
        beginObject()
        var id: Long? = null
        var icon: Uri? = null
        var name: String? = null
        while (hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for id fails here, while a missing id key fails later at
                // the missing-property check.
                0 -> id = longAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("id", "id",
                                reader)
                1 -> icon = nullableUriAdapter.fromJson(reader)
                2 -> name = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("name", "name",
                                reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        endObject()
        return News.Category(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                icon = icon,
                name = name ?: throw Util.missingProperty("name", "name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: News.Category?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        value.run {
            writer.beginObject()
            writer.name("id")
            longAdapter.toJson(writer, id)
            writer.name("icon")
            nullableUriAdapter.toJson(writer, icon)
            writer.name("name")
            stringAdapter.toJson(writer, name)
            writer.endObject()
        }
    }
}
