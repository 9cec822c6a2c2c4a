package jp.tallevel.membership.ui.extensions

import jp.tallevel.datamodel.Account

/**
 * Whether the point view shows its balance or its history link, which sit above the gauge.
 */
fun getShouldShowPointAndHistoryPart(account: Account): Boolean {
    // No point data means neither the balance nor the history link shows.
    val point = account.point ?: return false
    // One of the two is enough to show the part.
    return point.balance != null || point.history != null
}

/**
 * The member code as printed on the card: groups of four characters separated by spaces
 * ("1234 5678 9012").
 */
fun Account.MembersCard.Member?.getFormattedNumber(): String = this?.code.orEmpty().chunked(4).joinToString(" ")

/**
 * The member's name as the card shows it; empty when the member has none.
 */
fun Account.MembersCard.Member?.getFormattedName(): String = this?.name.orEmpty()
