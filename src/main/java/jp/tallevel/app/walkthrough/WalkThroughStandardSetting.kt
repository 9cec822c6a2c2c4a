/*
 * Defines the standard plan's walkthrough as a fixed, ordered list. It holds the three shared
 * image pages followed by a standard start page, configured with a GONE button item, the terms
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
import jp.tallevel.walkthrough.kotlin.domain.model.StartupStandardPageConfig
import jp.tallevel.walkthrough.kotlin.domain.model.WalkThroughPageConfig
import jp.tallevel.walkthrough.kotlin.domain.model.WalkThroughSettingInterface

/**
 * Walkthrough of the standard plan: the three image pages, then the standard start page (login,
 * terms, start).
 */
object WalkThroughStandardSetting : WalkThroughSettingInterface {

    /**
     * Evaluated once at object initialisation, so the terms and screen-view strings are taken from
     * resources at that moment and kept.
     */
    val startPageConfig = StartupStandardPageConfig(
        page = PageItem(
            buttonItem = ButtonItem(ButtonType.GONE),
            screenView = ScreenView(getString(R.string.ea_walkthrough_app_start))
        ),
        termsUri = Uri.parse(getString(R.string.terms_url))
    )

    /**
     * Same page order as the entry plan; only the start page type differs.
     */
    override val pageConfigList: List<WalkThroughPageConfig> = listOf(
        WalkThroughSetting.appImagePage1Config,
        WalkThroughSetting.appImagePage2Config,
        WalkThroughSetting.appImagePage3Config,
        startPageConfig
    )
}
