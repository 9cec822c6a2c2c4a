/*
 * Checks the version screen in Robolectric. A regular account is stored in preferences, then the
 * screen is built from its own intent and the main looper is drained. The test then joins the text
 * of every text view under the window and looks in it for the version name, the member code and
 * the licence heading.
 */
package jp.tallevel.version

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.version.MGReUtility
import jp.tallevel.datamodel.AccountStatus
import jp.tallevel.datamodel.AuthAccount
import jp.tallevel.testing.AppTesting.texts
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The version screen, as the side menu opens it: the app's version, the member's code and the
 * licence text.
 */
@RunWith(RobolectricTestRunner::class)
class VersionScreenTest {

    @Test
    fun showsVersionMemberCodeAndLicence() {
        // This is stored before the screen is built, so the member code asserted below is already
        // in preferences when the screen is created.
        SharedPreferencesManager.getInstance().userAccount = AuthAccount(AccountStatus.REGULAR, "M00000001", "1111")

        val activity = Robolectric.buildActivity(VersionActivity::class.java, VersionActivity.createIntent()).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val shown = texts(activity.window.decorView).joinToString("\n")
        // Two checks are made here: the shown text holds the utility's version, and that version
        // equals the app's build version name.
        assertTrue(shown, shown.contains(MGReUtility.version) && MGReUtility.version == jp.tallevel.app.BuildConfig.VERSION_NAME)
        assertTrue(shown, shown.contains("M00000001"))
        assertTrue(shown, shown.contains("Open source licences"))
    }
}
