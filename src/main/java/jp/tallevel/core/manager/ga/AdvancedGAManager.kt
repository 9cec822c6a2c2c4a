/*
 * Adds login-driven user-code setup and store-detection handling on top of the base analytics
 * manager. setDimensionsIfNeeded reads the stored user code and token and passes them to
 * setCustomDimensionCode, which sends them to both analytics backends and records the user-id
 * dimension. That record, read back through hasCustomDimension, stops the setup from running
 * twice. The last detected store code lives in the companion object, so every instance shares it
 * when deciding whether a store change opens a new session.
 */
package jp.tallevel.core.manager.ga

import jp.co.brimetec.engagementanalytics.Ext
import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.core.R
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.StoreLocationWithDistance

open class AdvancedGAManager : GAManager(), ApiReceiver {

    companion object {
        private var currentStoreCode: String? = null
    }

    override var loading: Boolean = false

    /**
     * Returns true only when the user is authorized and the user-id dimension was not yet
     * recorded, after setting it from preferences; a missing code or token becomes an empty
     * string.
     */
    fun setDimensionsIfNeeded(): Boolean {
        if (!AccountManager.isAuthorized()) {
            return false
        }

        // ログインしたら常に顧客コードを送るようにする
        val dimensionCodeNotSetted = !hasCustomDimension(ResourceUtils.getInteger(R.integer.ga_custom_dimension_user_id))
        if (dimensionCodeNotSetted) {
            val userCode = SharedPreferencesManager.getInstance().userCode ?: ""
            val token = SharedPreferencesManager.getInstance().token ?: ""
            setCustomDimensionCode(userCode, token)
        } else {
            return false
        }

        return true
    }

    /**
     * On the first call the dimension is not yet recorded, so no session starts; on later calls
     * startNewSession(true) clears the recorded dimensions before the last line records the user
     * id again.
     */
    fun setCustomDimensionCode(code: String, token: String) {
        // EAへの顧客コードのセット（以後、sendXxxEvent時に顧客コードも送信されるようになる）
        setUserCode(code, token)

        // userIdを更新する時は 常に新セッション
        if (hasCustomDimension(ResourceUtils.getInteger(R.integer.ga_custom_dimension_user_id))) {
            // EAへ新セッション送信
            startNewSession(true)
        }

        // FAへの顧客コードのセット
        setCustomDimension(ResourceUtils.getInteger(R.integer.ga_custom_dimension_user_id), code)
    }

    /**
     * Example: stored A and detected B starts a session that keeps dimensions and stores B;
     * detecting B again skips the session but still sends the dimension, ext value and event.
     */
    fun setCustomDimensionDetectedStore(storeLocation: StoreLocationWithDistance) {
        // in-storeが前回値＝今回値の場合 セッションは新たにならない
        currentStoreCode?.let {
            if (it != storeLocation.storeCode) {
                currentStoreCode = storeLocation.storeCode
                startNewSession(false)
            }
        }
        // 初回検出時は比較用に店舗コードを保持する
        if (currentStoreCode == null) {
            currentStoreCode = storeLocation.storeCode
        }
        // in-store
        setOneTimeCustomDimension(ResourceUtils.getInteger(R.integer.ga_custom_dimension_detected_store), storeLocation.storeCode)
        // ext:1 in-storeセット
        setExtraValue(Ext.Type.EXT1, storeLocation.storeCode)
        // ea-Event in_storeイベント送信
        sendInStoreEvent(storeLocation.storeCode)
    }
}
