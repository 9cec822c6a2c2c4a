/*
 * Login screen fragment that reads an ID and password, hands each button press to the presenter
 * built in createPresenter, and carries out the navigation, dialogs and analytics events the
 * presenter asks for through the contract's view methods. Two launch arguments shape the flow: a
 * flag that is passed on with each login attempt, and a URL that decides where the user lands
 * after a successful login. Whether the user was already authorized is read once when the fragment
 * is constructed. That value drives button visibility and whether finishing restarts the main
 * screen or returns a result to the caller.
 */
package jp.tallevel.app.account.connection

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.MyApplication
import jp.tallevel.app.R
import jp.tallevel.app.databinding.AccountConnectionBinding
import jp.tallevel.app.domain.model.MGReEcType
import jp.tallevel.app.domain.model.MGRePlanType
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.kotlin.CommonViewFeatureInterface
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.face.FaceUtils
import jp.tallevel.util.setOnDebounceClickListener
import jp.tallevel.webview.MGReSsoUtils
import jp.tallevel.webview.ui.MGReWebViewActivity

/**
 * The fragment serves as the contract's view and also creates the presenter that drives it.
 */
@Deprecated("Use AccountConnectionStandardFragment or AccountConnectionEnterpriseFragment")
class AccountConnectionFragment : FragmentBase<AccountConnectionContract.View, AccountConnectionContract.Presenter, AccountConnectionBinding>(), AccountConnectionContract.View {

    override val viewResourceId = R.layout.account_connection

    /**
     * Read once at construction, so a login completed on this screen does not change it;
     * moveToMain still takes the branch chosen when the screen opened.
     */
    private val isAuthenticated = AccountManager.isAuthorized()

    companion object {

        // Argument keys read lazily below; a missing key yields false or an empty string.
        private const val IS_WEB_VIEW_SCHEME_HOOKED = "is_web_view_scheme_hooked"
        private const val PARAMETER_URL = "parameter_url"
        // Boolean extra that the sign-up screen may set on its result to close this screen's host
        // activity as well.
        const val RESULT_CODE_FINISH = "finish"
    }

    init {
        setScreen(ScreenView(ResourceUtils.getString(R.string.ea_membership_account_connection)))
    }

    private val isWebViewSchemeHooked by lazy {
        arguments?.getBoolean(IS_WEB_VIEW_SCHEME_HOOKED) ?: false
    }

    private val parameterUrl by lazy {
        arguments?.getString(PARAMETER_URL) ?: ""
    }

    /** 新規登録ハンドリング用 */
    private val startForResultForNewRegister: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result?.resultCode == Activity.RESULT_OK) {
                // Requires both RESULT_OK and the finish extra set to true; any other result
                // leaves this screen open.
                if (result.data?.getBooleanExtra(RESULT_CODE_FINISH, false) == true) activity?.finish()
            }
        }

    override fun createPresenter(): AccountConnectionContract.Presenter {
        return AccountConnectionPresenter(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super so the presenter can preset fields and call view methods on an inflated
        // binding.
        presenter.onViewCreated()
    }

    override fun setupViews() {
        binding.registerButton.setOnDebounceClickListener {
            hideKeyboard(binding.mainLayout)
            // The hooked flag goes to the presenter together with the credentials, so the login
            // logic can tell which launch path it serves.
            presenter.register(
                binding.idEditText.text.toString(),
                binding.passwordEditText.text.toString(),
                isWebViewSchemeHooked
            )
        }
        binding.passwordRemainder.setOnDebounceClickListener {
            hideKeyboard(binding.mainLayout)
            presenter.passwordRemainder()
        }
        if (FaceUtils.useFace) binding.newAccount.isVisible = false
        // The sign-up link is hidden only when the user was already authorized and the EC type is
        // FsCp.
        binding.newAccount.isVisible = !(isAuthenticated && MGReEcType.getEcType() == MGReEcType.FsCp)
        binding.newAccount.setOnDebounceClickListener {
            hideKeyboard(binding.mainLayout)
            presenter.newAccount()
        }
        binding.guestStart.isVisible = isShowGuestButton()
        binding.guestStart.setOnDebounceClickListener {
            hideKeyboard(binding.mainLayout)
            presenter.onClickGuestStart()
        }
        binding.loginHelpButton.setOnDebounceClickListener {
            hideKeyboard(binding.mainLayout)
            presenter.onClickHelp()
        }
        binding.mainLayout.setOnTouchListener { v, _ -> hideKeyboard(v) }
    }

    override fun accountConnectionSuccess() {
        // Presenter callbacks may arrive after the fragment is detached, when
        // parentFragmentManager would throw.
        if (!isAdded) return

        val dialog = AlertDialogFragment.newInstance(
            "ログインしました",
            object : AlertDialogFragment.DialogListener {
                override fun onPositiveButtonClick() {
                    moveToMain()
                }

                override fun onNegativeButtonClick() {
                }
            }
        ).apply {
            // Not cancelable, so the positive button is the only exit from the dialog and always
            // leads to moveToMain; the negative handler does nothing.
            isCancelable = false
        }
        dialog.showDialog(parentFragmentManager, dialog.tag)
    }

    override fun moveToAccountConnectionPasswordRemainder() {
        val uri = Uri.parse(ResourceUtils.getString(R.string.account_connection_password_reminder_url))
        startActivity(MGReWebViewActivity.createIntent(uri))
    }

    override fun moveToNewAccountConnection() {
        val event = Event(
            ResourceUtils.getString(R.string.ea_mgre_sign_up),
            ResourceUtils.getString(R.string.ea_general_action_open)
        )
        // The open event is sent before the sign-up screen launches, whatever its outcome.
        sendEvent(event)

        startForResultForNewRegister.launch(
            MGReBaseApplication.getInstance().activityLocator.getSignUpIntent("")!!
        )
    }

    override fun showProgress(loading: Boolean) {
        // If the host activity implements CommonViewFeatureInterface it shows the progress itself
        // and the method returns; otherwise the fragment toggles its own two progress views.
        if (isAdded) {
            (activity as? CommonViewFeatureInterface)?.showProgress(loading)?.let { return }
        }
        binding.progress.isVisible = loading
        binding.progressBase.isVisible = loading
    }

    override fun moveToMain() {

        // An already authorized user gets the main screen as a fresh task with the back stack
        // cleared; otherwise the caller receives RESULT_OK with an empty intent.
        if (isAuthenticated) {
            val signUpIntent = MyApplication.getInstance().activityLocator
                .mainActivityIntent.apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                }

            if (signUpIntent != null) startActivity(signUpIntent) else MGReLogger.w("[warn] getSignUpIntent() must not be null")
        } else {
            activity?.setResult(Activity.RESULT_OK, Intent())
        }
        // The host activity finishes in both branches.
        activity?.finish()
    }

    override fun showWebViewIfNeed() {

        /*
         * SSOのURLだった場合はWebViewを表示
         */
        if (parameterUrl.isNotEmpty() && MGReSsoUtils.isSsoSite(parameterUrl)) {
            // For example, an SSO URL passed as an argument opens in the web view and the activity
            // finishes; an empty or non-SSO URL goes to moveToMain instead.
            startActivity(MGReWebViewActivity.createIntent(Uri.parse(parameterUrl)))
            activity?.finish()
        } else {
            moveToMain()
        }
    }

    override fun sendLoginButtonTapEvent() {
        val category = ResourceUtils.getString(R.string.ea_event_category_login)
        val action = ResourceUtils.getString(R.string.ea_event_action_tap_login)
        sendEvent(Event(category, action))
    }

    override fun sendLoginSucceededEvent(isNewUser: Boolean) {
        val category = ResourceUtils.getString(R.string.ea_event_category_login)
        val action = ResourceUtils.getString(R.string.ea_event_action_login_succeed)
        // The isNewUser argument does not change the event, which has the same category and action
        // for every successful login.
        sendEvent(Event(category, action))
    }

    override fun sendLoginFailedEvent() {
        val category = ResourceUtils.getString(R.string.ea_event_category_login)
        val action = ResourceUtils.getString(R.string.ea_event_action_login_failed)
        sendEvent(Event(category, action))
    }

    override fun presetMailAddressField(savedMailAddress: String) {
        binding.idEditText.setText(savedMailAddress)
    }

    override fun presetPasswordField(savedPassword: String) {
        binding.passwordEditText.setText(savedPassword)
    }

    override fun moveToHelpPage() {
        val uri = Uri.parse(ResourceUtils.getString(R.string.help_url))
        startActivity(MGReWebViewActivity.createIntent(uri))
    }

    // ゲストボタンはどのプランでも表示しない
    private fun isShowGuestButton(): Boolean {
        // An already authorized user never sees the guest button.
        if (isAuthenticated) return false
        val planType = MGRePlanType.getPlanType()
        if (!planType.isStandard) planType.isEnterprise
        return false
    }
}
