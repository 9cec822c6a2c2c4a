/*
 * Converts RichText.Shadow to and from a JSON object with a single, optional "enabled" key.
 * fromJson uses a bitmask to record whether the key appeared. If it did, fromJson calls the
 * ordinary constructor. If not, it calls Kotlin's default-arguments constructor by reflection, so
 * the class's own default for enabled applies. That reflective constructor is looked up once and
 * kept in constructorRef. toJson writes the enabled value through an adapter that accepts null.
 */
package jp.tallevel.datamodel.cassette

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RichText_ShadowJsonAdapter(moshi: Moshi) : JsonAdapter<RichText.Shadow>() {
    private val options: JsonReader.Options = JsonReader.Options.of("enabled")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "enabled")

    @Volatile
    private var constructorRef: Constructor<RichText.Shadow>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("RichText.Shadow").append(')')
    }

    override fun fromJson(reader: JsonReader): RichText.Shadow {
        var enabled: Boolean? = null
        // Bit 0 of mask0 stands for "enabled". Starting with all bits set means every parameter
        // takes its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    enabled = nullableBooleanAdapter.fromJson(reader)
                    // Bit 0 is cleared even when the JSON value was null, so an explicit null is
                    // passed on as null instead of being replaced by the default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"enabled": true} or {"enabled": null} leaves mask0 at -2 (0xfffffffe) and
        // takes this branch. {} leaves mask0 at -1 and takes the reflective branch.
        if (mask0 == 0xfffffffe.toInt()) {
            return RichText.Shadow(
                    enabled = enabled
            )
        } else {
            // If two threads race on the first lookup, both find an equivalent constructor, and
            // the later write simply replaces the earlier one.
            val localConstructor: Constructor<RichText.Shadow> = this.constructorRef ?:
                    RichText.Shadow::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // The mask tells the defaults constructor which parameters to replace with their
            // defaults. The trailing null fills the marker parameter that sets this signature
            // apart.
            return localConstructor.newInstance(
                    enabled,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RichText.Shadow?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("enabled")
        nullableBooleanAdapter.toJson(writer, value_.enabled)
        writer.endObject()
    }
}
