/*
 * Reads the bottom-tab JSON from a raw resource, parses it into BottomTabsSetting, and turns that
 * configuration into TabModule instances or into BottomNavigationView titles and icons. Both
 * getTabModules and updateBottomTitles call getBottomTabsSetting themselves, so each call re-reads
 * and re-parses the resource. Read and parse failures are logged and become null, which leaves
 * callers with an empty module list or an unchanged menu. Building a cassette module can also
 * rewrite the debug cassette setting stored in SharedPreferences as a side effect.
 */
package jp.tallevel.app.develop.bottoms

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import com.google.android.material.bottomnavigation.BottomNavigationView
import jp.tallevel.app.R
import jp.tallevel.app.bottomtabs.CustomBrandModule
import jp.tallevel.app.bottomtabs.CustomContentsModule1
import jp.tallevel.app.bottomtabs.CustomContentsModule2
import jp.tallevel.app.bottomtabs.CustomCouponModule
import jp.tallevel.app.bottomtabs.CustomItemModule
import jp.tallevel.app.bottomtabs.CustomMembershipModule
import jp.tallevel.app.bottomtabs.CustomStoreModule
import jp.tallevel.app.webviewtab.DemoChromeCustomTabModule
import jp.tallevel.app.webviewtab.DemoWebViewModule
import jp.tallevel.cassette.debug.DebugCassetteModule1
import jp.tallevel.cassette.debug.DebugCassetteModule2
import jp.tallevel.cassette.debug.DebugCassetteModule3
import jp.tallevel.cassette.debug.DebugCassetteModule4
import jp.tallevel.cassette.debug.DebugCassetteModule5
import jp.tallevel.core.TabModule
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.datamodel.MoshiHolder
import jp.tallevel.staffstart.StaffStartModule

object BottomTabsUtils {
    /**
     * 下部タブ設定情報を取得する
     *
     * @param jsonRes リソースID　デフォルト: R.raw.bottom_tabs
     * @return 下部タブ設定情報
     */
    fun getBottomTabsSetting(context: Context, @RawRes jsonRes: Int = R.raw.bottom_tabs): BottomTabsSetting? {
        // Any failure while opening or reading the resource, or while parsing it, is logged as a
        // warning and returned as null rather than thrown.
        return try {
            val jsonText = context.resources.openRawResource(jsonRes).bufferedReader().use { it.readText() }
            toBottomTabsSetting(jsonText)
        } catch (e: Exception) {
            MGReLogger.w(e)
            null
        }
    }

    /**
     * JsonデータからTab設定情報を取得する
     */
    fun toBottomTabsSetting(jsonStr: String): BottomTabsSetting? {
        // Malformed JSON or a missing required field such as type or title throws inside fromJson
        // and ends here as null; a JSON literal null also yields null without throwing.
        return try {
            MoshiHolder.moshi.adapter(BottomTabsSetting::class.java).fromJson(jsonStr)
        } catch (e: Exception) {
            MGReLogger.w(e)
            null
        }
    }

    /**
     * 下部タブ設定を元に、タブモジュールを取得する
     *
     * @param jsonRes リソースID　デフォルト: R.raw.bottom_tabs
     * @return 下部タブモジュール一覧
     */
    fun getTabModules(context: Context, @RawRes jsonRes: Int = R.raw.bottom_tabs): List<TabModule> {
        val tabModules = mutableListOf<TabModule>()

        // When no configuration can be read, the caller gets an empty list rather than null.
        val bottomTabsSetting = BottomTabsUtils.getBottomTabsSetting(context, jsonRes) ?: return tabModules

        // webViewTabIdx is shared by both custom-tab and webview entries, so a webview tab
        // followed by an in_app_browser tab gets 0 and then 1; cassetteIdx counts only
        // cassettelayout entries.
        var webViewTabIdx = 0
        var cassetteIdx = 0
        for (stab in bottomTabsSetting.tabs) {
            // Types not listed below are skipped silently, so the returned list can be shorter
            // than the tabs list, and positions in the two lists can then differ.
            when (stab.type) {
                // クーポン
                "coupon" -> {
                    tabModules.add(CustomCouponModule.get())
                }
                // メンバーシップ
                "membership" -> {
                    tabModules.add(CustomMembershipModule.get())
                }
                // カスタムタブ
                "in_app_browser", "safariView" -> {
                    tabModules.add(DemoChromeCustomTabModule(stab.url, webViewTabIdx))
                    webViewTabIdx++
                }
                // 商品一覧
                "item" -> {
                    tabModules.add(CustomItemModule.get())
                }
                // ニュース
                "news" -> {
                    tabModules.add(
                        when {
                            // Which module a news tab gets depends on whether the list already
                            // contains the CustomContentsModule1 or CustomContentsModule2 object,
                            // as compared by contains; when both are present, it falls back to
                            // CustomContentsModule1.
                            !tabModules.contains(CustomContentsModule1) -> CustomContentsModule1.get()
                            !tabModules.contains(CustomContentsModule2) -> CustomContentsModule2.get()
                            else -> CustomContentsModule1.get()
                        }
                    )
                }
                // ブランド
                "brand" -> {
                    tabModules.add(CustomBrandModule.get())
                }
                // ストア
                "store" -> {
                    tabModules.add(CustomStoreModule.get())
                }
                // スタッフスタート
                "staffstart" -> {
                    tabModules.add(StaffStartModule.get())
                }
                // WebViewタブ
                "webview" -> {
                    tabModules.add(DemoWebViewModule(stab.url, webViewTabIdx))
                    webViewTabIdx++
                }
                // カセットレイアウト
                "cassettelayout" -> {
                    // Each cassettelayout tab gets the next slot: the first gets 0, the second
                    // gets 1, and so on; the sixth and later all map to DebugCassetteModule5 in
                    // getCassetteModule.
                    tabModules.add(getCassetteModule(cassetteIdx, stab.layoutId))
                    cassetteIdx++
                }
            }
        }

        return tabModules
    }

    /**
     * BottomNavigationのタイトルをタブ設定情報に応じて更新する
     *
     * @param jsonRes リソースID　デフォルト: R.raw.bottom_tabs
     */
    fun updateBottomTitles(navigationView: BottomNavigationView, @RawRes jsonRes: Int = R.raw.bottom_tabs) {
        val context = navigationView.context
        // If the configuration cannot be read, the menu keeps its existing titles and icons.
        val bottomTabsSetting = BottomTabsUtils.getBottomTabsSetting(context, jsonRes) ?: return

        val menu = navigationView.menu
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            // Titles are matched by position against all configured tabs, including types that
            // getTabModules skips. Menu items beyond the configured count keep their titles, and
            // extra configured tabs are ignored.
            if (i >= bottomTabsSetting.tabs.size) {
                break
            }

            item.title = bottomTabsSetting.tabs[i].title
            // A missing or unrecognised icon name leaves the item's icon as it was, and any
            // exception from setIcon is swallowed by runCatching.
            getIconDrawable(bottomTabsSetting.tabs[i].icon)?.let {
                runCatching {
                    item.setIcon(it)
                }
            }
        }
    }

    /**
     * アイコンDrawableを取得する
     *
     * @param iconStr アイコン名 (e.g. "ic_016")
     * @return Drawable リソースID （取得できない場合はnull)
     */
    @DrawableRes
    private fun getIconDrawable(iconStr: String?): Int? {
        if (iconStr == null) {
            return null
        }

        // For "ic_016", substringAfter gives "016", which parses to 16 and picks index 15,
        // R.drawable.ic_016. A name without "ic_" is parsed whole, so "5" picks ic_005.
        // Non-numeric names, and numbers outside 1..37, return null.
        return iconStr.substringAfter("ic_").toIntOrNull()?.let { idx ->
            listOf(
                R.drawable.ic_001,
                R.drawable.ic_002,
                R.drawable.ic_003,
                R.drawable.ic_004,
                R.drawable.ic_005,
                R.drawable.ic_006,
                R.drawable.ic_007,
                R.drawable.ic_008,
                R.drawable.ic_009,
                R.drawable.ic_010,
                R.drawable.ic_011,
                R.drawable.ic_012,
                R.drawable.ic_013,
                R.drawable.ic_014,
                R.drawable.ic_015,
                R.drawable.ic_016,
                R.drawable.ic_017,
                R.drawable.ic_018,
                R.drawable.ic_019,
                R.drawable.ic_020,
                R.drawable.ic_021,
                R.drawable.ic_022,
                R.drawable.ic_023,
                R.drawable.ic_024,
                R.drawable.ic_025,
                R.drawable.ic_026,
                R.drawable.ic_027,
                R.drawable.ic_028,
                R.drawable.ic_029,
                R.drawable.ic_030,
                R.drawable.ic_031,
                R.drawable.ic_032,
                R.drawable.ic_033,
                R.drawable.ic_034,
                R.drawable.ic_035,
                R.drawable.ic_036,
                R.drawable.ic_037
            ).getOrNull(idx - 1)
        }
    }

    /**
     * カセットレイアウトモジュールを取得する
     */
    private fun getCassetteModule(idx: Int, layoutId: Long?): TabModule {
        val preferences = SharedPreferencesManager.getInstance()
        // Only the first five cassette tabs (idx 0..4) that carry a layoutId can change the stored
        // setting; the others just pick a module.
        if (idx in 0..4 && layoutId != null) {

            val settings = preferences.debugCassetteSetting.settings.toMutableList()
            // The stored slot is replaced only while it still holds layoutId idx+1, for example 1
            // for slot 0. Once it holds any other value, that stored value is kept and the
            // configured layoutId is ignored.
            if (settings[idx].layoutId == (idx + 1).toLong()) {
                settings[idx] = settings[idx].copy(layoutId = layoutId)
                // Assigning a copy back through the property setter is what stores the change;
                // editing the local list alone would not.
                preferences.debugCassetteSetting = preferences.debugCassetteSetting.copy(
                    settings = settings
                )
            }
        }

        // Indexes 4 and above all map to DebugCassetteModule5.
        return when (idx) {
            0 -> DebugCassetteModule1.get()
            1 -> DebugCassetteModule2.get()
            2 -> DebugCassetteModule3.get()
            3 -> DebugCassetteModule4.get()
            else -> DebugCassetteModule5.get()
        }
    }
}
