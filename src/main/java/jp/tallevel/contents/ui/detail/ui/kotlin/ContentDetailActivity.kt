/*
 * Shows a news detail in a portrait-locked toolbar screen, with the fragment built from this
 * activity's own Intent. The companion's overloads take the Intent that ContentDetailFragment
 * builds from a news id or a News object and retarget it at this activity. The fragment therefore
 * reads back the same extras it wrote.
 */
package jp.tallevel.contents.ui.detail.ui.kotlin

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.fragment.app.Fragment
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityContentDetailBinding
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity
import jp.tallevel.datamodel.News

class ContentDetailActivity : FragmentContainerActivity<ActivityContentDetailBinding>() {

	override val viewResourceId: Int = R.layout.activity_content_detail
	override val containerViewResourceId: Int = R.id.container

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
	}

	override fun setupViews() {
		binding.toolbar.run {
			title = ""
			setNavigationIcon(R.drawable.ic_close_accent_24dp)
			// The close icon goes through the back dispatcher, so any registered back callbacks
			// run before the activity finishes.
			setNavigationOnClickListener {
				onBackPressedDispatcher.onBackPressed()
			}
		}
	}

	override fun createFragment(): Fragment {
		// IntentからFragmentを作成してContainerで使っているんだから通常は存在し得ないケース
		val intent = intent ?: throw IllegalStateException("intent must be needed.")
		return ContentDetailFragment.createFromIntent(intent)
	}

	companion object {
		fun createIntent(newsId: Long): Intent {
			return ContentDetailFragment.createIntent(newsId).apply {
				// Only the target component changes; the extras written by the fragment stay as
				// they are.
				setClass(MGReBaseApplication.appContext, ContentDetailActivity::class.java)
			}
		}

		fun createIntent(news: News): Intent {
			return ContentDetailFragment.createIntent(news).apply {
				setClass(MGReBaseApplication.appContext, ContentDetailActivity::class.java)
			}
		}
	}
}
