/*
 * Maps side-menu entries (SideMenuAttribute) to navigation. The onClick* methods start an activity
 * on the given Context themselves. The get*Intent methods only build an Intent, usually titled
 * from the entry's label, and the caller must start it. Login, restore, sign-up, point-merge and
 * account-edit intents and the two attribute properties have no default, so each implementation
 * must supply them. Most other hooks are no-ops by default, isAcceptQr accepts everything and
 * shouldShowMigrationNotice returns false.
 */
package jp.tallevel.servicelocator

import android.content.Context
import android.content.Intent
import android.net.Uri
import jp.tallevel.brand.ui.favorite.FavoriteBrandsActivity
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.scan.ScanActivity
import jp.tallevel.coupon.kotlin.ui.CouponTopActivity
import jp.tallevel.coupon.kotlin.ui.history.CouponHistoryActivity
import jp.tallevel.information.ui.list.kotlin.InformationListActivity
import jp.tallevel.membership.ui.codepin.CodePinActivity
import jp.tallevel.membership.ui.profile.ProfileActivity
import jp.tallevel.sidemenu.domain.model.SideMenuAttribute
import jp.tallevel.stampcard.ui.StampCardActivity
import jp.tallevel.store.ui.favorite.kotlin.FavoriteStoresActivity
import jp.tallevel.store.ui.map.kotlin.StoreMapActivity
import jp.tallevel.version.VersionActivity
import jp.tallevel.webview.ui.MGReWebViewActivity

interface SideMenuServiceLocator {
    /**
     * Abstract state held by each implementation; the default methods shown here never read it.
     */
    var barcodeAttribute: SideMenuAttribute?

    var qrAttribute: SideMenuAttribute?

    fun onClickLogout(context: Context, attr: SideMenuAttribute) {}
    /**
     * Coupon screens take attr.label, while the web view intents below take attribute.labelString.
     */
    fun onClickToMoveCouponIndex(context: Context, attr: SideMenuAttribute) {
        context.startActivity(CouponTopActivity.createIntent(attr.label))
    }

    fun onClickInAppBrowser(context: Context, attribute: SideMenuAttribute) {}
    fun onClickExternalSystem(context: Context, attribute: SideMenuAttribute) {}
    fun onClickToMoveStoreIndex(context: Context, attr: SideMenuAttribute) {
        context.startActivity(StoreMapActivity.createIntent(title = attr.label))
    }

    fun onClickDeepLink(context: Context, attribute: SideMenuAttribute) {}

    /**
     * Abstract getters below have no default body and return nullable Intents where a feature may
     * be absent, except login and restore, which must always yield an Intent.
     */
    fun getPointMergeIntent(title: String): Intent?

    fun getTenantWebViewIntent(attribute: SideMenuAttribute): Intent? {
        val url = attribute.url
        // An entry without a url yields null plus a debug log instead of an Intent, so callers
        // must handle null before starting it.
        if (url == null) {
            MGReLogger.d("url must not be null")
            return null
        }
        return MGReWebViewActivity.createIntent(
            url,
            null,
            title = attribute.labelString
        )
    }
    /**
     * Unlike the tenant and SSO variants, this passes disableSso = false explicitly; the other two
     * leave that argument at createIntent's default.
     */
    fun getWebViewIntent(attribute: SideMenuAttribute): Intent? {
        val url = attribute.url
        if (url == null) {
            MGReLogger.d("url must not be null")
            return null
        }
        return MGReWebViewActivity.createIntent(
            url,
            null,
            title = attribute.labelString,
            disableSso = false,
        )
    }
    /**
     * The body is identical to getTenantWebViewIntent here, so the SSO distinction exists only in
     * overrides.
     */
    fun getSsoWebViewIntent(attribute: SideMenuAttribute): Intent? {
        val url = attribute.url
        if (url == null) {
            MGReLogger.d("url must not be null")
            return null
        }
        return MGReWebViewActivity.createIntent(
            url,
            null,
            title = attribute.labelString
        )
    }

    fun getLoginIntent(title: String): Intent
    fun getSignUpIntent(title: String): Intent?

    fun getStampCardIntent(title: String? = null): Intent {
        return StampCardActivity.createIntent(title = title)
    }

    fun getCodePinIntent(title: String): Intent {
        return CodePinActivity.createIntent(title)
    }

    fun getProfileIntent(title: String): Intent {
        return ProfileActivity.createIntent(false, title)
    }

    fun getFavoriteBrandIntent(title: String): Intent {
        return FavoriteBrandsActivity.createIntent(false, title)
    }

    fun getFavoriteStoreListIntent(title: String): Intent {
        return FavoriteStoresActivity.createIntent(title)
    }

    fun getAccountInfoEditIntent(title: String): Intent?

    fun getRestoreIntent(title: String): Intent

    /**
     * Default scan frame is 0.75 width ratio and 1.0 height factor; both are nullable so a caller
     * can forward null to createBarcodeIntent instead of these values.
     */
    fun getBarcodeScanIntent(
        title: String,
        optionalLabel: String?,
        widthRatio: Float? = 0.75f,
        heightFactor: Float? = 1.0f
    ): Intent {
        // A null optionalLabel is sent as an empty description rather than null.
        return ScanActivity.createBarcodeIntent(
            description = optionalLabel ?: "",
            widthRatio = widthRatio,
            heightFactor = heightFactor,
            title = title
        )
    }

    fun getInformationIndexIntent(title: String): Intent {
        return InformationListActivity.createIntent(title)
    }

    fun getQrScanIntent(title: String, optionalLabel: String?): Intent {
        return ScanActivity.createQrIntent(description = optionalLabel ?: "", title = title)
    }

    fun getVersionIntent(title: String): Intent {
        return VersionActivity.createIntent(title)
    }

    fun onClickToMoveCouponHistoryIndex(context: Context, attr: SideMenuAttribute) {
        context.startActivity(CouponHistoryActivity.createIntent(attr.label))
    }

    fun onScanBarcode(attr: SideMenuAttribute) {}

    fun onBarcodeDetected(context: Context, detectedStr: String) {}

    fun onScanQr(attr: SideMenuAttribute) {}

    /**
     * By default every URI, including null, is accepted.
     */
    fun isAcceptQr(uri: Uri?): Boolean = true

    fun onQrDetected(context: Context, detectedStr: String) {}

    fun shouldShowMigrationNotice(context: Context, attr: SideMenuAttribute?): Boolean = false

    /**
     * The default does nothing, so onClickPositive is never invoked unless an implementation calls
     * it.
     */
    fun showLoginAlert(context: Context, attr: SideMenuAttribute?, onClickPositive: (() -> Boolean)? = null) {}

}
