/*
 * Hosts the item selector screen. createIntent packs a title and a Type into the intent,
 * createFragment reads the Type back to build StaffStartItemSelectorFragment, and the toolbar
 * shows the title. The bottom button does not clear anything itself: it forwards a clear request
 * to each attached fragment that implements StaffStartSearchConditionsInterface.
 */
package jp.tallevel.staffstart.ui.search.selector

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityStaffstartItemSelectorBinding
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity
import jp.tallevel.core.ui.kotlin.StartupCancelSetting
import jp.tallevel.staffstart.ui.StaffStartActivityInterface
import jp.tallevel.staffstart.ui.search.StaffStartSearchConditionsInterface
import jp.tallevel.staffstart.ui.search.selector.StaffStartItemSelectorContract.Type
import jp.tallevel.util.setOnDebounceClickListener

class StaffStartItemSelectorActivity :
  FragmentContainerActivity<ActivityStaffstartItemSelectorBinding>(),
  StaffStartActivityInterface,
  StartupCancelSetting {

  override val viewResourceId: Int = R.layout.activity_staffstart_item_selector
  override val containerViewResourceId: Int = R.id.container

  override fun setupViews() {
    binding.toolbar.apply {
      title = getHeaderTitle()
      setNavigationIcon(R.drawable.ic_arrow_back_accent_24dp)
      // Toolbar navigation goes through onBackPressed, so it behaves like the system back key.
      setNavigationOnClickListener { onBackPressed() }
    }
    // Walks every fragment in supportFragmentManager, so any fragment implementing the interface
    // gets onClickClear and all others are ignored.
    binding.button.setOnDebounceClickListener {
      supportFragmentManager.fragments.forEach {
        when (it) {
          is StaffStartSearchConditionsInterface ->
            it.onClickClear()
        }
      }
    }
  }

  /**
   * No single-select flag is passed, so the fragment falls back to its per-Type default. Throws
   * IllegalArgumentException "type must be set" when the intent carries no usable Type.
   */
  override fun createFragment(): Fragment =
    StaffStartItemSelectorFragment.newInstance(requireNotNull(getType(intent)) { "type must be set" })

  override fun getHeaderTitle(): String {
    // A missing title extra yields an empty string rather than null.
    return intent.getTitle().orEmpty()
  }

  companion object {
    private const val KEY_TITLE = "key_title"
    private const val KEY_TYPE = "key_type"

    fun createIntent(
      context: Context = MGReBaseApplication.appContext,
      title: String,
      type: Type
    ) = Intent(context, StaffStartItemSelectorActivity::class.java).apply {
      putExtra(KEY_TITLE, title)
      // Type is stored as a Serializable extra; getType reads it back with a safe cast, so a
      // missing or foreign value becomes null.
      putExtra(KEY_TYPE, type)
    }

    private fun Intent.getTitle() = getStringExtra(KEY_TITLE)

    // Intent already has a member getType() (MIME type), so this takes the intent as a parameter
    private fun getType(intent: Intent) = intent.getSerializableExtra(KEY_TYPE) as? Type
  }
}
