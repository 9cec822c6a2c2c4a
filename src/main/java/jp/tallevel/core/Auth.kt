/*
 * Answers which membership scheme the app is set to. It reads AuthenticationType afresh on every
 * call, so each check sees the current setting.
 */
package jp.tallevel.core

import jp.tallevel.app.domain.model.AuthenticationType

/**
 * アプリに設定された会員方式を調べる
 */
object Auth {

    /**
     * Lets Java code reach this object as Auth.getInstance().
     */
    @JvmStatic
    fun getInstance(): Auth = this

    /**
     * 設定された会員方式
     */
    fun getType(): AuthenticationType = AuthenticationType.authenticationType

    /**
     * 本会員方式か
     */
    fun isAutoCodeType(): Boolean = getType().isAutoCode()

    /**
     * ゲスト・本会員方式か
     */
    fun isGuestRegularType(): Boolean = getType().isGuestRegular()

    /**
     * 仮会員・本会員方式か
     */
    fun isProvisionalRegularType(): Boolean = getType().isProvisionalRegular()
}
