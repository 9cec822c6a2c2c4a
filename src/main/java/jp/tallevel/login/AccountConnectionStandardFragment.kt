/*
 * Shows the account-connection login screen: it reads the ID and password fields, passes button
 * taps to the presenter, and carries out the navigation, dialogs, progress display and analytics
 * events the presenter asks for through the view contract. The authorization state is read once,
 * when the fragment is built. It decides which buttons are shown and whether a finished login
 * restarts the main screen or returns a result to the calling activity. Every button handler hides
 * the keyboard before calling the presenter.
 */
package jp.tallevel.login

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.domain.model.MGReEcType
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentAccountConnectionStandardBinding
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.kotlin.CommonViewFeatureInterface
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.face.FaceUtils
import jp.tallevel.util.setOnDebounceClickListener
import jp.tallevel.webview.ui.MGReWebViewActivity

class AccountConnectionStandardFragment :
    FragmentBase<AccountConnectionStandardContract.View, AccountConnectionStandardContract.Presenter, FragmentAccountConnectionStandardBinding>(),
    AccountConnectionStandardContract.View {

    override val viewResourceId = R.layout.fragment_account_connection_standard

    override fun createPresenter(): AccountConnectionStandardContract.Presenter = AccountConnectionStandardPresenter(this)

    /**
     * Read once at construction and never updated, so a login completed on this screen does not
     * change it; button visibility and the branch in moveToMain both use the state from when the
     * fragment was created.
     */
    private val isAuthenticated = AccountManager.isAuthorized()

    init {
        // Runs in the constructor, so the screen name is set before any view or presenter
        // callback.
        setScreen(ScreenView(ResourceUtils.getString(R.string.ea_membership_account_connection)))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Called after super so the base class finishes its own view setup before the presenter
        // starts driving this view.
        presenter.onViewCreated()
    }

    override fun setupViews() {
        // ログインヘルプボタン
        binding.loginHelpButton.visibility = if (resources.getBoolean(R.bool.account_connection_show_login_help_button)) View.VISIBLE else View.GONE
        binding.loginHelpButton.setOnDebounceClickListener {
            hideKeyboard(binding.mainLayout)
            presenter.onClickHelp()
        }
        // ログイン
        binding.registerButton.setOnDebounceClickListener {
            hideKeyboard(binding.mainLayout)
            // Field text is passed as raw strings, so empty fields reach the presenter as empty
            // strings rather than null.
            presenter.register(requireContext(), binding.idEditText.text.toString(), binding.passwordEditText.text.toString())
        }
        // パスワードリマインダー
        binding.passwordRemainder.setOnDebounceClickListener {
            hideKeyboard(binding.mainLayout)
            presenter.passwordRemainder()
        }
        // 新規登録
        binding.newAccount.visibility =
            if (!FaceUtils.useFace && !(MGReEcType.getEcType() == MGReEcType.CpOnly || (isAuthenticated && MGReEcType.getEcType() == MGReEcType.FsCp))) {
                View.VISIBLE
            } else {
                View.GONE
            }
        binding.newAccount.setOnDebounceClickListener {
            hideKeyboard(binding.mainLayout)
            presenter.newAccount()
        }
        // 会員なしで利用
        binding.guestStart.visibility = if (isShowGuestButton()) View.VISIBLE else View.GONE
        binding.guestStart.setOnDebounceClickListener {
            hideKeyboard(binding.mainLayout)
            presenter.onClickGuestStart()
        }

        // キーボードを閉じる
        binding.mainLayout.setOnTouchListener { view, _ ->
            hideKeyboard(view)
        }
    }

    /**
     * The attachment check comes first because getString and parentFragmentManager need an
     * attached fragment; if a login result arrives after detach, no dialog is shown and no
     * navigation happens.
     */
    override fun accountConnectionSuccess() {
        // Fragment が attach 状態か確認
        if (!isAdded) {
            return
        }

        // ログインに成功したことをダイアログで通知
        AlertDialogFragment.newInstance(
            getString(R.string.account_connection_login_succeeded_message),
            object : AlertDialogFragment.DialogListener {
                override fun onPositiveButtonClick() {
                    moveToMain()
                }

                override fun onNegativeButtonClick() = Unit
            }
        ).also { it.isCancelable = false }.let { it.showDialog(parentFragmentManager, it.tag) }
    }

    override fun moveToAccountConnectionPasswordRemainder() {
        startActivity(MGReWebViewActivity.createIntent(Uri.parse(ResourceUtils.getString(R.string.account_connection_password_reminder_url))))
    }

    override fun moveToNewAccountConnection() {
        // 新規登録画面表示イベント送信
        sendEvent(Event(ResourceUtils.getString(R.string.ea_mgre_sign_up), ResourceUtils.getString(R.string.ea_general_action_open)))
        val intent = MGReBaseApplication.getInstance().activityLocator.getSignUpIntent(
            ResourceUtils.getString(R.string.registration_title)
        )
        if (intent != null) {
            startActivity(intent)
        } else {
            MGReLogger.w("[warn] getSignUpIntent() must not be null")
        }
    }

    override fun showProgress(loading: Boolean) {
        // When attached to an activity that implements CommonViewFeatureInterface, the activity
        // shows the progress and the local views are left unchanged; otherwise this fragment's own
        // progress views are toggled.
        if (isAdded) {
            (activity as? CommonViewFeatureInterface)?.let {
                // アクティビティが cvfi を実装している場合
                it.showProgress(loading)
                return
            }
        }

        binding.progress.visibility = if (loading) View.VISIBLE else View.GONE
        binding.progressBase.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun moveToMain() {
        // 会員の場合はメイン画面に遷移
        if (isAuthenticated) {
            val mainIntent = MGReBaseApplication.getInstance().activityLocator.mainActivityIntent.apply {
                // CLEAR_TASK together with NEW_TASK removes the current task's activities, so the
                // main screen becomes the root and back does not return to this login screen.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            }
            startActivity(mainIntent)
        } else {
            // An unauthorized caller gets RESULT_OK with an empty intent, telling the activity
            // that started this screen that login finished.
            activity?.setResult(Activity.RESULT_OK, Intent())
        }
        // Finishes the host activity in both branches.
        activity?.finish()
    }

    override fun sendLoginButtonTapEvent() {
        sendEvent(
            Event(
                ResourceUtils.getString(R.string.ea_event_category_login),
                ResourceUtils.getString(R.string.ea_event_action_tap_login)
            )
        )
    }

    override fun sendLoginSucceededEvent(isNewUser: Boolean) {
        sendEvent(
            Event(
                ResourceUtils.getString(R.string.ea_event_category_login),
                ResourceUtils.getString(R.string.ea_event_action_login_succeed)
            )
        )
    }

    override fun sendLoginFailedEvent() {
        sendEvent(
            Event(
                ResourceUtils.getString(R.string.ea_event_category_login),
                ResourceUtils.getString(R.string.ea_event_action_login_failed)
            )
        )
    }

    override fun presetMailAddressField(savedMailAddress: String) {
        binding.idEditText.setText(savedMailAddress)
    }

    override fun presetPasswordField(savedPassword: String) {
        binding.passwordEditText.setText(savedPassword)
    }

    override fun moveToHelpPage() {
        startActivity(MGReWebViewActivity.createIntent(Uri.parse(ResourceUtils.getString(R.string.help_url))))
    }

    /**
     * The dialog cannot be cancelled; the action runs only on the positive button, and the
     * negative button does nothing.
     */
    override fun showAlertWithAction(message: String, action: () -> Unit) {
        val dialog = AlertDialogFragment.newInstance(
            message,
            object : AlertDialogFragment.DialogListener {
                override fun onPositiveButtonClick() {
                    action()
                }

                override fun onNegativeButtonClick() {}
            }
        ).apply { isCancelable = false }
        dialog.showDialog(parentFragmentManager, dialog.tag)
    }

    private fun isShowGuestButton(): Boolean {
        // An authorized user never sees the guest button, whatever the resource flag says;
        // otherwise the flag alone decides.
        if (isAuthenticated) return false
        return resources.getBoolean(R.bool.account_connection_standard_show_start_as_guest)
    }
}
