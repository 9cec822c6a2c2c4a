/*
 * Wraps the bottom_items JSON array and turns each bottom item into its own list of content tabs.
 */
package jp.tallevel.datamodel

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.contents.ContentListTabInterface
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class NewsSetting(
        @Json(name = "bottom_items") val bottomItems: List<BottomItemSetting>
): DataModel, Parcelable {
    /**
     * Recomputed on every access; element i is bottomItems[i].toList(i), so it matches bottomItems
     * in size and order.
     */
    val contentSettings: List<List<ContentListTabInterface>>
        get() = bottomItems.mapIndexed { i, bottomItem -> bottomItem.toList(i) }.toList()
}
