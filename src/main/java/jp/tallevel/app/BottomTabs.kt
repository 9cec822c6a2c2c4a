/*
 * Builds the bottom-tab module list once, when the object is first used. The third tab is chosen
 * from configuration: the brand module when brand is enabled, otherwise the item module. The list
 * always holds five entries in a fixed order.
 */
package jp.tallevel.app

import jp.tallevel.app.bottomtabs.AminaFlyersWebViewModule
import jp.tallevel.app.bottomtabs.CustomBrandModule
import jp.tallevel.app.bottomtabs.CustomItemModule
import jp.tallevel.app.bottomtabs.CustomMembershipModule
import jp.tallevel.app.bottomtabs.CustomStoreModule
import jp.tallevel.app.bottomtabs.NewsWebViewModule
import jp.tallevel.app.manager.AppConfigurationsManager
import jp.tallevel.core.TabModule

/**
 * 所持しているタブの順番、種類は安易に変更しないこと。
 */
object BottomTabs {

  /**
   * Read once when the object is initialized, so later configuration updates do not change the tab
   * list.
   */
  private val isBrandEnable: Boolean = AppConfigurationsManager.isBrandEnableByConfig()
  private val itemBrandModule: TabModule =
      if (isBrandEnable) CustomBrandModule.get() else CustomItemModule.get()

  /**
   * 下部のタブに設置するページを返します。
   * WebViewを表示する場合は、[jp.tallevel.core.BaseWebViewModule]のクラスを使用するTabModuleを作成して書いてください。
   */
  val tabs: List<TabModule> = listOf(
      AminaFlyersWebViewModule.get(),
      NewsWebViewModule.get(),
      itemBrandModule,
      CustomStoreModule.get(),
      CustomMembershipModule
  )
}
