/*
 * Provides a login and registration panel that is visible only for the provisional regular auth
 * type while no one is logged in. factory creates a new instance with default dependencies and
 * inflates its layout. setupViews wires the two buttons, and start decides visibility. Login shows
 * either a point-migration notice dialog or asks the container to show login. Registration first
 * offers the click to an optional customize listener and, unless that returns true, records
 * analytics and opens the sign-up screen.
 */
package jp.tallevel.app.ui.membership

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.R
import jp.tallevel.app.databinding.MembershipLoginPanelBinding
import jp.tallevel.app.ui.dialog.MigrateNoticeDialog
import jp.tallevel.core.Auth
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.manager.ga.GAManagerInterface
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.util.MGReViewUtils
import jp.tallevel.datamodel.Account
import jp.tallevel.datamodel.Membership
import jp.tallevel.membership.ui.kotlin.customviews.MembershipViewInterface

/**
 * Dependencies default to shared instances. factory builds its instance with these defaults, so
 * values passed to this constructor do not reach the instance that factory returns.
 */
class MembershipLoginView(
    private val resourceUtils: ResourceUtils = ResourceUtils,
    private val gaManager: GAManagerInterface = MGReBaseApplication.getGAManagerInterface(),
    private val accountManager: AccountManager = AccountManager.getInstance()
) : MembershipViewInterface.ItemListener {

    private var containerListener: MembershipViewInterface.ContainerListener? = null
    private lateinit var binding: MembershipLoginPanelBinding

    /**
     * Inflated unattached; the container must add getView() itself.
     */
    override fun factory(context: Context, containerListener: MembershipViewInterface.ContainerListener, viewGroup: ViewGroup?): MembershipViewInterface.ItemListener = MembershipLoginView().apply {
        val inflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(inflater, R.layout.membership_login_panel, viewGroup, false)

        this.containerListener = containerListener
    }

    override fun setupViews() {
        binding.loginButton.setOnClickListener { onClickLogin() }
        binding.registerButton.setOnClickListener {
            // openEa is null when no customize listener is set, because of the safe call.
            val openEa = MGReBaseApplication.getInstance().membershipServiceLocator.membershipCustomizeListener?.onClickRegister(binding.root)
            // For example, null or false runs tracking and sign-up, while true means the listener
            // handled the click.
            if (openEa != true) {
                sendScreen(ScreenView(resourceUtils.getString(R.string.ea_mgre_sign_up)))
                sendEvent(Event(resourceUtils.getString(R.string.ea_mgre_sign_up), resourceUtils.getString(R.string.ea_general_action_open)))
                // If no sign-up intent is available, the tracking above is still sent but no
                // screen opens.
                val intent = MGReBaseApplication.getInstance().activityLocator.getSignUpIntent(resourceUtils.getString(R.string.registration_title))
                if (intent != null) {
                    val activity = MGReViewUtils.getActivity(binding.root)
                    activity?.startActivity(intent)
                }
            }
        }
    }

    override fun start() {
        setLoginPanel()
    }

    override fun getView() = binding.root

    private fun setLoginPanel() {
        val kariTypeLogin = Auth.isProvisionalRegularType()

        // Both conditions are required; for example, the provisional type while logged in gives
        // GONE.
        if (kariTypeLogin && !AccountManager.isLoggedIn()) {
            binding.root.visibility = View.VISIBLE

        } else {
            binding.root.visibility = View.GONE
        }
    }

    override fun loadAccount(account: Account) {
        // nop
    }

    override fun loadAccountError(error: MGReError) {
        // nop
    }

    override fun loadMembership(membership: Membership) {
        // nop
    }

    override fun loadMembershipError(error: MGReError) {
        // nop
    }

    override fun clear() {
        // nop
    }

    override fun refresh() {
        // nop
    }

    override fun stop() {
        // nop
    }

    private fun onClickLogin() {
        // All three must hold for the dialog; for example, flag true, provisional and already
        // promoted goes straight to moveToLoginPage.
        val showPointMigrationAlert = resourceUtils.getBoolean(R.bool.show_point_migration_alert)
        if (showPointMigrationAlert && accountManager.isProvisonal() && !accountManager.isPromoted()) {
            MigrateNoticeDialog.showDialog(binding.root.context)
        } else {
            moveToLoginPage()
        }
    }

    private fun moveToLoginPage() {
        // Does nothing when containerListener was never set, as on an instance not made by
        // factory.
        containerListener?.showLogin()
    }

    /**
     * faScreenName defaults to null, and the only call site passes none.
     */
    private fun sendScreen(screenView: ScreenView, faScreenName: String? = null) {
        gaManager.trackingPage(screenView, faScreenName)
    }

    private fun sendEvent(event: Event) {
        gaManager.trackingEvent(event)
    }
}
