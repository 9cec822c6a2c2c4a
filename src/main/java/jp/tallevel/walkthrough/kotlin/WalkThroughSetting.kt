/*
 * Holds the fixed walkthrough setup as a singleton. Each page config pairs display data (drawable,
 * button style and label, analytics ScreenView, title) with the fragment its create() builds.
 * pageConfigList supplies the pages through WalkThroughSettingInterface. Every text is resolved
 * with getString while the object initializes, which happens on first access. Resources must be
 * reachable by then, and later locale changes do not reach these values.
 */
package jp.tallevel.walkthrough.kotlin

import android.net.Uri
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.R
import jp.tallevel.core.toolkit.str.ResourceUtils.getString
import jp.tallevel.walkthrough.kotlin.domain.model.AppImageFullscreenPageConfig
import jp.tallevel.walkthrough.kotlin.domain.model.ButtonItem
import jp.tallevel.walkthrough.kotlin.domain.model.ButtonType
import jp.tallevel.walkthrough.kotlin.domain.model.ConfirmCodePinPageConfig
import jp.tallevel.walkthrough.kotlin.domain.model.PageImageItem
import jp.tallevel.walkthrough.kotlin.domain.model.PageItem
import jp.tallevel.walkthrough.kotlin.domain.model.StartupStandardPageConfig
import jp.tallevel.walkthrough.kotlin.domain.model.WalkThroughPageConfig
import jp.tallevel.walkthrough.kotlin.domain.model.WalkThroughSettingInterface

object WalkThroughSetting : WalkThroughSettingInterface {

    /**
     * The three appeal pages differ only in drawable, analytics screen name and title. Each shows
     * an outlined button with the same next label.
     */
    val appImagePage1Config = AppImageFullscreenPageConfig(
        PageImageItem(
            image = R.drawable.merit01,
            buttonItem = ButtonItem(ButtonType.OUTLINE, getString(R.string.walkthrough_button_start_next_text)),
            screenView = ScreenView(getString(R.string.ea_walkthrough_01)),
            title = getString(R.string.walk_through_appeal_title_01)
        )
    )

    val appImagePage2Config = AppImageFullscreenPageConfig(
        PageImageItem(
            image = R.drawable.merit02,
            buttonItem = ButtonItem(ButtonType.OUTLINE, getString(R.string.walkthrough_button_start_next_text)),
            screenView = ScreenView(getString(R.string.ea_walkthrough_02)),
            title = getString(R.string.walk_through_appeal_title_02)
        )
    )

    val appImagePage3Config = AppImageFullscreenPageConfig(
        PageImageItem(
            image = R.drawable.merit03,
            buttonItem = ButtonItem(ButtonType.OUTLINE, getString(R.string.walkthrough_button_start_next_text)),
            screenView = ScreenView(getString(R.string.ea_walkthrough_03)),
            title = getString(R.string.walk_through_appeal_title_03)
        )
    )

    /**
     * The start page uses ButtonType.GONE and passes no label, so title stays null. termsUri is
     * parsed once from the string resource, and Uri.parse does not check that it is well formed.
     */
    val startPageConfig = StartupStandardPageConfig(
        page = PageItem(
            buttonItem = ButtonItem(ButtonType.GONE),
            screenView = ScreenView(getString(R.string.ea_walkthrough_app_start))
        ),
        termsUri = Uri.parse(getString(R.string.terms_url))
    )

    val confirmCodePinPageConfig = ConfirmCodePinPageConfig(
        page = PageItem(
            buttonItem = ButtonItem(ButtonType.SOLID, getString(R.string.button_start_ok)),
            screenView = ScreenView(getString(R.string.ea_walkthrough_05)),
            title = getString(R.string.walkthrough_ids_title)
        )
    )

    /**
     * listOf keeps this order, so the pages come out as appeal page 1, 2, 3 and then the start
     * page. Adding or reordering a page means editing this list.
     */
    override val pageConfigList: List<WalkThroughPageConfig> = listOf(
            appImagePage1Config,
            appImagePage2Config,
            appImagePage3Config,
            startPageConfig
        )
}
