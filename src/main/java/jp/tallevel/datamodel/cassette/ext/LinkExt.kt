/*
 * Maps a Link layout to a bottom-tab deeplink Uri through the shared CassetteDeeplinkModule
 * instance.
 */
package jp.tallevel.datamodel.cassette.ext

import android.net.Uri

import jp.tallevel.cassette.CassetteDeeplinkModule
import jp.tallevel.datamodel.cassette.Link

val Link.Layout.toBottomTabDeeplink: Uri?
    get() = CassetteDeeplinkModule.get().toBottomTabDeeplink(this)
