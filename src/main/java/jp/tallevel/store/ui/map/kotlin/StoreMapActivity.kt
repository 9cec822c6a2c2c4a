/*
 * Hosts StoreMapFragment under a toolbar whose close icon finishes the activity. The toolbar title
 * comes from an intent extra set by createIntent, falling back to the store map string resource.
 */
package jp.tallevel.store.ui.map.kotlin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityStoreMapBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.MGReBaseActivity

class StoreMapActivity : MGReBaseActivity() {

    private lateinit var binding: ActivityStoreMapBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_store_map)
        setupViews()
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the existing one, so adding it again would stack a duplicate.
        if (savedInstanceState == null) injectFragment()
    }

    fun setupViews() {
        binding.toolbar.title = getHeaderTitle(intent)
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationIcon(R.drawable.ic_close_accent_24dp)
        binding.toolbar.setNavigationOnClickListener { finish() }
    }

    private fun injectFragment() {
        val fragment = StoreMapFragment()
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, fragment, fragment.javaClass.simpleName)
                .commit()
    }

    companion object {

        private const val KEY_TITLE = "key_title"

        /**
         * A mutable reference, so the source of the default title string can be replaced.
         */
        var resourceUtils: ResourceUtils = ResourceUtils

        /**
         * A null title still puts the extra, and reading it back yields null, which sends
         * getHeaderTitle to the default.
         */
        fun createIntent(context: Context = MGReBaseApplication.appContext, title: String? = null): Intent {
            return Intent(context, StoreMapActivity::class.java).apply {
                putExtra(KEY_TITLE, title)
            }
        }

        private fun getHeaderTitle(intent: Intent?): String {
            val defaultTitle = resourceUtils.getString(R.string.sidemenu_store_map)

            // For example, createIntent(title = "Stores") shows "Stores", while createIntent()
            // shows the sidemenu_store_map string.
            return intent?.getStringExtra(KEY_TITLE) ?: defaultTitle
        }
    }
}
