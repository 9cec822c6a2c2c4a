/*
 * Splits one brand setting into page tabs, one per entry in its tab list, and builds the fragment
 * that shows each tab.
 */
package jp.tallevel.brand

import androidx.fragment.app.Fragment
import jp.tallevel.brand.ui.page.BrandPageFragment
import jp.tallevel.datamodel.BrandSetting

data class BrandPageTab(private val brandPageSetting: BrandPageSetting) : BrandPageTabInterface {

    override fun getBrandPageSetting(): BrandPageSetting = brandPageSetting

    /**
     * Each call builds a new fragment that receives the whole setting.
     */
    override fun createFragment() : Fragment {
        return BrandPageFragment.newInstance(brandPageSetting)
    }

    companion object {
        fun convert(brandSetting: BrandSetting): List<BrandPageTabInterface> {
            // mapIndexed keeps list order, so tabIndex matches the tab's position: three tabs get
            // 0, 1 and 2. The display type and blank-state texts are copied into every tab, and an
            // empty tab list gives an empty result.
            return brandSetting.tabs.mapIndexed { index, tab ->
                BrandPageTab(
                    BrandPageSetting(
                        tabDisplayType = brandSetting.tabDisplayType,
                        brandTab = tab,
                        blankHeading = brandSetting.blankHeading,
                        blankMessage = brandSetting.blankMessage,
                        settingButtonMessage = brandSetting.settingButtonMessage,
                        tabIndex = index
                    )
                )
            }
        }
    }
}
