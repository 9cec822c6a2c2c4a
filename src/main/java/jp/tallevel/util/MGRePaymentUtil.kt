/*
 * Reports whether a URI's string form starts with any configured external-payment URL prefix; the
 * prefixes default to a string-array resource.
 */
package jp.tallevel.util

import android.net.Uri

import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils

object MGRePaymentUtil {
    var resourceUtils: ResourceUtils = ResourceUtils

    fun isPaymentUrl(
        target: Uri,
        urls: Array<String> = resourceUtils.getStringArray(R.array.urls_for_external_payments),
    ): Boolean {
        val targetStr = target.toString()
        return urls.any { targetStr.startsWith(it) }
    }
}
