/*
 * Stores app state in one Android SharedPreferences file, with typed accessors keyed by each
 * PrefsKey's name. The primitive put and get pairs are the base layer. Data models and lists are
 * turned into Moshi JSON and passed through MGReBase64Cipher when written and read. The many
 * properties (authorization, account, configuration, debug flags, cassette layouts) are thin
 * wrappers that pick a key and a codec. prefs is lateinit, so getInstance or init must install it
 * before any accessor runs, and every read goes back to the preferences file.
 */
package jp.tallevel.core.toolkit.sp

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import com.squareup.moshi.Types
import java.io.ByteArrayOutputStream
import java.util.UUID
import jp.tallevel.app.domain.model.AuthenticationType
import jp.tallevel.app.manager.DeviceRegisterManager
import jp.tallevel.cassette.debug.DebugCassetteSetting
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.data.DataModel
import jp.tallevel.core.toolkit.barcode.MGReBarcodeMargin
import jp.tallevel.core.toolkit.barcode.MGReBarcodeType
import jp.tallevel.core.toolkit.barcode.MGReQrErrorCollectionLevel
import jp.tallevel.core.toolkit.crypto.MGReBase64Cipher
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.sp.PrefsKeyCore.*
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.version.MGReUtility
import jp.tallevel.core.toolkit.version.MGReUtilityInterface
import jp.tallevel.coupon.domain.model.CouponMultipleUseIdList
import jp.tallevel.datamodel.Account
import jp.tallevel.datamodel.AccountStatus
import jp.tallevel.datamodel.AppConfigurations
import jp.tallevel.datamodel.AuthAccount
import jp.tallevel.datamodel.Authorization
import jp.tallevel.datamodel.FaceResponse
import jp.tallevel.datamodel.MoshiHolder
import jp.tallevel.datamodel.WebLoginAccount
import jp.tallevel.datamodel.cassette.Layout
import jp.tallevel.datamodel.cassette.LayoutMap
import jp.tallevel.datamodel.extensions.toJson
import jp.tallevel.datamodel.shared.OriginalResponseBase
import jp.tallevel.datamodel.staffstart.SearchParam
import jp.tallevel.item.ui.category.ItemCategoryListPresenter
import jp.tallevel.staffstart.domain.model.StaffStartCoordinatesQueryParam
import jp.tallevel.webview.datamodel.MGReSso
import jp.tallevel.webview.datamodel.debug.DebugWebLoginSetting
import jp.tallevel.webview.datamodel.ec.EcbeingSecret
import jp.tallevel.webview.datamodel.ec.FutureShopSecret

@Suppress("TooManyFunctions")
class SharedPreferencesManager private constructor() {
    /**
     * Reading this before the companion assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var prefs: SharedPreferences
    /**
     * This is a var so another MGReUtilityInterface can be swapped in; saveVersion reads its
     * version.
     */
    var mgreUtils: MGReUtilityInterface = MGReUtility

    fun putBoolean(
        key: PrefsKey,
        value: Boolean?,
    ) {
        // A null removes the key instead of storing a value, so a later getBoolean returns the
        // caller's default; setLoggedIn(null) makes isLoggedIn() read false.
        if (value == null) {
            prefs.edit().remove(key.name).apply()
        } else {
            prefs.edit().putBoolean(key.name, value).apply()
        }
    }

    fun putString(
        key: PrefsKey,
        value: String?,
    ) {
        // SharedPreferences treats a null string as a removal. Every put here uses apply(), so the
        // new value is visible in memory at once and is written to disk in the background.
        prefs.edit().putString(key.name, value).apply()
    }

    fun putString(
        key: PrefsKey,
        value: String?,
        encrypt: Boolean,
    ) {
        // Only a non-null value is encrypted; a null goes straight through and removes the key.
        if (value != null && encrypt) {
            putString(key, MGReBase64Cipher.instance.encrypt(value))
        } else {
            putString(key, value)
        }
    }

    fun putByteArray(
        key: PrefsKey,
        value: ByteArray?,
    ) {
        // Base64.DEFAULT inserts line breaks into long output, and a null array removes the key.
        prefs.edit().putString(key.name, value?.let { Base64.encodeToString(it, Base64.DEFAULT) }).apply()
    }

    fun putInt(
        key: PrefsKey,
        value: Int?,
    ) {
        // This null-means-remove rule is what lets the sentinel getters (NULL_INT, Long.MIN_VALUE)
        // report null after a null assignment.
        if (value == null) {
            prefs.edit().remove(key.name).apply()
        } else {
            prefs.edit().putInt(key.name, value).apply()
        }
    }

    fun putLong(
        key: PrefsKey,
        value: Long?,
    ) {
        if (value == null) {
            prefs.edit().remove(key.name).apply()
        } else {
            prefs.edit().putLong(key.name, value).apply()
        }
    }

    fun putFloat(
        key: PrefsKey,
        value: Float?,
    ) {
        if (value == null) {
            prefs.edit().remove(key.name).apply()
        } else {
            prefs.edit().putFloat(key.name, value).apply()
        }
    }

    fun putSetString(
        key: PrefsKey,
        value: Set<String>?,
    ) {
        // A null set removes the key, so getSetString then returns its default.
        prefs.edit().putStringSet(key.name, value).apply()
    }

    fun putBitmap(
        key: PrefsKey,
        bitmap: Bitmap?,
    ) {
        // The bitmap is stored as PNG bytes in Base64 text under a string key; getBitmap reverses
        // both steps. PNG ignores the quality argument.
        if (bitmap != null) {
            val stream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            val value = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT)
            putString(key, value)
        } else {
            prefs.edit().remove(key.name).apply()
        }
    }

    fun putDataModel(
        key: PrefsKey,
        data: DataModel?,
    ) {
        // A null model gives a null value, which skips encryption and removes the key. Models are
        // always stored encrypted, so they must be read back with getDataModel.
        val value = data?.toJson()
        putString(key, value, true)
    }

    fun <D : DataModel> getDataModel(
        key: PrefsKey,
        clazz: Class<D>,
    ): D? {
        // The value is decrypted before parsing. A missing key returns null before Moshi is
        // involved.
        val value = getString(key, null, true) ?: return null
        return try {
            // Any parse failure becomes null, so a damaged or incompatible stored value reads the
            // same as an absent one.
            MoshiHolder.moshi.adapter(clazz).fromJson(value)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The default is returned only when the key is absent. If the key holds another type,
     * SharedPreferences throws ClassCastException.
     */
    fun getBoolean(
        key: PrefsKey,
        defaultValue: Boolean,
    ): Boolean = prefs.getBoolean(key.name, defaultValue)

    fun getString(
        key: PrefsKey,
        defaultValue: String?,
    ): String? = prefs.getString(key.name, defaultValue)

    fun getString(
        key: PrefsKey,
        defaultValue: String?,
        decrypt: Boolean,
    ): String? =
        if (decrypt) {
            // When the key is absent the default itself is decrypted too. Callers in this class
            // pass null here, so nothing is decrypted in that case.
            getString(key, defaultValue)?.let {
                MGReBase64Cipher.instance.decrypt(it)
            }
        } else {
            getString(key, defaultValue)
        }

    fun getInt(
        key: PrefsKey,
        defaultValue: Int,
    ): Int = prefs.getInt(key.name, defaultValue)

    fun getLong(
        key: PrefsKey,
        defaultValue: Long,
    ): Long = prefs.getLong(key.name, defaultValue)

    fun getFloat(
        key: PrefsKey,
        defaultValue: Float,
    ): Float = prefs.getFloat(key.name, defaultValue)

    fun getSetString(
        key: PrefsKey,
        defaultValue: Set<String>?,
    ): Set<String>? = prefs.getStringSet(key.name, defaultValue)

    fun getBitmap(key: PrefsKey): Bitmap? {
        try {
            // The empty-string default stands for "absent", and so does an empty stored value.
            val tmp = getString(key, "")
            if (tmp == null || tmp.isEmpty()) {
                return null
            }
            val b = Base64.decode(tmp.toByteArray(), Base64.DEFAULT)
            // BitmapFactory returns null when the bytes are not a decodable image.
            return BitmapFactory.decodeByteArray(b, 0, b.size)
        } catch (e: Exception) {
            MGReLogger.e(e)
            return null
        } catch (e: OutOfMemoryError) {
            MGReLogger.e(e)
        }
        return null
    }

    /**
     * reified D lets Moshi build a List<D> adapter at run time. If serialization fails, the value
     * stays null, so the key is removed instead of keeping stale data.
     */
    private inline fun <reified D : DataModel> putList(
        key: PrefsKey,
        list: List<D>?,
    ) {
        var value: String? = null
        if (list != null) {
            try {
                val type = Types.newParameterizedType(List::class.java, D::class.java)
                value = MoshiHolder.moshi.adapter<List<D>>(type).toJson(list)
            } catch (e: Exception) {
                MGReLogger.w(e)
            }
        }
        // Lists are encrypted the same way as single models, so getList must decrypt them.
        putString(key, value, true)
    }

    /**
     * A missing key or an unparseable list gives null; a parse failure is logged as a warning.
     */
    private inline fun <reified D : DataModel> getList(key: PrefsKey): List<D>? {
        val value = getString(key, null, true) ?: return null
        return try {
            val type = Types.newParameterizedType(List::class.java, D::class.java)
            MoshiHolder.moshi.adapter<List<D>>(type).fromJson(value)
        } catch (e: Exception) {
            MGReLogger.w(e)
            null
        }
    }

    fun getAuthorizationHeader(): String? {
        // Each read of userAuthorization decrypts and parses the stored JSON again.
        val token = userAuthorization?.accessToken
        // The header is tokenType then accessToken with one space, for example "Bearer" and "abc"
        // give "Bearer abc". It is null if either part is missing.
        return token?.let { accessToken -> userAuthorization?.tokenType?.let { "$it $accessToken" } }
    }

    /**
     * Same as getAuthorizationHeader, but built from the copy kept by saveOldUserInfo.
     */
    val oldAuthorizationHeader: String?
        get() {
            val token = oldUserAuthorization?.accessToken
            return token?.let { accessToken -> oldUserAuthorization?.tokenType?.let { "$it $accessToken" } }
        }

    val token: String?
        get() = userAuthorization?.accessToken

    /**
     * -1 means never set; removeUserInfo writes -1 back instead of removing the key.
     */
    fun getNotificationTimeStamp(): Long = getLong(MGRE_PREFS_KEY_NOTIFICATION_TIMESTAMP, -1L)

    fun setNotificationTimeStamp(timeStamp: Long) {
        putLong(MGRE_PREFS_KEY_NOTIFICATION_TIMESTAMP, timeStamp)
    }

    var informationLastUpdatedAt: Long?
        get() {
            // Long.MIN_VALUE is the "absent" marker. Assigning null removes the key, so the next
            // read returns null.
            val lastUpdatedAt = getLong(MGRE_PREFS_INFORMATION_LAST_UPDATED_AT, Long.MIN_VALUE)
            return lastUpdatedAt.takeUnless { it == Long.MIN_VALUE }
        }
        set(value) {
            putLong(MGRE_PREFS_INFORMATION_LAST_UPDATED_AT, value)
        }

    var isGpsPermissionDialogHide: Boolean
        get() = getBoolean(MGRE_PREFS_GPS_PERMISSION_DIALOG_HIDE, false)
        set(value) {
            putBoolean(MGRE_PREFS_GPS_PERMISSION_DIALOG_HIDE, value)
        }

    var membersCardImage: Bitmap?
        get() = getBitmap(MGRE_PREFS_MEMBERSHIP_IMG)
        set(bitmap) {
            putBitmap(MGRE_PREFS_MEMBERSHIP_IMG, bitmap)
        }

    var memberCardImageBase64: String?
        get() = getString(MGRE_PREFS_MEMBERSHIP_IMG_BASE64, null)
        set(base64) {
            putString(MGRE_PREFS_MEMBERSHIP_IMG_BASE64, base64)
        }

    var barcodeImage: Bitmap?
        get() = getBitmap(MGRE_PREFS_MEMBERSHIP_BR)
        set(bitmap) {
            putBitmap(MGRE_PREFS_MEMBERSHIP_BR, bitmap)
        }

    var startActivities: Int?
        get() = getInt(MGRE_PREFS_KEY_START_ACTIVITY, NULL_INT).takeUnless { it == NULL_INT }
        set(value) {
            putInt(MGRE_PREFS_KEY_START_ACTIVITY, value)
        }

    /**
     * Stored encrypted; each get decrypts and parses, and assigning null removes the key.
     */
    var userAuthorization: Authorization?
        get() = getDataModel(MGRE_PREFS_USER_AUTHORIZATION, Authorization::class.java)
        set(userAuthorization) {
            putDataModel(MGRE_PREFS_USER_AUTHORIZATION, userAuthorization)
        }

    var userAccount: AuthAccount?
        get() = getDataModel(MGRE_PREFS_USER_ACCOUNT, AuthAccount::class.java)
        set(userAccount) {
            putDataModel(MGRE_PREFS_USER_ACCOUNT, userAccount)
        }

    /**
     * null when no account is stored or the account has no code.
     */
    val userCode: String?
        get() = userAccount?.code

    fun getUserPin(): String? = userAccount?.pin

    var appConfigurations: AppConfigurations?
        get() = getDataModel(MGRE_PREFS_APP_CONFIGURATIONS, AppConfigurations::class.java)
        set(appConfigurations) {
            putDataModel(MGRE_PREFS_APP_CONFIGURATIONS, appConfigurations)
        }

    /**
     * Stored as an encrypted JSON list; a null list removes the key.
     */
    var ssoSettings: List<MGReSso>?
        get() = getList(MGRE_PREFS_KEY_SSO)
        set(ssoSettings) {
            putList(MGRE_PREFS_KEY_SSO, ssoSettings)
        }

    fun getOriginalResponseBase(): OriginalResponseBase? =
        getDataModel(MGRE_PREFS_ORIGINAL_RESPONSE_BASE, OriginalResponseBase::class.java)

    fun setOriginalResponseBase(originalResponseBase: OriginalResponseBase?) {
        putDataModel(MGRE_PREFS_ORIGINAL_RESPONSE_BASE, originalResponseBase)
    }

    var futureShopSecret: FutureShopSecret?
        get() = getDataModel(MGRE_PREFS_FUTURE_SHOP, FutureShopSecret::class.java)
        set(futureShopSecret) {
            putDataModel(MGRE_PREFS_FUTURE_SHOP, futureShopSecret)
        }

    var ecBeingSecret: EcbeingSecret?
        get() = getDataModel(MGRE_PREFS_ECBEING, EcbeingSecret::class.java)
        set(ecBeingSecret) {
            putDataModel(MGRE_PREFS_ECBEING, ecBeingSecret)
        }

    /**
     * Created on first read and then kept unencrypted. It stays the same until refreshUuid or
     * clearAll; removeUserInfo leaves it in place.
     */
    val uuid: String
        get() {
            val uuid = getString(MGRE_PREFS_KEY_UUID, null)
            // Storing the new value inside also() makes later reads return the same identifier.
            return uuid ?: createUuid().also { putString(MGRE_PREFS_KEY_UUID, it) }
        }

    fun refreshUuid() {
        // The old identifier is overwritten, and every later uuid read returns the new one.
        putString(MGRE_PREFS_KEY_UUID, createUuid())
    }

    private fun createUuid(): String =
        UUID
            .randomUUID()
            .toString()

    var isAuthTypeMigrated: Boolean
        get() = getBoolean(MGRE_PREFS_AUTH_TYPE_MIGRATED, false)
        set(value) {
            putBoolean(MGRE_PREFS_AUTH_TYPE_MIGRATED, value)
        }

    var migrationVersion: Int?
        get() = getInt(MGRE_PREFS_AUTH_TYPE_MIGRATION_VERSION, NULL_INT).takeUnless { it == NULL_INT }
        set(value) {
            putInt(MGRE_PREFS_AUTH_TYPE_MIGRATION_VERSION, value)
        }

    /**
     * This slot is filled by saveOldUserInfo and emptied by clearOldUserInfo or by removeUserInfo
     * with clearOld true.
     */
    var oldUserAuthorization: Authorization?
        get() = getDataModel(MGRE_PREFS_OLD_USER_AUTHORIZATION, Authorization::class.java)
        set(oldUserAuthorization) {
            putDataModel(MGRE_PREFS_OLD_USER_AUTHORIZATION, oldUserAuthorization)
        }

    var oldUserAccount: AuthAccount?
        get() = getDataModel(MGRE_PREFS_OLD_USER_ACCOUNT, AuthAccount::class.java)
        set(oldUserAccount) {
            putDataModel(MGRE_PREFS_OLD_USER_ACCOUNT, oldUserAccount)
        }

    var oldFutureShopSecret: FutureShopSecret?
        get() = 
            getDataModel(MGRE_PREFS_OLD_FUTURE_SHOP_SECRET, FutureShopSecret::class.java)
        set(oldFutureShopSecret) {
            putDataModel(MGRE_PREFS_OLD_FUTURE_SHOP_SECRET, oldFutureShopSecret)
        }

    var preLoginAuthAccount: AuthAccount?
        get() = getDataModel(MGRE_PREFS_PRE_LOGIN_AUTH_ACCOUNT, AuthAccount::class.java)
        set(preLoginAuthAccount) {
            putDataModel(MGRE_PREFS_PRE_LOGIN_AUTH_ACCOUNT, preLoginAuthAccount)
        }

    /**
     * Each line reads the current model, decrypts and parses it, then encrypts it again into its
     * old slot. It must run before the current values are replaced, or it copies the new ones. A
     * missing current value clears the matching old slot.
     */
    fun saveOldUserInfo() {
        oldUserAuthorization = userAuthorization
        oldUserAccount = userAccount
        oldFutureShopSecret = futureShopSecret
    }

    /**
     * Each assignment removes its key.
     */
    fun clearOldUserInfo() {
        oldUserAuthorization = null
        oldUserAccount = null
        oldFutureShopSecret = null
    }

    var debugAuthenticationType: AuthenticationType?
        get() = 
            getDataModel(MGRE_PREFS_DEBUG_AUTHENTICATION_TYPE, AuthenticationType::class.java)
        set(value) {
            putDataModel(MGRE_PREFS_DEBUG_AUTHENTICATION_TYPE, value)
        }

    /**
     * This enum-typed value goes through the same encrypted JSON path as the data models.
     */
    var debugItemViewType: ItemCategoryListPresenter.ItemCategoryDisplayType?
        get() = 
            getDataModel(MGRE_PREFS_DEBUG_ITEM_VIEW_TYPE, ItemCategoryListPresenter.ItemCategoryDisplayType::class.java)
        set(value) {
            putDataModel(MGRE_PREFS_DEBUG_ITEM_VIEW_TYPE, value)
        }

    var face: FaceResponse?
        get() = getDataModel(MGRE_PREFS_FACE_TOKEN, FaceResponse::class.java)
        set(value) {
            putDataModel(MGRE_PREFS_FACE_TOKEN, value)
        }

    fun removeUserInfo(clearOld: Boolean = true) {
        // The order below matters only in that membersCard = null also clears both card bitmaps.
        // The uuid, saved version, ecBeingSecret, webLoginAccount and debug settings are not
        // touched.
        this.setNotificationTimeStamp(-1L)
        this.informationLastUpdatedAt = null
        this.isGpsPermissionDialogHide = false
        this.userAuthorization = null
        this.userAccount = null
        this.preLoginAuthAccount = null
        this.setLoggedIn(null)
        this.membersCard = null
        this.appConfigurations = null
        this.ssoSettings = null
        this.futureShopSecret = null
        // Passing false keeps the old authorization, account and FutureShop secret, so
        // oldAuthorizationHeader still works afterwards.
        if (clearOld) {
            this.clearOldUserInfo()
        }
        this.migrationVersion = null
        // This is reset to its default of true instead of being removed.
        this.isFirstBrandListShow = true
        this.staffStartCoordinatesSearchHistoryList = null
        this.isSelectedPostNotificationPermission = false

        // Runs after the preferences are cleared, so the manager's memory cache is dropped as
        // well.
        DeviceRegisterManager.clearMemoryCache()
    }

    var membersCard: Account.MembersCard?
        get() = getDataModel(MGRE_PREFS_MEMBERSHIP_MEMBER, Account.MembersCard::class.java)
        set(membersCard) {
            // The model is written first; a null then also removes both stored images.
            putDataModel(MGRE_PREFS_MEMBERSHIP_MEMBER, membersCard)
            if (membersCard == null) {
                membersCardImage = null
                barcodeImage = null
            }
        }

    fun setLoggedIn(isLoggedIn: Boolean?) {
        putBoolean(MGRE_PREFS_USER_LOGGED_IN, isLoggedIn)
    }

    /**
     * The key is read with a default of false, so the result is false when nothing is stored and
     * never null.
     */
    fun isLoggedIn(): Boolean? = getBoolean(MGRE_PREFS_USER_LOGGED_IN, false)

    var accountStatus: AccountStatus?
        get() = userAccount?.status
        set(value) {
            // Only a saved account can take another status; the developer menu sets it.
            if (value != null) userAccount = userAccount?.copy(status = value)
        }

    /**
     * Reads the version saved by the last saveVersion. To compare with the running version, call
     * this before saveVersion overwrites it.
     */
    fun getPreviousAppVersion(): String? = getString(MGRE_PREFS_KEY_CURRENT_VERSION, null)

    fun saveVersion() {
        // Stores the version reported by mgreUtils, so the next getPreviousAppVersion returns it.
        putString(MGRE_PREFS_KEY_CURRENT_VERSION, mgreUtils.version)
    }

    fun clearVersion() {
        // A null removes the key, so getPreviousAppVersion returns null.
        putString(MGRE_PREFS_KEY_CURRENT_VERSION, null)
    }

    /**
     * Defaults to true when unset, and removeUserInfo writes true back.
     */
    var isFirstBrandListShow: Boolean
        get() = getBoolean(MGRE_PREFS_FIRST_BRAND_LIST_SHOW, true)
        set(value) {
            putBoolean(MGRE_PREFS_FIRST_BRAND_LIST_SHOW, value)
        }

    var staffStartSearchParam: SearchParam?
        get() = getDataModel(MGRE_PREFS_STAFFSTART_SEARCH_PARAM, SearchParam::class.java)
        set(value) {
            putDataModel(MGRE_PREFS_STAFFSTART_SEARCH_PARAM, value)
        }

    var staffStartCoordinatesSearchHistoryList: List<StaffStartCoordinatesQueryParam>?
        get() = getList(MGRE_PREFS_STAFFSTART_COORDINATES_SEARCH_HISTORY)
        set(value) {
            putList(MGRE_PREFS_STAFFSTART_COORDINATES_SEARCH_HISTORY, value)
        }

    var isSelectedPostNotificationPermission: Boolean
        get() = getBoolean(MGRE_PREFS_SELECTED_POST_NOTIFICATION_PERMISSION, false)
        set(isSelected) {
            putBoolean(MGRE_PREFS_SELECTED_POST_NOTIFICATION_PERMISSION, isSelected)
        }

    var couponMultipleUseList: CouponMultipleUseIdList?
        get() = 
            getDataModel(MGRE_PREFS_COUPON_MULTIPLE_USE_SET, CouponMultipleUseIdList::class.java)
        set(value) {
            putDataModel(MGRE_PREFS_COUPON_MULTIPLE_USE_SET, value)
        }

    var brandAppSetting: Boolean
        get() = getBoolean(MGRE_PREFS_DEBUG_BRAND_ENABLED, ResourceUtils.getBoolean(R.bool.enable_brand))
        set(value) {
            putBoolean(MGRE_PREFS_DEBUG_BRAND_ENABLED, value)
        }

    var appGenBarcodeEnabled: Boolean
        get() = 
            getBoolean(MGRE_PREFS_DEBUG_BARCODE_APP_GEN_ENABLED, ResourceUtils.getBoolean(R.bool.enable_app_barcode_generation))
        set(value) {
            putBoolean(MGRE_PREFS_DEBUG_BARCODE_APP_GEN_ENABLED, value)
        }

    var appGenBarcodeTrimEnabled: Boolean
        get() = 
            getBoolean(
                MGRE_PREFS_DEBUG_BARCODE_APP_GEN_TRIM_ENABLED,
                ResourceUtils.getBoolean(R.bool.enable_app_barcode_generation_trim_side_margin),
            )
        set(value) {
            putBoolean(MGRE_PREFS_DEBUG_BARCODE_APP_GEN_TRIM_ENABLED, value)
        }

    var appGenBarcodeCacheEnabled: Boolean
        get() = 
            getBoolean(
                MGRE_PREFS_DEBUG_BARCODE_APP_GEN_CACHE_ENABLED,
                ResourceUtils.getBoolean(R.bool.enable_app_barcode_generation_use_cache),
            )
        set(value) {
            putBoolean(MGRE_PREFS_DEBUG_BARCODE_APP_GEN_CACHE_ENABLED, value)
        }

    var appGenBarcodeType: MGReBarcodeType?
        get() = 
            getString(MGRE_PREFS_DEBUG_BARCODE_APP_GEN_TYPE, "UNDEF")
                ?.takeUnless { it == "UNDEF" }?.let { runCatching { MGReBarcodeType.of(it) }.getOrNull() }
        set(value) {
            // Stored as its name in plain text, and a null removes the key.
            putString(MGRE_PREFS_DEBUG_BARCODE_APP_GEN_TYPE, value?.name)
        }

    var appGenBarcodeMarginMember: MGReBarcodeMargin?
        get() = 
            getDataModel(MGRE_PREFS_DEBUG_BARCODE_APP_GEN_MEMBER_INSIDE_MARGIN, MGReBarcodeMargin::class.java)
        set(value) {
            putDataModel(MGRE_PREFS_DEBUG_BARCODE_APP_GEN_MEMBER_INSIDE_MARGIN, value)
        }

    var appGenBarcodeMarginCoupon: MGReBarcodeMargin?
        get() = 
            getDataModel(MGRE_PREFS_DEBUG_BARCODE_APP_GEN_COUPON_INSIDE_MARGIN, MGReBarcodeMargin::class.java)
        set(value) {
            putDataModel(MGRE_PREFS_DEBUG_BARCODE_APP_GEN_COUPON_INSIDE_MARGIN, value)
        }

    var appGenQrErrorCollectionLevel: MGReQrErrorCollectionLevel?
        get() = 
            getString(MGRE_PREFS_DEBUG_APP_GEN_QR_ERROR_CORRECTION_LEVEL, "UNDEF")
                ?.let { if (it == "UNDEF") MGReQrErrorCollectionLevel.L else runCatching { MGReQrErrorCollectionLevel.of(it) }.getOrNull() }
        set(value) {
            putString(MGRE_PREFS_DEBUG_APP_GEN_QR_ERROR_CORRECTION_LEVEL, value?.name)
        }

    var debugCassetteSetting: DebugCassetteSetting
        get() {
            val defaultSetting = DebugCassetteSetting.DEFAULT
            // This value is plain JSON, not encrypted, so it must not be read through
            // getDataModel.
            val setting: String = getString(MGRE_PREFS_DEBUG_CASSETTE_SETTING, null) ?: return defaultSetting
            // Missing JSON, a JSON null or any parse failure falls back to
            // DebugCassetteSetting.DEFAULT.
            return runCatching { MoshiHolder.moshi.adapter(DebugCassetteSetting::class.java).fromJson(setting) ?: defaultSetting }.getOrDefault(defaultSetting)
        }
        set(value) {
            // Written without encryption, to match the getter above.
            putString(MGRE_PREFS_DEBUG_CASSETTE_SETTING, MoshiHolder.moshi.adapter(DebugCassetteSetting::class.java).toJson(value))
        }

    var webLoginAccount: WebLoginAccount?
        get() = getDataModel(MGRE_PREFS_WEB_LOGIN_ACCOUNT_INFO, WebLoginAccount::class.java)
        set(value) {
            putDataModel(MGRE_PREFS_WEB_LOGIN_ACCOUNT_INFO, value)
        }

    var saveWebLoginAccountEnabled: Boolean
        get() = 
            getBoolean(
                MGRE_PREFS_SAVE_WEB_LOGIN_ACCOUNT,
                ResourceUtils.getBoolean(R.bool.save_web_login_account_enabled),
            )
        set(value) {
            putBoolean(MGRE_PREFS_SAVE_WEB_LOGIN_ACCOUNT, value)
        }

    var debugWebLoginSetting: DebugWebLoginSetting
        get() = 
            getDataModel(MGRE_PREFS_DEBUG_WEB_LOGIN_SETTING, DebugWebLoginSetting::class.java) ?: DebugWebLoginSetting.defaultSetting
        set(value) {
            putDataModel(MGRE_PREFS_DEBUG_WEB_LOGIN_SETTING, value)
        }

    fun clearAll() {
        // This also removes the uuid, so the next uuid read creates and stores a new identifier.
        prefs.edit().clear().apply()
    }

    fun setCassetteLayout(layout: Layout) {
        // The whole list is read, changed and written back each time. For stored ids [1, 2] and a
        // new layout with id 2, the result is [1, new 2], with the new entry appended at the end.
        val list = (cassetteLayouts ?: emptyList()).toMutableList()
        // Replace any stored layout that has the same id
        runCatching {
            list.removeIf { it.id == layout.id }
        }.onFailure { MGReLogger.w(it) }
        list.add(layout)
        putList(MGRE_PREFS_CASSETTE_LAYOUTS, list)
    }

    /**
     * Decrypted and parsed on every read; null when nothing is stored or parsing fails.
     */
    val cassetteLayouts: List<Layout>?
        get() = getList(MGRE_PREFS_CASSETTE_LAYOUTS)

    fun clearCassetteLayouts() {
        // A null list writes a null value, which removes the key.
        putList<Layout>(MGRE_PREFS_CASSETTE_LAYOUTS, null)
    }

    var cassetteLayoutMaps: List<LayoutMap>?
        get() = getList(MGRE_PREFS_CASSETTE_LAYOUT_MAPS)
        set(maps) {
            // The list is replaced as a whole; use clearCassetteLayoutMaps or assign null to
            // remove it.
            putList(MGRE_PREFS_CASSETTE_LAYOUT_MAPS, maps)
        }

    fun clearCassetteLayoutMaps() {
        putList<LayoutMap>(MGRE_PREFS_CASSETTE_LAYOUT_MAPS, null)
    }

    private fun clearDebugSettings() {
        prefs
            .edit()
            .apply { PrefsKeyCore.values().filter { it.name.startsWith("MGRE_PREFS_DEBUG_") }.forEach { remove(it.name) } }
            .apply()
    }

    companion object {
        // Stored value that stands for "no value set" in nullable Int preferences
        private const val NULL_INT = -2147483647

        /**
         * Set by getInstance on first use, and replaced every time init runs.
         */
        private var _instance: SharedPreferencesManager? = null

        @JvmStatic
        fun getInstance(): SharedPreferencesManager =
            _instance ?: synchronized(this) {
                SharedPreferencesManager()
                    .apply {
                        val appContext = MGReBaseApplication.appContext
                        prefs = appContext.getSharedPreferences("sp_datas", 0)
                    }.also { _instance = it }
            }

        /**
         * Always builds a new instance and replaces the stored one, so dbName can point at another
         * file. Instances obtained earlier keep using their old file.
         */
        fun init(context: Context, dbName: String = "sp_datas") {
            SharedPreferencesManager().apply {
                prefs = context.getSharedPreferences(dbName, 0)
            }.also { _instance = it }
        }
    }
}
