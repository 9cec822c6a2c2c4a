/*
 * Converts BrandSetting to and from a JSON object with Moshi, handing the enum, the tab list and
 * the three strings to adapters fetched from the Moshi instance at construction. fromJson collects
 * each recognised key into a nullable local and tracks in an int mask whether the defaulted
 * display type was seen. It then picks between the plain constructor and the one that fills in
 * defaults. toJson writes all five keys in a fixed order.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BrandSettingJsonAdapter(moshi: Moshi) : JsonAdapter<BrandSetting>() {
    /**
     * Order matters: selectName returns the index into this list, and the when branches in
     * fromJson rely on 0 meaning tab_display_type through 4 meaning setting_button_message.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tab_display_type", "tabs",
            "blank_heading", "blank_message", "setting_button_message")

    private val tabDisplayTypeAdapter: JsonAdapter<BrandSetting.TabDisplayType> =
            moshi.adapter(BrandSetting.TabDisplayType::class.java, emptySet(),
            "tabDisplayType")

    private val listOfBrandTabAdapter: JsonAdapter<List<BrandSetting.BrandTab>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            BrandSetting.BrandTab::class.java), emptySet(), "tabs")

    /**
     * One adapter serves all three string fields.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "blankHeading")

    @Volatile
    private var constructorRef: Constructor<BrandSetting>? = null

    override fun toString(): String = "GeneratedJsonAdapter(BrandSetting)"

    override fun fromJson(reader: JsonReader): BrandSetting? {
        var tabDisplayType: BrandSetting.TabDisplayType? = null
        var tabs: List<BrandSetting.BrandTab>? = null
        var blankHeading: String? = null
        var blankMessage: String? = null
        var settingButtonMessage: String? = null
        // Bit 0 stays set while tab_display_type is unread, which tells the default-filling
        // constructor to use TITLE; only bit 0 is ever cleared.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key simply overwrites the earlier value in its local.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here, while an absent key falls back to the
                    // default instead.
                    tabDisplayType = tabDisplayTypeAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("tabDisplayType", "tab_display_type", reader)
                    // Clearing bit 0 of -1 gives -2, the value checked after the loop.
                    mask = mask and 0xfffffffe.toInt()
                }
                // A null value throws at once; a missing key is reported only after the whole
                // object is read.
                1 -> {
                    tabs = listOfBrandTabAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("tabs", "tabs", reader)
                }
                2 -> {
                    blankHeading = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("blankHeading", "blank_heading", reader)
                }
                3 -> {
                    blankMessage = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("blankMessage", "blank_message", reader)
                }
                4 -> {
                    settingButtonMessage = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("settingButtonMessage", "setting_button_message",
                            reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are dropped together with their values, so extra fields do not
                    // fail parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 means the display type was read and is non-null, so the cast holds and the ordinary
        // constructor applies.
        if (mask == -2) {
            @Suppress("UNCHECKED_CAST")
            return BrandSetting(
                    tabDisplayType as BrandSetting.TabDisplayType,
                    tabs ?: throw Util.missingProperty("tabs", "tabs", reader),
                    blankHeading ?: throw Util.missingProperty("blankHeading", "blank_heading", reader),
                    blankMessage ?: throw Util.missingProperty("blankMessage", "blank_message", reader),
                    settingButtonMessage ?: throw Util.missingProperty("settingButtonMessage", "setting_button_message", reader)
            )
        } else {
            // Otherwise the extra constructor Kotlin provides for default arguments is used,
            // taking the mask and a marker parameter. With bit 0 set it substitutes TITLE for the
            // null display type.
            @Suppress("DEPRECATION")
            val localConstructor: Constructor<BrandSetting> = this.constructorRef ?:
                    BrandSetting::class.java.getDeclaredConstructor(
                    BrandSetting.TabDisplayType::class.java, List::class.java, String::class.java,
                            String::class.java, String::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER)!!.also { this.constructorRef =
                    it }
            // Required fields still throw missingProperty before the call, and the trailing null
            // fills the marker parameter.
            return localConstructor.newInstance(
                    tabDisplayType,
                    tabs ?: throw Util.missingProperty("tabs", "tabs", reader),
                    blankHeading ?: throw Util.missingProperty("blankHeading", "blank_heading", reader),
                    blankMessage ?: throw Util.missingProperty("blankMessage", "blank_message", reader),
                    settingButtonMessage ?: throw Util.missingProperty("settingButtonMessage", "setting_button_message", reader),
                    mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: BrandSetting?) {
        // Null values are not written by this method; callers that need null output must wrap the
        // adapter, as the message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, including tab_display_type when it holds the default TITLE.
        writer.beginObject()
        writer.name("tab_display_type")
        tabDisplayTypeAdapter.toJson(writer, value_.tabDisplayType)
        writer.name("tabs")
        listOfBrandTabAdapter.toJson(writer, value_.tabs)
        writer.name("blank_heading")
        stringAdapter.toJson(writer, value_.blankHeading)
        writer.name("blank_message")
        stringAdapter.toJson(writer, value_.blankMessage)
        writer.name("setting_button_message")
        stringAdapter.toJson(writer, value_.settingButtonMessage)
        writer.endObject()
    }
}
