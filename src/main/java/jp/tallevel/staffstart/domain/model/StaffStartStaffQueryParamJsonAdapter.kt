/*
 * Converts StaffStartStaffQueryParam to and from a JSON object with seven keys. While reading, a
 * bitmask records which keys were present. When all seven appear, the primary constructor is
 * called directly; otherwise the Kotlin default-argument constructor is found by reflection, so
 * absent properties take their declared defaults (isOneshot false, the rest null). That
 * constructor is looked up once and cached. Writing emits all seven keys in a fixed order.
 */
package jp.tallevel.staffstart.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import jp.tallevel.datamodel.staffstart.StaffSearchParam
import java.lang.reflect.Constructor

class StaffStartStaffQueryParamJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StaffStartStaffQueryParam>() {

    /**
     * The index order here matches the when branches and the mask bits: type is bit 0, sortType
     * bit 1 and so on up to isOneshot at bit 6.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("type", "sortType", "brands", "minHeight", "maxHeight", "genderType", "isOneshot")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "type"
    )

    private val nullableSortTypeAdapter: JsonAdapter<StaffSearchParam.SortType?> = moshi.adapter(
        StaffSearchParam.SortType::class.java,
        emptySet(),
        "sortType"
    )

    private val nullableListOfBrandItemAdapter: JsonAdapter<List<StaffSearchParam.Brands.BrandItem>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            StaffSearchParam.Brands.BrandItem::class.java
        ),
        emptySet(),
        "brands"
    )

    /**
     * minHeight and maxHeight share this adapter; javaObjectType gives the boxed Integer, so a
     * JSON null is read as null instead of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "minHeight"
    )

    private val nullableListOfGenderItemAdapter: JsonAdapter<List<StaffSearchParam.Gender.GenderItem>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            StaffSearchParam.Gender.GenderItem::class.java
        ),
        emptySet(),
        "genderType"
    )

    /**
     * The boxed Boolean type lets an explicit JSON null become null rather than an error.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "isOneshot"
    )

    override fun toString(): String = "GeneratedJsonAdapter(StaffStartStaffQueryParam)"

    @Volatile
    private var constructorRef: Constructor<StaffStartStaffQueryParam>? = null

    override fun fromJson(reader: JsonReader): StaffStartStaffQueryParam {
        // Every bit starts set, and each key that is read clears its own bit; a bit still set at
        // the end tells the default-argument constructor to use the default for that parameter.
        var mask: Int = -1
        var type: String? = null
        var sortType: StaffSearchParam.SortType? = null
        var brands: List<StaffSearchParam.Brands.BrandItem>? = null
        var minHeight: Int? = null
        var maxHeight: Int? = null
        var genderType: List<StaffSearchParam.Gender.GenderItem>? = null
        var isOneshot: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    sortType = nullableSortTypeAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    brands = nullableListOfBrandItemAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }

                3 -> {
                    minHeight = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }

                4 -> {
                    maxHeight = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }

                5 -> {
                    genderType = nullableListOfGenderItemAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }

                6 -> {
                    // An explicit null stays null here; the default false applies only when the
                    // key is absent.
                    isOneshot = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff80 means the low seven bits are all clear, so every key was present, even if its
        // value was null. For example, with isOneshot missing the mask is 0xffffffc0, and the code
        // takes the reflective path so isOneshot becomes false.
        if (mask == 0xffffff80.toInt()) {
            return StaffStartStaffQueryParam(type, sortType, brands, minHeight, maxHeight, genderType, isOneshot)
        }

        // The parameter list is the seven property types followed by the Int mask and the
        // DefaultConstructorMarker type, which is the shape of Kotlin's synthetic constructor for
        // default arguments.
        val localConstructor: Constructor<StaffStartStaffQueryParam> =
            this.constructorRef ?: StaffStartStaffQueryParam::class.java.getDeclaredConstructor(
                String::class.java,
                StaffSearchParam.SortType::class.java,
                List::class.java,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                List::class.java,
                Boolean::class.javaObjectType,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorRef = it
            }
        // The trailing mask selects which parameters get their defaults, and the marker argument
        // is passed as null.
        return localConstructor.newInstance(
            type,
            sortType,
            brands,
            minHeight,
            maxHeight,
            genderType,
            isOneshot,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: StaffStartStaffQueryParam?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are written in the same order as options, and null fields are handed to each
        // adapter as null.
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("sortType")
        nullableSortTypeAdapter.toJson(writer, value_.sortType)
        writer.name("brands")
        nullableListOfBrandItemAdapter.toJson(writer, value_.brands)
        writer.name("minHeight")
        nullableIntAdapter.toJson(writer, value_.minHeight)
        writer.name("maxHeight")
        nullableIntAdapter.toJson(writer, value_.maxHeight)
        writer.name("genderType")
        nullableListOfGenderItemAdapter.toJson(writer, value_.genderType)
        writer.name("isOneshot")
        nullableBooleanAdapter.toJson(writer, value_.isOneshot)
        writer.endObject()
    }
}
