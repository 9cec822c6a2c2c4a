/*
 * Converts Brand to and from JSON objects with the keys id, name, url, image and favorited.
 * fromJson walks the object's names, matches each against options by index, hands the value to an
 * adapter fetched from the Moshi instance for that type, and skips unknown keys. A bit mask
 * records which defaulted parameters were supplied. When favorited is present, the primary
 * constructor is called directly. Otherwise, Kotlin's defaults constructor is looked up by
 * reflection once, cached, and called with the mask so that favorited falls back to false. toJson
 * always writes all five keys in a fixed order.
 */
package jp.tallevel.datamodel

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BrandJsonAdapter(moshi: Moshi) : JsonAdapter<Brand>() {
    /**
     * Volatile makes a constructor cached by one thread visible to the others, and a race only
     * means the lookup runs twice.
     */
    @kotlin.jvm.Volatile
    private var constructorRef: Constructor<Brand>? = null
    /**
     * The position of a name in this list is the index selectName returns, which matches the when
     * branches 0 to 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name",
            "url", "image", "favorited")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(),
            "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "name")
    /**
     * url and image share this adapter, so an explicit JSON null for either of them stays null.
     */
    private val nullableUriAdapter: JsonAdapter<Uri?> = moshi.adapter<Uri?>(Uri::class.java,
            emptySet(), "url")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "favorited")

    override fun toString(): String = buildString(27) {
            append("GeneratedJsonAdapter(").append("Brand").append(')') }

    override fun fromJson(reader: JsonReader): Brand {
        var id: Long? = null
        var name: String? = null
        var url: Uri? = null
        var image: Uri? = null
        // The starting value is never used to build a Brand, because when the key is absent the
        // constructor applies its own default.
        var favorited: Boolean? = false
        // Each set bit marks a parameter still left to its default, so -1 means nothing
        // defaultable has been read yet.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for id throws here at once, while an id that is missing
                    // altogether throws later through missingProperty.
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                            "name", reader)
                }
                2 -> url = nullableUriAdapter.fromJson(reader)
                3 -> image = nullableUriAdapter.fromJson(reader)
                4 -> {
                    favorited = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "favorited", "favorited", reader)
                    // Clears bit 4, the bit for favorited, which is the fifth constructor
                    // parameter; -1 becomes 0xffffffef.
                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // The mask equals this value only after favorited has been read, and then every parameter
        // has a value and no default is needed.
        if (mask0 == 0xffffffef.toInt()) {
            return Brand(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                url = url,
                image = image,
                favorited = favorited!!
            )
        } else {
            // The signature is the five declared parameter types plus an int mask and the marker
            // type, which matches the synthetic constructor Kotlin generates for default
            // arguments.
            val localConstructor: Constructor<Brand> = this.constructorRef ?:
                    Brand::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                    String::class.java, Uri::class.java, Uri::class.java, Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            // The mask tells the constructor which parameters to default, and the trailing null
            // fills the marker slot.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                name ?: throw Util.missingProperty("name", "name", reader),
                url,
                image,
                favorited,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Brand?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("url")
        nullableUriAdapter.toJson(writer, value.url)
        writer.name("image")
        nullableUriAdapter.toJson(writer, value.image)
        writer.name("favorited")
        booleanAdapter.toJson(writer, value.favorited)
        writer.endObject()
    }
}
