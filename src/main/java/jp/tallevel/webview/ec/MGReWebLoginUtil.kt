/*
 * Decides when the web login form should be filled in or saved, and supplies the settings for it.
 * Each setting comes from debug preferences in debug builds, with "" when no debug login setting
 * exists, and from app resources otherwise. The stored account is read from and written to the
 * shared preferences manager. shouldAutoCompleteAccountInfo and shouldSaveWebLoginAccount both
 * check the stored or entered account, the enable flag and, for saving, device credentials;
 * saveWebLoginAccount itself checks nothing.
 */
package jp.tallevel.webview.ec

import android.content.Context

import jp.tallevel.core.R
import jp.tallevel.core.debug.DevelopDebugBuildConfig
import jp.tallevel.core.toolkit.biometric.MGReBiometricManager
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.WebLoginAccount

object MGReWebLoginUtil {
	private val DEBUG = DevelopDebugBuildConfig.DEBUG
	private var prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance()

	fun getSaveWebLoginAccountEnabled(): Boolean {
		return if (DEBUG) {
			prefs.saveWebLoginAccountEnabled
		} else {
			ResourceUtils.getBoolean(R.bool.save_web_login_account_enabled)
		}
	}

	fun getWebLoginUrl(): String {
		return if (DEBUG) {
			// An empty result here makes url.startsWith("") in shouldAutoCompleteAccountInfo match
			// every URL.
			prefs.debugWebLoginSetting?.loginUrl ?: ""
		} else {
			ResourceUtils.getString(R.string.mgre_webview_login_url)
		}
	}

	fun getWebLoginPostUrl(): String {
		return if (DEBUG) {
			prefs.debugWebLoginSetting?.loginPostUrl ?: ""
		} else {
			ResourceUtils.getString(R.string.mgre_webview_login_post_url)
		}
	}

	fun getIdQuerySelector(): String {
		return if (DEBUG) {
			prefs.debugWebLoginSetting?.idQuerySelector ?: ""
		} else {
			ResourceUtils.getString(R.string.mgre_webview_login_id_query_selector)
		}
	}

	fun getPasswordQuerySelector(): String {
		return if (DEBUG) {
			prefs.debugWebLoginSetting?.passwordQuerySelector ?: ""
		} else {
			ResourceUtils.getString(R.string.mgre_webview_login_password_query_selector)
		}
	}

	fun getWebLoginAccountInfo(): WebLoginAccount? {
		return prefs.webLoginAccount
	}

	private fun checkWebLoginAccountNullOrEmpty(accountInfo: WebLoginAccount?): Boolean {
		if (accountInfo == null) return true
		// Whitespace-only values also count as missing, so an id of "  " returns true.
		val (id, password) = accountInfo

		if (id.isNullOrEmpty() || id.isBlank()) return true
		return password.isNullOrEmpty() || password.isBlank()
	}

	/**
	 * WebViewで入力された情報を自動入力する必要があるか判定
	 * MGReAndroidの下記条件を満たす
	 * - 設定済みのアカウント情報が存在すること
	 * - アプリ側で自動補完の機能がONになっていること
	 * - 自動補完対象となるログインURLがWebViewに読み込まれていること
	 *
	 * これらの条件を満たさない場合は初期値を返す
	 * @param url String
	 */
	fun shouldAutoCompleteAccountInfo(url: String): Boolean {
		// The && chain short-circuits, so the enable flag and login URL are read only when a
		// usable account is stored.
		return !checkWebLoginAccountNullOrEmpty(getWebLoginAccountInfo()) && getSaveWebLoginAccountEnabled() && url.startsWith(getWebLoginUrl())
	}

	/**
	 * ユーザの入力したアカウント情報をSharedPrefに保存しない条件
	 * 1. すでに保存済みの情報と完全一致している
	 * 2. 入力されたアカウント情報の片方が空である
	 * 3. アプリ側で自動補完の機能がOFFになっている
	 * 4. 生体認証（指紋or顔）が設定されていない場合
	 *
	 * これらの条件を満たす場合はアカウント情報を保存しない
	 */
	fun shouldSaveWebLoginAccount(context: Context, id: String?, password: String?): Boolean {
		val enteredWebLoginAccount = WebLoginAccount.create(id, password)
		val webLoginAccount = getWebLoginAccountInfo()

		// A null stored account always differs from a non-null entry, so a first valid entry
		// passes that check.
		return !checkWebLoginAccountNullOrEmpty(enteredWebLoginAccount) &&
		  enteredWebLoginAccount != webLoginAccount &&
		  getSaveWebLoginAccountEnabled() &&
		  MGReBiometricManager.get().isDeviceCredentialAvailable(context)
	}

	/**
	 * ユーザの入力したアカウント情報をSharedPrefに保存する
	 */
	fun saveWebLoginAccount(id: String?, password: String?) {
		// Overwrites any stored account; callers are expected to call shouldSaveWebLoginAccount
		// first.
		val webLoginAccount = WebLoginAccount(id, password)
		prefs.webLoginAccount = webLoginAccount
	}

}
