/*
 * Converts StaffStartCoordinatesQueryParam to and from a JSON object with eleven keys, all
 * nullable. Reading walks the object once, storing each recognized key's value in a local and
 * clearing that key's bit in an int mask, while unknown keys are skipped. When every key appeared,
 * the primary constructor is called directly; otherwise a reflected constructor that takes the
 * mask fills in defaults for the missing keys. Writing emits the same eleven keys in a fixed order
 * through the same per-type delegate adapters.
 */
package jp.tallevel.staffstart.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import jp.tallevel.datamodel.staffstart.CoordinatesSearchParam.Brands
import jp.tallevel.datamodel.staffstart.CoordinatesSearchParam.Categories
import jp.tallevel.datamodel.staffstart.CoordinatesSearchParam.Gender
import jp.tallevel.datamodel.staffstart.CoordinatesSearchParam.SortType
import jp.tallevel.datamodel.staffstart.Tag

/**
 * Each delegate adapter is fetched from the given Moshi once, at construction, and is then reused
 * for every read and write.
 */
@Suppress("unused")
class StaffStartCoordinatesQueryParamJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StaffStartCoordinatesQueryParam>() {
    /**
     * The order here fixes the index that selectName returns. Each index must match both its when
     * branch and its mask bit below, so reordering names means renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "sortType", "brands",
            "minHeight", "maxHeight", "genderType", "category", "tags", "keyword", "productCode",
            "isOneshot")

    /**
     * Shared by the type, keyword and productCode keys.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "type")

    private val nullableSortTypeAdapter: JsonAdapter<SortType?> =
            moshi.adapter(SortType::class.java, emptySet(), "sortType")

    private val nullableListOfBrandItemAdapter:
            JsonAdapter<List<Brands.BrandItem>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Brands.BrandItem::class.java), emptySet(), "brands")

    /**
     * Serves both minHeight and maxHeight. The boxed Java type lets a JSON null map to a Kotlin
     * null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "minHeight")

    private val nullableListOfGenderItemAdapter:
            JsonAdapter<List<Gender.GenderItem>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Gender.GenderItem::class.java), emptySet(), "genderType")

    private val nullableCategoryItemAdapter:
            JsonAdapter<Categories.CategoryItem?> = moshi.adapter(Categories.CategoryItem::class.java, emptySet(), "category")

    private val nullableListOfTagAdapter:
            JsonAdapter<List<Tag>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Tag::class.java), emptySet(), "tags")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isOneshot")

    /**
     * Caches the reflected defaults constructor after its first lookup, and is volatile so other
     * threads see the stored reference. Two threads racing on the first lookup may each fetch it,
     * which only repeats the work.
     */
    @Volatile
    private var constructorRef: Constructor<StaffStartCoordinatesQueryParam>? = null

    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("StaffStartCoordinatesQueryParam").append(')')
    }

    override fun fromJson(reader: JsonReader): StaffStartCoordinatesQueryParam {
        var type: String? = null
        var sortType: SortType? = null
        var brands: List<Brands.BrandItem>? = null
        var minHeight: Int? = null
        var maxHeight: Int? = null
        var genderList: List<Gender.GenderItem>? = null
        var category: Categories.CategoryItem? = null
        var tags: List<Tag>? = null
        var keyword: String? = null
        var productCode: String? = null
        var isOneShot: Boolean? = null
        // Starts with all 32 bits set. A bit still set among the low eleven means that key was
        // never seen, so its parameter should take its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A key that appears twice overwrites the earlier value. An explicit JSON null
                    // still clears the bit, so null is kept rather than the default.
                    type = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    sortType = this.nullableSortTypeAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    brands = this.nullableListOfBrandItemAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    minHeight = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    maxHeight = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    genderList = this.nullableListOfGenderItemAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    category = this.nullableCategoryItemAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    tags = this.nullableListOfTagAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    keyword = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    productCode = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
                10 -> {
                    isOneShot = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }
            }
        }
        reader.endObject()
        // Every one of the 11 fields was present, so no defaults are needed
        if (mask0 == 0x7FF.inv()) {
            @Suppress("UNCHECKED_CAST")
            return StaffStartCoordinatesQueryParam(
                    type = type,
                    sortType = sortType,
                    brands = brands,
                    minHeight = minHeight,
                    maxHeight = maxHeight,
                    genderType = genderList,
                    category = category,
                    tags = tags,
                    keyword = keyword,
                    productCode = productCode,
                    isOneshot = isOneShot
            )
        } else {
            // The parameter types mirror Kotlin's synthetic defaults constructor: the eleven
            // properties, then the int mask, then the marker type.
            val localConstructor: Constructor<StaffStartCoordinatesQueryParam> =
                this.constructorRef ?: StaffStartCoordinatesQueryParam::class.java.getDeclaredConstructor(String::class.java, SortType::class.java,
                    List::class.java, Int::class.javaObjectType, Int::class.javaObjectType, List::class.java, Categories.CategoryItem::class.java,
                    List::class.java, String::class.java, String::class.java,
                    Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // For example, if only type and keyword were read, bits 0 and 8 are cleared and the
            // other nine stay set, so those nine parameters get their declared defaults. The
            // trailing null fills the marker slot.
            return localConstructor.newInstance(type, sortType, brands, minHeight, maxHeight,
                    genderList, category, tags, keyword, productCode, isOneShot, mask0, null)
        }
    }

    /**
     * Writes all eleven keys in the order of options. Whether null values reach the output depends
     * on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: StaffStartCoordinatesQueryParam?) {
        // Only non-null values are accepted, so a nullable field of this type needs the nullSafe
        // wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        this.nullableStringAdapter.toJson(writer, value_.type)
        writer.name("sortType")
        this.nullableSortTypeAdapter.toJson(writer, value_.sortType)
        writer.name("brands")
        this.nullableListOfBrandItemAdapter.toJson(writer, value_.brands)
        writer.name("minHeight")
        this.nullableIntAdapter.toJson(writer, value_.minHeight)
        writer.name("maxHeight")
        this.nullableIntAdapter.toJson(writer, value_.maxHeight)
        writer.name("genderType")
        this.nullableListOfGenderItemAdapter.toJson(writer, value_.genderType)
        writer.name("category")
        this.nullableCategoryItemAdapter.toJson(writer, value_.category)
        writer.name("tags")
        this.nullableListOfTagAdapter.toJson(writer, value_.tags)
        writer.name("keyword")
        this.nullableStringAdapter.toJson(writer, value_.keyword)
        writer.name("productCode")
        this.nullableStringAdapter.toJson(writer, value_.productCode)
        writer.name("isOneshot")
        this.nullableBooleanAdapter.toJson(writer, value_.isOneshot)
        writer.endObject()
    }
}
