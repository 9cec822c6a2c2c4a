/*
 * Moshi adapter that turns JSON objects into EcbeingWebViewTag and back. fromJson matches keys by
 * index against options, skips unknown keys, and marks each field it finds by clearing a bit in a
 * mask. When both fields were seen it calls the constructor directly. Otherwise it calls, through
 * reflection, the constructor that takes the mask so Kotlin's defaults fill the missing fields.
 * toJson always writes both names in a fixed order.
 */
package jp.tallevel.webview.datamodel.ec

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class EcbeingWebViewTagJsonAdapter(moshi: Moshi) :
    JsonAdapter<EcbeingWebViewTag>() {

    /**
     * The order here sets the indices that selectName returns: 0 for locatedBottomMenuId and 1 for
     * redirectUrl.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("locatedBottomMenuId",
        "redirectUrl")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "locatedBottomMenuId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "redirectUrl")

    @Volatile
    private var constructorRef: Constructor<EcbeingWebViewTag>? = null

    override fun toString(): String = "GeneratedJsonAdapter(EcbeingWebViewTag)"

    override fun fromJson(reader: JsonReader): EcbeingWebViewTag {
        var locatedBottomMenuId: Int? = null
        var redirectUrl: String? = null
        // All bits start set, and bit 0 or bit 1 is cleared when its key appears. A set bit tells
        // the defaults constructor to use that parameter's default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    locatedBottomMenuId = nullableIntAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    redirectUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()
        // -4 means bits 0 and 1 are both cleared, so every field came from the JSON. With only
        // redirectUrl present the mask is -1 and ~2 = -3, which takes the reflective path so
        // locatedBottomMenuId gets its default.
        if (mask == -4) {
            return EcbeingWebViewTag(locatedBottomMenuId, redirectUrl)
        } else {
            var localConstructorRef = constructorRef
            if (localConstructorRef == null) {
                // The parameter types are the two boxed fields, the int mask and the marker type,
                // which identifies the constructor that applies defaults.
                localConstructorRef = EcbeingWebViewTag::class.java.getDeclaredConstructor(
                    java.lang.Integer::class.java,
                    java.lang.String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructorRef
            }
            // The trailing null fills the marker parameter.
            return localConstructorRef.newInstance(locatedBottomMenuId, redirectUrl, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: EcbeingWebViewTag?) {
        if (value_ == null) {
            // This adapter rejects a null tag itself, so nullable values need the nullSafe
            // wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("locatedBottomMenuId")
        nullableIntAdapter.toJson(writer, value_.locatedBottomMenuId)
        writer.name("redirectUrl")
        nullableStringAdapter.toJson(writer, value_.redirectUrl)
        writer.endObject()
    }
}
