/*
 * Lets an app customize the membership screen: which view classes it lists and in what order, the
 * API that fetches the account, and hooks for success, error and taps. Every hook has a default
 * that does nothing, returns false or returns null, so an app overrides only what it needs. The
 * layout list, the login listener and the account service have no default.
 */
package jp.tallevel.servicelocator

import android.view.View
import jp.tallevel.api.repository.tenant.AccountApiInterface
import jp.tallevel.core.error.MGReError
import jp.tallevel.datamodel.Account
import jp.tallevel.membership.ui.kotlin.MembershipContract
import jp.tallevel.membership.ui.kotlin.customviews.MembershipLoginViewClickListener
import jp.tallevel.membership.ui.kotlin.customviews.MembershipViewInterface

/**
 * 会員証画面の構成と処理の差し替え
 */
interface MembershipServiceLocator {
    /**
     * 会員証画面に並べるViewのクラス（並び順）
     */
    val membershipLayouts: List<Class<out MembershipViewInterface.ItemListener>>

    /**
     * Writable so the listener can be set after the locator is made; null means none is set.
     */
    var membershipLoginClickListener: MembershipLoginViewClickListener?

    /**
     * 会員情報を取得するAPI
     */
    val accountService: AccountApiInterface

    /**
     * 会員証画面の操作を横取りする処理。持たない場合はnull
     */
    val membershipCustomizeListener: MembershipCustomizeListener?
        get() = null

    /**
     * 会員情報を取得できた時の追加処理
     */
    fun onRequestSuccess(account: Account, view: MembershipContract.View) {}

    /**
     * 会員情報の取得に失敗した時の処理
     *
     * @return エラーを処理した場合true（標準のエラー処理を行わない）
     */
    fun onRequestError(error: MGReError, view: MembershipContract.View): Boolean = false

    /**
     * 会員証画面の操作を横取りする
     */
    interface MembershipCustomizeListener {
        /**
         * 会員登録が押された
         *
         * @return 処理した場合true
         */
        fun onClickRegister(view: View): Boolean = false

        /**
         * ポイント履歴が押された
         *
         * @return 処理した場合true
         */
        fun onClickPointHistory(view: View): Boolean = false
    }
}
