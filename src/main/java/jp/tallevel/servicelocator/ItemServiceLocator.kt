/*
 * Gives default, overridable behaviour for item search: scanned barcodes and free-word queries are
 * turned into URLs built from string resources and opened in the in-app web handler. A scan is
 * combined with the barcode search URL by ScanConfirmationUtil; non-HTTP results get an error
 * dialog, HTTP results open directly or after a non-cancelable confirmation dialog. Free-word text
 * is encoded into a placeholder and the URI rewritten with the user code from prefs. Failed opens
 * fall back to the same error dialog.
 */
package jp.tallevel.servicelocator

import android.content.Context
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import java.net.URLEncoder
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.net.MGReWebHandler
import jp.tallevel.core.toolkit.net.replaceWithUserCode
import jp.tallevel.core.toolkit.scan.ScanAcceptResult
import jp.tallevel.core.toolkit.scan.ScanBarcodeType
import jp.tallevel.core.toolkit.scan.ScanConfirmationUtil
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.util.MGReViewUtils
import jp.tallevel.datamodel.extensions.isHttp
import jp.tallevel.webview.MGReWebViewNavigationType

/**
 * 商品検索機能を提供するServiceLocator
 */
interface ItemServiceLocator {

    val prefs: SharedPreferencesManager
        get() = SharedPreferencesManager.getInstance()

    /**
     * Returns the ResourceUtils object itself; both search URLs are read through this property,
     * while the error dialog calls ResourceUtils directly.
     */
    val resourceUtils: ResourceUtils
        get() = ResourceUtils

    fun mapDetectedBarcode(detectedString: String?) = detectedString

    fun isAcceptBarcode(detectedString: String): ScanAcceptResult = ScanAcceptResult.Accept()

    /**
     * 対応しているバーコード種別リスト
     */
    fun getScanBarcodeType(): List<ScanBarcodeType>{
        // By default every barcode type in LIST_ALL is supported.
        return ScanBarcodeType.LIST_ALL
    }

    /**
     * バーコードを処理
     */
    fun onBarcodeDetected(context: Context, detectedString: String?): Boolean {
        detectedString ?: return false

        // The base URL comes from a resource rather than a parameter, and the parse is not wrapped
        // in runCatching.
        val uri = Uri.parse(resourceUtils.getString(R.string.item_barcode_scan_search_url))
        val barcodeUri = scanConfirmationUtil.convertUri(uri, detectedString)
        if (barcodeUri == null) {
            return false
        }

        if (!barcodeUri.isHttp()) {
            showCanNotAcceptResultDialog(context)
        } else if (scanConfirmationUtil.shouldShowConfirmationDialog(uri)) {

            // The confirmation check above uses the resource URI, not the converted barcode URI;
            // without a FragmentActivity nothing opens and false is returned.
            val fm = (MGReViewUtils.getActivity(context) as? FragmentActivity)?.supportFragmentManager ?: return false

            val dialog = scanConfirmationUtil.createDialog(barcodeUri.toString()) {
                openWebsite(context, barcodeUri)
            }

            dialog.isCancelable = false
            dialog.showDialog(fm, dialog.tag)
        } else {
            openWebsite(context, barcodeUri)
        }
        // True also covers the non-HTTP case, where only the error dialog was shown.
        return true
    }

    /**
     * 検索結果を処理
     */
    fun onQuerySubmitted(context: Context, detectedString: String?): Boolean {
        detectedString ?: return false

        val base_url = resourceUtils.getString(R.string.item_free_word_search_url)
        // Each placeholder occurrence gets the URL-encoded text, e.g. "a b" becomes "a+b"; null
        // text returned false earlier.
        val search_url = base_url.replace(
            "__SEARCH_TEXT__", URLEncoder.encode(detectedString, "utf-8")
        )

        openWebsite(context, getUri(search_url))
        return true
    }

    private fun getUri(url: String): Uri {

        val uri = Uri.parse(url)
        return uri.replaceWithUserCode(prefs = prefs)
    }

    fun openWebsite(context: Context, uri: Uri) {
        try {
            // A false return shows the error dialog; an exception is only logged, leaving the user
            // without a message.
            if (!MGReWebHandler.openWebSite(context, uri, MGReWebViewNavigationType.NAVIGATION_BACK_CLOSE)) {
                showCanNotAcceptResultDialog(context)
            }
        } catch (e: Exception) {
            MGReLogger.w(e)
        }
    }

    private fun showCanNotAcceptResultDialog(context: Context) {
        // Without a fragment manager the error dialog is skipped silently.
        val fm = MGReViewUtils.getFragmentManager(context) ?: return

        val dialog =
            AlertDialogFragment.newInstance(ResourceUtils.getString(R.string.error_can_not_display))
        dialog.setDialogListener(object : AlertDialogFragment.DialogListener {
            override fun onPositiveButtonClick() {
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
