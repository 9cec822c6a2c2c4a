/*
 * Callback through which a banner tap hands over the tapped Banner.
 */
package jp.tallevel.app.ui.banner

import jp.tallevel.datamodel.Banner

/**
 * バナーがタップされた
 */
interface BannerClickListener {
    fun onBannerClicked(banner: Banner)
}
