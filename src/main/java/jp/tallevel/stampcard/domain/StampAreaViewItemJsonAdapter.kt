/*
 * Converts StampAreaViewItem to and from JSON objects with the keys stamped and animate. The stamp
 * goes through Moshi's Stamp adapter and the flag through the primitive Boolean adapter. While
 * reading, a bit mask records which defaulted constructor parameters were present. When animate is
 * present, the primary constructor runs. Otherwise the Kotlin synthetic defaults constructor is
 * looked up by reflection and cached.
 */
package jp.tallevel.stampcard.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

import jp.tallevel.datamodel.stampcard.Stamp

class StampAreaViewItemJsonAdapter(moshi: Moshi) : JsonAdapter<StampAreaViewItem>() {
    private val options: JsonReader.Options = JsonReader.Options.of("stamped", "animate")
    private val nullableStampAdapter: JsonAdapter<Stamp?> = moshi.adapter(Stamp::class.java, emptySet(), "stamped")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(kotlin.Boolean::class.javaPrimitiveType, emptySet(), "animate")
    @Volatile
    private var constructorRef: Constructor<StampAreaViewItem>? = null

    override fun fromJson(reader: JsonReader): StampAreaViewItem {
        var stamped: Stamp? = null
        var animate: Boolean? = false
        // With every bit set, all defaulted parameters count as missing. Clearing bit 1 (giving
        // 0xfffffffd) marks animate, parameter 1, as supplied.
        var mask0 = -1
        reader.beginObject()
        loop@while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields do not
                    // make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    stamped = nullableStampAdapter.fromJson(reader)
                    continue@loop
                }
                1 -> {
                    // An explicit JSON null for animate is rejected because the property is a
                    // non-null Boolean.
                    animate = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("animate", "animate", reader)
                    mask0 = 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // For example, {"animate":true} sets the mask to 0xfffffffd and uses the normal
        // constructor, while {} keeps -1, so the defaults constructor sets animate to false.
        return if (mask0 == 0xfffffffd.toInt()) {
            StampAreaViewItem(
                stamped,
                animate!!
            )
        } else {
            val localConstructorRef = constructorRef
            // The volatile field makes a constructor cached by one thread visible to other
            // threads.
            val constructor = localConstructorRef ?: StampAreaViewItem::class.java.getDeclaredConstructor(Stamp::class.java, kotlin.Boolean::class.javaPrimitiveType, kotlin.Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it
            }
            // The trailing null fills the marker parameter that the synthetic constructor
            // requires.
            constructor.newInstance(
                stamped,
                animate,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: StampAreaViewItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("stamped")
        nullableStampAdapter.toJson(writer, value_.stamped)
        writer.name("animate")
        booleanAdapter.toJson(writer, value_.animate)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(39) {
            append("GeneratedJsonAdapter(").append("StampAreaViewItem").append(')')
        }
    }
}
