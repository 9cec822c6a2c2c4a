/*
 * A contract for confirming location service settings through a result receiver, with the
 * fine-location permission name as a constant.
 */
package jp.tallevel.core.ui

import android.Manifest

interface LocationServiceSettingsInterface {
    companion object {
        const val PERMISSION = Manifest.permission.ACCESS_FINE_LOCATION
    }

    fun confirmLocationServiceSettings(
        receiver: LocationServiceSettingsResultReceiver,
        reconfirm: Boolean
    )

}
