/*
 * Converts Coordinates to and from a JSON object with the keys id, image, favorite_count, staff
 * and rank_number. fromJson reads the object once, matches each key against the options table and
 * passes the value to the adapter for that field's type, then builds Coordinates once the object
 * closes. id and image are required, while the other three may be null or absent. toJson writes
 * all five keys in a fixed order.
 */
package jp.tallevel.datamodel.staffstart

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CoordinatesJsonAdapter(moshi: Moshi) : JsonAdapter<Coordinates>() {

    /**
     * selectName returns a name's position in this list, so the order must match the when branches
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "image", "favorite_count", "staff", "rank_number"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    private val uriAdapter: JsonAdapter<Uri> = moshi.adapter(Uri::class.java, emptySet(), "image")

    /**
     * The boxed Integer type lets a JSON null come through as a Kotlin null. The same instance
     * serves both favorite_count and rank_number.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "favoriteCount")

    private val nullableStaffAdapter: JsonAdapter<Coordinates.Staff?> = moshi.adapter(Coordinates.Staff::class.java, emptySet(), "staff")

    override fun fromJson(reader: JsonReader): Coordinates {
        var id: Long? = null
        var image: Uri? = null
        var favoriteCount: Int? = null
        var staff: Coordinates.Staff? = null
        var rankNumber: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required key fails here with unexpectedNull, and an
                // absent key fails later with missingProperty. A repeated key overwrites the
                // earlier value.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id", "id", reader
                )
                1 -> image = uriAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "image", "image", reader
                )
                2 -> favoriteCount = nullableIntAdapter.fromJson(reader)
                3 -> staff = nullableStaffAdapter.fromJson(reader)
                4 -> rankNumber = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: an object holding only id 5 and an image yields favoriteCount, staff and
        // rankNumber all null.
        return Coordinates(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            image = image ?: throw Util.missingProperty("image", "image", reader),
            favoriteCount = favoriteCount,
            staff = staff,
            rankNumber = rankNumber
        )
    }

    override fun toJson(writer: JsonWriter, value: Coordinates?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)

        writer.name("image")
        uriAdapter.toJson(writer, value.image)

        // Every key is written even when its value is null. Whether the pair appears as null or is
        // dropped depends on the writer's serializeNulls setting.
        writer.name("favorite_count")
        nullableIntAdapter.toJson(writer, value.favoriteCount)

        writer.name("staff")
        nullableStaffAdapter.toJson(writer, value.staff)

        writer.name("rank_number")
        nullableIntAdapter.toJson(writer, value.rankNumber)
        writer.endObject()
    }

    /**
     * 33 is the exact length: 21 characters for the prefix with its parenthesis, 11 for
     * Coordinates and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("Coordinates").append(')')
    }
}
