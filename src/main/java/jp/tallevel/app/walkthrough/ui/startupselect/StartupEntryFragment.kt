/*
 * Shows the walkthrough entry page, which has a toolbar title, a terms link and a start button,
 * and sends each tap to a StartupEntryPresenter built from this fragment. newInstance stores the
 * page config as a Parcelable argument, and the fragment reads it lazily to get the terms URI and
 * an optional analytics screenView. The presenter calls back into moveToTermPage to open the terms
 * in a web view and into moveToMain to tell the coordinator the page is done. onNextPage runs the
 * same start flow as the button.
 */
package jp.tallevel.app.walkthrough.ui.startupselect

import android.os.Bundle
import android.view.View
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.R
import jp.tallevel.app.databinding.FragmentStartupEntryBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.util.setOnDebounceClickListener
import jp.tallevel.walkthrough.kotlin.domain.model.StartupEntryPageConfig
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughFragmentBase
import jp.tallevel.webview.ui.MGReWebViewActivity

class StartupEntryFragment: WalkThroughFragmentBase<
        StartupEntryContract.View,
        StartupEntryContract.Presenter,
        FragmentStartupEntryBinding>(), StartupEntryContract.View {

    companion object {

        private const val CONFIG_KEY = "key_config"

        /**
         * Create the fragment through this method, because config throws when the arguments lack
         * CONFIG_KEY.
         */
        fun newInstance(startupEntryPageConfig: StartupEntryPageConfig) = StartupEntryFragment().apply {
            arguments = Bundle().apply {
                putParcelable(CONFIG_KEY, startupEntryPageConfig)
            }
        }

    }

    /**
     * Read once on first access. It throws IllegalStateException with "bundle must be set" when
     * arguments are null, or "config must be set" when the key holds no config.
     */
    private val config: StartupEntryPageConfig by lazy {
        arguments?.let {
            it.getParcelable<StartupEntryPageConfig>(CONFIG_KEY) ?: error("config must be set")
        } ?: error("bundle must be set")
    }

    override fun onNextPage() {
        presenter.onClickStart()
    }

    override fun onPageStart() {
        presenter.onPageStart()

        // Screen tracking is optional, so a config without a screenView skips setScreen.
        config.page.screenView?.let {
            setScreen(it)
        } ?: return

    }

    override val viewResourceId = R.layout.fragment_startup_entry

    override fun createPresenter(): StartupEntryContract.Presenter {
        return StartupEntryPresenter(this)
    }

    override fun moveToTermPage() {
        // The web view gets its own ScreenView, labelled with the service-terms string and
        // separate from this page's screenView.
        startActivity(MGReWebViewActivity.createIntent(config.termsUri, ScreenView(ResourceUtils.getString(R.string.ea_walkthrough_service_terms))))
    }

    override fun moveToMain() {
        // Nothing happens when coordinator is null.
        coordinator?.onPageFinished()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.title =
            ResourceUtils.getString(R.string.walkthrough_title_entry_start)
        // Both taps only forward to the presenter, which decides what follows and calls back
        // through the move methods.
        binding.termText.setOnDebounceClickListener { presenter.onClickTerm() }
        binding.startUsingButton.setOnDebounceClickListener { presenter.onClickStart() }
    }
}
