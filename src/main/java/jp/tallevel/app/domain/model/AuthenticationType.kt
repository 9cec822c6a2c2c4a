/*
 * Defines the membership methods, each with an integer code, and resolves which one the app uses.
 * When the debug flag is set, a preference override is checked first; otherwise an integer
 * resource is mapped to the entry whose code matches.
 */
package jp.tallevel.app.domain.model

import jp.tallevel.core.R
import jp.tallevel.core.data.DataModel
import jp.tallevel.core.debug.DevelopDebugBuildConfig
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils

/**
 * 会員方式
 */
enum class AuthenticationType(var code: Int) : DataModel {
    /**
     * 本会員方式
     */
    AutoCode(1),

    /**
     * ゲスト・本会員方式
     */
    GuestRegular(2),

    /**
     * 仮会員・本会員方式
     */
    ProvisionalRegular(3)
    ;

    /**
     * Compares codes rather than identity, so the result follows whatever value code holds.
     */
    fun isAutoCode(): Boolean {
        return this.code == AutoCode.code
    }

    fun isGuestRegular(): Boolean {
        return this.code == GuestRegular.code
    }

    fun isProvisionalRegular(): Boolean {
        return this.code == ProvisionalRegular.code
    }

    /**
     * Returns the display label, chosen by checking the code predicates in the order listed.
     */
    val typeString: String get() {
            return when {
                this.isAutoCode() -> "本会員方式"
                this.isGuestRegular() -> "ゲスト・本会員方式"
                this.isProvisionalRegular() -> "仮会員・本会員方式"
                else -> "未定義"
            }
        }

    companion object {

        /**
         * 定義されている会員情報取得方式を取得する
         */
        val authenticationType: AuthenticationType get() {
            // DEBUGモードなら端末設定を先に検査する
            if (DevelopDebugBuildConfig.DEBUG) {
                // A stored override returns immediately; when the preference yields null,
                // resolution falls through to the resource value.
                SharedPreferencesManager.getInstance().debugAuthenticationType?.let {
                    return it
                }
            }

            // リソースから定義されている認証種類を取得して返す
            val authenticationCode = ResourceUtils.getInteger(R.integer.app_authentication_type_code)
            // For example, a resource value of 3 resolves to ProvisionalRegular, and any value
            // other than 1, 2 or 3 throws IllegalArgumentException.
            return when (authenticationCode) {
                AutoCode.code -> AutoCode
                GuestRegular.code -> GuestRegular
                ProvisionalRegular.code -> ProvisionalRegular
                else -> throw IllegalArgumentException("membership method code is invalid!")
            }
        }
    }
}
