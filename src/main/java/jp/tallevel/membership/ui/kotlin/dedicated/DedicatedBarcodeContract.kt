package jp.tallevel.membership.ui.kotlin.dedicated

import android.graphics.Bitmap
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.datamodel.Account

/**
 * Contract of the full-screen barcode/QR screens.
 */
object DedicatedBarcodeContract {

    interface View : ViewInterface<View, Presenter> {
        fun setupViews()
    }

    interface Presenter : PresenterInterface<View, Presenter> {
        /**
         * Only asks the view to set itself up. Card and image are then read through the getters.
         */
        fun onViewCreated()
        /**
         * The member's card as last stored, or null before any was loaded.
         */
        fun getMembersCard(): Account.MembersCard?
        /**
         * The member code drawn by the app, or null when the card shows the server's image.
         */
        fun getBarcodeImageBitmap(): Bitmap?
    }
}
