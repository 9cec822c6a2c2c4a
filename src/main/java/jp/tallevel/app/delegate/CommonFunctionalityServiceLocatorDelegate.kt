/*
 * Supplies this app's common-functionality service locator; synchronizeApiManager always returns
 * the SynchronizeApiManager object.
 */
package jp.tallevel.app.delegate

import jp.tallevel.app.manager.SynchronizeApiManager
import jp.tallevel.core.manager.synchronize.SynchronizeApiManagerInterface
import jp.tallevel.servicelocator.CommonFunctionalityServiceLocator

/**
 * このアプリの共通機能の差し替え：外部サービスとの同期は [SynchronizeApiManager]
 */
object CommonFunctionalityServiceLocatorDelegate : CommonFunctionalityServiceLocator {
    override val synchronizeApiManager: SynchronizeApiManagerInterface
        get() = SynchronizeApiManager
}
