/*
 * Adapts the item search view for cassettes. The query hint starts empty and the barcode button
 * stays hidden until setBarcodeType shows it and applies the type. A scan tap finds the hosting
 * activity and builds a ScanActivity intent for the current type, using the reader's title and
 * description. It then starts that intent for a result, while query text is read and written
 * directly on the inner search view.
 */
package jp.tallevel.cassette.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.scan.ScanActivity
import jp.tallevel.core.ui.util.MGReViewUtils
import jp.tallevel.datamodel.cassette.SearchBar
import jp.tallevel.item.ui.category.ItemSearchView

class CassetteSearchView : ItemSearchView {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    var reader: SearchBar.Reader? = null

    override fun init(attrs: AttributeSet) {
        super.init(attrs)
        binding.searchView.queryHint = ""
        binding.barcode.visibility = View.GONE
    }

    override fun invokeBarcodeScanActivity() {
        val activity = MGReViewUtils.getActivity(this)
        if (activity == null) {
            MGReLogger.w("cannot get activity.")
            return
        }

        val title = reader?.title
        val description = reader?.description
        // The factor comes from a string resource; text that does not parse as a float gives null
        // instead of an exception.
        val barcodeScanViewFinderHeightFactor = runCatching { activity.resources.getString(R.string.cassette_barcode_scan_view_finder_height_factor).toFloat() }.getOrNull()
        // Any type other than the three listed yields no intent, so nothing is started.
        val intent = when (userSpecificBarcodeType) {
            UserSpecificBarcodeType.Barcode -> ScanActivity.createBarcodeIntent(description = description, heightFactor = barcodeScanViewFinderHeightFactor, title = title)
            UserSpecificBarcodeType.Qr -> ScanActivity.createQrIntent(description = description, title = title)
            UserSpecificBarcodeType.Both -> ScanActivity.createIntentWithTitle(title, description)
            else -> null
        }
        if (intent != null) {
            activity.startActivityForResult(intent, 610)
        }
    }

    fun setHint(hint: String) {
        binding.searchView.queryHint = hint
    }

    fun setBarcodeType(type: UserSpecificBarcodeType) {
        binding.barcode.visibility = View.VISIBLE
        setupBySpecificType(type)
    }

    fun getQueryString(): String = binding.searchView.query.toString()

    fun setQueryString(queryString: String = "") {
        // Passing false only sets the text and does not submit the query.
        binding.searchView.setQuery(queryString, false)
    }

}
