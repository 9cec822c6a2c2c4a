/*
 * Holds the side menu configuration as a three-level tree of setting, sections and items, which
 * Moshi builds from JSON and Android passes between components as a Parcel. Each level writes a
 * count and then hands off to its children's writeToParcel. Each CREATOR reads back in exactly the
 * same order. A read that is skipped or moved shifts every later read, including those of the
 * following items and sections, so the writer and reader at each level must change together.
 */
package jp.tallevel.datamodel

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import jp.tallevel.sidemenu.domain.model.SideMenuItemId
import jp.tallevel.sidemenu.domain.model.SideMenuWebSystemType
import kotlinx.parcelize.parcelableCreator

/**
 * サイドメニュー設定
 */
@JsonClass(generateAdapter = true)
data class SideMenuSetting(val sections: List<Section>) : DataModel, Parcelable {
    /**
     * サイドメニューのセクション
     */
    @JsonClass(generateAdapter = true)
    data class Section(
        val headline: String?,
        val items: List<Item>
    ) : DataModel, Parcelable {
        /**
         * サイドメニューの項目
         * @param code 項目コード
         * @param image アイコン画像URL
         */
        @JsonClass(generateAdapter = true)
        data class Item(
            val label: String, // 表示文字列
            @Json(name = "item_type") val itemType: SideMenuItemId, // アイテムID
            @Json(name = "view_type") val viewType: SideMenuWebSystemType? = null, // WEBViewの種類
            val url: Uri?,
            val code: String,
            @Json(name = "optional_label") val optionalLabel: String?,
            @Json(name = "login_alert") val loginAlert: Boolean,
            val image: Uri?
        ) : DataModel, Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            /**
             * The field order here is the wire format that CREATOR.createFromParcel reads by
             * position, so a new field needs a write and a read at the same place.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(label)
                // itemType writes itself inline rather than through writeParcelable, so the reader
                // must call SideMenuItemId.CREATOR at this same point.
                itemType.writeToParcel(dest, flags)
                // The nullable enum is stored as a presence flag: null gives [0], and a value
                // gives [1, constant name], so the reader checks the int before it reads any
                // string.
                if (viewType == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeString(viewType.name)
                }
                dest.writeParcelable(url, flags)
                dest.writeString(code)
                dest.writeString(optionalLabel)
                // The Boolean is stored as an int, and the reader treats any nonzero value as
                // true.
                dest.writeInt(if (loginAlert) 1 else 0)
                dest.writeParcelable(image, flags)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<Item> {
                    override fun createFromParcel(parcel: Parcel): Item {
                        // The arguments are read in the writer's order. label and code use !!
                        // because the constructor makes them non-null and they are always written,
                        // and valueOf throws if the stored name no longer matches a constant.
                        return Item(
                            parcel.readString()!!,
                            SideMenuItemId.CREATOR.createFromParcel(parcel),
                            if (parcel.readInt() == 0) null else SideMenuWebSystemType.valueOf(
                                parcel.readString()!!
                            ),
                            parcel.readParcelable(Item::class.java.classLoader),
                            parcel.readString()!!,
                            parcel.readString(),
                            parcel.readInt() != 0,
                            parcel.readParcelable(Item::class.java.classLoader)
                        )
                    }

                    override fun newArray(size: Int): Array<Item?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes the headline, then the item count, then each item's record back to back; for
         * example, headline "A" with two items becomes ["A", 2, item1 fields, item2 fields].
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(headline)
            dest.writeInt(items.size)
            items.forEach {
                it.writeToParcel(dest, flags)
            }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Section> {
                override fun createFromParcel(parcel: Parcel): Section {
                    val headline = parcel.readString()
                    val items = mutableListOf<Item>()
                    // The until bound is evaluated once, so the count is read before the first
                    // item, as in the writer; a count of 0 gives an empty list.
                    for (i in 0 until parcel.readInt()) {
                        // parcelableCreator resolves Item's CREATOR field, which is the creator
                        // defined above.
                        items.add(parcelableCreator<Item>().createFromParcel(parcel))
                    }
                    return Section(headline, items)
                }

                override fun newArray(size: Int): Array<Section?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count comes first because sections carry no length marker, so each one must read
        // exactly what it wrote.
        dest.writeInt(sections.size)
        sections.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SideMenuSetting> {
            override fun createFromParcel(parcel: Parcel): SideMenuSetting {
                val sections = mutableListOf<Section>()
                // Reads the count once, then that many Section records in order; 0 gives a setting
                // with no sections.
                for (i in 0 until parcel.readInt()) {
                    sections.add(Section.CREATOR.createFromParcel(parcel))
                }
                return SideMenuSetting(sections)
            }

            override fun newArray(size: Int): Array<SideMenuSetting?> {
                return arrayOfNulls(size)
            }
        }
    }
}
