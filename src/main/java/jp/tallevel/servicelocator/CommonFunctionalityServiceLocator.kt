package jp.tallevel.servicelocator

import jp.tallevel.core.manager.synchronize.SynchronizeApiManagerInterface
import jp.tallevel.core.toolkit.net.URLUtils

/**
 * アプリ共通の機能の差し替え
 */
interface CommonFunctionalityServiceLocator {
    /**
     * URLをアプリ独自に置き換える処理。置き換えない場合はnull
     */
    val mgReUriReplacer: URLUtils.MGReUriReplacer?
        get() = null

    /**
     * 外部サービスとの同期処理。同期しない場合はnull
     */
    val synchronizeApiManager: SynchronizeApiManagerInterface?
        get() = null
}
