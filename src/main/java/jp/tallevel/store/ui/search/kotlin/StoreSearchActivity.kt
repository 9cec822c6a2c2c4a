/*
 * Hosts the store search screen. The intent carries StoreSearchOptions, which set the toolbar
 * title. The same intent is passed on to build the StoreSearchFragment shown in the container. The
 * companion builders let the fragment fill the intent extras and then point that intent at this
 * activity.
 */
package jp.tallevel.store.ui.search.kotlin

import android.content.Intent
import android.os.Parcelable
import androidx.fragment.app.Fragment
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.StoreSearchActivityBinding
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity
import jp.tallevel.datamodel.PrefectureImpl
import jp.tallevel.store.domain.model.StoreSearchOptions

class StoreSearchActivity : FragmentContainerActivity<StoreSearchActivityBinding>() {

    override val viewResourceId: Int = R.layout.store_search_activity
    override val containerViewResourceId: Int = R.id.container

    /**
     * This value is read lazily from the intent extras under "search_options". A missing extras
     * bundle or a missing key throws, so every intent must come from createIntent or carry that
     * key.
     */
    private val searchOptions: StoreSearchOptions by lazy {
        intent.extras!!.run {
            checkNotNull(
                if (containsKey("search_options")) {
                    getParcelable<Parcelable>("search_options")!! as StoreSearchOptions
                } else {
                    null
                },
                { "${StoreSearchFragment}.SEARCH_OPTIONS_KEY must be set in intent." })
        }
    }

    override fun setupViews() {
        // The prefecture takes precedence over the query; when neither is set, the toolbar keeps
        // the title it already had.
        when {
            searchOptions.prefecture != null -> {
                binding.toolbar.title = searchOptions.prefecture!!.label
            }
            searchOptions.query != null -> {
                binding.toolbar.title = searchOptions.query!!
            }
        }
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_accent_24dp)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun createFragment(): Fragment {
        return StoreSearchFragment.createFromIntent(intent)
    }

    companion object {
        /**
         * setClass only retargets the intent the fragment built, so its extras stay exactly as the
         * fragment wrote them.
         */
        fun createIntent(prefecture: PrefectureImpl): Intent = StoreSearchFragment.createIntent(prefecture).apply {
            setClass(MGReBaseApplication.appContext, StoreSearchActivity::class.java)
        }

        fun createIntent(query: String): Intent = StoreSearchFragment.createIntent(query).apply {
            setClass(MGReBaseApplication.appContext, StoreSearchActivity::class.java)
        }
    }
}
