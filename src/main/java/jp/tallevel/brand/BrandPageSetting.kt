/*
 * Immutable, parcelable bundle of one brand tab's display settings, the brand-wide blank-state
 * texts and the tab's position.
 */
package jp.tallevel.brand

import android.os.Parcelable
import jp.tallevel.datamodel.BrandSetting
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code, so an instance can be passed in a Bundle.
 */
@Parcelize
data class BrandPageSetting(
    val tabDisplayType: BrandSetting.TabDisplayType,
    val brandTab: BrandSetting.BrandTab,
    val blankHeading: String,
    val blankMessage: String,
    val settingButtonMessage: String,
    val tabIndex: Int,
) : Parcelable {

    fun isImageTab(): Boolean = tabDisplayType == BrandSetting.TabDisplayType.IMAGE
}
