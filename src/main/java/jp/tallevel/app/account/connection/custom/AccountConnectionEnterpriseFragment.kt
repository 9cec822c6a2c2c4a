/*
 * A login screen for an existing account. The fragment is the View half of a presenter contract:
 * button taps go to the presenter with the typed credentials, and the presenter calls back for
 * dialogs, navigation, progress and analytics events. The isAuthenticated snapshot decides whether
 * the sign-up link is shown and where moveToMain sends the user.
 */
package jp.tallevel.app.account.connection.custom

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.MyApplication
import jp.tallevel.app.R
import jp.tallevel.app.databinding.AccountConnectionBinding
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.kotlin.CommonViewFeatureInterface
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.util.setOnDebounceClickListener
import jp.tallevel.webview.ui.MGReWebViewActivity

class AccountConnectionEnterpriseFragment :
    FragmentBase<AccountConnectionEnterpriseContract.View, AccountConnectionEnterpriseContract.Presenter, AccountConnectionBinding>(),
    AccountConnectionEnterpriseContract.View {

    override val viewResourceId = R.layout.account_connection

    /**
     * Read once when the fragment is constructed and never refreshed, so a login completed on this
     * screen does not change it. Both the sign-up link's visibility and moveToMain's branch use
     * this starting value.
     */
    private val isAuthenticated = AccountManager.isAuthorized()

    init {
        // Registered in init, so the screen name is set before any view exists.
        setScreen(
            ScreenView(ResourceUtils.getString(R.string.ea_membership_account_connection))
        )
    }

    override fun createPresenter(): AccountConnectionEnterpriseContract.Presenter {
        return AccountConnectionEnterprisePresenter(this)
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the base setup so that presenter callbacks such as presetMailAddressField can
        // touch the binding.
        presenter.onViewCreated()
    }

    override fun setupViews() {
        // Register button
        binding.registerButton.setOnDebounceClickListener {
            // Every click handler hides the keyboard before calling the presenter, so a dialog or
            // new activity does not open over the soft keyboard.
            hideKeyboard(binding.mainLayout)
            // The raw field text is passed untrimmed and unchecked; validation is left to the
            // presenter.
            presenter.register(
                binding.idEditText.text.toString(),
                binding.passwordEditText.text.toString()
            )
        }

        // Password remainder
        binding.passwordRemainder.setOnDebounceClickListener {
            hideKeyboard(binding.mainLayout)
            presenter.passwordRemainder()
        }

        // Sign up
        binding.newAccount.visibility = if (isAuthenticated) View.GONE else View.VISIBLE
        // The listener is attached in all cases, but the link can only be tapped when it is
        // visible, that is, when the user was not authorized at construction.
        binding.newAccount.setOnDebounceClickListener {
            hideKeyboard(binding.mainLayout)
            presenter.newAccount()
        }

        // guest start
        binding.guestStart.visibility = View.GONE
        binding.guestStart.setOnDebounceClickListener {
            hideKeyboard(binding.mainLayout)
            presenter.onClickGuestStart()
        }

        // help
        binding.loginHelpButton.setOnDebounceClickListener {
            hideKeyboard(binding.mainLayout)
            presenter.onClickHelp()
        }

        // hide keyboard
        binding.mainLayout.setOnTouchListener { view, event ->
            hideKeyboard(view)
        }
    }

    override fun accountConnectionSuccess() {
        // The success callback can arrive after the fragment is detached. In that case
        // parentFragmentManager is unavailable, so the dialog is skipped entirely.
        if (!isAdded) {
            return
        }
        AlertDialogFragment.newInstance("ログインしました", object : AlertDialogFragment.DialogListener {
            override fun onPositiveButtonClick() {
                moveToMain()
            }

            override fun onNegativeButtonClick() {
            }
        }).apply {
            // The dialog cannot be dismissed by back or outside taps. The positive button, which
            // calls moveToMain, is the only way out that leaves this screen.
            isCancelable = false
        }.also { it.showDialog(parentFragmentManager, it.tag) }
    }

    override fun moveToAccountConnectionPasswordRemainder() {
        val intent =
            MGReWebViewActivity.createIntent(
                Uri.parse(ResourceUtils.getString(R.string.account_connection_password_reminder_url))
            )
        startActivity(intent)
    }

    override fun moveToNewAccountConnection() {
        Event(
            ResourceUtils.getString(R.string.ea_mgre_sign_up),
            ResourceUtils.getString(R.string.ea_general_action_open)
        ).also { sendEvent(it) }
        val signUpIntent = MGReBaseApplication.getInstance().activityLocator
            .getSignUpIntent(ResourceUtils.getString(R.string.registration_title))
        // The locator may return no sign-up intent. A warning is logged instead of crashing, and
        // the user stays on this screen.
        if (signUpIntent != null) {
            startActivity(signUpIntent)
        } else {
            MGReLogger.w("[warn] getSignUpIntent() must not be null")
        }
    }

    override fun showProgress(loading: Boolean) {
        // If the host activity implements CommonViewFeatureInterface, it shows the progress.
        // Otherwise this layout's own spinner and its backing overlay are toggled together.
        if (isAdded && activity is CommonViewFeatureInterface) {
            (activity as CommonViewFeatureInterface).showProgress(loading)
        } else {
            binding.progress.visibility = if (loading) View.VISIBLE else View.GONE
            binding.progressBase.visibility = if (loading) View.VISIBLE else View.GONE
        }
    }

    override fun moveToMain() {
        // An already-authorized user gets a fresh main task, because the flags clear the back
        // stack. Otherwise RESULT_OK is returned to whoever started this activity for a result.
        if (isAuthenticated) {
            MyApplication.getInstance().activityLocator.mainActivityIntent.apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }.also { startActivity(it) }
        } else {
            activity?.setResult(
                Activity.RESULT_OK,
                Intent()
            )
        }
        // Runs in both branches, so the hosting activity always closes after navigation.
        activity?.finish()
    }

    override fun sendLoginButtonTapEvent() {
        Event(
            ResourceUtils.getString(R.string.ea_event_category_login),
            ResourceUtils.getString(R.string.ea_event_action_tap_login)
        ).also {
            sendEvent(it)
        }
    }

    override fun sendLoginSucceededEvent(isNewUser: Boolean) {
        Event(
            ResourceUtils.getString(R.string.ea_event_category_login),
            ResourceUtils.getString(R.string.ea_event_action_login_succeed)
        ).also {
            sendEvent(it)
        }
    }

    override fun sendLoginFailedEvent() {
        Event(
            ResourceUtils.getString(R.string.ea_event_category_login),
            ResourceUtils.getString(R.string.ea_event_action_login_failed)
        ).also {
            sendEvent(it)
        }
    }

    /**
     * Called by the presenter to prefill a saved address; the user can still edit it before
     * registering.
     */
    override fun presetMailAddressField(savedMailAddress: String) {
        binding.idEditText.setText(savedMailAddress)
    }

    override fun presetPasswordField(savedPassword: String) {
        binding.passwordEditText.setText(savedPassword)
    }

    override fun moveToHelpPage() {
        val intent = MGReWebViewActivity.createIntent(
            Uri.parse(ResourceUtils.getString(R.string.help_url))
        )
        startActivity(intent)
    }
}
