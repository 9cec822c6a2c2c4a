/*
 * A Parcelable configuration read from JSON: contents_setting is required, side_menu may be null,
 * and options defaults to null when it is absent.
 */
package jp.tallevel.datamodel

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import jp.tallevel.core.data.DataModel

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class AppConfigurations(
    @Json(name = "contents_setting")
    val contentsSetting: ContentsSetting,
    @Json(name = "side_menu")
    val sideMenu: SideMenuSetting?,
    val options: OptionSetting? = null) : Parcelable, DataModel
