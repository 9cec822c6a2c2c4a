/*
 * Converts the picture-card style to and from a JSON object with "display_title", "position" and
 * "color_style" keys. fromJson collects each recognized key into a nullable local and skips
 * unknown pairs. It builds the style only after the closing brace, and only if all three keys were
 * present. toJson writes the three keys in the same order, and the per-field adapters are taken
 * from the Moshi instance once, at construction.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON Adapter for [TopCategoryLayoutSetting.CategoryPictureCardStyle]
 */
class TopCategoryLayoutSetting_CategoryPictureCardStyleJsonAdapter(moshi: Moshi) : JsonAdapter<TopCategoryLayoutSetting.CategoryPictureCardStyle>() {

    /**
     * The position in this list sets the selectName index: display_title is 0, position is 1 and
     * color_style is 2, matching the when branches below.
     */
    private val options = JsonReader.Options.of("display_title", "position", "color_style")
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "displayTitle")
    private val positionAdapter = moshi.adapter<TopCategoryLayoutSetting.CategoryPictureCardStyle.Position>(TopCategoryLayoutSetting.CategoryPictureCardStyle.Position::class.java, emptySet(), "position")
    private val colorStyleAdapter = moshi.adapter<TopCategoryLayoutSetting.CategoryPictureCardStyle.ColorStyle>(TopCategoryLayoutSetting.CategoryPictureCardStyle.ColorStyle::class.java, emptySet(), "colorStyle")

    override fun toString() = "GeneratedJsonAdapter(TopCategoryLayoutSetting.CategoryPictureCardStyle)"

    override fun fromJson(reader: JsonReader): TopCategoryLayoutSetting.CategoryPictureCardStyle {
        reader.beginObject()
        var displayTitle: Boolean? = null
        var position: TopCategoryLayoutSetting.CategoryPictureCardStyle.Position? = null
        var colorStyle: TopCategoryLayoutSetting.CategoryPictureCardStyle.ColorStyle? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Error messages carry both names, the Kotlin property first and the JSON key
                // second, for example displayTitle and display_title; an explicit JSON null throws
                // here.
                0 -> displayTitle = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayTitle", "display_title", reader)
                // The enum adapters map the lowercase strings from the enums' @Json names, such as
                // "bottom_left", to constants; a JSON null is rejected here like the other fields.
                1 -> position = positionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position", "position", reader)
                2 -> colorStyle = colorStyleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("colorStyle", "color_style", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value keeps the reader on the next key, so
                    // unknown keys are ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All three fields are required and are checked in this order, so an empty object {}
        // reports display_title as missing first.
        val displayTitleValue = displayTitle ?: throw Util.missingProperty("displayTitle", "display_title", reader)

        val positionValue = position ?: throw Util.missingProperty("position", "position", reader)
        val colorStyleValue = colorStyle ?: throw Util.missingProperty("colorStyle", "color_style", reader)
        return TopCategoryLayoutSetting.CategoryPictureCardStyle(displayTitleValue, positionValue, colorStyleValue)
    }

    override fun toJson(writer: JsonWriter, value: TopCategoryLayoutSetting.CategoryPictureCardStyle?) {
        // Null is rejected here, so nullable values must be written through nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("display_title")
        booleanAdapter.toJson(writer, value.displayTitle)
        writer.name("position")
        positionAdapter.toJson(writer, value.position)
        writer.name("color_style")
        colorStyleAdapter.toJson(writer, value.colorStyle)
        writer.endObject()
    }
}
