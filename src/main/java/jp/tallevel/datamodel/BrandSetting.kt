/*
 * Holds the brand tab settings read from JSON: a tab display style, the list of tabs and three
 * display strings, with each tab as a nested record. Both types are Parcelable so they can be
 * passed between Android components, and hasUpdate compares a freshly loaded setting against an
 * earlier one.
 */
package jp.tallevel.datamodel

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
@JsonClass(generateAdapter = true)
data class BrandSetting(
    @Json(name = "tab_display_type") val tabDisplayType: TabDisplayType = TabDisplayType.TITLE,
    val tabs: List<BrandTab>,
    @Json(name = "blank_heading") val blankHeading: String,
    @Json(name = "blank_message") val blankMessage: String,
    @Json(name = "setting_button_message") val settingButtonMessage: String
) : DataModel, Parcelable {

    /**
     * Returns false when there is no earlier setting. Otherwise it returns true if the display
     * type or any of the three strings differ, or if the tab count differs. Tabs are compared only
     * by count, so renaming a tab while keeping the same count still returns false.
     */
    fun hasUpdate(beforeBrandSetting: BrandSetting?): Boolean {
        beforeBrandSetting ?: return false
        return beforeBrandSetting.tabDisplayType != tabDisplayType ||
                beforeBrandSetting.blankHeading != blankHeading ||
                beforeBrandSetting.blankMessage != blankMessage ||
                beforeBrandSetting.settingButtonMessage != settingButtonMessage ||
                beforeBrandSetting.tabs.size != tabs.size
    }

    enum class TabDisplayType {
        @Json(name = "image") IMAGE,
        @Json(name = "title") TITLE
    }

    @Parcelize
    @JsonClass(generateAdapter = true)
    data class BrandTab(
        val id: Long,
        val name: String,
        val url: Uri?,
        val image: Uri?
    ) : DataModel, Parcelable
}
