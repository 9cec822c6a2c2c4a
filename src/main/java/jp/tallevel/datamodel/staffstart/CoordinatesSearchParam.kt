/*
 * Holds the search filters for coordinate lookups as seven optional sections: brands, height,
 * gender, categories, top tag, product code and keyword. Each section is decoded from JSON through
 * Moshi-generated adapters and can be passed between Android components as a Parcelable. The outer
 * writeToParcel writes a 0/1 presence flag before each section, in declaration order. The outer
 * Creator reads the same flags in the same order and hands each present section to that section's
 * own CREATOR. Lists are written as a count followed by their items, and several toString
 * overrides return a bare code, id or title.
 */
package jp.tallevel.datamodel.staffstart

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import jp.tallevel.core.R
import jp.tallevel.core.data.DataModel
import jp.tallevel.core.toolkit.str.ResourceUtils

/**
 * Any section may be null, meaning that filter is absent. The constructor parameter order is the
 * order in which the outer Creator passes its reads. Reordering these parameters therefore means
 * reordering both writeToParcel and Creator.createFromParcel to match.
 */
@JsonClass(generateAdapter = true)
data class CoordinatesSearchParam(
    val brands: Brands?,
    val height: Height?, // 身長範囲
    val gender: Gender?,
    val categories: Categories?,
    @Json(name = "top_tag") val topTag: TopTag?,
    @Json(name = "product_code") val productCode: ProductCode?,
    val keyword: Keyword?, // フリーワード
) : DataModel, Parcelable {

    /**
     * Returning 0 declares that no file descriptors are written into the parcel by this class.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Sections are written with their own writeToParcel, not writeParcelable, so no class name
     * goes into the parcel. The reader knows each type only by its position. For example, with
     * brands null and height set, the parcel begins 0, then 1, followed by height's title,
     * minHeight and maxHeight.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (brands == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            brands.writeToParcel(dest, flags)
        }

        if (height == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            height.writeToParcel(dest, flags)
        }

        if (gender == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            gender.writeToParcel(dest, flags)
        }

        if (categories == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            categories.writeToParcel(dest, flags)
        }

        if (topTag == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            topTag.writeToParcel(dest, flags)
        }

        if (productCode == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            productCode.writeToParcel(dest, flags)
        }

        // Keyword is written last, and the outer Creator reads it last; a new section must be
        // added at the same position in both.
        if (keyword == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            keyword.writeToParcel(dest, flags)
        }
    }

    /**
     * A titled list of brands, stored as a count followed by each BrandItem.
     */
    @JsonClass(generateAdapter = true)
    data class Brands(val title: String, val list: List<BrandItem>) : DataModel, Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * With two brands, the parcel holds the title, 2, code1, name1, code2 and name2.
         * Brands.Creator reads these back in exactly that order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            dest.writeInt(list.size)
            list.forEach { it.writeToParcel(dest, flags) }
        }

        @JsonClass(generateAdapter = true)
        data class BrandItem(val code: String, val name: String) : DataModel, Parcelable {

            /**
             * Only the code is returned, so string templates or joinToString over a list of items
             * yield codes, e.g. "A01,B02" instead of the data-class form.
             */
            override fun toString(): String {
                return code
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(code)
                dest.writeString(name)
            }

            /**
             * Reads code, then name, matching the write order. The !! throws NullPointerException
             * if the parcel holds a null string at either position.
             */
            class Creator : Parcelable.Creator<BrandItem> {
                override fun createFromParcel(parcel: Parcel): BrandItem {
                    return BrandItem(parcel.readString()!!, parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<BrandItem?> {
                    return arrayOfNulls(size)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<BrandItem> = Creator()
            }
        }

        class Creator : Parcelable.Creator<Brands> {
            override fun createFromParcel(parcel: Parcel): Brands {
                return Brands(
                    parcel.readString()!!,
                    mutableListOf<BrandItem>().apply {
                        // The count written by writeToParcel drives how many items are read. A
                        // count of 0 leaves the list empty, since repeat runs no iterations for
                        // zero or negative counts.
                        repeat(parcel.readInt()) {
                            add(
                                BrandItem.CREATOR.createFromParcel(parcel)
                            )
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<Brands?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Brands> = Creator()
        }
    }

    /**
     * A titled height range. The code copies minHeight and maxHeight as given, without comparing
     * them.
     */
    @JsonClass(generateAdapter = true)
    data class Height(
        val title: String,
        @Json(name = "min_height") val minHeight: Int,
        @Json(name = "max_height") val maxHeight: Int,
    ) : DataModel, Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes title, minHeight, then maxHeight. Height.Creator relies on this exact order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            dest.writeInt(minHeight)
            dest.writeInt(maxHeight)
        }

        class Creator : Parcelable.Creator<Height> {
            override fun createFromParcel(parcel: Parcel): Height {
                // Kotlin evaluates arguments left to right, so the two readInt calls land on
                // minHeight and maxHeight in the order they were written.
                return Height(parcel.readString()!!, parcel.readInt(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<Height?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Height> = Creator()
        }
    }

    /**
     * A titled list of gender choices, written as a count followed by each GenderItem.
     */
    @JsonClass(generateAdapter = true)
    data class Gender(
        val title: String,
        val list: List<GenderItem>
    ) : DataModel, Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            dest.writeInt(list.size)
            list.forEach { it.writeToParcel(dest, flags) }
        }

        /**
         * One selectable gender, with a display name and an integer value.
         */
        @JsonClass(generateAdapter = true)
        data class GenderItem(val name: String, val value: Int) : DataModel, Parcelable {

            /**
             * Only the value is returned, e.g. value 2 becomes "2".
             */
            override fun toString(): String {
                return value.toString()
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(name)
                dest.writeInt(value)
            }

            class Creator : Parcelable.Creator<GenderItem> {
                override fun createFromParcel(parcel: Parcel): GenderItem {
                    // Reads name, then value, matching writeToParcel; a null name makes !! throw.
                    return GenderItem(parcel.readString()!!, parcel.readInt())
                }

                override fun newArray(size: Int): Array<GenderItem?> {
                    return arrayOfNulls(size)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<GenderItem> = Creator()
            }
        }

        class Creator : Parcelable.Creator<Gender> {
            override fun createFromParcel(parcel: Parcel): Gender {
                return Gender(
                    parcel.readString()!!,
                    mutableListOf<GenderItem>().apply {
                        repeat(parcel.readInt()) {
                            add(GenderItem.CREATOR.createFromParcel(parcel))
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<Gender?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Gender> = Creator()
        }
    }

    /**
     * Fixed ids 1, 2 and 3, with toString returning the id, e.g. FEMALE becomes "2".
     */
    enum class GenderType(val id: Int) {
        MALE(1),
        FEMALE(2),
        UNSPECIFIED(3);

        override fun toString(): String {
            return id.toString()
        }
    }

    /**
     * A titled list of top-level category items, each of which may carry its own children.
     */
    @JsonClass(generateAdapter = true)
    data class Categories(
        val title: String,
        val list: List<CategoryItem>
    ) : DataModel, Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            dest.writeInt(list.size)
            list.forEach { it.writeToParcel(dest, flags) }
        }

        /**
         * The item is recursive through childCategories. When isParent and isSelectAll are missing
         * from the JSON, the Moshi-generated adapter falls back to the defaults true and false.
         */
        @JsonClass(generateAdapter = true)
        data class CategoryItem(
            val name: String,
            val code: String,
            @Json(name = "child_categories") val childCategories: List<CategoryItem>,
            val isParent: Boolean = true,
            val isSelectAll: Boolean = false
        ) : DataModel, Parcelable {

            /**
             * Only the code is returned, so joining a list of items yields their codes.
             */
            override fun toString(): String {
                return code
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Children are written depth-first, between the parent's code and its flags. Take a
             * parent with one childless child, isParent false and isSelectAll false. The child
             * writes name, code, 0, 0, 0. The parent writes name, code, 1, then the child's
             * fields, then 1, 0.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(name)
                dest.writeString(code)
                dest.writeInt(childCategories.size)
                childCategories.forEach { it.writeToParcel(dest, flags) }
                // Booleans become 1 or 0. The reader treats any non-zero int as true.
                dest.writeInt(if (isParent) 1 else 0)
                dest.writeInt(if (isSelectAll) 1 else 0)
            }

            class Creator : Parcelable.Creator<CategoryItem> {
                override fun createFromParcel(parcel: Parcel): CategoryItem {
                    // Arguments are evaluated left to right, so each child is read completely,
                    // including its own flags, before the parent's two flags are read. This keeps
                    // the read aligned with the depth-first write.
                    return CategoryItem(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        mutableListOf<CategoryItem>().apply {
                            // Each child is read by a recursive call, so the recursion depth
                            // equals the depth of the category tree.
                            repeat(parcel.readInt()) { add(CategoryItem.CREATOR.createFromParcel(parcel)) }
                        },
                        parcel.readInt() != 0,
                        parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<CategoryItem?> {
                    return arrayOfNulls(size)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<CategoryItem> = Creator()
            }
        }

        /**
         * Reads the title, then the count, then each CategoryItem in turn; each item recurses into
         * its own children.
         */
        class Creator : Parcelable.Creator<Categories> {
            override fun createFromParcel(parcel: Parcel): Categories {
                return Categories(
                    parcel.readString()!!,
                    mutableListOf<CategoryItem>().apply {
                        repeat(parcel.readInt()) {
                            add(CategoryItem.CREATOR.createFromParcel(parcel))
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<Categories?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Categories> = Creator()
        }
    }

    /**
     * A titled list of Tag values. Each Tag is written by its own writeToParcel and read back by
     * Tag.CREATOR, so those two must stay in step.
     */
    @JsonClass(generateAdapter = true)
    data class TopTag(val title: String, val list: List<Tag>) : DataModel, Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            dest.writeInt(list.size)
            list.forEach { it.writeToParcel(dest, flags) }
        }

        class Creator : Parcelable.Creator<TopTag> {
            override fun createFromParcel(parcel: Parcel): TopTag {
                return TopTag(
                    parcel.readString()!!,
                    mutableListOf<Tag>().apply {
                        // Reads as many Tag entries as the preceding count says; a count of 0
                        // gives an empty list.
                        repeat(parcel.readInt()) { add(Tag.CREATOR.createFromParcel(parcel)) }
                    }
                )
            }

            override fun newArray(size: Int): Array<TopTag?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TopTag> = Creator()
        }
    }

    /**
     * 商品コード
     */
    @JsonClass(generateAdapter = true)
    data class ProductCode(val title: String) : DataModel, Parcelable {

        /**
         * Returns the bare title, so the product code converts directly to its text.
         */
        override fun toString(): String {
            return title
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Only the title is written; ProductCode.Creator reads that single string back.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
        }

        class Creator : Parcelable.Creator<ProductCode> {
            override fun createFromParcel(parcel: Parcel): ProductCode {
                return ProductCode(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<ProductCode?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ProductCode> = Creator()
        }
    }

    /**
     * The free-word search text, held as a single title string.
     */
    @JsonClass(generateAdapter = true)
    data class Keyword(val title: String) : DataModel, Parcelable {

        /**
         * Returns the bare title, so the keyword converts directly to its text.
         */
        override fun toString(): String {
            return title
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
        }

        class Creator : Parcelable.Creator<Keyword> {
            override fun createFromParcel(parcel: Parcel): Keyword {
                return Keyword(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Keyword?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Keyword> = Creator()
        }
    }

    /**
     * Sort order, with ids 1 and 2. It is not a field of CoordinatesSearchParam and is not
     * parcelled here.
     */
    enum class SortType(val id: Int) {
        NEWER(1),
        POPULAR(2);

        /**
         * The title is resolved through ResourceUtils on every access rather than cached, so it
         * follows whatever string resources are current when read.
         */
        val title: String
            get() = when (this) {
                NEWER -> ResourceUtils.getString(R.string.staffstart_sort_type_label_newer)
                POPULAR -> ResourceUtils.getString(R.string.staffstart_sort_type_label_popular)
            }

        /**
         * Returns the id, e.g. POPULAR becomes "2".
         */
        override fun toString(): String {
            return id.toString()
        }
    }

    class Creator : Parcelable.Creator<CoordinatesSearchParam> {
        override fun createFromParcel(parcel: Parcel): CoordinatesSearchParam {
            // Each readInt consumes one presence flag. A flag of 0 gives null for that section;
            // any other value makes the section's CREATOR read its fields immediately. The
            // argument order must match both the constructor parameters and the write order.
            return CoordinatesSearchParam(
                if (parcel.readInt() == 0) null else Brands.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Height.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Gender.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Categories.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else TopTag.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else ProductCode.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Keyword.CREATOR.createFromParcel(parcel)
            )
        }

        /**
         * Returns an array of nulls of the requested size; the Parcelable machinery fills it.
         */
        override fun newArray(size: Int): Array<CoordinatesSearchParam?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CoordinatesSearchParam> = Creator()
    }
}
