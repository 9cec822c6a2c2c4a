/*
 * Reads and writes Video as a JSON object with the keys link, media, sound_button and
 * full_display. sound_button and full_display are required and reject JSON null, while link may be
 * absent or null. Because media has a default value in Video, reading records in a bit mask
 * whether the media key appeared. When it did, Video's normal constructor is called. When it did
 * not, a reflected constructor that applies defaults is called instead and cached for later reads.
 */
package jp.tallevel.datamodel.cassette

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VideoJsonAdapter(moshi: Moshi) : JsonAdapter<Video>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("link", "media", "sound_button", "full_display")

    private val nullableLinkAdapter: JsonAdapter<Link?> =
        moshi.adapter<Link?>(Link::class.java, emptySet(), "link")

    private val nullableMediaAdapter: JsonAdapter<Video.Media?> =
        moshi.adapter<Video.Media?>(Video.Media::class.java, emptySet(), "media")

    /**
     * One Boolean adapter serves both sound_button and full_display.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "soundButton")

    @Volatile
    private var constructorRef: Constructor<Video>? = null

    override fun fromJson(reader: JsonReader): Video {
        return reader.run {
            var link: Link? = null
            var media: Video.Media? = null
            var soundButton: Boolean? = null
            var fullDisplay: Boolean? = null
            // Every bit starts set, meaning "use the default"; bit 1 (value 2) stands for media,
            // the second constructor parameter.
            var mask0 = -1
            beginObject()
            while (hasNext()) {
                when (selectName(this@VideoJsonAdapter.options)) {
                    0 -> link = nullableLinkAdapter.fromJson(this)
                    1 -> {
                        media = nullableMediaAdapter.fromJson(this)
                        // Clears bit 1, since -1 and -3 gives -3, so media is taken from the JSON
                        // even when its value was null.
                        mask0 = mask0 and -3
                    }
                    2 -> soundButton = booleanAdapter.fromJson(this)
                        ?: throw Util.unexpectedNull("soundButton", "sound_button", this)
                    3 -> fullDisplay = booleanAdapter.fromJson(this)
                        ?: throw Util.unexpectedNull("fullDisplay", "full_display", this)
                    -1 -> {
                        // Unknown name, skip it.
                        skipName()
                        skipValue()
                    }
                }
            }
            endObject()
            // A mask of -3 means media was present, so all values are known and the plain
            // constructor is enough; with the mask still at -1, the path below lets Video supply
            // its default for media.
            if (mask0 == -3) {
                return Video(
                    link = link,
                    media = media,
                    soundButton = soundButton ?: throw Util.missingProperty(
                        "soundButton",
                        "sound_button",
                        reader
                    ),
                    fullDisplay = fullDisplay ?: throw Util.missingProperty(
                        "fullDisplay",
                        "full_display",
                        reader
                    )
                )
            }
            // The parameter list is Video's four properties followed by an int mask and the
            // default-constructor marker, the signature Kotlin uses for constructors with default
            // arguments.
            val localConstructor: Constructor<Video> = this@VideoJsonAdapter.constructorRef ?:
                Video::class.java.getDeclaredConstructor(
                    Link::class.java,
                    Video.Media::class.java,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this@VideoJsonAdapter.constructorRef = it }
            // Passing the mask with bit 1 set makes the constructor ignore the null given for
            // media and use its default; the trailing null fills the marker slot.
            return localConstructor.newInstance(
                link,
                media,
                soundButton ?: throw Util.missingProperty("soundButton", "sound_button", reader),
                fullDisplay ?: throw Util.missingProperty("fullDisplay", "full_display", reader),
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Video?) {
        // Null values are refused; wrapping the adapter with nullSafe() allows them.
        if (value_ == null) {
            throw NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // All four keys are written in a fixed order, and the nullable link and media are handed
        // to their adapters even when null.
        writer.run {
            beginObject()
            name("link")
            nullableLinkAdapter.toJson(writer, value_.link)
            name("media")
            nullableMediaAdapter.toJson(writer, value_.media)
            name("sound_button")
            booleanAdapter.toJson(writer, value_.soundButton)
            name("full_display")
            booleanAdapter.toJson(writer, value_.fullDisplay)
            endObject()
        }
    }

    /**
     * The capacity 27 is the exact length: 21 characters for "GeneratedJsonAdapter(", 5 for
     * "Video" and 1 for ")".
     */
    override fun toString(): String =
            buildString(27) {
                append("GeneratedJsonAdapter(")
                append("Video")
                append(')')
            }
}
