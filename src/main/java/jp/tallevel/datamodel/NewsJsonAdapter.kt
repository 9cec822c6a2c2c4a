/*
 * Converts News objects to and from JSON with Moshi, mapping the snake_case JSON keys onto News
 * properties. fromJson accepts keys in any order, storing each value in a local through the
 * options table and a per-type delegate adapter. It rejects JSON null for non-null properties at
 * once, and rejects missing required keys after the object closes. A bit mask records whether
 * "stores" was read. If it was, News is built by its normal constructor; if not, by the defaults
 * constructor found by reflection and cached in constructorRef, so News supplies stores itself.
 * toJson writes every property under its key in a fixed order.
 */
package jp.tallevel.datamodel

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

/**
 * Takes Moshi only to look up the delegate adapters below; parsing state for each call lives in
 * fromJson's locals.
 */
class NewsJsonAdapter(moshi: Moshi) : JsonAdapter<News>() {
    /**
     * The position of each name is the number selectName returns and the branch fromJson takes,
     * e.g. "view_type" is 4; reordering these names without renumbering the branches would store
     * values in the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "brand",
            "description", "view_type", "url", "link_label", "published_at", "new", "media",
            "category", "picture_card_style", "external_content", "item_headline", "items",
            "stores")
    /**
     * Each delegate is looked up once, when this adapter is built; the third argument is the
     * property name Moshi puts in its error messages.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "id")
    /**
     * Shared by title, description and link_label, all of which accept JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")
    private val nullableBrandAdapter: JsonAdapter<Brand?> = moshi.adapter(Brand::class.java, emptySet(), "brand")
    private val viewTypeAdapter: JsonAdapter<ViewType> = moshi.adapter(ViewType::class.java, emptySet(), "viewType")
    private val nullableUriAdapter: JsonAdapter<Uri?> = moshi.adapter(Uri::class.java, emptySet(), "url")
    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "publishedAt")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isNew")
    private val listOfMediaAdapter: JsonAdapter<List<Media>> = moshi.adapter(Types.newParameterizedType(List::class.java, Media::class.java), emptySet(), "media")
    private val nullableCategoryAdapter: JsonAdapter<News.Category?> = moshi.adapter(News.Category::class.java, emptySet(), "category")
    private val nullablePictureCardStyleAdapter: JsonAdapter<PictureCardStyle?> = moshi.adapter(PictureCardStyle::class.java, emptySet(), "pictureCardStyle")
    private val nullableExternalContentAdapter: JsonAdapter<ExternalContent?> = moshi.adapter(ExternalContent::class.java, emptySet(), "externalContent")
    /**
     * Same String type as nullableStringAdapter, but fromJson treats a null result from this one
     * as an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "itemHeadline")
    private val listOfItemSummaryAdapter: JsonAdapter<List<ItemSummary>> = moshi.adapter(Types.newParameterizedType(List::class.java, ItemSummary::class.java), emptySet(), "items")
    private val listOfStoreAdapter: JsonAdapter<List<News.Store>> = moshi.adapter(Types.newParameterizedType(List::class.java, News.Store::class.java), emptySet(), "stores")

    @Volatile private var constructorRef: Constructor<News>? = null

    override fun fromJson(reader: JsonReader): News {
        reader.beginObject()
        // Each local stays null until its key is seen, which is how a missing key is told apart
        // from a present one after the loop.
        var id: Long? = null
        var title: String? = null
        var brand: Brand? = null
        var description: String? = null
        var viewType: ViewType? = null
        var url: Uri? = null
        var linkLabel: String? = null
        var publishedAt: Date? = null
        var isNew: Boolean? = null
        var media: List<Media>? = null
        var category: News.Category? = null
        var pictureCardStyle: PictureCardStyle? = null
        var externalContent: ExternalContent? = null
        var itemHeadline: String? = null
        var items: List<ItemSummary>? = null
        var stores: List<News.Store>? = null
        // Bit 15 matches the position of the stores parameter; all bits start set, and only bit 15
        // is ever cleared.
        var mask0 = -1
        // Keys may come in any order, and a repeated key overwrites the earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For required properties an explicit JSON null fails here with unexpectedNull,
                // before later keys are read.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> title = nullableStringAdapter.fromJson(reader)
                2 -> brand = nullableBrandAdapter.fromJson(reader)
                3 -> description = nullableStringAdapter.fromJson(reader)
                4 -> viewType = viewTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("viewType", "view_type", reader)
                5 -> url = nullableUriAdapter.fromJson(reader)
                6 -> linkLabel = nullableStringAdapter.fromJson(reader)
                7 -> publishedAt = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("publishedAt", "published_at", reader)
                8 -> isNew = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isNew", "new", reader)
                9 -> media = listOfMediaAdapter.fromJson(reader) ?: throw Util.unexpectedNull("media", "media", reader)
                10 ->  category = nullableCategoryAdapter.fromJson(reader)
                11 -> pictureCardStyle = nullablePictureCardStyleAdapter.fromJson(reader)
                12 -> externalContent = nullableExternalContentAdapter.fromJson(reader)
                13 -> itemHeadline = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("itemHeadline", "item_headline", reader)
                14 -> items = listOfItemSummaryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items", reader)
                15 -> {
                    stores = listOfStoreAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stores", "stores", reader)
                    // "stores" has a default value; clear its bit once it was read
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                -1 -> {
                    // An unknown key (selectName gives -1) is dropped along with its value, so
                    // extra fields do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This holds only when stores was read: -1 with bit 15 cleared is 0xffff7fff. Every value
        // is then known, the plain constructor is used, and the cast on stores holds because a
        // non-null list was assigned.
        if (mask0 == 0xffff7fff.toInt()) {
            return News(
                    id = id ?: throw Util.missingProperty("id", "id", reader),
                    title = title,
                    brand = brand,
                    description = description,
                    viewType = viewType ?: throw Util.missingProperty("viewType", "view_type", reader),
                    url = url,
                    linkLabel = linkLabel,
                    publishedAt = publishedAt ?: throw Util.missingProperty("publishedAt", "published_at", reader),
                    isNew = isNew ?: throw Util.missingProperty("isNew", "new", reader),
                    media = media ?: throw Util.missingProperty("media", "media", reader),
                    category = category,
                    pictureCardStyle = pictureCardStyle,
                    externalContent = externalContent,
                    itemHeadline = itemHeadline ?: throw Util.missingProperty("itemHeadline", "item_headline", reader),
                    items = items ?: throw Util.missingProperty("items", "items", reader),
                    stores = stores as List<News.Store>)
        } else {
            // The volatile field is read once into a local, so the null check and the use see the
            // same value.
            val localConstructorRef = constructorRef
            // The signature is the 16 property types, then the Int mask and the marker parameter
            // that Kotlin's default-arguments constructor takes.
            val constructor: Constructor<News> = localConstructorRef ?: News::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType, String::class.java, Brand::class.java, String::class.java, ViewType::class.java, Uri::class.java, String::class.java, Date::class.java, Boolean::class.javaPrimitiveType, List::class.java, News.Category::class.java, PictureCardStyle::class.java, ExternalContent::class.java, String::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // With mask0 still -1, bit 15 tells News to ignore the null stores argument and use
            // its default; required properties still throw missingProperty when absent.
            val instance = constructor.newInstance(id ?: throw Util.missingProperty("id", "id", reader), title, brand, description, viewType ?: throw Util.missingProperty("viewType", "view_type", reader), url, linkLabel, publishedAt ?: throw Util.missingProperty("publishedAt", "published_at", reader), isNew ?: throw Util.missingProperty("isNew", "new", reader), media ?: throw Util.missingProperty("media", "media", reader), category, pictureCardStyle, externalContent, itemHeadline ?: throw Util.missingProperty("itemHeadline", "item_headline", reader), items ?: throw Util.missingProperty("items", "items", reader), stores, mask0, null)
            return instance
        }
    }

    /**
     * Writes all 16 keys in the same order as the options table.
     */
    override fun toJson(writer: JsonWriter, value_: News?) {
        if (value_ == null) {
            // A top-level null is refused here; wrapping the adapter with nullSafe() handles null
            // before this method is reached.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("brand")
        nullableBrandAdapter.toJson(writer, value_.brand)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("view_type")
        viewTypeAdapter.toJson(writer, value_.viewType)
        writer.name("url")
        nullableUriAdapter.toJson(writer, value_.url)
        writer.name("link_label")
        nullableStringAdapter.toJson(writer, value_.linkLabel)
        writer.name("published_at")
        dateAdapter.toJson(writer, value_.publishedAt)
        writer.name("new")
        booleanAdapter.toJson(writer, value_.isNew)
        writer.name("media")
        listOfMediaAdapter.toJson(writer, value_.media)
        writer.name("category")
        nullableCategoryAdapter.toJson(writer, value_.category)
        writer.name("picture_card_style")
        nullablePictureCardStyleAdapter.toJson(writer, value_.pictureCardStyle)
        writer.name("external_content")
        nullableExternalContentAdapter.toJson(writer, value_.externalContent)
        writer.name("item_headline")
        stringAdapter.toJson(writer, value_.itemHeadline)
        writer.name("items")
        listOfItemSummaryAdapter.toJson(writer, value_.items)
        writer.name("stores")
        listOfStoreAdapter.toJson(writer, value_.stores)
        writer.endObject()
    }

    /**
     * A capacity of 26 fits the result exactly: 21 characters for "GeneratedJsonAdapter(", 4 for
     * "News" and 1 for ")".
     */
    override fun toString(): String = StringBuilder(26).apply {
        append("GeneratedJsonAdapter(").append("News").append(')')
    }.toString()
}
