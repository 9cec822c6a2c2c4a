/*
 * A presenter for the full-screen code screens. The card is read from preferences on each call,
 * while the code bitmap is drawn from that card's member code once.
 */
package jp.tallevel.membership.ui.kotlin.dedicated

import android.graphics.Bitmap
import jp.tallevel.core.toolkit.BarcodeUtil
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.datamodel.Account

/**
 * Shows the stored members card; the code image is made once, on first use.
 */
class DedicatedBarcodePresenter(
    override val view: DedicatedBarcodeContract.View,
    private val prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance(),
    private val barcodeUtil: BarcodeUtil = BarcodeUtil.get()
) : DedicatedBarcodeContract.Presenter {

    /**
     * Worked out on first access and kept. A card stored later does not change it, and a missing
     * card or member passes a null code to the util.
     */
    private val barcodeImage: Bitmap? by lazy {
        barcodeUtil.createMembershipCardBarcodeBitmap(getMembersCard()?.member?.code)
    }

    override fun onViewCreated() {
        view.setupViews()
    }

    /**
     * Reads preferences on every call, unlike the cached bitmap.
     */
    override fun getMembersCard(): Account.MembersCard? = prefs.membersCard

    override fun getBarcodeImageBitmap(): Bitmap? = barcodeImage
}
