/*
 * Holds a bottom-bar item's code and its tab settings, read from JSON through a generated Moshi
 * adapter and passed between Android components as a Parcelable. toList turns the settings into
 * displayable tab objects: it skips UNKNOWN content types, picks a list layout for news tabs, and
 * uses a web view for every other tab. The parcel holds the code string, then the tab count, then
 * each tab's own parcel data, and createFromParcel reads them back in that same order.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import jp.tallevel.contents.ContentListTabInterface
import jp.tallevel.contents.GridListTab
import jp.tallevel.contents.NewsTabLocation
import jp.tallevel.contents.OneColumnListTab
import jp.tallevel.contents.PictureCardListTab
import jp.tallevel.contents.TwoColumnListTab
import jp.tallevel.contents.WebViewTab
import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class BottomItemSetting(
    val code: String,
    val tabs: List<TabSetting>
) : DataModel, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BottomItemSetting> = object : Parcelable.Creator<BottomItemSetting> {
            override fun createFromParcel(source: Parcel) = BottomItemSetting(
                source.readString()!!,
                mutableListOf<TabSetting>().apply {
                    // Reads the count that writeToParcel wrote, then exactly that many tabs, so
                    // the field order here must match writeToParcel.
                    repeat(source.readInt()) {
                        add(TabSetting.CREATOR.createFromParcel(source))
                    }
                }
            )

            override fun newArray(size: Int): Array<out BottomItemSetting?> = arrayOfNulls(size)
        }
    }

    fun toList(
        newsBottomTabIndex: Int? = null
    ) = mutableListOf<ContentListTabInterface>().apply {
        tabs.forEach { tab ->
            if (tab.contentType == ContentType.UNKNOWN) {
                return@forEach
            }

            // tabIndex is the number of tabs added so far, so skipped tabs leave no gap: for tabs
            // [NEWS, UNKNOWN, non-news], the tabs created get indices 0 and 1.
            val location = NewsTabLocation(
                newsBottomTabIndex = newsBottomTabIndex,
                tabIndex = size
            )

            add(
                if (tab.contentType == ContentType.NEWS) {
                    // This when is used as a value and has no else branch, so it must cover every
                    // layout type, and a new type will not compile until it gets a branch here.
                    when (tab.layout.type) {
                        LayoutSetting.Type.ONE_COLUMN -> OneColumnListTab.of(tab, location)
                        LayoutSetting.Type.TWO_COLUMN -> TwoColumnListTab.of(tab, location)
                        LayoutSetting.Type.GRID -> GridListTab.of(tab, location)
                        LayoutSetting.Type.PICTURE_CARD -> PictureCardListTab.of(tab, location)
                    }
                } else {
                    WebViewTab.of(tab, location)
                }
            )
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) = dest.run {
        writeString(code)
        // The count goes before the tabs so that createFromParcel knows how many to read.
        writeInt(tabs.size)
        tabs.forEach {
            it.writeToParcel(this, flags)
        }
    }
}
