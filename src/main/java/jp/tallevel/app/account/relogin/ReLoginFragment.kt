/*
 * Re-login form whose taps pass the raw id and password to ReLoginPresenter. The presenter answers
 * through the ReLoginContract.View callbacks here to show progress, log analytics events and
 * report success. On success a non-cancelable dialog appears, and its positive button restarts the
 * task at the main activity. The authorization state read at construction decides whether that
 * main activity is asked to show its location dialog first.
 */
package jp.tallevel.app.account.relogin

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.MyApplication
import jp.tallevel.app.R
import jp.tallevel.app.databinding.FragmentReloginBinding
import jp.tallevel.app.ui.MainActivity
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.kotlin.CommonViewFeatureInterface
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.util.setOnDebounceClickListener
import jp.tallevel.webview.ui.MGReWebViewActivity

class ReLoginFragment : FragmentBase<ReLoginContract.View, ReLoginContract.Presenter, FragmentReloginBinding>(),
    ReLoginContract.View {

    override val viewResourceId = R.layout.fragment_relogin
    override fun createPresenter(): ReLoginContract.Presenter = ReLoginPresenter(this)
    /**
     * Read once when the fragment is constructed, before any login on this screen.
     * closeReLoginView therefore acts on the state from before re-login.
     */
    private val isAuthenticated = AccountManager.isAuthorized()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is notified only after the view exists, so its first callbacks can safely
        // touch binding.
        presenter.onViewCreated()
    }

    override fun setupViews() {
        // Both fields are passed untrimmed and unchecked; any empty-input handling is left to the
        // presenter.
        binding.registerButton.setOnDebounceClickListener {
            hideKeyboard(binding.mainLayout)
            presenter.register(
                binding.idEditText.text.toString(),
                binding.passwordEditText.text.toString(),
            )
        }

        binding.passwordRemainder.setOnDebounceClickListener {
            hideKeyboard(binding.mainLayout)
            presenter.passwordRemainder()
        }
        // The lambda's result is hideKeyboard's Boolean, which tells Android whether the touch was
        // consumed.
        binding.mainLayout.setOnTouchListener{ view, _ ->
            hideKeyboard(view)
        }
    }

    override fun accountConnectionSuccess() {
        // Presenter callbacks can arrive after detach, and parentFragmentManager would then be
        // unusable.
        if (!isAdded) return

        AlertDialogFragment.newInstance(
            "ログインしました",
            object : AlertDialogFragment.DialogListener {
                override fun onPositiveButtonClick() {
                    closeReLoginView()
                }

                override fun onNegativeButtonClick() {
                }

            }
        ).apply {
            // Back and outside taps cannot dismiss the dialog, so the positive button is the only
            // path to closeReLoginView. The negative handler does nothing.
            isCancelable = false
            showDialog(this@ReLoginFragment.parentFragmentManager, tag)
        }
    }


    override fun moveToAccountConnectionPasswordRemainder() {
        startActivity(
            MGReWebViewActivity.createIntent(
                Uri.parse(
                    ResourceUtils.getString(R.string.account_connection_password_reminder_url)
                )
            )
        )
    }

    override fun showProgress(loading: Boolean) {
        // The host activity's overlay is preferred. The fragment's own progress views are used
        // only when it is detached or the host lacks CommonViewFeatureInterface.
        if (isAdded) {
            val activity = getActivity()
            if (activity is CommonViewFeatureInterface) {
                activity.showProgress(loading)
                return
            }
        }
        binding.progress.visibility = if (loading) View.VISIBLE else View.GONE
        binding.progressBase.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun closeReLoginView() {
        val intent: Intent = MyApplication.getInstance().activityLocator.mainActivityIntent
        // CLEAR_TASK together with NEW_TASK removes every activity in the task and starts the main
        // activity as the new root.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        // For example, a user who was not authorized when this screen opened gets the location
        // dialog first, while an already authorized user does not.
        if(!isAuthenticated) MainActivity.setShowLocationDialogFirst(intent)
        startActivity(intent)
        // The safe call skips finishing if the fragment has already lost its activity.
        activity?.finish()
    }

    override fun sendLoginButtonTapEvent() {
        val event = Event(
            ResourceUtils.getString(R.string.ea_event_category_login),
            ResourceUtils.getString(R.string.ea_event_action_tap_login))
        sendEvent(event)
    }

    override fun sendLoginSucceededEvent(isNewUser: Boolean) {
        val event = Event(
            ResourceUtils.getString(R.string.ea_event_category_login),
            ResourceUtils.getString(R.string.ea_event_action_login_succeed))
        sendEvent(event)
    }

    override fun sendLoginFailedEvent() {
        val event = Event(
            ResourceUtils.getString(R.string.ea_event_category_login),
            ResourceUtils.getString(R.string.ea_event_action_login_failed))
        sendEvent(event)
    }

    /**
     * Init blocks run in textual order after the property initializers above, so the screen is
     * registered at construction, before any view exists.
     */
    init {
        setScreen(ScreenView(
            ResourceUtils.getString(R.string.ea_membership_account_connection),
            ResourceUtils.getString(R.string.ea_membership_re_login_label)))
    }
}
