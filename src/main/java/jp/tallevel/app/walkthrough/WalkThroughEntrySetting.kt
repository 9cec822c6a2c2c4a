/*
 * Defines the entry plan's walkthrough as a fixed, ordered page list. It holds the three shared
 * image pages, then an entry start page whose button item is GONE and which carries the terms
 * address and a start screen-view name.
 */
package jp.tallevel.app.walkthrough

import android.net.Uri
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.R
import jp.tallevel.core.toolkit.str.ResourceUtils.getString
import jp.tallevel.walkthrough.kotlin.WalkThroughSetting
import jp.tallevel.walkthrough.kotlin.domain.model.ButtonItem
import jp.tallevel.walkthrough.kotlin.domain.model.ButtonType
import jp.tallevel.walkthrough.kotlin.domain.model.PageItem
import jp.tallevel.walkthrough.kotlin.domain.model.StartupEntryPageConfig
import jp.tallevel.walkthrough.kotlin.domain.model.WalkThroughPageConfig
import jp.tallevel.walkthrough.kotlin.domain.model.WalkThroughSettingInterface

/**
 * Walkthrough of the entry plan: the three image pages, then the entry start page (terms, start),
 * which has no login.
 */
object WalkThroughEntrySetting : WalkThroughSettingInterface {

    /**
     * Built once when the object is first initialised, so the resource strings are read at that
     * moment and not reloaded.
     */
    val startPageConfig = StartupEntryPageConfig(
        page = PageItem(
            buttonItem = ButtonItem(ButtonType.GONE),
            screenView = ScreenView(getString(R.string.ea_walkthrough_app_start))
        ),
        termsUri = Uri.parse(getString(R.string.terms_url))
    )

    /**
     * The start page comes last, after the image pages.
     */
    override val pageConfigList: List<WalkThroughPageConfig> = listOf(
        WalkThroughSetting.appImagePage1Config,
        WalkThroughSetting.appImagePage2Config,
        WalkThroughSetting.appImagePage3Config,
        startPageConfig
    )
}
