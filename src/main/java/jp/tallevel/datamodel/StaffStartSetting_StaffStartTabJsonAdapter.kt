/*
 * Converts a StaffStartSetting.StaffStartTab to and from a JSON object with snake_case keys.
 * fromJson accepts keys in any order and matches each one against the options table by index. It
 * passes each value to a per-type adapter, which is obtained once from the Moshi instance in the
 * constructor and reused on every call. The tab is built only after the object closes. toJson
 * writes all six keys in a fixed order. id, name and type must be present and non-null, while the
 * three message fields may be absent or null.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class `StaffStartSetting_StaffStartTabJsonAdapter`(moshi: Moshi) :
        JsonAdapter<StaffStartSetting.StaffStartTab>() {
    /**
     * The position of each name here is the index selectName returns, and the branches in fromJson
     * depend on it. For example, "blank_heading" is 3. Inserting a name in the middle shifts every
     * later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "type", "blank_heading",
            "blank_message", "setting_button_message")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    private val tabTypeAdapter: JsonAdapter<StaffStartSetting.TabType> =
            moshi.adapter(StaffStartSetting.TabType::class.java, emptySet(), "type")

    /**
     * One nullable adapter serves blank_heading, blank_message and setting_button_message. Unlike
     * stringAdapter, a JSON null here is accepted and stored as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "blankHeading")

    override fun toString(): String = "GeneratedJsonAdapter(StaffStartSetting.StaffStartTab)"

    override fun fromJson(reader: JsonReader): StaffStartSetting.StaffStartTab {
        // Every local starts as null, so after the loop a null means the key never appeared,
        // unless it is an optional field set to JSON null. The required ones are checked when the
        // tab is constructed.
        var id: Long? = null
        var name: String? = null
        var type: StaffStartSetting.TabType? = null
        var blankHeading: String? = null
        var blankMessage: String? = null
        var settingButtonMessage: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required key fails at once with unexpectedNull,
                // which is separate from the missingProperty error raised later for an absent key.
                // If a key repeats, the later value overwrites the earlier one.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                2 -> type = tabTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                // A null or absent optional field stays null and raises no error.
                3 -> blankHeading = nullableStringAdapter.fromJson(reader)
                4 -> blankMessage = nullableStringAdapter.fromJson(reader)
                5 -> settingButtonMessage = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName and skipValue together discard an unknown key and its whole value,
                    // including nested arrays or objects, so extra fields in the input do not stop
                    // parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"id":1,"name":"A"} reaches this point with type still null, so
        // missingProperty is thrown for "type" and the tab is never built.
        return StaffStartSetting.StaffStartTab(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                blankHeading = blankHeading,
                blankMessage = blankMessage,
                settingButtonMessage = settingButtonMessage
        )
    }

    override fun toJson(writer: JsonWriter, value_: StaffStartSetting.StaffStartTab?) {
        if (value_ == null) {
            // Only a non-null tab can be written. A null one fails here.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("type")
        tabTypeAdapter.toJson(writer, value_.type)
        writer.name("blank_heading")
        // Null optional values go through nullableStringAdapter. Whether the key then appears with
        // null or is dropped depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.blankHeading)
        writer.name("blank_message")
        nullableStringAdapter.toJson(writer, value_.blankMessage)
        writer.name("setting_button_message")
        nullableStringAdapter.toJson(writer, value_.settingButtonMessage)
        writer.endObject()
    }
}
