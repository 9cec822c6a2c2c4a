/*
 * Reads the app's version name from the package manager, returning "0" when it is null or any
 * exception is thrown, and reports a fixed core version string.
 */
package jp.tallevel.core.toolkit.version

import jp.tallevel.core.MGReBaseApplication

object MGReUtility : MGReUtilityInterface {
    override val version: String
        get() = runCatching {
            MGReBaseApplication.getInstance().run {
                packageManager.getPackageInfo(packageName, 0).versionName
            } ?: "0"
        }.onFailure {
            it.printStackTrace()
        }.getOrDefault("0")

    override val coreVersion: String
        get() = "4.7.3"
}
