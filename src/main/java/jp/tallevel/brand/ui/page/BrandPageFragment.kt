/*
 * Shows one brand tab's page in the inherited web view and reports its state upward. The companion
 * builds the fragment's arguments from a BrandPageSetting, including an analytics screen view.
 * Each instance keeps the last load progress it received and forwards page-stack and progress
 * changes to a parent that implements BrandTabContainerInterface.
 */
package jp.tallevel.brand.ui.page

import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.brand.BrandPageSetting
import jp.tallevel.brand.ui.container.BrandTabContainerInterface
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.webview.ui.MGReWebViewFragment

internal class BrandPageFragment : MGReWebViewFragment(), BrandPageInterface {

    companion object {
        private const val KEY_SETTING = "key_setting"
        fun newInstance(brandPageSetting: BrandPageSetting): MGReWebViewFragment =
            BrandPageFragment().apply {
                // The setting is put into the bundle after createBundle, so the arguments carry
                // the URL, the screen view and the whole setting.
                arguments = createBundle(
                    url = brandPageSetting.brandTab.url.toString(),
                    screenView = getScreenView(brandPageSetting),
                ).apply {
                    putParcelable(KEY_SETTING, brandPageSetting)
                }
            }

        fun getScreenView(brandPageSetting: BrandPageSetting): ScreenView {
            val brandTab = brandPageSetting.brandTab
            // Tab position is 1-based for analytics: tabIndex 0 becomes "1".
            val tabPosition = brandPageSetting.tabIndex + 1
            val screenName = ResourceUtils.getString(R.string.ea_brand_category)
            return ScreenView(screenName, brandTab.name, tabPosition.toString())
        }
    }

    private var pageLoadingProgress = 0

    override val loadingProgress: Int
        get() = pageLoadingProgress

    /**
     * Progress starts at 0, so a page counts as loading until a report of 100 or more arrives.
     */
    override val isLoading: Boolean
        get() = loadingProgress < 100

    override fun updateTabs(canGoBack: Boolean) {
        (parentFragment as? BrandTabContainerInterface)?.onPageStackChanged(canGoBack, hashCode())
    }

    override fun setIndicatorProgress(newProgress: Int) {
        pageLoadingProgress = newProgress
        (parentFragment as? BrandTabContainerInterface)?.onChangeIndicatorProgress(
            newProgress,
            hashCode()
        )
    }
}
