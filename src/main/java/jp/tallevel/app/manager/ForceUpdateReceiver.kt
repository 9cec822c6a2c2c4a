/*
 * Callback for the two outcomes of a force-update check.
 */
package jp.tallevel.app.manager

import jp.tallevel.datamodel.ForceUpdate

/**
 * [ForceUpdateManager.check] の結果を受け取る
 */
interface ForceUpdateReceiver {
    fun onNoForceUpdate()

    fun onForceUpdate(forceUpdate: ForceUpdate)
}
