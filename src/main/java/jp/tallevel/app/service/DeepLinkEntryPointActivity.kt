/*
 * Sends every incoming deep link, dynamic link and notification tap to the right screen. onCreate
 * initializes in-store detection, starts a sync if it has expired and registers the Firebase
 * Dynamic Links listeners. It then takes one of three paths: show a progress view and wait for the
 * dynamic-link result, handle the intent at once if the splash has already run, or show the splash
 * for SPLASH_TIMEOUT ms first. Every path ends in handleIntent. handleIntent sends signed-out
 * users to the allowed login link or the walkthrough, gives payment-complete links to their
 * module, and otherwise forwards uri, id and data to the main activity once sync is ready.
 */
package jp.tallevel.app.service

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import java.util.Locale
import jp.tallevel.app.MyApplication
import jp.tallevel.app.R
import jp.tallevel.app.databinding.ActivitySimpleProgressBinding
import jp.tallevel.app.databinding.ActivitySplashBinding
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.manager.InStoreDetectionManager
import jp.tallevel.core.manager.UriPageMoveManager
import jp.tallevel.core.manager.synchronize.SynchronizeHelper
import jp.tallevel.core.toolkit.UrlSchemeUtil
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.StartupCancelSetting
import jp.tallevel.membership.LoginDeeplinkModule
import jp.tallevel.webview.PaymentCompleteDeeplinkModule
import jp.tallevel.webview.ec.MGReAmazonPayWebViewListener

/**
 * ディープリンク Activity
 *
 *
 */
class DeepLinkEntryPointActivity : AppCompatActivity(), StartupCancelSetting {
    companion object {
        /**
         * Builds an explicit intent from the application context rather than from a calling
         * activity.
         */
        fun createIntent() =
            Intent(MGReBaseApplication.appContext, DeepLinkEntryPointActivity::class.java)

        /**
         * Delay in milliseconds between drawing the splash and handling the intent, so the splash
         * stays up for 2 seconds.
         */
        const val SPLASH_TIMEOUT = 2000L
    }

    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // InStore 判定を事前に初期化しておく
        InStoreDetectionManager().initialize()

        // 期限切れの場合は同期APIを呼び出す
        SynchronizeHelper.get().updateIfExpired()

        // Registered before the dynamic-link check, so it also runs for ordinary launches. For
        // those, its listeners do nothing, because both fallbacks require a dynamic-link intent.
        registerFirebaseDynamicLinksHandler(intent)

        // Firebase Dynamic Links の場合は結果を待つ間プログレス表示のみ行って終了する
        if (isFirebaseDynamicLinksIntent(intent)) {
            // This activity stays open with only a progress view. It is closed or continued only
            // by the listeners above.
            val binding = ActivitySimpleProgressBinding.inflate(layoutInflater)
            setContentView(binding.root)
            return
        }

        // 起動済み → スプラッシュを描画せずにディープリンクを処理する
        if (MyApplication.getInstance().isSplashDone) {
            // Warm start: no splash and no delay.
            handleIntent(intent)
            return
        }

        // スプラッシュ終了済みとマーク
        // ここでマークしておくことで、上記の判定が正しく機能する
        MyApplication.getInstance().cancelStartup()
        MyApplication.getInstance().isSplashDone = true

        val binding = DataBindingUtil.setContentView<ActivitySplashBinding>(this, R.layout.activity_splash)
        setContentView(binding.root)
        binding.rootLayout.visibility = View.VISIBLE

        // The lambda captures the intent that created the activity. An intent that arrives through
        // onNewIntent during the wait is handled on its own, right away.
        Handler(Looper.getMainLooper()).postDelayed({ handleIntent(intent) }, SPLASH_TIMEOUT)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // No dynamic-link listeners are registered here, so a new intent goes straight to
        // handleIntent with its raw data.
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent) {
        val uri = intent.getStringExtra("uri") ?: intent.getStringExtra("KeyNotificationUrlscheme")
        val id = intent.getStringExtra("notification_id")?.toIntOrNull()
            ?: intent.getIntExtra("KeyNotificationId", -1)

        // 会員制かつ未ログインの場合チェック
        if (!AccountManager.isAuthorized()) {
            // UrlScheme 取得
            val urlScheme = intent.dataString?.substringBefore("?")

            // 未ログイン時にディープリンクで許可された URL かを判定
            val isAllowed = (hasLoginDeeplinkModule()) &&
                (LoginDeeplinkModule.get().targetUrlScheme == urlScheme)

            // 許可された場合は遷移先の Intent へ遷移
            if (isAllowed) {
                if (!isTaskRoot) {
                    // タスクのルートでない場合は遷移アニメーションを指定する
                    overridePendingTransition(R.anim.enter_from_right, R.anim.enter_from_right)
                }
                // The allowed link opens its target intent, and this activity is not finished on
                // this path.
                startActivity(LoginDeeplinkModule.get().targetIntent)
                return
            }
            // チュートリアルを表示して終了
            startActivity(MGReBaseApplication.getInstance().activityLocator.walkThroughIntent)
            // Any other link from a signed-out user shows the walkthrough and closes this
            // activity.
            finish()
            return
        }

        val data = intent.data
        // The payment module gets the raw data first. If it consumes the link, the main screen is
        // never opened.
        if (PaymentCompleteDeeplinkModule.get().handleIfApplicable(data)) {
            finish()
            return
        }

        // From here on, this local intent shadows the parameter. NEW_TASK with CLEAR_TOP brings an
        // existing main activity forward and clears what is above it. The id is always added, as
        // -1 when none was found, while the uri is added only when present.
        val intent = MGReBaseApplication.getInstance().activityLocator.mainActivityIntent.apply {
            flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            putExtra("KeyNotificationTimestamp", System.currentTimeMillis())
            uri?.also { putExtra("KeyNotificationUrlscheme", it) }
            putExtra("KeyNotificationId", id)
            this.data = data
        }

        // ディープリンクで起動した場合は次回の通常起動処理をキャンセルする
        MGReBaseApplication.getInstance().cancelNextStartup()

        // MGRe 内部からの呼び出しでない場合はセキュアフラグを外して遷移する
        if (!UrlSchemeUtil.isCalledByMGReInside(this)) {
            // Applied to the forwarded main-activity intent, not to the incoming one.
            UrlSchemeUtil.dropMGReSecureFlag(intent)
        }

        // The start and finish are deferred until SynchronizeHelper runs the callback, which is
        // given this activity's lifecycleScope.
        SynchronizeHelper.get().startWhenReady(lifecycleScope) {
            startActivity(intent)
            finish()
        }
    }

    /**
     * 会員制ライブラリ読み込み＆ディープリンク設定の有無を返す
     */
    private fun hasLoginDeeplinkModule(): Boolean {
        // True only when a LoginDeeplinkModule listener is registered with UriPageMoveManager.
        return UriPageMoveManager.containsUriModelListener(LoginDeeplinkModule::class.java)
    }

    /**
     * FirebaseDynamicLinkを受け取った時の処理を登録
     */
    private fun registerFirebaseDynamicLinksHandler(intent: Intent) {
        // getDynamicLink resolves asynchronously. Passing the activity ties both listeners to its
        // lifecycle.
        FirebaseDynamicLinks.getInstance()
            .getDynamicLink(intent)
            .addOnSuccessListener(
                this
            ) { pendingDynamicLinkData ->
                val deepLink = pendingDynamicLinkData?.link ?: run {
                    // With no link in the result, only a dynamic-link-shaped intent falls back to
                    // its raw form. Other intents are already handled by onCreate, so this avoids
                    // handling them twice.
                    if (isFirebaseDynamicLinksIntent(intent)) handleIntent(intent)
                    return@addOnSuccessListener
                }

                // 解析タグを発行(踏まれた事の計測)
                MyApplication.getCustomizedGAManager().sendFdlEvent(deepLink)

                // Amazon Pay のディープリンクの場合はその処理を行って終了する
                if (MGReAmazonPayWebViewListener.handleAmazonPayDeepLink(deepLink)) {
                    // The payment handler consumed the link, so nothing is forwarded.
                    finish()
                    return@addOnSuccessListener
                }

                // リンクのスキームをアプリのスキームに置き換え、ホスト部分を取り除く
                val scheme = UrlSchemeUtil.getScheme()
                val newUrlAsString = deepLink
                    .buildUpon()
                    .scheme(scheme)
                    .authority("")
                    .build()
                    .toString()
                    .replaceFirst("$scheme:///", "$scheme://")
                val newDeepLink = Uri.parse(newUrlAsString)

                // The bare intent carries no id extras, so handleIntent reads the id as -1.
                val newIntent = Intent()
                newIntent.putExtra("uri", newDeepLink.toString())
                newIntent.data = newDeepLink
                handleIntent(newIntent)
            }
            .addOnFailureListener(this) {
                // Same fallback as an empty result: only a dynamic-link intent is handled raw.
                if (isFirebaseDynamicLinksIntent(intent)) handleIntent(intent)
            }
    }

    /**
     * Firebase Dynamic Linksのインテントか判定する
     */
    private fun isFirebaseDynamicLinksIntent(intent: Intent): Boolean {
        // The scheme is compared case-insensitively, so "HTTPS" matches. The authority must equal
        // the configured domain string exactly.
        val data = intent.data ?: return false
        return data.scheme?.lowercase(Locale.getDefault()) == "https" &&
            data.authority == ResourceUtils.getString(R.string.firebase_dynamics_links_domain)
    }
}
