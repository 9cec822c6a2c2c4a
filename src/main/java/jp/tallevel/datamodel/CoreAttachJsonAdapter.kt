/*
 * Moshi adapter that reads and writes CoreAttach as a JSON object with the single key
 * attached_user. The nested value is handed to an AttachedUser adapter obtained from the supplied
 * Moshi instance.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CoreAttachJsonAdapter(moshi: Moshi) : JsonAdapter<CoreAttach>() {

    private val options: JsonReader.Options = JsonReader.Options.of("attached_user")
    private val nullableAttachedUserAdapter: JsonAdapter<CoreAttach.AttachedUser?> = moshi.adapter(CoreAttach.AttachedUser::class.java, emptySet(), "attachedUser")

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("CoreAttach").append(')')
    }

    override fun fromJson(reader: JsonReader): CoreAttach {
        var attachedUser: CoreAttach.AttachedUser? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // selectName returns the key's index in options, so 0 means attached_user. If the
                // key appears twice, the later value overwrites the earlier one.
                0 -> attachedUser = nullableAttachedUserAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // payload are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If attached_user never appeared, attachedUser stays null here.
        return CoreAttach(
            attachedUser = attachedUser
        )
    }

    override fun toJson(writer: JsonWriter, value: CoreAttach?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The key is written even when attachedUser is null, and the nested adapter decides what
        // follows it.
        writer.name("attached_user")
        nullableAttachedUserAdapter.toJson(writer, value.attachedUser)
        writer.endObject()
    }
}
