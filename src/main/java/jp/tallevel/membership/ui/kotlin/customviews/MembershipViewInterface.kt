/*
 * Declares the contracts between the membership screen and its item views. ItemListener carries
 * account data, membership data and lifecycle calls into an item, and most of its members default
 * to no-ops. ContainerListener gives an item the hosting fragment and URL-opening calls.
 */
package jp.tallevel.membership.ui.kotlin.customviews

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import jp.tallevel.core.error.MGReError
import jp.tallevel.datamodel.Account
import jp.tallevel.datamodel.Membership
import jp.tallevel.membership.ui.kotlin.MembershipContract

object MembershipViewInterface {

    interface ItemListener {

        fun loadAccount(account: Account)

        fun loadMembership(membership: Membership) {}

        fun loadAccountError(error: MGReError)

        fun loadMembershipError(error: MGReError) {}

        /**
         * The two factory overloads default to calling each other, so an implementation must
         * override at least one of them, or a call recurses until the stack overflows.
         */
        fun factory(
            context: Context,
            containerListener: ContainerListener,
            viewGroup: ViewGroup?
        ): ItemListener {
            return this.factory(context, containerListener)
        }

        /**
         * Nullable, so callers must handle items that have no view.
         */
        fun getView(): View?

        fun setupViews() {}
        fun onDestroyView() {}
        fun start() {}
        fun stop() {}
        fun refresh() {}
        fun onViewCreated(isRestored: Boolean) {}
        fun clear() {}

        @Deprecated(message = "deprecated")
        fun factory(context: Context, containerListener: ContainerListener): ItemListener {
            return this.factory(context, containerListener, null)
        }
    }

    interface ContainerListener : MembershipContract.View {
        fun callOpenWebSite(uri: Uri)
        fun callOpenUrlScheme(uri: Uri)

        val fragment: Fragment?
    }
}
