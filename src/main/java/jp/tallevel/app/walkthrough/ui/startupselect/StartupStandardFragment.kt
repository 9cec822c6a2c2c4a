/*
 * Shows the standard startup page, which has a login button as well as the terms link and start
 * button, and sends all three taps to StartupStandardPresenter. newInstance passes the config as a
 * Parcelable argument, and the fragment reads it lazily to get the terms URI and an optional
 * screenView. Login goes through the host activity when that activity is a WalkThroughCoordinator,
 * and otherwise through an account-connection intent from the application's activity locator.
 * Finishing the page hands control to the coordinator, and onNextPage reruns the start action.
 */
package jp.tallevel.app.walkthrough.ui.startupselect

import android.os.Bundle
import android.view.View
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.R
import jp.tallevel.app.databinding.FragmentStartupStandardBinding
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.util.setOnDebounceClickListener
import jp.tallevel.walkthrough.kotlin.domain.model.StartupStandardPageConfig
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughCoordinator
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughFragmentBase
import jp.tallevel.webview.ui.MGReWebViewActivity

class StartupStandardFragment: WalkThroughFragmentBase<
        StartupStandardContract.View,
        StartupStandardContract.Presenter,
        FragmentStartupStandardBinding>(), StartupStandardContract.View {

    companion object {

        private const val CONFIG_KEY = "key_config"

        /**
         * Create the fragment through this method, because config fails when the arguments do not
         * hold CONFIG_KEY.
         */
        fun newInstance(startupStandardPageConfig: StartupStandardPageConfig) = StartupStandardFragment().apply {
            arguments = Bundle().apply {
                putParcelable(CONFIG_KEY, startupStandardPageConfig)
            }
        }

    }

    /**
     * Resolved once on first use. Missing arguments or a missing config fail with
     * IllegalStateException, so config is never null.
     */
    private val config: StartupStandardPageConfig by lazy {
        arguments?.let {
            it.getParcelable<StartupStandardPageConfig>(CONFIG_KEY) ?: error("config must be set")
        } ?: error("bundle must be set")
    }

    override fun onNextPage() {
        presenter.onClickStart()
    }

    override fun onPageStart() {
        presenter.onPageStart()

        // When the config has no screenView, no screen is set.
        config.page.screenView?.let {
            setScreen(it)
        } ?: return

    }

    override val viewResourceId = R.layout.fragment_startup_standard

    override fun createPresenter(): StartupStandardContract.Presenter {
        return StartupStandardPresenter(this)
    }

    override fun moveToLoginPage() {
        (activity as? WalkThroughCoordinator)?.launchLogin() ?: run {
            startActivity(MGReBaseApplication.getInstance().activityLocator.getAccountConnectionIntent())
        }
    }

    override fun moveToTermPage() {
        // The terms open in a separate web-view activity under their own analytics screen name.
        startActivity(MGReWebViewActivity.createIntent(config.termsUri, ScreenView(ResourceUtils.getString(R.string.ea_walkthrough_service_terms))))
    }

    override fun moveToMain() {
        // Nothing happens when no coordinator is set.
        coordinator?.onPageFinished()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.title =
                ResourceUtils.getString(R.string.startup_select_standard_title_toolbar)
        // Each button only forwards to the presenter, and navigation comes back through
        // moveToLoginPage, moveToTermPage or moveToMain.
        binding.loginButton.setOnDebounceClickListener { presenter.onClickLogin() }
        binding.termText.setOnDebounceClickListener { presenter.onClickTerm() }
        binding.startButton.setOnDebounceClickListener { presenter.onClickStart() }
    }
}
