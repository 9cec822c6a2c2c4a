/*
 * Converts MGReVersion to and from JSON objects with Moshi. fromJson accepts the fields in any
 * order and skips unknown names. It records in a bit mask which optional fields were present. When
 * all optional fields are present, it calls the primary constructor. Otherwise it calls a
 * reflective defaults constructor, so missing fields take the class's default values. toJson
 * passes every field to its adapter by name, and the nullable adapters accept null.
 */
package jp.tallevel.core.toolkit.version

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class MGReVersionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MGReVersion>() {

    @Volatile
    private var constructorRef: Constructor<MGReVersion>? = null

    /**
     * The order of names here fixes the indices 0 to 4 that selectName returns below.
     */
    private val options = JsonReader.Options.of("major", "minor", "patch", "preRelease", "buildMetadata")

    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "major")
    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "patch")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "preRelease")

    override fun toString(): String {
        return "GeneratedJsonAdapter(MGReVersion)"
    }

    override fun fromJson(reader: JsonReader): MGReVersion? {
        reader.beginObject()
        // Starts with every bit set. Reading patch, preRelease or buildMetadata clears bit 2, 3 or
        // 4. For example, JSON that contains only major, minor and patch leaves the mask at
        // 0xFFFFFFFB.
        var _mask = -1
        var major: Int? = null
        var minor: Int? = null
        var patch: Int? = null
        var preRelease: String? = null
        var buildMetadata: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unknown name, skip it.
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for major or minor is rejected here. A field that is
                    // missing entirely is caught after the loop by missingProperty.
                    major = intAdapter.fromJson(reader)
                    if (major == null) {
                        throw Util.unexpectedNull("major", "major", reader)
                    }

                }

                1 -> {
                    minor = intAdapter.fromJson(reader)
                    if (minor == null) {
                        throw Util.unexpectedNull("minor", "minor", reader)
                    }

                }

                2 -> {
                    patch = nullableIntAdapter.fromJson(reader)
                    _mask = _mask and 0xFFFFFFFB.toInt()
                }

                3 -> {
                    preRelease = nullableStringAdapter.fromJson(reader)
                    _mask = _mask and 0xFFFFFFF7.toInt()
                }

                4 -> {
                    buildMetadata = nullableStringAdapter.fromJson(reader)
                    _mask = _mask and 0xFFFFFFEF.toInt()
                }
            }
        }

        reader.endObject()
        // 0xFFFFFFE3 means bits 2 to 4 have all been cleared, so all three optional fields were
        // present and can be passed to the constructor directly.
        return if (_mask == 0xFFFFFFE3.toInt()) {
            MGReVersion(
                major = major ?: throw Util.missingProperty("major", "major", reader),
                minor = minor ?: throw Util.missingProperty("minor", "minor", reader),
                patch = patch,
                preRelease = preRelease,
                buildMetadata = buildMetadata,
            )
        } else {
            // Otherwise the Kotlin defaults constructor is used. It takes the five values, then
            // the mask, whose set bits mark parameters that should get their declared defaults,
            // then a marker argument. A null passed for a missing field is replaced by its
            // default.
            val localConstructor: Constructor<MGReVersion> = this.constructorRef ?: MGReVersion::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
            localConstructor.newInstance(
                major ?: throw Util.missingProperty("major", "major", reader),
                minor ?: throw Util.missingProperty("minor", "minor", reader),
                patch,
                preRelease,
                buildMetadata,
                _mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: MGReVersion?) {
        // Null input throws here. Callers that need to write null must wrap this adapter with
        // nullSafe().
        value_ ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values.",
        )
        writer.beginObject()
        writer.name("major")
        intAdapter.toJson(writer, value_.major)
        writer.name("minor")
        intAdapter.toJson(writer, value_.minor)
        writer.name("patch")
        nullableIntAdapter.toJson(writer, value_.patch)
        writer.name("preRelease")
        nullableStringAdapter.toJson(writer, value_.preRelease)
        writer.name("buildMetadata")
        nullableStringAdapter.toJson(writer, value_.buildMetadata)
        writer.endObject()
    }

}
