/*
 * Wraps a SearchView and a barcode button in a FrameLayout, and passes submitted text and scan
 * results to a single OnTextListener. Tapping the button starts the scanner through the enclosing
 * fragment when one is found, and otherwise through the host activity, so that component receives
 * the result. Only REQUEST_CODE_SCAN with RESULT_OK is passed on. Subclasses customize the view
 * through init, which runs during construction, and through setupBySpecificType, which shows the
 * button for any type except None.
 */
package jp.tallevel.item.ui.category

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import jp.tallevel.core.databinding.ItemSearchViewBinding
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.scan.ScanActivity
import jp.tallevel.core.toolkit.scan.ScanBarcodeType
import jp.tallevel.core.ui.util.MGReViewUtils

/**
 * 商品検索バー：フリーワードの検索と、バーコードボタンからのスキャン。
 * スキャン結果は呼び出し元の onActivityResult から [onActivityResult] に渡すと [OnTextListener.onBarcodeSubmitted] に届く。
 */
open class ItemSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * 利用者ごとに指定されるスキャンの種類
     */
    enum class UserSpecificBarcodeType { Barcode, Qr, Both, None }

    interface OnTextListener {
        fun onTextSubmitted(queryString: String?): Boolean
        fun onBarcodeSubmitted(barcodeString: String?): Boolean
    }

    /**
     * Inflated and attached to this layout at construction, so the child views exist before init
     * runs.
     */
    protected val binding: ItemSearchViewBinding = ItemSearchViewBinding.inflate(LayoutInflater.from(context), this, true)

    private var textListener: OnTextListener? = null
    private var scanTypes: List<ScanBarcodeType>? = null

    var userSpecificBarcodeType: UserSpecificBarcodeType = UserSpecificBarcodeType.None
        private set

    init {
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returns the listener's answer, or false when there is no listener, which lets
            // SearchView apply its default submit handling.
            override fun onQueryTextSubmit(query: String?): Boolean = textListener?.onTextSubmitted(query) ?: false

            // Typing is ignored; only submits reach the listener.
            override fun onQueryTextChange(newText: String?): Boolean = false
        })
        binding.barcode.setOnClickListener { invokeBarcodeScanActivity() }
        // Runs only when the view is inflated with attributes. It runs before any subclass
        // property initializers, so an overriding init must not rely on subclass fields.
        attrs?.let { init(it) }
    }

    /**
     * Called once from the constructor with the layout's attributes.
     */
    protected open fun init(attrs: AttributeSet) {
        // The default look is the platform camera icon; subclasses may replace it.
        binding.barcode.setImageResource(android.R.drawable.ic_menu_camera)
    }

    fun setTextListener(listener: OnTextListener?) {
        textListener = listener
    }

    /**
     * The barcode types the scanner looks for; null lets the scanner use its default.
     */
    fun setScanTypes(types: List<ScanBarcodeType>?) {
        scanTypes = types
    }

    protected fun setupBySpecificType(type: UserSpecificBarcodeType) {
        userSpecificBarcodeType = type
        // None hides the button without leaving space (GONE); every other type shows it.
        binding.barcode.visibility = if (type == UserSpecificBarcodeType.None) View.GONE else View.VISIBLE
    }

    /**
     * Opens the scanner from the fragment that holds this view (or else its activity), so that the
     * result comes back to that fragment's onActivityResult.
     */
    open fun invokeBarcodeScanActivity() {
        val intent = ScanActivity.createIntent(scanTypes = scanTypes)
        // findFragment throws when the view is not inside a fragment; runCatching turns that into
        // null.
        val fragment = runCatching { FragmentManager.findFragment<Fragment>(this) }.getOrNull()
        if (fragment != null) {
            // Started from the fragment, so the result reaches that fragment's onActivityResult
            // rather than the activity's.
            fragment.startActivityForResult(intent, REQUEST_CODE_SCAN)
            return
        }
        // Fallback when no fragment holds the view; if no activity can be found either, the tap
        // only logs a warning.
        val activity = MGReViewUtils.getActivity(this)
        if (activity == null) {
            MGReLogger.w("cannot get activity.")
            return
        }
        activity.startActivityForResult(intent, REQUEST_CODE_SCAN)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes, cancels and failures are dropped; data may be null and is passed to
        // ScanActivity unchanged.
        if (requestCode != REQUEST_CODE_SCAN || resultCode != Activity.RESULT_OK) return
        textListener?.onBarcodeSubmitted(ScanActivity.getResultStringFromIntent(data))
    }

    companion object {
        /**
         * Request code shared by both launch paths; callers compare against it before forwarding.
         */
        const val REQUEST_CODE_SCAN = 610
    }
}
