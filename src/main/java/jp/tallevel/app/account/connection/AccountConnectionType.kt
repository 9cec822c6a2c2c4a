package jp.tallevel.app.account.connection

import jp.tallevel.app.domain.model.MGRePlanType

/**
 * Which login screen AccountConnectionActivity shows.
 */
enum class AccountConnectionType {
    /** AccountConnectionFragment, the older screen. */
    CLASSIC,
    /** AccountConnectionStandardFragment. */
    STANDARD,
    /** AccountConnectionEnterpriseFragment. */
    ENTERPRISE;

    /**
     * useType is read on every access, so it follows the current plan. It never returns CLASSIC.
     */
    companion object {
        /**
         * The screen of the app's plan: the enterprise plan has its own, the other plans use the
         * standard one.
         */
        val useType: AccountConnectionType
            get() = if (MGRePlanType.getPlanType().isEnterprise) ENTERPRISE else STANDARD
    }
}
