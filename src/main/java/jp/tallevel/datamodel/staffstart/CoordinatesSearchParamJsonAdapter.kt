/*
 * Converts CoordinatesSearchParam to and from a JSON object with seven keys, each mapped to its
 * own nested type. Every field is optional: fromJson leaves any key that is absent or JSON null as
 * null and skips unknown keys, so an empty object yields a param with all fields null. Each nested
 * value is read and written by the adapter that the Moshi instance resolves for its type, so the
 * rules for the contents of height, for example, live in CoordinatesSearchParam_HeightJsonAdapter.
 * toJson emits all seven keys in the same order as the options table.
 */
package jp.tallevel.datamodel.staffstart

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CoordinatesSearchParamJsonAdapter(moshi: Moshi) :
    JsonAdapter<CoordinatesSearchParam>() {
    /**
     * The JSON names use snake_case while the Kotlin properties use camelCase. selectName returns
     * a name's position here, and that position must match the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "brands", "height", "gender", "categories", "top_tag", "product_code", "keyword"
    )

    /**
     * moshi.adapter throws if the Moshi instance has no adapter for the type, so a missing adapter
     * makes construction fail rather than parsing.
     */
    private val nullableBrandsAdapter: JsonAdapter<CoordinatesSearchParam.Brands?> =
        moshi.adapter(
            CoordinatesSearchParam.Brands::class.java, emptySet<Annotation>(), "brands"
        )

    private val nullableHeightAdapter: JsonAdapter<CoordinatesSearchParam.Height?> =
        moshi.adapter(
            CoordinatesSearchParam.Height::class.java, emptySet<Annotation>(), "height"
        )

    private val nullableGenderAdapter: JsonAdapter<CoordinatesSearchParam.Gender?> =
        moshi.adapter(
            CoordinatesSearchParam.Gender::class.java, emptySet<Annotation>(), "gender"
        )

    private val nullableCategoriesAdapter: JsonAdapter<CoordinatesSearchParam.Categories?> =
        moshi.adapter(
            CoordinatesSearchParam.Categories::class.java, emptySet<Annotation>(), "categories"
        )

    private val nullableTopTagAdapter: JsonAdapter<CoordinatesSearchParam.TopTag?> =
        moshi.adapter(
            CoordinatesSearchParam.TopTag::class.java, emptySet<Annotation>(), "topTag"
        )

    private val nullableProductCodeAdapter: JsonAdapter<CoordinatesSearchParam.ProductCode?> =
        moshi.adapter(
            CoordinatesSearchParam.ProductCode::class.java, emptySet<Annotation>(), "productCode"
        )

    private val nullableKeywordAdapter: JsonAdapter<CoordinatesSearchParam.Keyword?> =
        moshi.adapter(
            CoordinatesSearchParam.Keyword::class.java, emptySet<Annotation>(), "keyword"
        )

    override fun fromJson(reader: JsonReader): CoordinatesSearchParam {
        var brands: CoordinatesSearchParam.Brands? = null
        var height: CoordinatesSearchParam.Height? = null
        var gender: CoordinatesSearchParam.Gender? = null
        var categories: CoordinatesSearchParam.Categories? = null
        var topTag: CoordinatesSearchParam.TopTag? = null
        var productCode: CoordinatesSearchParam.ProductCode? = null
        var keyword: CoordinatesSearchParam.Keyword? = null
        // beginObject requires the input to start with an object, so a top-level array or
        // primitive fails here.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a key repeats, the last occurrence wins because each branch overwrites the
                // variable.
                0 -> brands = nullableBrandsAdapter.fromJson(reader)
                1 -> height = nullableHeightAdapter.fromJson(reader)
                2 -> gender = nullableGenderAdapter.fromJson(reader)
                3 -> categories = nullableCategoriesAdapter.fromJson(reader)
                4 -> topTag = nullableTopTagAdapter.fromJson(reader)
                5 -> productCode = nullableProductCodeAdapter.fromJson(reader)
                6 -> keyword = nullableKeywordAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, including any nested object or array, so
                    // the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No field is checked for absence here, unlike in the Coordinates adapter. A param holding
        // only keyword, for example, is accepted with the other six fields null.
        return CoordinatesSearchParam(
            brands = brands,
            height = height,
            gender = gender,
            categories = categories,
            topTag = topTag,
            productCode = productCode,
            keyword = keyword,
        )
    }

    override fun toJson(writer: JsonWriter, value: CoordinatesSearchParam?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("brands")
        nullableBrandsAdapter.toJson(writer, value.brands)

        writer.name("height")
        nullableHeightAdapter.toJson(writer, value.height)

        writer.name("gender")
        nullableGenderAdapter.toJson(writer, value.gender)

        writer.name("categories")
        nullableCategoriesAdapter.toJson(writer, value.categories)

        // The JSON key top_tag is written rather than the property name topTag, so fromJson can
        // read the output back through the options table.
        writer.name("top_tag")
        nullableTopTagAdapter.toJson(writer, value.topTag)

        writer.name("product_code")
        nullableProductCodeAdapter.toJson(writer, value.productCode)

        writer.name("keyword")
        nullableKeywordAdapter.toJson(writer, value.keyword)
        writer.endObject()
    }

    /**
     * 44 is 21 characters for the prefix with its parenthesis, plus 22 for CoordinatesSearchParam,
     * plus 1 for the closing parenthesis.
     */
    override fun toString(): String {
        return buildString(44) {
            append("GeneratedJsonAdapter(").append("CoordinatesSearchParam").append(')')
        }
    }
}
