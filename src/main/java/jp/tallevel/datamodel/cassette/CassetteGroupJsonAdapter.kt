/*
 * Converts a CassetteGroup to and from a JSON object with the keys id, name, image and cassettes.
 * Each field goes through an adapter taken from the Moshi instance at construction. fromJson
 * gathers the keys in any order into nullable locals and builds the group only after the object
 * closes. It throws if id, name or cassettes is missing or explicitly null. toJson writes the four
 * keys in a fixed order.
 */
package jp.tallevel.datamodel.cassette

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CassetteGroupJsonAdapter(moshi: Moshi) : JsonAdapter<CassetteGroup>() {
	/**
	 * The index order here must match the branches in fromJson: selectName returns 0 for "id", 3
	 * for "cassettes" and -1 for any other key.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of(
			"id",
			"name",
			"image",
			"cassettes")
	private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
			"id")
	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
			"name")
	private val nullableImageAdapter: JsonAdapter<Image?> = moshi.adapter(Image::class.java,
			emptySet(), "image")
	/**
	 * The name passed here is the property name _cassettes, not the JSON key "cassettes", matching
	 * the names used in the error calls below.
	 */
	private val listOfCassetteDataAdapter: JsonAdapter<List<CassetteData>> =
			moshi.adapter(Types.newParameterizedType(List::class.java,
					CassetteData::class.java), emptySet(), "_cassettes")

	override fun toString(): String = StringBuilder(35).append("GeneratedJsonAdapter(").append(
			"CassetteGroup").append(')').toString()

	override fun fromJson(reader: JsonReader): CassetteGroup {
		var id: Long? = null
		var name: String? = null
		var image: Image? = null
		var _cassettes: List<CassetteData>? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				// A key given twice simply overwrites the local, so the last value wins; a JSON
				// null for id, name or cassettes fails at once.
				0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
				1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
						reader)
				// Only image accepts a JSON null, leaving the local null.
				2 -> image = nullableImageAdapter.fromJson(reader)
				3 -> _cassettes = listOfCassetteDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
						"_cassettes", "cassettes", reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					// The value is skipped as well so the reader lands on the next name rather
					// than a stray value.
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// A key that never appeared leaves its local null, which becomes a missingProperty error
		// here; an absent image is simply null.
		return CassetteGroup(
				id = id ?: throw Util.missingProperty("id", "id", reader),
				name = name ?: throw Util.missingProperty("name", "name", reader),
				image = image,
				_cassettes = _cassettes ?: throw Util.missingProperty("_cassettes", "cassettes", reader)
		)
	}

	/**
	 * A null group is rejected here rather than written as JSON null.
	 */
	override fun toJson(writer: JsonWriter, value_: CassetteGroup?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("id")
		longAdapter.toJson(writer, value_.id)
		writer.name("name")
		stringAdapter.toJson(writer, value_.name)
		writer.name("image")
		nullableImageAdapter.toJson(writer, value_.image)
		writer.name("cassettes")
		listOfCassetteDataAdapter.toJson(writer, value_._cassettes)
		writer.endObject()
	}
}
