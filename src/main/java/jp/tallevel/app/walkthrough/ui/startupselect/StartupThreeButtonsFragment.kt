/*
 * Shows a startup walkthrough page with start, login, terms and additional-function controls, and
 * passes every tap to StartupThreeButtonsPresenter, which calls back into the move and do methods
 * here to navigate. The page configuration travels as a Parcelable in the fragment arguments, so
 * instances must come from newInstance. The terms link and the optional screen-view tracking both
 * read that configuration. Finishing the page goes through the walkthrough coordinator rather than
 * starting an activity.
 */
package jp.tallevel.app.walkthrough.ui.startupselect

import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.R
import jp.tallevel.app.databinding.FragmentStartupThreeButtonsBinding
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.util.setOnDebounceClickListener
import jp.tallevel.walkthrough.kotlin.domain.model.StartupThreeButtonsPageConfig
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughCoordinator
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughFragmentBase
import jp.tallevel.webview.ui.MGReWebViewActivity

class StartupThreeButtonsFragment : WalkThroughFragmentBase<StartupThreeButtonsContract.View, StartupThreeButtonsContract.Presenter, FragmentStartupThreeButtonsBinding>(),
    StartupThreeButtonsContract.View {

    companion object {

        private const val CONFIG_KEY = "key_config"

        fun newInstance(
                startupThreeButtonsPageConfig: StartupThreeButtonsPageConfig
        ): StartupThreeButtonsFragment {
            val fragment = StartupThreeButtonsFragment()
            val bundle = Bundle()
            bundle.putParcelable(CONFIG_KEY, startupThreeButtonsPageConfig)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Read on first access. requireArguments throws if the fragment has no arguments, and a
     * missing or wrongly typed entry throws IllegalStateException, so only instances built by
     * newInstance work.
     */
    private val config: StartupThreeButtonsPageConfig by lazy {
        BundleCompat.getParcelable(
                requireArguments(),
                CONFIG_KEY,
                StartupThreeButtonsPageConfig::class.java) ?: throw IllegalStateException("config must be set")
    }

    override val viewResourceId: Int
        get() = R.layout.fragment_startup_three_buttons

    override fun onPageStart() {
        presenter.onPageStart()
        // Screen tracking is sent only when the page config has a screen view; otherwise nothing
        // is recorded.
        config.page.screenView?.let {
            setScreen(it)
        }
    }

    /**
     * The walkthrough's next action is handled like a tap on the start button, so it runs the same
     * account setup.
     */
    override fun onNextPage() {
        presenter.onClickStart()
    }

    override fun createPresenter(): StartupThreeButtonsContract.Presenter {
        return StartupThreeButtonsPresenter(this)
    }

    override fun moveToLoginPage() {
        // Inside a walkthrough host the coordinator handles login; any other host opens the
        // account connection screen instead.
        if (activity is WalkThroughCoordinator) {
            (activity as WalkThroughCoordinator).launchLogin()
            return
        }
        startActivity(MGReBaseApplication.getInstance().activityLocator.accountConnectionIntent)
    }

    override fun moveToTermPage() {
        startActivity(MGReWebViewActivity.createIntent(config.termsUri, ScreenView(ResourceUtils.getString(R.string.ea_walkthrough_service_terms))))
    }

    override fun moveToMain() {
        coordinator?.onPageFinished()
    }

    override fun doAdditionalFunction() {
        val intent = MGReBaseApplication.getInstance().activityLocator.getSignUpIntent(ResourceUtils.getString(R.string.registration_title))
        // The locator may return no sign-up intent; then the tap only logs a warning and the page
        // stays as it is.
        if (intent == null) {
            MGReLogger.w("intent is null")
            return
        }
        startActivity(intent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.title = ResourceUtils.getString(R.string.startup_select_standard_title_toolbar)

        // Each click goes through the debounce helper before it reaches the presenter.
        binding.additionalFunctionButton.setOnDebounceClickListener { presenter.onClickAdditionalFunctionButton() }
        binding.loginButton.setOnDebounceClickListener { presenter.onClickLogin() }
        binding.termText.setOnDebounceClickListener { presenter.onClickTerm() }
        binding.startButton.setOnDebounceClickListener { presenter.onClickStart() }
    }

}
