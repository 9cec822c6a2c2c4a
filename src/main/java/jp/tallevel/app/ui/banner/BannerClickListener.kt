package jp.tallevel.app.ui.banner

import jp.tallevel.datamodel.Banner

/**
 * バナーのタップを受け取る
 */
interface BannerClickListener {
    fun onBannerClicked(banner: Banner)
}
