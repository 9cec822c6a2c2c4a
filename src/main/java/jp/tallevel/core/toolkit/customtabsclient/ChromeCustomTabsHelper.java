/*
 * Gives Java callers static entry points for Custom Tabs. init binds to the Custom Tabs service of
 * the browser the library picks and warms it up. The two factory methods delegate to the Kotlin
 * object. This init only warms the browser; the package pinned onto built intents is set
 * separately by ChromeCustomTabsHelperKt.init.
 */
package jp.tallevel.core.toolkit.customtabsclient;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;

/**
 * Chrome Custom Tabs を使うための処理（Javaからの呼び出し用）
 */
public final class ChromeCustomTabsHelper {

    /**
     * Private, so the class serves only as a holder of static methods.
     */
    private ChromeCustomTabsHelper() {
    }

    /**
     * Custom Tabs を提供するブラウザがあれば、起動を速くするため事前に接続しておく
     */
    public static void init(@NonNull Context context) {
        // With a null package list, the library checks the default browser. A null result means no
        // Custom Tabs browser was found, and nothing is bound.
        final String packageName = CustomTabsClient.getPackageName(context, null);
        if (packageName == null) {
            return;
        }
        // Binding with the application context keeps the connection from holding on to the passed
        // Activity.
        CustomTabsClient.bindCustomTabsService(context.getApplicationContext(), packageName, new CustomTabsServiceConnection() {
            @Override
            public void onCustomTabsServiceConnected(@NonNull ComponentName name, @NonNull CustomTabsClient client) {
                // warmup asks the browser to start its process ahead of time; its flags argument
                // is 0.
                client.warmup(0L);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        });
    }

    /**
     * @see ChromeCustomTabsHelperKt#createCustomTabsIntent(Context)
     */
    public static CustomTabsIntent createCustomTabsIntent(@NonNull Context context) {
        return ChromeCustomTabsHelperKt.INSTANCE.createCustomTabsIntent(context);
    }

    /**
     * @see ChromeCustomTabsHelperKt#createCustomTabsIntentAffinity(Activity)
     */
    public static CustomTabsIntent createCustomTabsIntentAffinity(@NonNull Activity activity) {
        return ChromeCustomTabsHelperKt.INSTANCE.createCustomTabsIntentAffinity(activity);
    }
}
