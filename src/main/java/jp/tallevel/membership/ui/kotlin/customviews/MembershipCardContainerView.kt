/*
 * Shows the member's card as either an EAN-13 barcode or a QR code by choosing one of two card
 * views in the inflated container layout, and passes account data to the chosen one. Both factory
 * methods return a new instance with the binding inflated, and they route card clicks either to
 * the presenter or to the cassette listener. `start` first shows the card type saved in
 * preferences, then asks the chosen view to restore the member, and clears the whole container if
 * that fails. `binding` must be set before any member that touches a card view is used.
 */
package jp.tallevel.membership.ui.kotlin.customviews

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import jp.tallevel.core.R
import jp.tallevel.core.databinding.MembershipCardContainerBinding
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.toolkit.BarcodeUtil
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.datamodel.Account
import jp.tallevel.datamodel.Membership
import jp.tallevel.membership.domain.model.LayoutType
import jp.tallevel.membership.ui.kotlin.MembershipContract

/**
 * 会員証（バーコード / QR）を表示します。
 */
internal class MembershipCardContainerView : MembershipViewInterface.ItemListener {

    lateinit var binding: MembershipCardContainerBinding

    private var containerListener: MembershipViewInterface.ContainerListener? = null

    private var cassetteListener: MembershipCassetteListenerInterface? = null

    /**
     * Stays null until `showMembershipCard` picks a view. Until then the getter falls back to the
     * EAN-13 view, so `start`, `clear` and `loadAccount` always act on some view.
     */
    private var _membershipCardView: MembershipCardBaseView? = null
    private val membershipCardView: MembershipCardBaseView
        get(){
            return _membershipCardView ?: binding.membershipCardEan13
        }

    private val prefs = SharedPreferencesManager.getInstance()
    private val barcodeUtil = BarcodeUtil.get()

    override fun factory(
        context: Context,
        containerListener: MembershipViewInterface.ContainerListener,
        viewGroup: ViewGroup?
    ): MembershipViewInterface.ItemListener {
        // Builds and sets up a new instance. The receiver's own `binding` and listener are left
        // untouched.
        return MembershipCardContainerView().apply {
            this.binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.membership_card_container,
                viewGroup,
                false
            )
            this.containerListener = containerListener
        }
    }

    fun factoryForCassette(
        context: Context,
        parent: ViewGroup? = null,
        listener: MembershipCassetteListenerInterface? = null
    ): MembershipViewInterface.ItemListener {
        return MembershipCardContainerView().apply {
            this.cassetteListener = listener
            this.binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.membership_card_container,
                parent,
                false
            )
            // レイアウト後にリスナーを設定
            this.binding.root.post {
                // Runs after the root has been posted to its looper. Both card views get a
                // listener that calls the cassette listener rather than the presenter, so a tap
                // works whichever card is visible.
                listOf(binding.membershipCardEan13, binding.membershipCardQr).forEach { cardView ->
                    cardView.cardClickListener = View.OnClickListener {
                        cassetteListener?.onClickBarcode()
                    }
                }
            }
        }
    }

    override fun setupViews() {
        // Puts the presenter click on both views, because either one may be the view shown later.
        listOf(binding.membershipCardEan13, binding.membershipCardQr).forEach { cardView ->
            cardView.cardClickListener = View.OnClickListener { containerListener?.presenter?.onClickCard() }
        }
    }

    override fun start() {
        this.setupInitialMembershipCard()
        // A false result from the active card view makes the container listener clear all items,
        // not just this one.
        if (!restoreMember()) {
            containerListener?.clearAll()
        }
    }

    override fun loadAccount(account: Account) {
        // The card must be chosen first so that `setAccount` goes to the view matching this
        // account's card type.
        showMembershipCard(account.membersCard)
        membershipCardView.setAccount(account)
    }

    override fun loadAccountError(error: MGReError) {
    }

    override fun loadMembership(membership: Membership) {
    }

    override fun loadMembershipError(error: MGReError) {
    }

    override fun getView(): View {
        return this.binding.root
    }

    override fun refresh() {
    }

    override fun stop() {
    }

    override fun clear() {
        // Hides only the active view, and keeps its space with INVISIBLE, so the layout does not
        // collapse.
        membershipCardView.visibility = View.INVISIBLE
    }

    private fun showMembershipCard(membersCard: Account.MembersCard?) {
        // A null card keeps the current choice and visibility unchanged.
        if (membersCard == null) return

        // Membership Card
        var useQr = false
        // When app-generated barcodes are enabled, the `BarcodeUtil` setting decides and
        // `layoutType` is ignored. Otherwise only `LayoutType.QR` selects QR, and BARCODE and
        // UNKNOWN both use EAN-13.
        if (barcodeUtil.isAppGenEnabled()) {
            useQr = barcodeUtil.isQrMemberBarcode()
        } else {
            when (membersCard.layoutType) {
                LayoutType.BARCODE -> {
                    useQr = false
                }
                LayoutType.QR -> {
                    useQr = true
                }
                LayoutType.UNKNOWN -> {
                    useQr = false
                }
            }
        }
        if (useQr) {
            _membershipCardView = binding.membershipCardQr
        } else {
            _membershipCardView = binding.membershipCardEan13
        }
        // For example, `useQr = true` makes the QR view VISIBLE and the EAN-13 view GONE.
        listOf(binding.membershipCardEan13, binding.membershipCardQr).forEach { view ->
            view.visibility = if (view == membershipCardView) View.VISIBLE else View.GONE
        }

        binding.membershipCard.visibility = View.VISIBLE
    }

    private fun setupInitialMembershipCard() {
        showMembershipCard(prefs.membersCard)
    }

    private fun restoreMember(): Boolean {
        return membershipCardView.restoreMember()
    }
}
