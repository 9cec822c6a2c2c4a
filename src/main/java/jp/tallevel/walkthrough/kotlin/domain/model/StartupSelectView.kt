/*
 * Holds the text for the startup select screen: two text blocks and two button labels. Three
 * preset variants all share the first text and the start-using label, and differ only in the
 * restore text and the restore button label.
 */
package jp.tallevel.walkthrough.kotlin.domain.model

import jp.tallevel.app.R
import jp.tallevel.core.toolkit.str.ResourceUtils.getString

data class StartupSelectView(
    val text1: String,
    val startUsingButtonLabel: String,
    val text2: String,
    val restoreButtonLabel: String,
) {
    /**
     * Each preset is a getter, so every access builds a new instance and reads its strings again
     * through getString.
     */
    companion object {
        /**
         * This is the only preset that uses the second restore title, and it pairs it with the
         * login label.
         */
        val forLogin
            get() = StartupSelectView(
                text1 = getString(R.string.walkthrough_first_title),
                startUsingButtonLabel = getString(R.string.walkthrough_first_text),
                text2 = getString(R.string.walkthrough_restore_title2),
                restoreButtonLabel = getString(R.string.walkthrough_login_text)
            )

        val forAllowProvisional
            get() = StartupSelectView(
                text1 = getString(R.string.walkthrough_first_title),
                startUsingButtonLabel = getString(R.string.walkthrough_first_text),
                text2 = getString(R.string.walkthrough_restore_title),
                restoreButtonLabel = getString(R.string.walkthrough_register_text)
            )

        /**
         * Same as forAllowProvisional except for the restore button label.
         */
        val forAutoId
            get() = StartupSelectView(
                text1 = getString(R.string.walkthrough_first_title),
                startUsingButtonLabel = getString(R.string.walkthrough_first_text),
                text2 = getString(R.string.walkthrough_restore_title),
                restoreButtonLabel = getString(R.string.walkthrough_restore_text)
            )
    }
}
