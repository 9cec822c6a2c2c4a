/*
 * Builds Custom Tabs intents with the app's header color and page titles, pinned to the Custom
 * Tabs browser found by init. Without init, or with no such browser, the intent carries no package
 * and Android resolves it like an ordinary view intent. The two creators differ only in the
 * new-task flag.
 */
package jp.tallevel.core.toolkit.customtabsclient

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils

/**
 * Chrome Custom Tabs のIntentを作る
 */
object ChromeCustomTabsHelperKt {

    /**
     * Custom Tabs を提供するブラウザのパッケージ。ない場合はnull（通常のブラウザで開く）
     */
    private var customTabsPackage: String? = null

    /**
     * Has to run before intents are built for the package pin to take effect.
     */
    fun init(context: Context) {
        customTabsPackage = CustomTabsClient.getPackageName(context, null)
    }

    /**
     * アプリの外（新しいタスク）で開くIntent。Activity以外のContextからも使える
     */
    fun createCustomTabsIntent(context: Context): CustomTabsIntent =
        build().apply { intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }

    /**
     * 呼び出し元のActivityと同じタスクで開くIntent
     */
    fun createCustomTabsIntentAffinity(activity: Activity): CustomTabsIntent = build()

    /**
     * Uses a new builder for each call, so the flag that createCustomTabsIntent adds never reaches
     * an intent from createCustomTabsIntentAffinity.
     */
    private fun build(): CustomTabsIntent =
        CustomTabsIntent.Builder()
            .setDefaultColorSchemeParams(
                CustomTabColorSchemeParams.Builder()
                    .setToolbarColor(ResourceUtils.getColor(R.color.app_header_background))
                    .build()
            )
            .setShowTitle(true)
            .build()
            .apply { customTabsPackage?.let { intent.setPackage(it) } }
}

/**
 * [uri] を Custom Tabs で開く
 */
fun CustomTabsIntent.launchUri(context: Context, uri: Uri) {
    // A thin alias over launchUrl with the same arguments.
    launchUrl(context, uri)
}
