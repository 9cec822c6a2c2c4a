/*
 * Converts TabSetting to and from JSON using snake_case keys, passing each field to a Moshi
 * adapter obtained once at construction. fromJson collects fields into nullable locals as keys
 * arrive, in any order. It then builds TabSetting and throws if a required key is absent or
 * explicitly null; only webview_url may be missing or null. toJson writes every key in a fixed
 * order.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TabSettingJsonAdapter(moshi: Moshi) : JsonAdapter<TabSetting>() {
    /**
     * Positions here are the indices that selectName returns, so branches 0 to 7 in fromJson must
     * stay in this order; a key that is not listed gives -1.
     */
    private val options = JsonReader.Options.of("content_type", "id", "name",
            "deep_link_url", "webview_url", "blank_heading", "blank_message", "layout")

    private val contentTypeAdapter = moshi.adapter<ContentType>(ContentType::class.java,
            emptySet(), "contentType")

    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "id")

    /**
     * One String adapter serves name, blank_heading and blank_message, for both reading and
     * writing.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "name")

    private val uriAdapter = moshi.adapter<android.net.Uri>(android.net.Uri::class.java,
            emptySet(), "deeplinkUrl")

    /**
     * Same Uri type as uriAdapter, but kept separate for webviewUrl, whose result is stored
     * without a null check in branch 4.
     */
    private val nullableUriAdapter = moshi.adapter<android.net.Uri?>(android.net.Uri::class.java,
            emptySet(), "webviewUrl")

    private val layoutSettingAdapter = moshi.adapter<jp.tallevel.datamodel.LayoutSetting>(
            jp.tallevel.datamodel.LayoutSetting::class.java, emptySet(), "layout")

    override fun toString(): String {
        return StringBuilder(32).apply {
            append("GeneratedJsonAdapter").append('(').append("TabSetting").append(')')
        }.toString()
    }

    override fun fromJson(reader: JsonReader): jp.tallevel.datamodel.TabSetting {
        reader.beginObject()
        var contentType: jp.tallevel.datamodel.ContentType? = null
        var id: Int? = null
        var name: String? = null
        var deeplinkUrl: android.net.Uri? = null
        var webviewUrl: android.net.Uri? = null
        var blankHeading: String? = null
        var blankMessage: String? = null
        var layout: jp.tallevel.datamodel.LayoutSetting? = null
        // Keys may arrive in any order. A key repeated in the object overwrites the earlier value,
        // because each branch simply reassigns its local.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for a required field fails here through
                    // unexpectedNull, which names both the Kotlin property and the JSON key.
                    contentType = contentTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "contentType", "content_type", reader)
                }
                1 -> {
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                2 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                            reader)
                }
                3 -> {
                    deeplinkUrl = uriAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deeplinkUrl",
                            "deep_link_url", reader)
                }
                4 -> {
                    // A null here is stored as it is, and an absent key also leaves webviewUrl
                    // null, so both cases end the same way.
                    webviewUrl = nullableUriAdapter.fromJson(reader)
                }
                5 -> {
                    blankHeading = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "blankHeading", "blank_heading", reader)
                }
                6 -> {
                    blankMessage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "blankMessage", "blank_message", reader)
                }
                7 -> {
                    layout = layoutSettingAdapter.fromJson(reader) ?: throw Util.unexpectedNull("layout",
                            "layout", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue also consumes nested objects or arrays, so unknown keys with
                    // complex values do not derail the loop.
                    reader.skipValue()
                }
            }
        }
        // Closing the object here leaves the reader positioned after it for the calling adapter.
        reader.endObject()
        // A required local that is still null means its key never appeared. For example, {"id":3}
        // fails on content_type first, since the arguments are checked in the order written.
        return TabSetting(
                contentType = contentType ?: throw Util.missingProperty("contentType", "content_type",
                        reader),
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                deeplinkUrl = deeplinkUrl ?: throw Util.missingProperty("deeplinkUrl", "deep_link_url",
                        reader),
                webviewUrl = webviewUrl,
                blankHeading = blankHeading ?: throw Util.missingProperty("blankHeading",
                        "blank_heading", reader),
                blankMessage = blankMessage ?: throw Util.missingProperty("blankMessage",
                        "blank_message", reader),
                layout = layout ?: throw Util.missingProperty("layout", "layout", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: jp.tallevel.datamodel.TabSetting?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options, no matter what order they were read in.
        writer.beginObject()
        writer.name("content_type")
        contentTypeAdapter.toJson(writer, value_.contentType)
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("deep_link_url")
        uriAdapter.toJson(writer, value_.deeplinkUrl)
        writer.name("webview_url")
        nullableUriAdapter.toJson(writer, value_.webviewUrl)
        writer.name("blank_heading")
        stringAdapter.toJson(writer, value_.blankHeading)
        writer.name("blank_message")
        stringAdapter.toJson(writer, value_.blankMessage)
        writer.name("layout")
        layoutSettingAdapter.toJson(writer, value_.layout)
        writer.endObject()
    }
}
