/*
 * Shows the standard startup page of the walkthrough and implements the view side of the start
 * contract, forwarding the login, terms and start actions to a StartupStandardPresenter. Its page
 * config travels in the fragment arguments and is read lazily on first use. Navigation goes
 * through the hosting walkthrough coordinator where one exists.
 */
package jp.tallevel.app.walkthrough.ui.startupselect

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.R
import jp.tallevel.app.databinding.FragmentStartupStandardUpsideDownBinding
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.util.setOnDebounceClickListener
import jp.tallevel.walkthrough.kotlin.domain.model.StartupStandardPageConfig
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughCoordinator
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughFragmentBase
import jp.tallevel.webview.ui.MGReWebViewActivity

class StartupStandardUpsideDownFragment :
        WalkThroughFragmentBase<StartupStandardContract.View, StartupStandardContract.Presenter, FragmentStartupStandardUpsideDownBinding>(),
        StartupStandardContract.View {

    companion object {
        private const val CONFIG_KEY = "key_config"
        /**
         * The config is stored in the arguments bundle so it is available again when the fragment
         * is recreated.
         */
        fun newInstance(startupStandardPageConfig: StartupStandardPageConfig): StartupStandardUpsideDownFragment {
            val f = StartupStandardUpsideDownFragment()
            f.arguments = bundleOf(CONFIG_KEY to startupStandardPageConfig)
            return f
        }
    }

    /**
     * Read on first use rather than at construction; missing arguments or a missing config throw
     * IllegalStateException at that point.
     */
    private val config: StartupStandardPageConfig by lazy {
        val bundle = arguments ?: throw IllegalStateException("bundle must be set")
        bundle.getParcelable(CONFIG_KEY) ?: throw IllegalStateException("config must be set")
    }

    override val viewResourceId: Int = R.layout.fragment_startup_standard_upside_down

    override fun onNextPage() {
        // Advancing the walkthrough does the same as tapping the start button.
        presenter.onClickStart()
    }

    override fun onPageStart() {
        presenter.onPageStart()
        // A screen-view event is recorded only when the page config defines one.
        config.page.screenView?.let { setScreen(it) }
    }

    override fun createPresenter(): StartupStandardContract.Presenter {
        // The presenter is given this fragment as both its view and, by cast, its
        // ApiErrorReceiver.
        return StartupStandardPresenter(this)
    }

    override fun moveToLoginPage() {
        // Prefer the hosting walkthrough flow; otherwise open the account connection screen directly
        val coordinator = activity as? WalkThroughCoordinator
        if (coordinator != null) {
            coordinator.launchLogin()
            return
        }
        startActivity(MGReBaseApplication.getInstance().activityLocator.getAccountConnectionIntent())
    }

    override fun moveToTermPage() {
        // Opens the config's terms URI in the in-app web view, tagged with the service-terms
        // screen name.
        startActivity(
                MGReWebViewActivity.createIntent(
                        config.termsUri,
                        ScreenView(ResourceUtils.getString(R.string.ea_walkthrough_service_terms))
                )
        )
    }

    override fun moveToMain() {
        // Does nothing when there is no coordinator.
        coordinator?.onPageFinished()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Debounced listeners keep repeated taps from starting the same action twice, such as
        // sending a second start request.
        with(binding) {
            toolbar.title = ResourceUtils.getString(R.string.startup_select_standard_title_toolbar)
            loginButton.setOnDebounceClickListener {
                presenter.onClickLogin()
            }
            termText.setOnDebounceClickListener {
                presenter.onClickTerm()
            }
            startButton.setOnDebounceClickListener {
                presenter.onClickStart()
            }
        }
    }
}
