/*
 * Shows one information item, either received whole or loaded by ID through the presenter, and
 * handles link and detail-button taps. onCreate restores the item from saved state or takes it
 * from the arguments. onStart then hands the ID to the presenter, which either lays out the views
 * for an item already present or fetches the item, assigns it and calls setupViews. Assigning the
 * item also passes the presenter's screen view to setScreen. The fragment also serves as the URI
 * move listener, relaunching the main activity in a fresh task when a tab has to be selected.
 */
package jp.tallevel.information.ui.detail.kotlin

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.InformationDetailBinding
import jp.tallevel.core.toolkit.image.MGReImageLoader
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.net.MGReWebHandler
import jp.tallevel.core.ui.ContentBindingAdapter
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.core.ui.util.UriPageMoveListener
import jp.tallevel.datamodel.Information
import jp.tallevel.datamodel.extensions.isHttp
import java.security.InvalidParameterException

/**
 * インフォメーション詳細画面のビューを表す Fragment です。
 */
class InformationDetailFragment : FragmentBase<InformationDetailContract.View, InformationDetailContract.Presenter, InformationDetailBinding>(), InformationDetailContract.View, UriPageMoveListener {

    override val viewResourceId = R.layout.information_detail
    /**
     * Set only from an ID argument; it stays null when the item arrived whole or was restored, so
     * no reload is requested in those cases.
     */
    private var informationId: Long? = null

    override var information: Information? = null
        set(value) {
            // Every non-null assignment, including the restore in onCreate, reports a screen view
            // built from that item; assigning null reports nothing.
            field = value
            value?.also {
                setScreen(presenter.getScreenView(it))
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        when {
            // Saved state wins over the arguments, so a restored item is shown without a reload
            // because informationId stays null.
            savedInstanceState?.containsKey(INFORMATION_BUNDLE_KEY) == true -> information = savedInstanceState.getParcelable(INFORMATION_BUNDLE_KEY)
            else -> arguments?.also { bundle ->
                if (bundle.containsKey(ID_BUNDLE_KEY)) {
                    // If both keys are present both fields are set, and onStart then uses the item
                    // because the presenter checks it before the ID.
                    informationId = bundle.getLong(ID_BUNDLE_KEY)
                }
                if (bundle.containsKey(INFORMATION_BUNDLE_KEY)) {
                    information = bundle.getParcelable(INFORMATION_BUNDLE_KEY)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart(informationId)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only a loaded item is saved. If loading had not finished, recreation falls back to the
        // ID argument and loads the item again.
        information?.also { outState.putParcelable(INFORMATION_BUNDLE_KEY, it) }
    }

    override fun createPresenter(): InformationDetailContract.Presenter =
        InformationDetailPresenter(this)

    override fun setupViews() {

        // Returns early until the item exists; the presenter calls setupViews again after a
        // successful load.
        val information = information ?: return

        binding.information = information

        binding.listener = object : ContentBindingAdapter.RegexLinkTextListener {
            override fun onClickUrl(url: String) {
                // A URL for which isHttp holds opens through the web handler, and any other URL
                // goes to openUrlScheme. An exception from parsing or opening is logged as a
                // warning and the tap is dropped.
                try {
                    Uri.parse(url).also {
                        when {
                            it.isHttp() -> MGReWebHandler.openWebSite(requireContext(), it)
                            else -> openUrlScheme(it)
                        }
                    }
                } catch (e: Exception) {
                    MGReLogger.w(e)
                }
            }
        }

        //　詳細ボタン
        information.url?.also { url ->
            binding.detailBtn.visibility = View.VISIBLE
            // The button is made visible only when the item has a url; the presenter then chooses
            // between the web view and the URL scheme.
            binding.detailBtn.setOnClickListener { presenter.onClickDetail(url) }
        }

        val firstImage = information.media.firstOrNull()

        binding.imageView.apply {
            firstImage?.also {
                // Skips zero heights to avoid dividing by zero; the ratio is width over height, so
                // a 1200x800 image gives 1.5.
                if (it.height > 0) {
                    setAspectRatio(it.width.toFloat() / it.height)
                }
                // Loads only while attached, since requireContext throws when the fragment is
                // detached.
                if (isAdded) {
                    MGReImageLoader
                        .load(requireContext(), it.file)
                        .intoSync(binding.imageView)
                }
            }
        }
    }

    override fun moveToWebView(url: Uri) {
        openWebSite(url)
    }

    override fun moveUriEvent(name: String?, id: String?, selectTabId: Int?, uri: Uri?) {
        // Without a tab id the application performs the move itself. With one, the main activity
        // intent carries the URI as data, the name under "url_scheme" and the current time. The
        // new-task and clear-task flags then replace the existing task.
        if (selectTabId == null) {
            MGReBaseApplication.getInstance().moveUriEvent(activity,name,id)
        } else {
            val intent = MGReBaseApplication.getInstance().activityLocator.mainActivityIntent
            uri?.also {
                intent.data = uri
            }
            val bundle = Bundle()
            bundle.putString("url_scheme", name)
            intent.putExtras(bundle)
            intent.putExtra("KeyNotificationTimestamp", System.currentTimeMillis())
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

            requireActivity().startActivity(intent)
        }
    }


    companion object {

        private const val ID_BUNDLE_KEY = "id"
        private const val INFORMATION_BUNDLE_KEY = "information"

        fun createIntent(informationId: Long) = Intent().apply { putExtra(ID_BUNDLE_KEY, informationId) }
        fun createIntent(information: Information) = Intent().apply { putExtra(INFORMATION_BUNDLE_KEY, information) }


        /**
         * An ID extra takes precedence over an object extra, and missing both throws
         * InvalidParameterException. Either value is copied into the fragment's arguments, which
         * onCreate reads.
         */
        fun createFromIntent(intent: Intent): InformationDetailFragment {
            if (intent.extras?.containsKey(ID_BUNDLE_KEY) == true) {
                return create(intent.extras!!.getLong(ID_BUNDLE_KEY))
            } else {
                val information = intent.getParcelableExtra<Information>(INFORMATION_BUNDLE_KEY)
                    ?: throw InvalidParameterException(
                        "Either informationId or information must be put in intent"
                    )
                return create(information)
            }
        }

        private fun create(informationId: Long): InformationDetailFragment {
            val fragment = InformationDetailFragment()
            val bundle = Bundle()
            bundle.putLong(ID_BUNDLE_KEY, informationId)
            fragment.arguments = bundle
            return fragment
        }

        private fun create(information: Information): InformationDetailFragment {
            val fragment = InformationDetailFragment()
            val bundle = Bundle()
            bundle.putParcelable(INFORMATION_BUNDLE_KEY, information)
            fragment.arguments = bundle
            return fragment
        }

    }

}
