package jp.tallevel.membership.ui.kotlin.customviews

/**
 * Takes over the taps on the membership tab's login panel; the app sets one on its membership
 * service locator, or none.
 */
interface MembershipLoginViewClickListener
