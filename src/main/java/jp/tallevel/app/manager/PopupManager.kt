/*
 * Fetches a popup and hands it to a PopupReceiver, keeping one popup in memory when the receiver
 * declines to show it. fetchPopup checks loading, authorization, the activity and any PopupDialog
 * already shown. It then replays the stored popup or requests a new one. onPopup sorts the popup
 * by action type and stores it when the receiver returns false.
 */
package jp.tallevel.app.manager

import androidx.annotation.VisibleForTesting
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentSimpleObserver
import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.PopupApi
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.ui.dialog.PopupDialog
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.datamodel.Popup

object PopupManager : ApiReceiver {

    override var loading = false

    @VisibleForTesting
    var service: PopupApi? = null

    /**
     * Holds at most one popup the receiver did not show. It is set only in onPopup and cleared by
     * each fetchPopup call that passes the early checks.
     */
    private var storedPopup: Popup? = null

    /**
     * ポップアップが表示中かどうかを返す.
     *
     * @param fragmentManager [FragmentManager].
     * @return true/false true:表示中, false:非表示中.
     */
    fun isPresenting(fragmentManager: FragmentManager) =
        PopupDialog.isPresenting(fragmentManager)

    /**
     * ポップアップの取得を行う（即時表示）.
     *
     * 呼び出し元の画面が最前面でない場合は、ポップアップを表示しない.
     *
     * @param receiver [PopupReceiver].
     * @param activity [FragmentActivity].
     */
    fun fetchPopup(receiver: PopupReceiver, activity: FragmentActivity?) {
        if (loading) return
        if (!AccountManager.isAuthorized()) return

        // activityが表示中でない場合は表示しない
        activity ?: return

        // Popupダイアログが既に表示されている場合は表示しない
        if (isPresenting(activity.supportFragmentManager)) return

        // The field is cleared before replay, so a stored popup is offered once per call. If the
        // receiver declines again, onPopup stores it again; if the receiver accepts, the next call
        // goes to the server.
        storedPopup.let {
            storedPopup = null
            // 直前に取得済みでストアされている場合は取得しない
            if (it != null) {
                onPopup(receiver, it)
                return
            }
        }

        service = ApiServiceFactory.createServiceFor(PopupApi::class.java)
        service!!.get()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : ApiResponseSingleContentSimpleObserver<Popup, ApiResponse<Popup>>(this) {
                override fun onRequestSuccess(content: Popup) {
                    onPopup(receiver, content)
                }

                override fun onRequestError(error: MGReError) {
                    receiver.onPopupNone()
                }
            })
    }

    /**
     * Example: NEWS with news present and a receiver returning false stores the popup and returns
     * without calling onPopupNone. NEWS with null news, or NONE, falls through to onPopupNone.
     */
    internal fun onPopup(receiver: PopupReceiver, popup: Popup) {
        when (popup.actionType) {
            Popup.ActionType.NEWS -> {
                val news = popup.news
                if (news != null) {
                    // ポップアップの表示結果を取得
                    if (!receiver.onPopup(news)) {
                        // 表示されなかった場合、ストアに格納しておく
                        storedPopup = popup
                    }
                    return
                }
            }
            Popup.ActionType.INFORMATION -> {
                val information = popup.information
                if (information != null) {
                    // ポップアップの表示結果を取得
                    if (!receiver.onPopup(information)) {
                        // 表示されなかった場合、ストアに格納しておく
                        storedPopup = popup
                    }
                    return
                }
            }
            Popup.ActionType.NONE -> {}
        }
        // アクションタイプが表示すべきポップアップでない場合
        receiver.onPopupNone()
    }

}
