/*
 * Configures the membership screen: the view classes it uses, a settable login click listener, and
 * the account API service. The account service is built anew on each access. It reads the external
 * token from shared preferences every time, so a token saved later is picked up on the next read.
 */
package jp.tallevel.app.delegate

import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.tenant.AccountApiInterface
import jp.tallevel.app.api.repository.CustomAccountApi
import jp.tallevel.app.api.repository.CustomAccountApiService
import jp.tallevel.app.sp.originalResponse
import jp.tallevel.app.ui.membership.AminaMembersCardView
import jp.tallevel.app.ui.membership.MembershipLoginView
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.membership.ui.kotlin.customviews.MembershipBannersView
import jp.tallevel.membership.ui.kotlin.customviews.MembershipCouponNotificationView
import jp.tallevel.membership.ui.kotlin.customviews.MembershipInformationView
import jp.tallevel.membership.ui.kotlin.customviews.MembershipLoginViewClickListener
import jp.tallevel.membership.ui.kotlin.customviews.MembershipPointView
import jp.tallevel.membership.ui.kotlin.customviews.MembershipViewInterface
import jp.tallevel.servicelocator.MembershipServiceLocator

object MembershipServiceLocatorDelegate: MembershipServiceLocator {
    /**
     * These are the membership view classes, kept in the order listed here.
     */
    override val membershipLayouts: List<Class<out MembershipViewInterface.ItemListener>>   = listOf(
        AminaMembersCardView::class.java,
        MembershipCouponNotificationView::class.java,
        MembershipPointView::class.java,
        MembershipBannersView::class.java,
        MembershipLoginView::class.java,
        MembershipInformationView::class.java
    )

    /**
     * This is mutable and stays null until something assigns it.
     */
    override var membershipLoginClickListener: MembershipLoginViewClickListener? = null

    override val accountService: AccountApiInterface
        get() {
            // The token falls back to an empty string when the stored response or its token is
            // missing, so the service always receives a non-null token.
            val externalToken: String = SharedPreferencesManager.getInstance().originalResponse?.let { originalResponse ->
                originalResponse.externalToken ?: ""
            } ?: ""
            return CustomAccountApiService(
                ApiServiceFactory.createServiceFor(CustomAccountApi::class.java),
                externalToken
            )
        }
}
