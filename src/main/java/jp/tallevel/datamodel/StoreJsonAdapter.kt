/*
 * Converts Store objects to and from JSON with Moshi, pairing each snake_case key with a Store
 * property. The constructor asks the Moshi instance for one delegate adapter per value type, and
 * fromJson and toJson pass every field through these delegates. fromJson gathers values into
 * nullable locals while it streams the object, then builds the Store only after the object is
 * closed, so required fields are checked once every key has been seen. toJson writes the same 24
 * keys back in the order of the options list.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Uses the Moshi instance only to look up delegate adapters while the fields below are
 * initialised, and keeps no reference to it afterwards.
 */
class StoreJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Store>() {
    /**
     * The order of these keys fixes the index that selectName returns in fromJson, so entry n must
     * stay matched with branch n there; for example "status_text" is at position 19 and is handled
     * by branch 19. Adding or reordering a key means renumbering those branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "store_code",
            "name",
            "brands",
            "zip_code",
            "address",
            "lat",
            "lng",
            "labels",
            "description",
            "tel",
            "fax",
            "business_hours",
            "regular_holiday",
            "access",
            "link",
            "free_text",
            "favorited",
            "status",
            "status_text",
            "images",
            "news",
            "favorite_button",
            "staff_start",
        )

    /**
     * The third argument to moshi.adapter names a field for Moshi's error message if no adapter
     * can be built; it does not tie the adapter to that field.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(
            Long::class.java,
            emptySet(),
            "id",
        )

    /**
     * Shared by every required string field (store_code, name, zip_code, address, status and
     * status_text), even though its label is storeCode.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "storeCode",
        )

    private val listOfBrandAdapter: JsonAdapter<List<Brand>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Brand::class.java),
            emptySet(),
            "brands",
        )

    /**
     * Serves both lat and lng.
     */
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(
            Double::class.java,
            emptySet(),
            "lat",
        )

    private val listOfLabelAdapter: JsonAdapter<List<Item.Label>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Item.Label::class.java),
            emptySet(),
            "labels",
        )

    /**
     * Read for the seven optional text fields, whose branches accept a null result instead of
     * throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "description",
        )

    private val nullableLinkAdapter: JsonAdapter<Store.Link?> =
        moshi.adapter(
            Store.Link::class.java,
            emptySet(),
            "link",
        )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.java,
            emptySet(),
            "favorited",
        )

    /**
     * Each list field gets its own adapter built from a parameterized List type, because Moshi
     * needs the element type to read the entries.
     */
    private val listOfImageAdapter: JsonAdapter<List<Store.Image>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Store.Image::class.java),
            emptySet(),
            "images",
        )

    private val listOfNewsAdapter: JsonAdapter<List<News>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, News::class.java),
            emptySet(),
            "news",
        )

    private val nullableFavoriteButtonAdapter: JsonAdapter<Store.FavoriteButton?> =
        moshi.adapter(
            Store.FavoriteButton::class.java,
            emptySet(),
            "favoriteButton",
        )

    private val nullableStaffStartAdapter: JsonAdapter<Store.StaffStart?> =
        moshi.adapter(
            Store.StaffStart::class.java,
            emptySet(),
            "staffStart",
        )

    /**
     * The capacity of 27 is exactly the length of "GeneratedJsonAdapter(Store)": 21 characters for
     * the prefix with its parenthesis, 5 for Store and 1 for the closing parenthesis.
     */
    override fun toString(): String =
        buildString(27) {
            append("GeneratedJsonAdapter(").append("Store").append(')')
        }

    /**
     * Streams one JSON object into a Store. Each recognised key overwrites its local, so if a key
     * repeats, the last value wins. A required field can fail in two ways: an explicit JSON null
     * throws unexpectedNull at once, and a key that never appears throws missingProperty after
     * endObject. An optional field ends up null whether its key is absent or its value is null.
     */
    override fun fromJson(reader: JsonReader): Store {
        // A null local means the key has not been seen yet; the constructor call at the end turns
        // a required local that is still null into an error.
        var id: Long? = null
        var storeCode: String? = null
        var name: String? = null
        var brands: List<Brand>? = null
        var zipCode: String? = null
        var address: String? = null
        var lat: Double? = null
        var lng: Double? = null
        var labels: List<Item.Label>? = null
        var description: String? = null
        var tel: String? = null
        var fax: String? = null
        var businessHours: String? = null
        var regularHoliday: String? = null
        var access: String? = null
        var link: Store.Link? = null
        var freeText: String? = null
        var favorited: Boolean? = null
        var status: String? = null
        var statusText: String? = null
        var images: List<Store.Image>? = null
        var news: List<News>? = null
        var favoriteButton: Store.FavoriteButton? = null
        var staffStart: Store.StaffStart? = null
        // Throws unless the next token starts an object, so a top-level array or literal is
        // rejected before any field is read.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName consumes the key and returns its index in options when it matches; when
            // nothing matches it returns -1 and leaves the key unconsumed.
            when (reader.selectName(options)) {
                0 -> {
                    // A null result here means the JSON value itself was null. It is rejected at
                    // this point, while the reader's path still points at this key, and not later
                    // during construction.
                    id =
                        longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "id",
                                "id",
                                reader,
                            )
                }

                1 -> {
                    // Error messages for this field carry both the Kotlin name storeCode and the
                    // JSON key store_code.
                    storeCode =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("storeCode", "store_code", reader)
                }

                2 -> {
                    name =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("name", "name", reader)
                }

                3 -> {
                    brands =
                        listOfBrandAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("brands", "brands", reader)
                }

                4 -> {
                    zipCode =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("zipCode", "zip_code", reader)
                }

                5 -> {
                    address =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("address", "address", reader)
                }

                6 -> {
                    lat =
                        doubleAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("lat", "lat", reader)
                }

                7 -> {
                    lng =
                        doubleAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("lng", "lng", reader)
                }

                8 -> {
                    labels =
                        listOfLabelAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("labels", "labels", reader)
                }

                9 -> {
                    // An optional field has no null check, so a JSON null simply leaves
                    // description null.
                    description = nullableStringAdapter.fromJson(reader)
                }

                10 -> {
                    tel = nullableStringAdapter.fromJson(reader)
                }

                11 -> {
                    fax = nullableStringAdapter.fromJson(reader)
                }

                12 -> {
                    businessHours = nullableStringAdapter.fromJson(reader)
                }

                13 -> {
                    regularHoliday = nullableStringAdapter.fromJson(reader)
                }

                14 -> {
                    access = nullableStringAdapter.fromJson(reader)
                }

                15 -> {
                    // Link, FavoriteButton and StaffStart are nested objects, and their delegates
                    // may return null without any error being raised.
                    link = nullableLinkAdapter.fromJson(reader)
                }

                16 -> {
                    freeText = nullableStringAdapter.fromJson(reader)
                }

                17 -> {
                    favorited =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("favorited", "favorited", reader)
                }

                18 -> {
                    status =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("status", "status", reader)
                }

                19 -> {
                    statusText =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("statusText", "status_text", reader)
                }

                20 -> {
                    images =
                        listOfImageAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("images", "images", reader)
                }

                21 -> {
                    news =
                        listOfNewsAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("news", "news", reader)
                }

                22 -> {
                    favoriteButton = nullableFavoriteButtonAdapter.fromJson(reader)
                }

                23 -> {
                    staffStart = nullableStaffStartAdapter.fromJson(reader)
                }

                -1 -> {
                    // selectName did not consume the unknown key, so the name is skipped before
                    // its value. skipValue discards a nested object or array whole, which means
                    // unknown keys are ignored rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Runs before the required-field checks, so a missing field is reported only for an object
        // that was read through to its closing brace.
        reader.endObject()
        Store.CREATOR
        // Arguments are evaluated in order, so when several required fields are absent the
        // exception names the first one in this list; for example, an object lacking both name and
        // lat reports name. Optional fields are passed through unchanged, possibly as null.
        return Store(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            storeCode = storeCode ?: throw Util.missingProperty("storeCode", "store_code", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            brands = brands ?: throw Util.missingProperty("brands", "brands", reader),
            zipCode = zipCode ?: throw Util.missingProperty("zipCode", "zip_code", reader),
            address = address ?: throw Util.missingProperty("address", "address", reader),
            lat = lat ?: throw Util.missingProperty("lat", "lat", reader),
            lng = lng ?: throw Util.missingProperty("lng", "lng", reader),
            labels = labels ?: throw Util.missingProperty("labels", "labels", reader),
            description = description,
            tel = tel,
            fax = fax,
            businessHours = businessHours,
            regularHoliday = regularHoliday,
            access = access,
            link = link,
            freeText = freeText,
            favorited = favorited ?: throw Util.missingProperty("favorited", "favorited", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
            statusText = statusText ?: throw Util.missingProperty("statusText", "status_text", reader),
            images = images ?: throw Util.missingProperty("images", "images", reader),
            news = news ?: throw Util.missingProperty("news", "news", reader),
            favoriteButton = favoriteButton,
            staffStart = staffStart,
        )
    }

    /**
     * Writes all 24 keys in the fixed order of the options list. If a delegate writes JSON null
     * for a null optional property, Moshi's writer drops that key unless serializeNulls is
     * enabled.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: Store?,
    ) {
        // This adapter never writes a top-level null itself; the nullSafe() wrapper named in the
        // message is what adds that behaviour.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("store_code")
        stringAdapter.toJson(writer, value_.storeCode)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("brands")
        listOfBrandAdapter.toJson(writer, value_.brands)
        writer.name("zip_code")
        stringAdapter.toJson(writer, value_.zipCode)
        writer.name("address")
        stringAdapter.toJson(writer, value_.address)
        writer.name("lat")
        doubleAdapter.toJson(writer, value_.lat)
        writer.name("lng")
        doubleAdapter.toJson(writer, value_.lng)
        writer.name("labels")
        listOfLabelAdapter.toJson(writer, value_.labels)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("tel")
        nullableStringAdapter.toJson(writer, value_.tel)
        writer.name("fax")
        nullableStringAdapter.toJson(writer, value_.fax)
        writer.name("business_hours")
        nullableStringAdapter.toJson(writer, value_.businessHours)
        writer.name("regular_holiday")
        nullableStringAdapter.toJson(writer, value_.regularHoliday)
        writer.name("access")
        nullableStringAdapter.toJson(writer, value_.access)
        writer.name("link")
        nullableLinkAdapter.toJson(writer, value_.link)
        writer.name("free_text")
        nullableStringAdapter.toJson(writer, value_.freeText)
        writer.name("favorited")
        booleanAdapter.toJson(writer, value_.favorited)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("status_text")
        stringAdapter.toJson(writer, value_.statusText)
        writer.name("images")
        listOfImageAdapter.toJson(writer, value_.images)
        writer.name("news")
        listOfNewsAdapter.toJson(writer, value_.news)
        writer.name("favorite_button")
        nullableFavoriteButtonAdapter.toJson(writer, value_.favoriteButton)
        writer.name("staff_start")
        nullableStaffStartAdapter.toJson(writer, value_.staffStart)
        writer.endObject()
    }
}
