/*
 * Gives default, overridable behaviour for the cassette feature: the event hook and link transit
 * do nothing by default, while scanned barcodes and search text are turned into URLs and opened in
 * the in-app web handler. A scanned string is combined with the caller's base URL by
 * ScanConfirmationUtil. Non-HTTP results get an error dialog, and HTTP results open either
 * directly or after a non-cancelable confirmation dialog. Search text is encoded into a
 * placeholder and the URI rewritten with the user code from prefs. A failed open falls back to the
 * same error dialog.
 */
package jp.tallevel.servicelocator

import android.content.Context
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import jp.co.brimetec.engagementanalytics.Event
import jp.tallevel.cassette.core.CassetteBuilder
import jp.tallevel.cassette.core.LocalCassetteBuilder
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.net.MGReWebHandler
import jp.tallevel.core.toolkit.net.replaceWithUserCode
import jp.tallevel.core.toolkit.scan.ScanAcceptResult
import jp.tallevel.core.toolkit.scan.ScanConfirmationUtil
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.util.MGReViewUtils
import jp.tallevel.datamodel.cassette.CassetteLink
import jp.tallevel.datamodel.extensions.isHttp
import jp.tallevel.webview.MGReWebViewNavigationType
import java.net.URLEncoder

/**
 * カセット機能を提供するServiceLocator
 */
interface CassetteServiceLocator {

    /**
     * JSON上のBGカセットの各イベント発火時に呼ばれるメソッドです。
     *
     * @param context コンテキスト
     */
    fun sendCustomCassetteEvent(
        context: Context,
        link: CassetteLink,
        defaultEvent: Event
    ) = Unit

    /**
     * カセットに登録されたURLに遷移する時に呼ばれるメソッドです。
     *
     * @param context コンテキスト
     * @return [link]で指定されたURLに遷移する場合はtrue、それ以外はfalseを返します。
     */
    fun transit(context: Context, link: CassetteLink) = false

    /**
     * Null means no builder is supplied unless an implementer overrides this; the same holds for
     * localCassetteBuilder.
     */
    fun cassetteBuilder(): CassetteBuilder? = null

    fun localCassetteBuilder(): LocalCassetteBuilder? = null

    val prefs: SharedPreferencesManager
        get() = SharedPreferencesManager.getInstance()

    /**
     * Identity by default: the scanned string, null included, comes back unchanged.
     */
    fun mapDetectedBarcode(detectedString: String?) = detectedString

    /**
     * Accepts every string by default.
     */
    fun isAcceptBarcode(detectedString: String): ScanAcceptResult {
        return ScanAcceptResult.Accept()
    }

    /**
     * バーコードを処理
     */
    fun onBarcodeDetected(context: Context, baseUrl: String, detectedString: String?): Boolean {
        // A null scan is reported as not handled and shows nothing.
        detectedString ?: return false

        // A base URL that fails to parse also returns false instead of throwing.
        val uri =
            runCatching { Uri.parse(baseUrl) }.getOrNull()
                ?: return false
        val barcodeUri = scanConfirmationUtil.convertUri(uri, detectedString)
        // When convertUri yields no URI the scan is not handled and no dialog appears.
        if (barcodeUri == null) {
            return false
        }

        // This branch still returns true: the scan counts as handled even though only the error
        // dialog is shown.
        if (!barcodeUri.isHttp()) {
            showCanNotAcceptResultDialog(context)
        } else if (scanConfirmationUtil.shouldShowConfirmationDialog(uri)) {

            // The confirmation dialog needs a FragmentActivity; if the context does not resolve to
            // one, nothing opens and false is returned.
            val fm = (MGReViewUtils.getActivity(context) as? FragmentActivity)?.supportFragmentManager ?: return false

            val dialog =
                scanConfirmationUtil.createDialog(barcodeUri.toString()) {
                    openWebsite(context, barcodeUri)
                }

            // Non-cancelable, so a back press or an outside tap cannot dismiss it without a
            // choice.
            dialog.isCancelable = false
            dialog.showDialog(fm, dialog.tag)

        } else {
            openWebsite(context, barcodeUri)
        }
        return true
    }

    /**
     * Unlike onBarcodeDetected there is no HTTP check or confirmation step; the URL opens
     * directly.
     */
    fun onQuerySubmitted(context: Context, baseUrl: String, detectedString: String?): Boolean {
        detectedString ?: return false

        // Every occurrence of the placeholder is replaced by the URL-encoded query, e.g. text "a
        // b" becomes "a+b" because URLEncoder encodes spaces as plus.
        val search_url = baseUrl.replace(
            "__SEARCH_TEXT__", URLEncoder.encode(detectedString, "utf-8")
        )

        openWebsite(context, getUri(search_url))
        return true
    }

    private fun getUri(url: String): Uri {

        val uri = Uri.parse(url)
        // Only search URLs go through the user code rewrite; scanned barcode URIs are opened as
        // converted.
        return uri.replaceWithUserCode(prefs = prefs)
    }

    fun openWebsite(context: Context, uri: Uri) {
        try {
            // A false return shows the error dialog, while an exception is only logged, so the
            // user sees no message in that case.
            if (!MGReWebHandler.openWebSite(context, uri, MGReWebViewNavigationType.NAVIGATION_BACK_CLOSE)) {
                showCanNotAcceptResultDialog(context)
            }
        } catch (e: Exception) {
            MGReLogger.w(e)
        }
    }

    private fun showCanNotAcceptResultDialog(context: Context) {
        // With no fragment manager for this context the error is silently dropped.
        val fm = MGReViewUtils.getFragmentManager(context) ?: return

        val dialog = AlertDialogFragment.newInstance(
            ResourceUtils.getString(
                R.string.error_can_not_display
            )
        )
        dialog.setDialogListener(object : AlertDialogFragment.DialogListener {
            override fun onPositiveButtonClick() {
                // Only the positive button dismisses explicitly; the negative handler does
                // nothing.
                dialog.dismiss()
            }

            override fun onNegativeButtonClick() {
            }
        })
        dialog.show(fm, null)
    }

    val scanConfirmationUtil: ScanConfirmationUtil
        get() = ScanConfirmationUtil.getInstance()
}
