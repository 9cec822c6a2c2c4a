/*
 * Converts Link to and from a JSON object with the keys web, url_scheme and layout, handing each
 * key's value to the Moshi adapter for that nested type. Reading leaves missing keys null and
 * never sets the extra info. Writing emits all three keys in a fixed order.
 */
package jp.tallevel.datamodel.cassette

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class LinkJsonAdapter(moshi: Moshi) : JsonAdapter<Link>() {

    override fun toString() = "GeneratedJsonAdapter(Link)"

    /**
     * The key positions here give the indexes 0, 1 and 2 matched in fromJson, so the two must
     * change together.
     */
    private val options = JsonReader.Options.of("web", "url_scheme", "layout")
    private val nullableWebAdapter = moshi.adapter<Link.Web?>(Link.Web::class.java, emptySet(),"_web")
    private val nullableUrlSchemeAdapter = moshi.adapter<Link.UrlScheme?>(Link.UrlScheme::class.java, emptySet(), "_urlScheme")
    private val nullableLayoutAdapter = moshi.adapter<Link.Layout?>(Link.Layout::class.java, emptySet(), "_layout")
    @Volatile
    private var constructorRef : Constructor<Link>? = null

    override fun fromJson(reader: JsonReader): Link {
        reader.beginObject()
        var web: Link.Web? = null
        var urlScheme: Link.UrlScheme? = null
        var layout: Link.Layout? = null
        while (reader.hasNext()) {
            // A key that appears twice keeps its last value. Any other key returns -1, and its
            // name and value are skipped.
            when (reader.selectName(options)) {
                0 -> web = nullableWebAdapter.fromJson(reader)
                1 -> urlScheme = nullableUrlSchemeAdapter.fromJson(reader)
                2 -> layout = nullableLayoutAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Link(
            _web = web,
            _urlScheme = urlScheme,
            _layout = layout,
            _additionalInfo = null
        )
    }

    override fun toJson(writer: JsonWriter, value: Link?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Keys follow the same order as options. The extra info is never written, so it is null
        // after a JSON round trip.
        writer.name("web")
        nullableWebAdapter.toJson(writer, value._web)
        writer.name("url_scheme")
        nullableUrlSchemeAdapter.toJson(writer, value._urlScheme)
        writer.name("layout")
        nullableLayoutAdapter.toJson(writer, value._layout)
        writer.endObject()
    }
}
