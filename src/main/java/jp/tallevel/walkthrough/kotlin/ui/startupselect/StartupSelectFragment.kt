/*
 * Shows the walkthrough's start-choice page and passes its button taps and page events to
 * StartupSelectPresenter, which decides what to do and calls back into the moveTo methods here.
 * newInstance puts the page's StartupSelectPageConfig in the fragment arguments, and the fragment
 * reads it lazily on first use. The restore and login screens run as activities through result
 * launchers. A RESULT_OK return ends the walkthrough through the coordinator, and any other result
 * leaves the user on this page.
 */
package jp.tallevel.walkthrough.kotlin.ui.startupselect

import android.app.Activity.RESULT_OK
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import jp.tallevel.app.R
import jp.tallevel.app.databinding.FragmentStartupSelectBinding
import jp.tallevel.app.ui.membership.restore.RestoreActivity
import jp.tallevel.app.web.login.WebLoginActivity
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.util.setOnDebounceClickListener
import jp.tallevel.walkthrough.kotlin.domain.model.StartupSelectPageConfig
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughFragmentBase

class StartupSelectFragment :
    WalkThroughFragmentBase<StartupSelectContract.View, StartupSelectContract.Presenter, FragmentStartupSelectBinding>(),
    StartupSelectContract.View {
    
    /**
     * Throws IllegalStateException if the fragment was created without newInstance, because both
     * the arguments bundle and the parcelable under CONFIG_KEY must be present.
     */
    private val config: StartupSelectPageConfig by lazy {
        (arguments ?: throw IllegalStateException("bundle must be set"))
            .getParcelable(CONFIG_KEY) ?: throw IllegalStateException("config must be set")
    }

    /**
     * The launchers are registered as field initialisers, while the fragment is being constructed,
     * because the Activity Result API requires registration before the fragment is started.
     */
    private val restoreResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                coordinator?.onFinish()
            }
        }

    private val loginResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                coordinator?.onFinish()
            }
        }


    override fun onNextPage() {
        presenter.onClickNext()
    }

    override fun onPageStart() {
        presenter.onPageStart()
        // Screen tracking is reported only when the page config carries a non-null screenView.
        config.page.screenView?.let {
            setScreen(it)
        }
    }

    companion object {

        private const val CONFIG_KEY = "key_config"

        private const val REQUEST_CODE_INTENT_FOR_RESTORE = 2637
        private const val REQUEST_CODE_INTENT_FOR_LOGIN = 2638

        fun newInstance(startupSelectPageConfig: StartupSelectPageConfig): StartupSelectFragment {
            return StartupSelectFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(CONFIG_KEY, startupSelectPageConfig)
                }
            }
        }
    }

    override val viewResourceId: Int
        get() = R.layout.fragment_startup_select

    override fun createPresenter(): StartupSelectContract.Presenter {
        return StartupSelectPresenter(this)
    }

    override fun moveToRestorePage() {
        restoreResultLauncher.launch(RestoreActivity.createIntentForWalkThrough())
    }

    override fun moveToWebLoginPage() {
        loginResultLauncher.launch(WebLoginActivity.createIntent())
    }

    override fun moveToLoginPage() {
        loginResultLauncher.launch(MGReBaseApplication.getInstance().activityLocator.accountConnectionIntent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // viewModel is read only once here, so the labels match the authentication type at the
        // time the view is created.
        binding.model = presenter.viewModel
        binding.startUsingButton.setOnDebounceClickListener {
            presenter.onClickNext()
        }
        binding.restoreButton.setOnDebounceClickListener {
            presenter.onClickRestoreOrLoginPage()
        }
    }
}
