/*
 * Holds the list-level fields of an item, read from JSON with Moshi and exposed through the Item
 * interface. writeToParcel and CREATOR.createFromParcel must agree on one field sequence: id,
 * three nullable strings, the category count and entries, name, subText, a price presence flag
 * with the optional price, the label count and entries, and the thumbnail. create builds a
 * placeholder that holds only an id.
 */
package jp.tallevel.datamodel

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import jp.tallevel.core.data.DataModel

/**
 * アイテムのサマリー情報です。
 *
 * @property id アイテムのIDです。
 * @property itemCode アイテムコードです。
 * @property janCode JANコードです
 * @property externalLinkUrl アイテムの外部リンクURLです。
 * @property categories アイテムのカテゴリー情報です。
 * @property name アイテムの商品名です。
 * @property subText アイテムの補助文言です。
 * @property price アイテムの価格データです。
 * @property labels アイテムに紐づいているラベルの一覧です。
 * @property thumbnail アイテムのサムネイル画像のURLです。
 *
 * ```
 * {
 *     "id": 123,                      // アイテムID
 *     "item_code": "XYZ-123",         // アイテムコード
 *     "jan_code": "4912345678900",    // JANコード
 *     "external_link_url": "…",       // アイテムの外部リンクURL
 *     "categories": [カテゴリー = Item.Category],
 *     "name": "AAAAAAAAAAAAAA",       // アイテム名
 *     "sub_text": "2XXiiiiii999",     // アイテムの補助文言
 *     "price": {価格 = Item.Price},
 *     "labels": [ラベル = Item.Label],
 *     "thumbnail": "https://example.com/image1.jpg"  // サムネイル画像
 * }
 * ```
 */
@JsonClass(generateAdapter = true)
data class ItemSummary(
    override val id: Long,

    @Json(name = "item_code")
    override val itemCode: String?,

    @Json(name = "jan_code")
    override val janCode: String?,

    @Json(name = "external_link_url")
    val externalLinkUrl: String?,

    override val categories: List<Item.Category>,
    override val name: String,

    @Json(name = "sub_text")
    override val subText: String?,

    override val price: Item.Price?,
    override val labels: List<Item.Label>,

    val thumbnail: Uri?
) : Item, DataModel, Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ItemSummary> {
            // Reads fields in exactly the order writeToParcel writes them; any mismatch misaligns
            // every later read.
            override fun createFromParcel(parcel: Parcel) = ItemSummary(
                id = parcel.readLong(),
                itemCode = parcel.readString(),
                janCode = parcel.readString(),
                externalLinkUrl = parcel.readString(),
                categories = ArrayList<Item.Category>().apply {
                    // The count comes from writeInt(categories.size) in writeToParcel, followed by
                    // that many Category records.
                    repeat(parcel.readInt()) {
                        add(Item.Category.CREATOR.createFromParcel(parcel))
                    }
                },
                name = parcel.readString()!!,
                subText = parcel.readString(),
                price = when (parcel.readInt()) { 0 -> null else -> Item.Price.CREATOR.createFromParcel(parcel) },
                labels = ArrayList<Item.Label>().apply {
                    repeat(parcel.readInt()) {
                        add(Item.Label.CREATOR.createFromParcel(parcel))
                    }
                },
                thumbnail = parcel.readParcelable(ItemSummary::class.java.classLoader)
            )

            override fun newArray(size: Int): Array<ItemSummary?> = arrayOfNulls(size)
        }

        /** IDのみを持つサマリー情報を生成します。 */
        fun create(itemId: Long) = ItemSummary(
            id = itemId,
            itemCode = null,
            janCode = null,
            externalLinkUrl = null,
            categories = emptyList(),
            name = "",
            subText = null,
            price = null,
            labels = emptyList(),
            thumbnail = Uri.EMPTY
        )
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(id)
        writeString(itemCode)
        writeString(janCode)
        writeString(externalLinkUrl)
        writeInt(categories.size)
        categories.forEach { it.writeToParcel(dest, flags) }
        writeString(name)
        writeString(subText)
        // Writes 0 for no price, or 1 followed by the price data, matching the flag check in
        // createFromParcel.
        when (price) {
            null -> writeInt(0)
            else -> {
                writeInt(1)
                price.writeToParcel(dest, flags)
            }
        }
        writeInt(labels.size)
        labels.forEach { it.writeToParcel(dest, flags) }
        // Written last, so it must stay the final read in createFromParcel.
        writeParcelable(thumbnail, flags)
    }
}
