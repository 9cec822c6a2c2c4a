/*
 * Drives a membership screen: it forwards lifecycle events to every content the view returns and,
 * on start or refresh, requests the membership and the account as two separate Rx singles whose
 * work runs on the io scheduler and whose callbacks arrive on the main thread. Each request has
 * its own ApiSingleReceiver, whose loading flag stops duplicate requests. When either request
 * completes it calls hideRefreshing, which hides the indicator only once neither flag is set. Card
 * taps choose between a dedicated barcode screen and a brightness toggle.
 */
package jp.tallevel.membership.ui.kotlin

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.MembershipApi
import jp.tallevel.api.repository.tenant.AccountApi
import jp.tallevel.api.repository.tenant.AccountApiInterface
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.RetryAction
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.BarcodeUtil
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.Account
import jp.tallevel.datamodel.Membership
import jp.tallevel.membership.domain.model.LayoutType
import jp.tallevel.servicelocator.MembershipServiceLocator

/**
 * Every collaborator except the view has a default taken from a shared instance or factory.
 */
class MembershipPresenter(
        override val view: MembershipContract.View,
        private val membershipService: MembershipApi = ApiServiceFactory.createServiceFor(MembershipApi::class.java),
        private val schedulers: SchedulerProviderInterface = SchedulerProvider,
        private val prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance(),
        private val resourceUtils: ResourceUtils = ResourceUtils,
        private val accountManager: AccountManager = AccountManager.getInstance(),
        private val barcodeUtil: BarcodeUtil = BarcodeUtil.get()) : MembershipContract.Presenter {
    /**
     * accountService is read from this locator during construction, so assigning a new locator
     * later does not change which account API is used.
     */
    var membershipServiceLocator: MembershipServiceLocator = MGReBaseApplication.getInstance().membershipServiceLocator

    // Falls back to the default account API when the service locator supplies none
    private val accountService: AccountApiInterface =
            membershipServiceLocator.accountService ?: ApiServiceFactory.createServiceFor(AccountApi::class.java)

    override fun onViewCreated(isRestored: Boolean) {
        view.setupViews()
        view.getContentList().forEach {
            it.onViewCreated(isRestored)
        }
    }

    override fun onStart() {
        view.getContentList().forEach {
            it.start()
        }

        // Contents are started before the requests are made.
        load()
    }

    override fun onStop() {
        // Brightness is reset before the contents stop, so leaving the screen does not keep a
        // raised brightness.
        view.resetScreenBrightness()

        view.getContentList().forEach {
            it.stop()
        }
    }

    override fun onDestroyView() {
        view.getContentList().forEach {
            it.onDestroyView()
        }
    }

    override fun onRefresh() {
        view.getContentList().forEach {
            it.refresh()
        }

        load()
    }

    override fun onClickCard() {
        // Example: with app generation off and no stored members card, the null layoutType is not
        // BARCODE, so isQRCode is true and the tap only toggles brightness. With a BARCODE layout
        // and this flag true, the dedicated barcode is shown.
        val showDedicatedBarcode = resourceUtils.getBoolean(R.bool.show_dedicated_barcode)
        val isQRCode: Boolean

        if (barcodeUtil.isAppGenEnabled()) {
            isQRCode = barcodeUtil.isQrMemberBarcode()
        }
        else {
            val membersCard = prefs.membersCard
            isQRCode = !(membersCard?.layoutType == LayoutType.BARCODE)
        }

        if (showDedicatedBarcode && !isQRCode) {
            view.showDedicateBarcode()
        }
        else {
            view.toggleScreenBrightness()
        }
    }

    private fun load() {
        loadMembership()
        loadAccount()
    }

    /**
     * Each receiver sends API errors to the view, and its loading flag is what loadMembership and
     * loadAccount check.
     */
    override val membershipApiReceiver = object : ApiSingleReceiver {
        override var loading = false
        override val apiErrorReceiver: ApiErrorReceiver = view
    }

    override val accountApiReceiver = object : ApiSingleReceiver {
        override var loading = false
        override val apiErrorReceiver: ApiErrorReceiver = view
    }

    /**
     * Both requests call this when they complete. Whichever finishes first returns early, so the
     * indicator is hidden only after the second one finishes.
     */
    @Synchronized
    private fun hideRefreshing() {
        if (membershipApiReceiver.loading || accountApiReceiver.loading) return
        view.hideRefreshing()
    }

    private fun loadMembership() {
        // A refresh that arrives while this request is still running starts no second request.
        if (membershipApiReceiver.loading) return

        // Where subscribeOn sits in the chain does not matter, so the call runs on io while the
        // observer is called on the main thread.
        membershipService.get()
                .observeOn(schedulers.mainThread())
                .subscribeOn(schedulers.io())
                .subscribe(object: ApiResponseSingleContentObserver<Membership, ApiResponse<Membership>>(membershipApiReceiver){
                    // A retry goes back through loadMembership and is therefore still subject to
                    // the loading guard.
                    override fun onRetryAction() = RetryAction { loadMembership() }

                    override fun onRequestComplete() = hideRefreshing()

                    override fun onRequestSuccess(membership: Membership) {
                        view.getContentList().forEach {
                            it. loadMembership(membership)
                        }
                    }

                    override fun onRequestError(error: MGReError) {
                        view.getContentList().forEach {
                            it.loadMembershipError(error)
                        }
                        // Contents are told about the error first, then the base observer handles
                        // it.
                        super.onRequestError(error)
                    }
                })
    }

    private fun loadAccount() {
        if (accountApiReceiver.loading) return

        accountService.get()
                .observeOn(schedulers.mainThread())
                .subscribeOn(schedulers.io())
                .subscribe(object: ApiResponseSingleContentObserver<Account, ApiResponse<Account>>(accountApiReceiver){
                    override fun onRetryAction() = RetryAction { loadAccount() }

                    override fun onRequestComplete() = hideRefreshing()

                    override fun onRequestSuccess(account: Account) {
                        // This update comes before isPromoted because that check reads the current
                        // account.
                        accountManager.updateCurrentAuthAccount(account)

                        if(accountManager.isPromoted()) {
                            view.showLoginAlert(ResourceUtils.getString(R.string.login_request_alert_message_for_account_promotion))
                            // A promoted account skips saving, delivery to the contents and the
                            // locator callback.
                            return
                        }

                        AccountManager.saveAuthAccount(account.account)

                        view.getContentList().forEach {
                            it.loadAccount(account)
                        }

                        membershipServiceLocator.onRequestSuccess(account, view)
                    }

                    override fun onRequestError(error: MGReError) {
                        view.getContentList().forEach {
                            it.loadAccountError(error)
                        }
                        // A true result means the locator has handled the error, and the base
                        // handling is skipped. The contents are notified of the error either way.
                        if (membershipServiceLocator.onRequestError(error, view)) {
                            return
                        }
                        super.onRequestError(error)
                    }
                })
    }
}
