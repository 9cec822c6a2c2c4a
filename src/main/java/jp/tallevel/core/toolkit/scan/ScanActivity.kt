/*
 * Hosts the barcode and QR scanning screen. A caller builds the launch Intent with one of the
 * companion factory methods, which store the caller code, the target formats, the tap mode, the
 * view-finder size and optional texts as extras. setupViews titles the toolbar from the title
 * extra. createFragment reads the other extras back through the private getters and hands them to
 * ScanFragment. The scanned text goes back through finishWithUrl as a RESULT_OK Intent, and
 * callers read it through getResultStringFromIntent, so the extra keys stay private to this class.
 */
package jp.tallevel.core.toolkit.scan

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ActivityScanBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity
import jp.tallevel.core.ui.kotlin.StartupCancelSetting

/**
 * バーコード・QRコードスキャンを実行するActivity
 *
 * ScanBarcodeTypeに指定したバーコードをスキャンする
 */
class ScanActivity : FragmentContainerActivity<ActivityScanBinding>(),
    StartupCancelSetting {

    override val viewResourceId: Int
        get() = R.layout.activity_scan

    override val containerViewResourceId: Int
        get() = R.id.scan_container

    override fun setupViews() {
        // Falls back to the localized default title when no title extra exists, as with any Intent
        // built by createIntent or by createIntentWithTitle with a null title.
        binding.toolbar.title = getHeaderTitle(intent) ?: ResourceUtils.getString(R.string.barcode_scan_title)
        binding.toolbar.setNavigationIcon(R.drawable.ic_close_accent_24dp)
        // Closing through the navigation icon does not call finishWithUrl, so no scan value is put
        // into a result on this path.
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun createFragment(): Fragment {
        // Each value falls back on its own when missing: caller code 99999, scan types null,
        // detectOnTap false, width and height null when absent or negative, description null.
        val callerCode = getCallerCode(intent)
        val scanTypes = getScanTypes(intent)
        val detectOnTap = isDetectOnTap(intent)
        val widthRatio = getWidthRatio(intent)
        val heightFactor = getHeightFactor(intent)
        val description = getDescription(intent)
        return ScanFragment.newInstance(
            callerCode = callerCode,
            scanTypes = scanTypes,
            detectOnTap = detectOnTap,
            widthRatio = widthRatio,
            heightFactor = heightFactor,
            description = description
        )
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * A null url is still stored under the key, so getResultStringFromIntent then returns null
     * even though the result code is RESULT_OK.
     */
    fun finishWithUrl(url: String?) {
        val returnIntent = Intent().apply {
            putExtra(KEY_RESULT_SCAN_URL, url)
        }
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    companion object {
        /**
         * Public so launching code can compare it with the requestCode it gets back before calling
         * getResultStringFromIntent.
         */
        const val SCAN_REQUEST_CODE = 610
        const val CAMERA_PERMISSIONS_REQUEST_CODE = 611

        /**
         * These keys are private: only the factory methods write them, and only the private
         * getters and getResultStringFromIntent read them, so writers and readers share one
         * constant per value.
         */
        private const val KEY_CALLER_CODE = "key_caller_code"
        private const val KEY_TYPE_LIST = "key_type_list"
        private const val KEY_DETECT_ON_TAP = "key_detect_on_tap"
        private const val KEY_WIDTH_RATIO = "key_width_ratio"
        private const val KEY_HEIGHT_FACTOR = "key_height_factor"
        private const val KEY_DESCRIPTION = "key_description"
        private const val KEY_TITLE = "key_title"
        private const val KEY_RESULT_SCAN_URL = "key_result_scan_url"
        /**
         * Used both as the default argument of createIntent and as the fallback when the
         * caller-code extra is missing on read.
         */
        private const val DEFAULT_CALLER_CODE = 99999

        /**
         * @param context    呼び出し元のContext
         * @param callerCode 呼び出し元のコード
         * @param scanTypes  スキャン対象のバーコードタイプ
         * @param detectOnTap タップ時のみスキャンする場合にtrue
         * @param widthRatio 表示するViewFinderの幅 割合 0 to 1
         * @param heightFactor 表示するViewFinderの高さ 倍率
         * @return ScanActivity起動用Intent
         */
        fun createIntent(
            context: Context = MGReBaseApplication.appContext,
            callerCode: Int = DEFAULT_CALLER_CODE,
            scanTypes: List<ScanBarcodeType>? = null,
            detectOnTap: Boolean = false,
            widthRatio: Float? = null,
            heightFactor: Float? = null
        ): Intent =
            Intent(context, ScanActivity::class.java).apply {
                putExtra(KEY_CALLER_CODE, callerCode)
                // Copies the list into an ArrayList, the type putParcelableArrayListExtra takes;
                // map is used only to add each element. A null scanTypes writes no extra, so
                // getScanTypes later returns null.
                scanTypes?.let { types -> ArrayList<ScanBarcodeType>().apply { types.map { add(it) } }.also { putParcelableArrayListExtra(KEY_TYPE_LIST, it) } }
                putExtra(KEY_DETECT_ON_TAP, detectOnTap)
                // Width and height are written only when given, so the getters return null for
                // them rather than a default size.
                widthRatio?.let { putExtra(KEY_WIDTH_RATIO, it) }
                heightFactor?.let { putExtra(KEY_HEIGHT_FACTOR, it) }
            }

        /**
         * @param context    ScanActivityを呼び出すContext
         * @param callerCode                           呼び出し元のコード
         * @param detectOnTap                          タップ時のみスキャンする場合にtrue
         * @param widthRatio                           表示するViewFinderの幅 割合 0 to 1
         * @param heightFactor                         表示するViewFinderの高さ 倍率
         * @param description                          IntentExtraに説明文が渡された場合、ScanFragmentに表示する。
         * @param title                                ヘダー部に表示するタイトル
         *
         * @return ScanActivity起動用Intent
         */
        fun createBarcodeIntent(
            context: Context = MGReBaseApplication.appContext,
            description: String? = null,
            callerCode: Int = DEFAULT_CALLER_CODE,
            detectOnTap: Boolean = false,
            widthRatio: Float? = 0.75f,
            heightFactor: Float? = 1f,
            title: String?
        ): Intent =
            Intent(context, ScanActivity::class.java).apply {
                putExtra(KEY_CALLER_CODE, callerCode)
                // Always limits scanning to the linear formats of LIST_BARCODE; the caller cannot
                // choose other types through this method.
                ArrayList<ScanBarcodeType>().apply { ScanBarcodeType.LIST_BARCODE.map { add(it) } }.also {
                    putParcelableArrayListExtra(KEY_TYPE_LIST, it)
                }
                putExtra(KEY_DETECT_ON_TAP, detectOnTap)
                // Unlike createIntent, these values are written even when the caller passes
                // nothing, so by default the view finder gets width ratio 0.75 and height factor
                // 1.
                putExtra(KEY_WIDTH_RATIO, widthRatio)
                putExtra(KEY_HEIGHT_FACTOR, heightFactor)
                // Description and title are written even when null; a null title makes setupViews
                // use the default string.
                putExtra(KEY_DESCRIPTION, description)
                putExtra(KEY_TITLE, title)
            }

        /**
         * @param context ScanActivityを呼び出すContext
         * @param  callerCode                                    呼び出し元のコード
         * @param  detectOnTap                                   タップ時のみスキャンする場合にtrue
         * @param description                                  IntentExtraに説明文が渡された場合、ScanFragmentに表示する。
         * @param title                                        ヘダー部に表示するタイトル
         *
         * @return ScanActivity起動用Intent
         */
        fun createQrIntent(
            context: Context = MGReBaseApplication.appContext,
            description: String? = null,
            callerCode: Int = DEFAULT_CALLER_CODE,
            detectOnTap: Boolean = false,
            title: String?
        ): Intent =
            Intent(context, ScanActivity::class.java).apply {
                putExtra(KEY_CALLER_CODE, callerCode)
                // Limits scanning to the two-dimensional formats of LIST_QR and fixes the finder
                // at width ratio 0.75 and height factor 1, with no parameters to change them.
                ArrayList<ScanBarcodeType>().apply { ScanBarcodeType.LIST_QR.map { add(it) } }.also {
                    putParcelableArrayListExtra(KEY_TYPE_LIST, it)
                }
                putExtra(KEY_DETECT_ON_TAP, detectOnTap)
                putExtra(KEY_WIDTH_RATIO, 0.75f)
                putExtra(KEY_HEIGHT_FACTOR, 1f)
                putExtra(KEY_DESCRIPTION, description)
                putExtra(KEY_TITLE, title)
            }

        /**
         * @param title                                        ヘダー部に表示するタイトル
         * @param description                                  IntentExtraに説明文が渡された場合、ScanFragmentに表示する。
         *
         * @return ScanActivity起動用Intent
         */
        fun createIntentWithTitle(
            title: String? = null,
            description: String? = null
        ): Intent =
            createIntent()
                .apply {
                    // Adds only text extras on top of createIntent's defaults, so the type list,
                    // width and height extras stay absent and createFragment passes null for all
                    // three.
                    putExtra(KEY_DESCRIPTION, description)
                    putExtra(KEY_TITLE, title)
                }

        /**
         * ScanActivityからの結果を読み取るメソッド
         * Activity/Fragmentで呼び出し元requestCodeをチェックした後に呼び出してください.
         *
         * @param result [Activity.onActivityResult]のdataをそのまま渡してください
         * @return 結果文字列
         */
        fun getResultStringFromIntent(result: Intent?): String? =
            result?.getStringExtra(KEY_RESULT_SCAN_URL)

        /**
         * @param intent createIntentで生成したIntent
         * @return ScanActivity起動時に指定された値
         */
        private fun getCallerCode(intent: Intent?): Int =
            intent?.getIntExtra(KEY_CALLER_CODE, DEFAULT_CALLER_CODE) ?: DEFAULT_CALLER_CODE

        /**
         * @param intent createIntentで生成したIntent
         * @return ScanActivity起動時に指定された値
         */
        private fun getScanTypes(intent: Intent?): List<ScanBarcodeType>? =
            intent?.getParcelableArrayListExtra(KEY_TYPE_LIST)

        /**
         * @param intent createIntentで生成したIntent
         * @return ScanActivity起動時に指定された値
         */
        private fun isDetectOnTap(intent: Intent?): Boolean =
            intent?.getBooleanExtra(KEY_DETECT_ON_TAP, false) ?: false

        /**
         * @param intent createIntentで生成したIntent
         * @return ViewFinderの幅の割合
         */
        private fun getWidthRatio(intent: Intent?): Float? =
            if ((intent?.getFloatExtra(KEY_WIDTH_RATIO, -1f) ?: -1f) >= 0) {
                // The extra is read once for the test and again for the return. -1 marks a missing
                // value, so any negative ratio, even one stored on purpose, becomes null; a stored
                // 0.75 returns 0.75, and a stored 0 passes the >= 0 test and returns 0.
                intent?.getFloatExtra(KEY_WIDTH_RATIO, -1f)
            } else {
                null
            }

        /**
         * @param intent createIntentで生成したIntent
         * @return ViewFinderの高さの倍率
         */
        private fun getHeightFactor(intent: Intent?): Float? =
            if ((intent?.getFloatExtra(KEY_HEIGHT_FACTOR, -1f) ?: -1f) >= 0) {
                // Same -1 rule as getWidthRatio: no extra gives null, and a factor of 1 is
                // returned as 1.
                intent?.getFloatExtra(KEY_HEIGHT_FACTOR, -1f)
            } else {
                null
            }

        /**
         * @param intent createIntentで生成したIntent
         * @return ScanFragmentに表示する説明文
         */
        private fun getDescription(intent: Intent?): String? =
            intent?.getStringExtra(KEY_DESCRIPTION)

        /**
         * @param intent createIntentで生成したIntent
         * @return ScanActivity起動時に指定された値
         */
        private fun getHeaderTitle(intent: Intent?): String? =
            intent?.getStringExtra(KEY_TITLE)
    }
}
