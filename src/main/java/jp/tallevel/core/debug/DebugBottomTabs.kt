/*
 * Builds the debug list of bottom tab modules, choosing between two fixed orders based on the plan
 * type and the brand configuration flag. The getter rebuilds the list on every read, so a change
 * to either setting shows up on the next access.
 */
package jp.tallevel.core.debug

import jp.tallevel.app.domain.model.MGRePlanType
import jp.tallevel.app.manager.AppConfigurationsManager
import jp.tallevel.brand.BrandModule
import jp.tallevel.cassette.debug.DebugCassetteModule1
import jp.tallevel.contents.ContentsModule1
import jp.tallevel.core.TabModule
import jp.tallevel.coupon.CouponModule
import jp.tallevel.item.ItemModule
import jp.tallevel.membership.MembershipModule
import jp.tallevel.store.StoreModule

object DebugBottomTabs {

    val tabs: List<TabModule> get() = run {
        // Only the non-entry list uses this choice; the entry list shows StoreModule in this slot
        // and has no membership tab.
        val itemTabOrBrandTab = if (AppConfigurationsManager.isBrandEnableByConfig()) {
            BrandModule.get()
        } else {
            ItemModule.get()
        }
        return@run if (MGRePlanType.getPlanType().isEntry) listOf(
            ContentsModule1.get(),
            CouponModule.get(),
            DebugCassetteModule1.get(),
            StoreModule.get()
        ) else listOf(
            ContentsModule1.get(),
            CouponModule.get(),
            DebugCassetteModule1.get(),
            itemTabOrBrandTab,
            MembershipModule.get()
        )
    }
}
