/*
 * Builds ViewPager2 fragments from a list of page configs, each made by its config's create, and
 * follows the current position. Setting configPos resolves the current WalkThroughPage, either
 * from fragments cached in createFragment or from the fragment manager after the activity is
 * recreated.
 */
package jp.tallevel.walkthrough.kotlin.ui.view

import android.util.SparseArray

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.walkthrough.kotlin.domain.model.AppImagePage
import jp.tallevel.walkthrough.kotlin.domain.model.Page
import jp.tallevel.walkthrough.kotlin.domain.model.TermsPageConfig
import jp.tallevel.walkthrough.kotlin.domain.model.WalkThroughPageConfig
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughPage

class WalkThroughPagerAdapter(private val fragmentActivity: FragmentActivity, val configList: List<WalkThroughPageConfig>) : FragmentStateAdapter(fragmentActivity) {

	/**
	 * Position-to-page cache filled by createFragment; a fragment that isn't a WalkThroughPage is
	 * stored as null.
	 */
	private val pages = SparseArray<WalkThroughPage>()

	/**
	 * -1 means no page is selected, so currentConfig and currentPage are null.
	 */
	var configPos: Int = -1
			set(pos) {
				field = pos
				currentWalkThroughPage = findWalkTroughPageByPosition(pos)
			}

	val currentPage: Page?
		get() = currentConfig?.page

	val appImageCount: Int
		get() = configList.filterIsInstance<AppImagePage>().size

	val currentAppImageIndex: Int?
		get() {
			val currentConfig = currentConfig
			if (currentConfig !is AppImagePage) {
				return null
			}

			// Counts the app image pages before configPos; with configs Terms, AppImage, AppImage
			// and configPos 2, the result is 1.
			return configList.subList(0, configPos).filterIsInstance<AppImagePage>().size
		}

	var currentWalkThroughPage: WalkThroughPage? = null
		private set

	private val currentConfig: WalkThroughPageConfig?
		get() {
			return if (configPos in 0 until configList.size) {
				configList[configPos]
			} else {
			null
		}
	}

	fun getPageConfigIndex(pageConfig: WalkThroughPageConfig): Int? {
		val index = configList.indexOf(pageConfig)
		// indexOf compares with equals; its -1 becomes null.
		return if (index >= 0) index else null
	}

	override fun createFragment(position: Int): Fragment {
		return configList[position].create().apply {
			pages.put(position, this as? WalkThroughPage)
		}
	}

	override fun getItemCount(): Int {
		return configList.size
	}

	fun findWalkTroughPageByPosition(pos: Int): WalkThroughPage? {
		if (pos !in 0 until itemCount) {
			return null
		}

		// Fragments the fragment manager restored never pass through createFragment, so the cache
		// misses and the lookup uses FragmentStateAdapter's tag, "f" plus the item id, which by
		// default equals the position.
		return pages[pos] ?: run {
			val tag = "f$pos"
			val fragment = fragmentActivity.supportFragmentManager.findFragmentByTag(tag)
			return if (fragment is WalkThroughPage) {
				fragment
			} else {
				MGReLogger.w("cannot find walkThroughPage by tag: $tag")
				null
			}
		}
	}

	fun isTermPage(position: Int): Boolean {
		return configList[position] is TermsPageConfig
	}

	fun isLastWalkThroughPage(position: Int): Boolean {
		return position == itemCount - 1
	}
}
