package jp.tallevel.membership.ui.kotlin.customviews

import jp.tallevel.datamodel.cassette.CassetteLink

/**
 * Taps on the membership views when a cassette shows them (instead of the membership tab).
 */
interface MembershipCassetteListenerInterface {
    /**
     * The members card (with its barcode) was tapped.
     */
    fun onClickBarcode() {}

    /**
     * A link of the point view (the point history) was tapped.
     */
    fun onClickLink(link: CassetteLink?) {}
}
