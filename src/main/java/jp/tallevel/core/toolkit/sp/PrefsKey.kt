package jp.tallevel.core.toolkit.sp

/**
 * A key for the app preferences file. Implementations supply the stored key via name.
 */
interface PrefsKey {
    val name: String

    companion object {
        /**
         * The name of the preferences file to use
         */
        const val APP_PREFS_NAME = "sp_datas"

    }

}
