/*
 * Turns side-menu settings received as a datamodel into a flat list of headline and content
 * entries for display, derives position patterns from such a list, and reads button labels from
 * the cached app configuration. toSideMenuDataList walks the sections in order and emits a
 * headline followed by that section's items, adjusting each item's show flag by its type.
 * getSideMenuPositions then splits a list of that shape back into categories at each headline. The
 * label getters and hasInformationIndexItem each read prefs.appConfigurations?.sideMenu on their
 * own. appConfigurationManager is the only shared mutable state, read while converting brand-list
 * items.
 */
package jp.tallevel.sidemenu.domain.util

import jp.tallevel.app.manager.AppConfigurationsManager
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.datamodel.SideMenuSetting
import jp.tallevel.sidemenu.domain.entity.SideMenuAccountConnection
import jp.tallevel.sidemenu.domain.entity.SideMenuHeadline
import jp.tallevel.sidemenu.domain.entity.SideMenuItem
import jp.tallevel.sidemenu.domain.model.SideMenuAttribute
import jp.tallevel.sidemenu.domain.model.SideMenuContent
import jp.tallevel.sidemenu.domain.model.SideMenuInterface
import jp.tallevel.sidemenu.domain.model.SideMenuItemIdCase
import jp.tallevel.sidemenu.domain.model.SideMenuPosition
import jp.tallevel.sidemenu.domain.model.SIGN_UP
import jp.tallevel.sidemenu.domain.model.LOGIN
import jp.tallevel.sidemenu.domain.model.CUSTOM
import jp.tallevel.sidemenu.domain.model.UNKNOWN
import jp.tallevel.sidemenu.domain.model.FAVORITE_BRAND_LIST
import jp.tallevel.sidemenu.domain.model.INFORMATION_INDEX
import jp.tallevel.sidemenu.domain.model.STORE_INDEX
import jp.tallevel.sidemenu.domain.model.COUPON_INDEX
import jp.tallevel.sidemenu.domain.model.COUPON_HISTORY_INDEX
import jp.tallevel.sidemenu.domain.model.PROFILE
import jp.tallevel.sidemenu.domain.model.STAMPCARD
import jp.tallevel.sidemenu.domain.model.FAVORITE_STORE_LIST
import jp.tallevel.sidemenu.domain.model.VERSION

object SideMenuDataUtils {

    /**
     * Read by toSideMenuItem to decide whether FAVORITE_BRAND_LIST items are shown; since this is
     * a var on a singleton, reassigning it affects every later conversion.
     */
    var appConfigurationManager: AppConfigurationsManager = AppConfigurationsManager

    /**
     * 表示位置パターンを自動生成する
     * @return サイドメニュー表示位置パターン(Position)を、表示位置分生成したリスト
     */
    fun getSideMenuPositions(list: List<SideMenuInterface>): List<SideMenuPosition> {
        // For each category, the result holds one base entry followed by one entry per item in
        // that category.
        val items = mutableListOf<SideMenuPosition>()
        val categories = mutableListOf<List<SideMenuInterface>>()

        // Items of the category being collected; a fresh list is started at each headline instead
        // of clearing this one, because the previous list is already stored in categories.
        var itemMap = mutableListOf<SideMenuInterface>()
        // Entries that are neither SideMenuHeadline nor SideMenuContent are dropped, and content
        // before the first headline forms its own first category.
        list.forEach { menu ->
            if (menu is SideMenuHeadline) {
                // Consecutive headlines, or a headline with no items, add no empty category.
                if (itemMap.isNotEmpty()) {
                    categories.add(itemMap)
                }
                itemMap = mutableListOf()
            } else if (menu is SideMenuContent) {
                itemMap.add(menu)
            }
        }
        // Flushes the last category, which has no headline after it to trigger the add.
        if (itemMap.isNotEmpty()) {
            categories.add(itemMap)
        }

        // With categories of sizes 2 and 3, categoryPosition is (0, 2) for the first and (1, 2)
        // for the second.
        categories.forEachIndexed { index, category ->
            val categoryPosition = SideMenuPosition.Position(index, categories.size)
            /* 作成したカテゴリを一旦全く表示しない場合を作成 */
            val hiddenItemPosition = SideMenuPosition.Position(-1, category.size)
            // The base entry comes first for each category and stands for the case where none of
            // its items is shown, marked by item index -1.
            val basePosition = SideMenuPosition(hiddenItemPosition, categoryPosition)
            items.add(basePosition)

            // Only shown items are counted, so the item position's total leaves hidden items out.
            val showItemSize = category.filter { it.isShow() }.size
            // 非表示の項目は直前の表示項目と同じ位置になる
            var showIndex = -1
            // Trace for items shown, hidden, shown: showIndex goes 0, 0, 1, giving (0, 2), (0, 2),
            // (1, 2). A hidden first item gets (-1, n), the same as the base entry.
            category.forEach { menu ->
                if (menu.isShow()) {
                    showIndex++
                }
                // Replaces only the item position, so every entry of a category shares its
                // categoryPosition.
                items.add(basePosition.copy(hiddenItemPosition.copy(showIndex, showItemSize)))
            }
        }

        return items
    }

    /**
     * app-apiよりdatamodelで受け取ったサイドメニュー設定情報を画面表示用のサイドメニュー設定情報一覧に変換する
     * @param sideMenuSetting APIから取得した設定データ
     * @param acceptCustomFunc CUSTOM用表示フィルター処理関数
     * * ex) { code -> return if (code == "以下略") { false } else { true } }
     * @return SideMenuInterfaceのデータ群
     */
    fun toSideMenuDataList(
            sideMenuSetting: SideMenuSetting,
            acceptCustomFunc: ((String) -> Boolean)? = null
    ): List<SideMenuInterface> =
            mutableListOf<SideMenuInterface>().apply {
                // Each section yields exactly one headline entry, even a hidden one, followed by
                // its items, so getSideMenuPositions can split this output back into the same
                // sections.
                sideMenuSetting.sections.forEach { section ->
                    val itemContentList = mutableListOf<SideMenuContent>()
                    section.items.forEach { item ->
                        when (item.itemType) {
                            // Sign-up and login become account-connection entries and skip the
                            // show-flag adjustment applied to other items.
                            SideMenuItemIdCase.SIGN_UP,
                            SideMenuItemIdCase.LOGIN -> {
                                itemContentList.add(toSideMenuAccountConnection(item))
                            }
                            else -> {
                                val modifiedSideMenuItem: SideMenuItem = toSideMenuItem(item)
                                // CUSTOM items are shown only when acceptCustomFunc returns true
                                // for their code, and are hidden when no function is given.
                                // UNKNOWN items are always hidden. All other types keep the flag
                                // set by toSideMenuItem.
                                val adjustedShowFlag = when (modifiedSideMenuItem.attribute.itemType) {
                                    SideMenuItemIdCase.CUSTOM -> {
                                        acceptCustomFunc?.invoke(modifiedSideMenuItem.attribute.code)
                                                ?: false
                                    }
                                    SideMenuItemIdCase.UNKNOWN -> {
                                        false
                                    }
                                    else -> {
                                        modifiedSideMenuItem.isShow()
                                    }
                                }
                                // copy keeps the attribute and replaces only isShow.
                                itemContentList.add(modifiedSideMenuItem.copy(isShow = adjustedShowFlag))
                            }
                        }
                    }

                    // 一つでも表示するコンテンツが存在する場合
                    val hasShowFlag = itemContentList.firstOrNull { it.isShow() }
                    // Example: a section with headline "X" whose items are all hidden still adds a
                    // headline entry, but with isShow false.
                    add(
                            toSideMenuHeader(section.headline).copy(
                                    // 表示するコンテンツがあり、headlineが設定されている場合のみ表示する
                                    isShow = (hasShowFlag != null) && (section.headline != null)
                            )
                    )
                    // Hidden items stay in the list, so positions computed from it still count
                    // them as entries.
                    addAll(itemContentList)
                }
            }

    /**
     * [SideMenuItem.attribute] を生成する
     * @param item APIより取得した設定データのitem詳細
     * @return [SideMenuItem.attribute]
     */
    private fun toAttribute(item: SideMenuSetting.Section.Item): SideMenuAttribute =
            SideMenuAttribute(
                    label = item.label,
                    itemType = item.itemType,
                    viewType = item.viewType,
                    url = item.url,
                    image = item.image,
                    code = item.code,
                    optionalLabel = item.optionalLabel,
                    loginAlert = item.loginAlert
            )

    /**
     * [ SideMenuHeadline ] を生成する
     * @param label 見出しとなる領域
     * @return [ SideMenuHeadline ]
     */
    private fun toSideMenuHeader(label: String?): SideMenuHeadline {
        // A null label gives a hidden headline; toSideMenuDataList overrides this flag with its
        // own rule.
        return SideMenuHeadline(
                headline = label,
                isShow = (label != null)
        )
    }

    /**
     * [ SideMenuItem ] を生成する
     *
     * @param item APIより取得した設定データのitem詳細
     * @return [ SideMenuItem ]
     */
    private fun toSideMenuItem(item: SideMenuSetting.Section.Item): SideMenuItem =
            SideMenuItem(attribute = toAttribute(item)).run {
                // ブランドの表示・非表示状態はAppConfigから取得する
                if (attribute.itemType == SideMenuItemIdCase.FAVORITE_BRAND_LIST) {
                    // Brand-list visibility comes from appConfigurationManager rather than from
                    // the settings data.
                    copy(isShow = appConfigurationManager.isBrandEnable())
                } else {
                    // Every other type keeps the show state SideMenuItem is constructed with.
                    this
                }
            }

    /**
     * [SideMenuAccountConnection] を生成する
     * @param item APIより取得した設定データのitem詳細
     * @return [SideMenuAccountConnection]
     */
    private fun toSideMenuAccountConnection(item: SideMenuSetting.Section.Item): SideMenuAccountConnection =
            SideMenuAccountConnection(attribute = toAttribute(item))

    /**
     * お知らせ一覧ボタンがサイドメニュー内に存在するかを取得する
     * @return true存在 false不在
     */
    fun hasInformationIndexItem(prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance()): Boolean {
        // Checks items in all sections, whatever their show flag.
        prefs.appConfigurations?.sideMenu?.let { sideMenuSetting ->
            return sideMenuSetting.sections.flatMap { it.items }
                    .any { it.itemType == SideMenuItemIdCase.INFORMATION_INDEX }
        }
        // Reached when no configuration or no side-menu setting is cached.
        return false
    }

    /**
     * 店舗一覧ボタンの表示名を取得する
     * @param prefs App Configurationデータ
     * @return 店舗一覧ボタンの表示名 無い場合はnullを返す
     */
    fun getStoreHeaderTitle(prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance()): String? {
        // Takes the label of the first STORE_INDEX item across sections in order; returns null
        // when the configuration, its side menu or such an item is missing.
        return prefs.appConfigurations?.sideMenu?.let {
            it.sections.flatMap { section -> section.items }
                    .firstOrNull { item -> item.itemType == SideMenuItemIdCase.STORE_INDEX }?.label
        }
    }

    /**
     * クーポン一覧ボタンの表示名を取得する
     * @param prefs App Configurationデータ
     * @return クーポン一覧ボタンの表示名 無い場合はnullを返す
     */
    fun getCouponHeaderTitle(prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance()): String? {
        // Same first-match lookup keyed on COUPON_INDEX; any later items of that type are ignored.
        return prefs.appConfigurations?.sideMenu?.let {
            it.sections.flatMap { section -> section.items }
                    .firstOrNull { item -> item.itemType == SideMenuItemIdCase.COUPON_INDEX }?.label
        }
    }

    /**
     * クーポン履歴ボタンの表示名を取得する
     * @param prefs App Configurationデータ
     * @return クーポン履歴ボタンの表示名 無い場合はnullを返す
     */
    fun getCouponHistoryHeaderTitle(prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance()): String? {
        // Same lookup keyed on COUPON_HISTORY_INDEX.
        return prefs.appConfigurations?.sideMenu?.let {
            it.sections.flatMap { section -> section.items }
                    .firstOrNull { item -> item.itemType == SideMenuItemIdCase.COUPON_HISTORY_INDEX }?.label
        }
    }

    /**
     * お気に入りブランドボタンの表示名を取得する
     * @param prefs App Configurationデータ
     * @return お気に入りブランドボタンの表示名 無い場合はnullを返す
     */
    fun getFavoriteBrandHeaderTitle(prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance()): String? {
        // Reads the label even when isBrandEnable would hide the item, since it consults the raw
        // settings, not converted entries.
        return prefs.appConfigurations?.sideMenu?.let {
            it.sections.flatMap { section -> section.items }
                    .firstOrNull { item -> item.itemType == SideMenuItemIdCase.FAVORITE_BRAND_LIST }?.label
        }
    }

    /**
     * お知らせボタンの表示名を取得する
     * @param prefs App Configurationデータ
     * @return お知らせボタンの表示名 無い場合はnullを返す
     */
    fun getInformationHeaderTitle(prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance()): String? {
        // Same lookup keyed on INFORMATION_INDEX, the type hasInformationIndexItem checks for.
        return prefs.appConfigurations?.sideMenu?.let {
            it.sections.flatMap { section -> section.items }
                    .firstOrNull { item -> item.itemType == SideMenuItemIdCase.INFORMATION_INDEX }?.label
        }
    }

    /**
     * ユーザープロフィールボタンの表示名を取得する
     * @param prefs App Configurationデータ
     * @return ユーザープロフィールボタンの表示名 無い場合はnullを返す
     */
    fun getProfileHeaderTitle(prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance()): String? {
        // Same lookup keyed on PROFILE.
        return prefs.appConfigurations?.sideMenu?.let {
            it.sections.flatMap { section -> section.items }
                    .firstOrNull { item -> item.itemType == SideMenuItemIdCase.PROFILE }?.label
        }
    }

    /**
     * スタンプカードボタンの表示名を取得する
     * @param prefs App Configurationデータ
     * @return スタンプカードボタンの表示名 無い場合はnullを返す
     */
    fun getStampCardHeaderTitle(prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance()): String? {
        // Same lookup keyed on STAMPCARD.
        return prefs.appConfigurations?.sideMenu?.let {
            it.sections.flatMap { section -> section.items }
                    .firstOrNull { item -> item.itemType == SideMenuItemIdCase.STAMPCARD }?.label
        }
    }

    /**
     * お気に入り店舗ボタンの表示名を取得する
     * @param prefs App Configurationデータ
     * @return お気に入り店舗ボタンの表示名 無い場合はnullを返す
     */
    fun getFavoriteStoreHeaderTitle(prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance()): String? {
        // Same lookup keyed on FAVORITE_STORE_LIST.
        return prefs.appConfigurations?.sideMenu?.let {
            it.sections.flatMap { section -> section.items }
                    .firstOrNull { item -> item.itemType == SideMenuItemIdCase.FAVORITE_STORE_LIST }?.label
        }
    }

    /**
     * アプリバージョンボタンの表示名を取得する
     * @param prefs App Configurationデータ
     * @return アプリバージョンボタンの表示名 無い場合はnullを返す
     */
    fun getVersionHeaderTitle(prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance()): String? {
        // Same lookup keyed on VERSION; each call re-reads the configuration from prefs.
        return prefs.appConfigurations?.sideMenu?.let {
            it.sections.flatMap { section -> section.items }
                    .firstOrNull { item -> item.itemType == SideMenuItemIdCase.VERSION }?.label
        }
    }
}
