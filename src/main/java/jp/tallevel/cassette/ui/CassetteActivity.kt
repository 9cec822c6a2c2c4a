/*
 * Hosts a cassette page. The launching intent carries a required layout id, optional group and
 * push-layout ids, and a back-button flag. createFragment reads these, clears the repository's
 * layout data for that id, and builds a CassettePageContainerFragment. setupViews puts a close or
 * back button into the toolbar. Both the toolbar navigation click and the hardware back key first
 * let a web-view fragment step back through its own history. Scan results arriving in
 * onActivityResult go to the side-menu locator and are then passed to every attached fragment.
 */
package jp.tallevel.cassette.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.view.KeyEvent
import android.view.TouchDelegate
import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.core.view.children
import androidx.fragment.app.Fragment

import jp.tallevel.cassette.repository.CassetteLayoutRepository
import jp.tallevel.cassette.ui.container.CassettePageContainerFragment
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityCassetteBinding
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.scan.ScanActivity
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity
import jp.tallevel.servicelocator.SideMenuServiceLocator
import jp.tallevel.util.setOnDebounceClickListener
import jp.tallevel.webview.MGReWebViewViewInterface

class CassetteActivity : FragmentContainerActivity<ActivityCassetteBinding>() {

    override val viewResourceId: Int get() = R.layout.activity_cassette
    override val containerViewResourceId: Int get() = R.id.content

    /**
     * Fetched from the application instance when the activity object is constructed; it receives
     * the barcode and QR scan results handled in onActivityResult.
     */
    var sideMenuServiceLocator: SideMenuServiceLocator = MGReBaseApplication.getInstance().getSideMenuLocator()

    private val repository = CassetteLayoutRepository

    companion object {

        private const val KEY_LAYOUT_ID = "KEY_LAYOUT_ID"
        private const val KEY_GROUP_ID = "KEY_GROUP_ID"
        private const val KEY_PUSH_LAYOUT_ID = "KEY_PUSH_LAYOUT_ID"
        private const val KEY_MUST_SHOW_BACK_BUTTON = "KEY_MUST_SHOW_BACK_BUTTON"
        private const val TAG_CLOSE_BUTTON = "CLOSE_BUTTON"

        /**
         * The optional ids are put as extras only when non-null, so a missing one is later read
         * back as the sentinel default and turned into null; the back-button flag is always
         * stored.
         */
        fun createIntent(layoutId: Long, groupId: Long? = null, pushLayoutId: Long? = null, mustShowBackButton: Boolean = false): Intent = Intent(MGReBaseApplication.appContext, CassetteActivity::class.java).apply {
            putExtra(KEY_LAYOUT_ID, layoutId)
            groupId?.also {
                putExtra(KEY_GROUP_ID, it)
            }
            pushLayoutId?.also {
                putExtra(KEY_PUSH_LAYOUT_ID, it)
            }
            putExtra(KEY_MUST_SHOW_BACK_BUTTON, mustShowBackButton)
        }

        /**
         * The sentinel default marks an absent extra, and getting it back throws
         * IllegalArgumentException, so a layout id is a precondition for createFragment.
         */
        private fun getLayoutId(intent: Intent): Long =
            intent.getLongExtra(KEY_LAYOUT_ID, -9223372036854775807L).let {
                if (it == -9223372036854775807L) {
                    throw IllegalArgumentException("layoutId is required")
                } else it
            }

        /**
         * Same sentinel check as getLayoutId, except that an absent extra maps to null instead of
         * an error; getPushLayoutId below works the same way.
         */
        private fun getGroupId(intent: Intent): Long? =
            intent.getLongExtra(KEY_GROUP_ID, -9223372036854775807L).let {
                if (it == -9223372036854775807L) {
                    null
                } else it
            }

        private fun getPushLayoutId(intent: Intent): Long? =
            intent.getLongExtra(KEY_PUSH_LAYOUT_ID, -9223372036854775807L).let {
                if (it == -9223372036854775807L) {
                    null
                } else it
            }

        private fun mustShowBackButton(intent: Intent): Boolean =
            intent.getBooleanExtra(KEY_MUST_SHOW_BACK_BUTTON, false)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only the two scan request codes, with RESULT_OK and a non-null scanned string, reach the
        // locator; any other result skips this block.
        if (requestCode == 17664 || requestCode == 17665) {
            if (resultCode == Activity.RESULT_OK) {
                ScanActivity.getResultStringFromIntent(data)?.let { code ->
                    when (requestCode) {
                        // barcode scan
                        17664 -> {
                            sideMenuServiceLocator.onBarcodeDetected(this, code)
                        }
                        // QR scan
                        17665 -> {
                            sideMenuServiceLocator.onQrDetected(this, code)
                        }
                    }
                }
            }
        }

        // The loop runs on every result, so fragments also receive the scan results already
        // handled above.
        supportFragmentManager.fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun createFragment(): Fragment {
        val layoutId = getLayoutId(intent)
        val groupId = getGroupId(intent)
        val pushLayoutId = getPushLayoutId(intent)
        // Clearing happens before newInstance, so it is done before the new fragment exists.
        repository.clearLayoutLiveData(layoutId)
        return CassettePageContainerFragment.newInstance(layoutId, groupId, pushLayoutId)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // When the back key arrives and the container fragment is a web view that can still go back,
        // the key goes to its history and false is returned without calling the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && supportFragmentManager.findFragmentById(containerViewResourceId).let { fragment -> fragment is MGReWebViewViewInterface && fragment.goBack() }) {
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun setupViews() {
        val activity = this

        setTitle(null)

        // The flag picks only which layout is inflated; both variants get the same finish() click
        // handler and the same tag.
        val layoutId = if (mustShowBackButton(intent)) {
            R.layout.back_button_layout
        } else {
            R.layout.close_button_layout
        }
        // Inflated against the toolbar for its layout params but not attached (attachToRoot
        // false); it is added only after old tagged buttons are removed.
        val closeButton = layoutInflater.inflate(layoutId, binding.toolbar, false).apply {
            tag = TAG_CLOSE_BUTTON
            setOnDebounceClickListener {
                activity.finish()
            }
            // The hit rect is only valid after layout. The code therefore waits one post on the
            // button and another on its parent, then grows the rect by 24 on every side and
            // installs it as the parent's TouchDelegate.
            post {
                (parent as View).post {
                    Rect().let { rect ->
                        getHitRect(rect)
                        rect.inset(-24, -24)
                        (parent as View).touchDelegate = TouchDelegate(rect, this)
                    }
                }
            }
        }
        binding.toolbar.apply {
            // Same web-view history check as onKeyDown; the press goes to the back dispatcher only
            // when the fragment is not a web view or cannot go back.
            setNavigationOnClickListener {
                if (supportFragmentManager.findFragmentById(containerViewResourceId).let { fragment -> fragment is MGReWebViewViewInterface && fragment.goBack() }) {
                    return@setNavigationOnClickListener
                }
                activity.onBackPressedDispatcher.onBackPressed()
            }
            // Removes buttons tagged by an earlier setup so only one stays in the toolbar; a
            // failed removal is logged and otherwise ignored.
            children.filter { it.tag == TAG_CLOSE_BUTTON }.forEach {
                runCatching {
                    removeView(it)
                }.exceptionOrNull()?.let { runtimeException ->
                    MGReLogger.w(runtimeException)
                }
            }
            addView(closeButton)
            // On each toolbar layout change the button is visible only when the display options
            // lack DISPLAY_HOME_AS_UP. If the action bar is null, null is not equal to 0, so the
            // button is hidden.
            addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                closeButton.visibility =
                    if (supportActionBar?.displayOptions?.and(ActionBar.DISPLAY_HOME_AS_UP) == 0) {
                        View.VISIBLE
                    } else View.GONE
            }
        }
        // Runs after the button and listener are in place; from here the layout listener can read
        // this toolbar's display options through supportActionBar.
        setSupportActionBar(binding.toolbar)
    }

}
