/*
 * Defines the stamp card screen's two-sided contract: a Presenter that takes view lifecycle
 * events, QR and deeplink input, taps on dialogs and popups, and API results through
 * ApiSingleReceiver, and a View that the presenter drives to render the card, show progress and
 * dialogs, and open links. Control runs from View events into Presenter methods, which answer by
 * calling View methods. The Empty value travels between them to describe the empty state.
 */
package jp.tallevel.stampcard.ui

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.stampcard.Stamp
import jp.tallevel.datamodel.stampcard.StampCard
import jp.tallevel.datamodel.stampcard.StampCardPopup
import kotlinx.parcelize.Parcelize

/**
 * スタンプカードのコントラクト
 */
object StampCardContract {

    /**
     * Empty is Parcelable so that it can be written into a Bundle; its heading and message are
     * what setEmpty receives for the empty state.
     */
    @Parcelize
    data class Empty(val heading: String, val message: String)
        : Parcelable

    /**
     * Presenterのコントラクト
     */
    interface Presenter : PresenterInterface<View, Presenter>,
        ApiSingleReceiver {

        /**
         * Viewが生成された時
         */
        fun onViewCreated()

        /**
         * QRコードを読み込んだ時
         * @param detectedString 読み込んだQRコードの文字列
         * @param isDeeplink 読み込んだQRコードがディープリンクか
         */
        fun onDetectQr(detectedString: String?, isDeeplink: Boolean)

        /**
         * アニメーションが終了したとき
         */
        fun onFinishAnimation()

        /**
         * 閉じるボタンをタップ
         */
        fun onTapClose()

        /**
         * 再取得をタップ
         */
        fun onTapRetry()

        /**
         * 使い方をタップ
         */
        fun onTapHowToUse()

        /**
         * qrボタンをtapした
         */
        fun onClickQr()

        /**
         * ポップアップのcloseタップ
         */
        fun onTapPopupClose()

        /**
         * ポップアップのリンクタップ
         */
        fun onTapPopupLink()

        /**
         * 期限切れアラートのOKタップ
         */
        fun onTapAcceptExpire()

        /**
         * 店頭モード設定時の位置情報失敗
         */
        fun onFailedDetectionInStoreMode()

        /**
         * Saving and restoring take a Bundle, so any presenter state that should survive
         * recreation is written here and read back on restore.
         */
        fun onSaveInstanceState(outState: Bundle)
        fun onRestoreInstanceState(outState: Bundle)
        /**
         * storeCheckInState takes a flag that the presenter keeps; isStoredAvailableStampCard is a
         * separate stored Boolean query.
         */
        fun storeCheckInState(checkInState: Boolean)
        fun isStoredAvailableStampCard(): Boolean
        fun onDetectedStampCardUrlScheme(targetUrlScheme: String?)
        /**
         * Takes a non-null url and only answers yes or no, unlike onDetectedStampCardUrlScheme,
         * which accepts a null scheme.
         */
        fun isLaunchStampCardUrlSchemeOrNot(url: String): Boolean
        fun isGpsCheckEnabled(): Boolean
        fun onFailedLocationPermission()
        fun onDestroy()
    }

    /**
     * Viewのコントラクト
     */
    interface View : ViewInterface<View, Presenter>,
        ApiErrorReceiver {

        /**
         * 画面の構築
         */
        fun setupViews()

        /**
         * Empty画面の表示
         */
        fun setEmpty(empty: Empty)

        /**
         * StampCardのセット
         */
        fun setStampCard(stampCard: StampCard)

        /**
         * QRコードの取得
         */
        fun scanQr()

        /**
         * スタンプカードの項目へ移動
         */
        fun scrollToPosition(position: Int)

        /**
         * プログレスダイアログの表示
         */
        fun showProgress()

        /**
         * プログレスダイアログの非表示
         */
        fun hideProgress()

        fun close()
        /**
         * Takes the card together with a separate list of new stamps, unlike setStampCard, which
         * takes only the card.
         */
        fun postStampCard(stampCard: StampCard, newStamps: List<Stamp>)

        fun showPopupDialog(popup: StampCardPopup)
        fun showGetCouponAlertDialog(popup: StampCardPopup)
        fun clearScreenView()
        fun openWebSite(uri: Uri)
        fun openUriScheme(uri: Uri)
        fun showExpireDialog(message: String?)
        fun showNotAvailableDialog()
        fun showLocationPermissionRequirementDialog(alertInfo: StampCard.StampCardAlertInfo)
        fun showFailedDetectionInStoreModeDialog(alertInfo: StampCard.StampCardAlertInfo)
        /**
         * The presenter passes the work to run as a lambda, so the View decides when, if ever, to
         * call it.
         */
        fun showConfirmCancelStampAlert(alertInfo: StampCard.StampCardAlertInfo, action: () -> Unit)
        /**
         * Returns a Boolean to the presenter, so the caller can branch on what the View reports.
         */
        fun showLocationPermissionDialogIfNeeded(): Boolean
        fun showCompletedCancelStampAlert()
        fun showHowToUseDialog(usage: String)
        fun showAlertWithFinish(message: String)
    }
}
