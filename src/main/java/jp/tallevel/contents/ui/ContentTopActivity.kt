/*
 * Hosts a content list container fragment under a toolbar, choosing one of two fragment setups
 * from the Intent extras written by the companion's two createIntent overloads. The back key and
 * the toolbar home item first let a web view fragment in the container step back through its
 * history. The home item closes the screen only when that web view cannot go back. The hosted
 * content can switch toolbar navigation handling off and on, and it drives the toolbar progress
 * indicator.
 */
package jp.tallevel.contents.ui

import android.content.Intent
import android.os.Build
import android.view.KeyEvent
import android.view.MenuItem
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import java.io.Serializable
import jp.tallevel.contents.ui.container.ContentListContainerFragment
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityMgreAppbarModalBinding
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity
import jp.tallevel.datamodel.TabSetting
import jp.tallevel.webview.MGReWebViewViewInterface
import jp.tallevel.webview.ui.base.WebViewContainerInterface

class ContentTopActivity : FragmentContainerActivity<ActivityMgreAppbarModalBinding>(),
	WebViewContainerInterface {

	override val viewResourceId: Int = R.layout.activity_mgre_appbar_modal
	override val containerViewResourceId: Int = R.id.content

	/**
	 * setupViews first sets a back arrow, then updateNavigationIcon replaces it with this close
	 * icon while navigation is controllable.
	 */
	private var navigationIcon = R.drawable.ic_close_accent_24dp
	/**
	 * While false, the home item is left unhandled and navigation icon updates are skipped.
	 */
	private var canHomeIconControllable = true

	override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
		// WebViewが戻れた場合は、返り値でBackキーの押下を消費する
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// An enabled back callback takes priority, so the key falls through to default
			// handling.
			if (onBackPressedDispatcher.hasEnabledCallbacks()) {
				return super.onKeyDown(keyCode, event)
			} else {
				// The web view gets the key only when there is no fragment back stack. Returning
				// false without calling super skips the default back handling, so the screen stays
				// open.
				if (supportFragmentManager.backStackEntryCount <= 0) {
					val fragment = supportFragmentManager.findFragmentById(containerViewResourceId)
					if (fragment is MGReWebViewViewInterface) {
						if (fragment.goBack()) return false
					}
				}
			}
		}
		return super.onKeyDown(keyCode, event)
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		// Returning false leaves the item unhandled here.
		if (!canHomeIconControllable) return false
		// 基本的にnavigationの挙動は置き換わるようにする
		return when (item.itemId) {
			android.R.id.home -> {
				// If the container holds no web view interface, home is still reported as handled
				// but does nothing.
				val fragment = supportFragmentManager.findFragmentById(containerViewResourceId)
				if (fragment is MGReWebViewViewInterface) {
					if (!fragment.goBack()) {
						finish()
					}
				}
				true
			}
			else -> super.onOptionsItemSelected(item)
		}
	}

	override fun setupViews() {
		val headerTitle = ContentTopActivity.headerTitle(intent)

		binding.toolbar.title = headerTitle
		binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_accent_24dp)
		setSupportActionBar(binding.toolbar)
		// Must follow setSupportActionBar, because updateNavigationIcon works on supportActionBar.
		updateNavigationIcon()
	}

	override fun createFragment(): Fragment {
		val title = intent.getStringExtra(KEY_TITLE) ?: ""
		val defaultTabIndex = intent.getIntExtra(
			KEY_TAB_INDEX,
			0
		)
		// -1 marks an Intent built by the tab-index overload. For example, createIntent(5L, null)
		// yields 5, which takes the cassette branch with a null tab setting.
		val cassetteId = intent.getLongExtra(KEY_CASSETTE_ID, -1L)
		// API 33 and later use the typed lookup; older versions use the deprecated untyped call
		// with a cast.
		val tabSetting = if (Build.VERSION.SDK_INT >= 33) {
			intent.getParcelableExtra(KEY_TAB_SETTING, TabSetting::class.java)
		} else {
			@Suppress("DEPRECATION")
			intent.getParcelableExtra(
				KEY_TAB_SETTING
			) as TabSetting?
		}

		return if (cassetteId >= 0) {
			ContentListContainerFragment.newInstance(cassetteId, tabSetting)
		} else {
			ContentListContainerFragment.newInstance(title, defaultTabIndex, getTabId(intent))
		}
	}

	private fun updateNavigationIcon() {
		if (!canHomeIconControllable) return
		supportActionBar?.apply {
			setDisplayHomeAsUpEnabled(false)
			setDisplayShowHomeEnabled(false)
		}
		binding.toolbar.setNavigationIcon(navigationIcon)
	}

	override fun setNavigationControllable(controllable: Boolean) {
		canHomeIconControllable = controllable
		// Turning control off leaves the current icon in place.
		if (controllable) {
			updateNavigationIcon()
		}
	}

	override fun setIndicatorProgress(newProgress: Int) {
		// Values outside 0 to 100 are only logged at debug level and are otherwise ignored.
		if (newProgress < 0 || newProgress > 100) {
			MGReLogger.d("newProgress value must be between %d and %d", 0, 100)
			return
		}
		//ActionBarが無い場合や、既に削除されている場合は処理を行わない
		if (binding.progressIndicator == null) return
		//100以外の場合はアルファを1f(表示)に
		if (newProgress != 100) binding.progressIndicator.alpha = 1f
		// The alpha is reset because an earlier value of 100 faded the indicator to 0. At 100 it
		// stays visible with full progress and then fades out over 400 ms.
		binding.progressIndicator.isVisible = true
		binding.progressIndicator.progress = newProgress
		//100の場合に0fにアニメーション
		if (newProgress == 100) binding.progressIndicator.animate().alpha(0f).duration = 400L
	}

	companion object {
		private const val KEY_TITLE = "key_title"
		private const val KEY_TAB_INDEX = "key_tab_index"
		private const val KEY_TAB_ID = "key_tab_id"
		private const val KEY_CASSETTE_ID = "key_cassette_id"
		private const val KEY_TAB_SETTING = "key_tab_setting"

		fun createIntent(
			tabIndex: Int,
			title: String? = "",
			tabId: Int? = null
		): Intent {
			return Intent(MGReBaseApplication.appContext, ContentTopActivity::class.java)
				.apply {
					putExtra(KEY_TITLE, title)
					putExtra(KEY_TAB_INDEX, tabIndex)
					// The cast selects the Serializable overload so that a null tabId can still be
					// stored. getTabId then falls back to its default.
					putExtra(KEY_TAB_ID, tabId as Serializable?)
				}
		}

		fun createIntent(
			cassetteId: Long,
			tabSetting: TabSetting?,
			title: String? = ""
		): Intent {
			return Intent(MGReBaseApplication.appContext, ContentTopActivity::class.java)
				.apply {
					putExtra(KEY_CASSETTE_ID, cassetteId)
					putExtra(KEY_TAB_SETTING, tabSetting)
					putExtra(KEY_TITLE, title)
				}
		}

		private fun headerTitle(intent: Intent): String {
			return intent.getStringExtra(KEY_TITLE) ?: ""
		}

		private fun getTabId(intent: Intent): Int? {
			// Int.MIN_VALUE is the "absent" marker, so a real tab id with that value also reads
			// back as null.
			val ret = intent.getIntExtra(KEY_TAB_ID, Int.MIN_VALUE)
			return if (ret == Int.MIN_VALUE) {
				null
			} else {
				ret
			}
		}
	}
}
