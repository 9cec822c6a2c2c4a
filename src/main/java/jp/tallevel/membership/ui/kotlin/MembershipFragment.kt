/*
 * Shows the membership screen as a set of item views built from the classes listed in
 * membershipServiceLocator.membershipLayouts. Each item comes from its own factory and is kept in
 * _contentList and added to membershipContainer, so both hold the items in the same order. The
 * fragment forwards its lifecycle calls to MembershipPresenter and carries out the presenter's
 * requests: brightness, barcode screen, refresh indicator and login. Account status and point
 * merge events from RxEventBus call refreshPresenter and then reload, from construction until
 * onDestroy.
 */
package jp.tallevel.membership.ui.kotlin

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.event.AccountStatusChangeEvent
import jp.tallevel.app.event.PointMergeEvent
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.MembershipBinding
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.membership.ui.DedicatedBarcodeActivity
import jp.tallevel.membership.ui.kotlin.customviews.MembershipViewInterface

class MembershipFragment : FragmentBase<MembershipContract.View, MembershipContract.Presenter, MembershipBinding>(), MembershipContract.View, MembershipViewInterface.ContainerListener {

    @LayoutRes
    override val viewResourceId: Int = R.layout.membership

    private val _contentList = mutableListOf<MembershipViewInterface.ItemListener>()
    /**
     * getContentList returns the mutable list itself typed as List, so items added later also show
     * through it.
     */
    override fun getContentList(): List<MembershipViewInterface.ItemListener> = _contentList

    /**
     * Holds the two event-bus subscriptions. They are made in init, so they last across view
     * recreation and are cleared only in onDestroy.
     */
    private val disposable = CompositeDisposable()

    /**
     * observeOn moves each event to the main thread before refreshAll touches the presenter. An
     * event can arrive while the fragment has no view.
     */
    private fun subscribeEvents() {
        disposable.add(RxEventBus.toFlowable(AccountStatusChangeEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    refreshAll()
                })
        disposable.add(RxEventBus.toFlowable(PointMergeEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    refreshAll()
                })
    }

    private fun refreshAll() {
        // The inherited refreshPresenter runs first, and onRefresh is then called on whatever
        // presenter is in place after it.
        refreshPresenter()
        presenter.onRefresh()
    }

    init {
        setScreen(ScreenView(ResourceUtils.getString(R.string.ea_membership_index)))
        subscribeEvents()
    }

    override fun createPresenter(): MembershipContract.Presenter {
        return MembershipPresenter(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The restored flag is read before the items are built and is then passed to
        // presenter.onViewCreated.
        val viewRestored = isViewRestored
        // Items are built only while the container has no children, which keeps them from being
        // added to it twice.
        if (binding.membershipContainer.childCount == 0) {
            MGReBaseApplication.getInstance().membershipServiceLocator.membershipLayouts.forEach {
                // Each listed class is created through its no-argument constructor and cast to
                // ItemListener, and a class of any other type makes the cast throw. Its factory
                // then makes the real item, given the activity, this fragment as
                // ContainerListener, and the container.
                val view: MembershipViewInterface.ItemListener = (it.newInstance() as MembershipViewInterface.ItemListener).factory(requireActivity(), this, binding.membershipContainer)
                _contentList.add(view)
                binding.membershipContainer.addView(view.getView())
            }
        }
        presenter.onViewCreated(viewRestored)
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onStop() {
        // The presenter is told before the base class runs its own stop and teardown, the reverse
        // of onStart, where super runs first.
        presenter.onStop()
        super.onStop()
    }

    override fun onDestroyView() {
        presenter.onDestroyView()
        super.onDestroyView()
    }

    override fun onDestroy() {
        disposable.clear()
        super.onDestroy()
    }

    override fun setupViews() {
        // When the view is restored, both the swipe listener and the per-item setup are skipped.
        if (isViewRestored) {
            return
        }
        binding.swipeRefreshLayout.setOnRefreshListener { presenter.onRefresh() }
        _contentList.forEach {
            it.setupViews()
        }
    }

    override fun clearAll() {
        _contentList.forEach {
            it.clear()
        }
    }

    override fun toggleScreenBrightness() {
        activity?.let {
            val attrs = it.window.attributes
            // The call toggles the brightness. If it is at 1.0f, it goes back to
            // BRIGHTNESS_OVERRIDE_NONE; any other value, including no override, jumps to 1.0f.
            // Assigning window.attributes again is what applies the change.
            if (attrs.screenBrightness == 1.0f) {
                attrs.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
                it.window.attributes = attrs
            } else {
                attrs.screenBrightness = 1.0f
                it.window.attributes = attrs
            }
        }
    }

    override fun showDedicateBarcode() {
        // Nothing starts when no members card is stored. The barcode screen fades in, and passing
        // 0 gives the outgoing screen no animation.
        SharedPreferencesManager.getInstance().membersCard?.let {
            startActivity(DedicatedBarcodeActivity.createIntent(it))
            activity?.overridePendingTransition(R.anim.frag_fade_in, 0)
        }
    }

    override fun resetScreenBrightness() {
        activity?.let {
            val attrs = it.window.attributes
            attrs.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
            it.window.attributes = attrs
        }
    }

    override fun hideRefreshing() {
        // The isAdded checks here and below make these calls do nothing once the fragment is no
        // longer attached.
        if (!isAdded) {
            return
        }
        binding.swipeRefreshLayout.isRefreshing = false
    }

    override fun showLoginAlert(message: String) {
        if (!isAdded) {
            return
        }
        // The dialog has an empty title, and its negative callback is empty, so only the positive
        // button goes on to showLogin.
        AlertDialogFragment.newInstance(
                "",
                message,
                ResourceUtils.getString(R.string.login_request_alert_positive_button_label),
                ResourceUtils.getString(R.string.dialog_cancel),
                object : AlertDialogFragment.DialogListener {
                    override fun onNegativeButtonClick() {
                    }

                    override fun onPositiveButtonClick() {
                        showLogin()
                    }
                })
                .showDialog(parentFragmentManager, null)
    }

    override fun showLogin() {
        if (!isAdded) {
            return
        }
        // A boolean resource picks the web login page or the account connection screen, and both
        // routes are started with the same request code.
        if (ResourceUtils.getBoolean(R.bool.walk_through_login_is_web)) {
            moveToWebLoginPage()
        } else {
            moveToLoginPage()
        }
    }

    /**
     * Lets items reach the hosting fragment through the ContainerListener interface.
     */
    override val fragment: Fragment
        get() = this

    override fun callOpenWebSite(uri: Uri) {
        // Forwards an item's request to the inherited openWebSite. callOpenUrlScheme does the same
        // with openUrlScheme.
        openWebSite(uri)
    }

    override fun callOpenUrlScheme(uri: Uri) {
        openUrlScheme(uri)
    }

    companion object {
        /**
         * Shared by both login routes, moveToWebLoginPage and moveToLoginPage.
         */
        private const val REQUEST_CODE_INTENT_FOR_LOGIN = 2638
    }

    private fun moveToWebLoginPage() {
        startActivityForResult(MGReBaseApplication.getInstance().activityLocator.webLoginIntent, REQUEST_CODE_INTENT_FOR_LOGIN)
    }

    private fun moveToLoginPage() {
        startActivityForResult(MGReBaseApplication.getInstance().activityLocator.accountConnectionIntent, REQUEST_CODE_INTENT_FOR_LOGIN)
    }
}
