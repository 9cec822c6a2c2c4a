package jp.tallevel.core.toolkit.sp

/**
 * Core preference keys. An enum's name is its constant identifier, so renaming a constant changes
 * the stored key and orphans saved values. Adding or reordering entries is harmless for name-based
 * storage.
 */
enum class PrefsKeyCore : PrefsKey {

    /**
     * Holds the user authorization
     */
    MGRE_PREFS_USER_AUTHORIZATION,

    /**
     * Holds the user account credentials
     */
    MGRE_PREFS_USER_ACCOUNT,

    /**
     * Holds the user account credentials saved before login authentication
     */
    MGRE_PREFS_PRE_LOGIN_AUTH_ACCOUNT,

    /**
     * Holds the user logged in status
     */
    MGRE_PREFS_USER_LOGGED_IN,
    /**
     * Holds the application configurations
     */
    MGRE_PREFS_APP_CONFIGURATIONS,
    /**
     * Holds the membership member
     */
    MGRE_PREFS_MEMBERSHIP_MEMBER,
    /**
     * Holds the membership image
     */
    MGRE_PREFS_MEMBERSHIP_IMG,


    /**
     * Holds the membership image in base64
     */
    MGRE_PREFS_MEMBERSHIP_IMG_BASE64,
    /**
     * Holds the membership BR value
     */
    MGRE_PREFS_MEMBERSHIP_BR,
    /**
     * Holds the time the information data was last updated
     */
    MGRE_PREFS_INFORMATION_LAST_UPDATED_AT,

    /**
     * Holds the start activity flag
     */
    MGRE_PREFS_KEY_START_ACTIVITY,
    /**
     * Holds the notification timestamp
     */
    MGRE_PREFS_KEY_NOTIFICATION_TIMESTAMP,

    /**
     * Holds the version number of the current version
     */
    MGRE_PREFS_KEY_CURRENT_VERSION,

    /**
     * Flag for hiding the location permission dialog
     */
    MGRE_PREFS_GPS_PERMISSION_DIALOG_HIDE,

    /**
     * Flag for the selection made for the post notification permission
     */
    MGRE_PREFS_SELECTED_POST_NOTIFICATION_PERMISSION,

    /**
     * Holds SSO parameters
     */
    MGRE_PREFS_KEY_SSO,

    /**
     * Holds the original response base
     */
    MGRE_PREFS_ORIGINAL_RESPONSE_BASE,

    /**
     * Holds the future shop data
     */
    MGRE_PREFS_FUTURE_SHOP,

    /**
     * Holds the ECBeing data
     */
    MGRE_PREFS_ECBEING,

    /**
     * Holds the UUID
     */
    MGRE_PREFS_KEY_UUID,

    /**
     * Holds the flag of user auth type is migrated
     */
    MGRE_PREFS_AUTH_TYPE_MIGRATED,

    /**
     * Holds the value of Migration version
     */
    MGRE_PREFS_AUTH_TYPE_MIGRATION_VERSION,

    /**
     * Holds the old user authorization
     */
    MGRE_PREFS_OLD_USER_AUTHORIZATION,

    /**
     * Holds the old user account
     */
    MGRE_PREFS_OLD_USER_ACCOUNT,

    /**
     * Future Shop secret
     */
    MGRE_PREFS_OLD_FUTURE_SHOP_SECRET,


    /**
     * Key for saved staff search parameters. Keep the identifier stable because it is the stored
     * key.
     */
    MGRE_PREFS_STAFFSTART_SEARCH_PARAM,

    /**
     * Key for the coordinates search history. Keep the identifier stable because it is the stored
     * key.
     */
    MGRE_PREFS_STAFFSTART_COORDINATES_SEARCH_HISTORY,

    /**
     * Holds the coupon multiple use setting
     */
    MGRE_PREFS_COUPON_MULTIPLE_USE_SET,

    /**
     * Holds the debug authentication type
     */
    MGRE_PREFS_DEBUG_AUTHENTICATION_TYPE,

    /**
     * Holds the debug item view type
     */
    MGRE_PREFS_DEBUG_ITEM_VIEW_TYPE,

    /**
     * Holds the flag of whether brand activated or not
     */
    MGRE_PREFS_DEBUG_BRAND_ENABLED,

    /**
     * Holds the flag of whether use barcode app gen or not
     */
    MGRE_PREFS_DEBUG_BARCODE_APP_GEN_ENABLED,

    /**
     * Holds the flag of whether trim barcode image or not
     */
    MGRE_PREFS_DEBUG_BARCODE_APP_GEN_TRIM_ENABLED,

    /**
     * Holds the flag of whether use image cache or not
     */
    MGRE_PREFS_DEBUG_BARCODE_APP_GEN_CACHE_ENABLED,

    /**
     * Holds the barcode app gen type
     */
    MGRE_PREFS_DEBUG_BARCODE_APP_GEN_TYPE,

    /**
     * Holds the inside margin of the member barcode
     */
    MGRE_PREFS_DEBUG_BARCODE_APP_GEN_MEMBER_INSIDE_MARGIN,

    /**
     * Holds the inside margin of the coupon barcode
     */
    MGRE_PREFS_DEBUG_BARCODE_APP_GEN_COUPON_INSIDE_MARGIN,

    /**
     * Holds the QRcode error correction level
     */
    MGRE_PREFS_DEBUG_APP_GEN_QR_ERROR_CORRECTION_LEVEL,

    /**
     * Holds the flag of whether use debug cassette setting or not
     */
    MGRE_PREFS_DEBUG_CASSETTE_SETTING,

    /**
     * Holds the flag of brand list show for the first time
     */
    MGRE_PREFS_FIRST_BRAND_LIST_SHOW,

    /**
     * Holds the web login data
     */
    MGRE_PREFS_WEB_LOGIN_ACCOUNT_INFO,

    /**
     * Holds the flag of whether use debug web login setting or not
     */
    MGRE_PREFS_DEBUG_WEB_LOGIN_SETTING,

    /**
     * Holds the flag of whether save web login account or not
     */
    MGRE_PREFS_SAVE_WEB_LOGIN_ACCOUNT,

    /**
     * Holds the value of face token
     */
    MGRE_PREFS_FACE_TOKEN,

    /**
     * Holds the cassette layouts
     */
    MGRE_PREFS_CASSETTE_LAYOUTS,

    /**
     * Holds the cassette layout maps
     */
    MGRE_PREFS_CASSETTE_LAYOUT_MAPS;
}
