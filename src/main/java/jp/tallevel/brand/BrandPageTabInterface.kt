/*
 * Supplies one brand tab's setting and builds the page fragment it shows.
 */
package jp.tallevel.brand

import androidx.fragment.app.Fragment

/**
 * ブランドタブ1つ分：その設定と、タブに置くページの作成
 */
interface BrandPageTabInterface {
    fun getBrandPageSetting(): BrandPageSetting

    fun createFragment(): Fragment
}
