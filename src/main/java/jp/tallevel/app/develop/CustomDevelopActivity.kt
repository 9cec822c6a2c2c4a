/*
 * Builds the developer menu screen, where each row either changes locally stored debug state or
 * opens a test screen, WebView or dialog. onCreate sets up the toolbar and then setupViews, which
 * attaches debounced click handlers, the brand switch and three spinners. The
 * SharedPreferencesManager singleton is the shared state: the clear-data action wipes it, and the
 * spinners and switch read their starting values from it and write changes back. The one network
 * call, for the point-history URL, runs through RxJava and is held in disposable until onDestroy.
 * The registration ID lookup runs as a coroutine in lifecycleScope.
 */
package jp.tallevel.app.develop

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentSimpleObserver
import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.tenant.AccountApi
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.R
import jp.tallevel.app.databinding.ActivityCustomDevelopBinding
import jp.tallevel.app.develop.notificationtest.NotificationTestDialogFragment
import jp.tallevel.app.develop.notificationtest.WebViewTestDialogFragment
import jp.tallevel.app.domain.model.AuthenticationType
import jp.tallevel.cassette.debug.DevelopCassetteDialog
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.debug.DevelopBarcodeSettingDialog
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.toolkit.UrlSchemeUtil
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.net.FirebaseMessagingUtil
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.kotlin.ActivityBase
import jp.tallevel.datamodel.Account
import jp.tallevel.datamodel.AccountStatus
import jp.tallevel.datamodel.Authorization
import jp.tallevel.datamodel.extensions.toJson
import jp.tallevel.item.ui.category.ItemCategoryListPresenter.ItemCategoryDisplayType
import jp.tallevel.util.setOnDebounceClickListener
import jp.tallevel.webview.MGReSsoUtils
import jp.tallevel.webview.datamodel.WebViewDomainSetting
import jp.tallevel.webview.debug.DevelopWebLoginSettingDialog
import jp.tallevel.webview.ui.MGReWebView
import jp.tallevel.webview.ui.MGReWebViewActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import org.json.JSONObject

class CustomDevelopActivity : ActivityBase<ActivityCustomDevelopBinding>(),
    AlertDialogFragment.DialogListener,
    ApiReceiver {

    companion object {
        /**
         * Uses the application context instead of an Activity, so callers can build this intent
         * without holding a screen.
         */
        fun createIntent() = Intent(MGReBaseApplication.appContext, CustomDevelopActivity::class.java)
    }

    /**
     * Holds the point-history request subscription so that onDestroy can dispose of it if it is
     * still pending.
     */
    private val disposable = CompositeDisposable()

    /**
     * Only the point-history handler reads this flag, and it returns early while the flag is true.
     */
    override var loading = false
    override val viewResourceId: Int = R.layout.activity_custom_develop

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initToolbar()
        setupViews()
    }

    override fun onDestroy() {
        // Disposes of any running request before the base class tears down, so no callback reaches
        // a destroyed activity.
        disposable.clear()
        super.onDestroy()
    }

    private fun initToolbar() {
        binding.toolbar.title = "開発者メニュー"
        binding.toolbar.setNavigationIcon(R.drawable.ic_close_accent_24dp)
        // The close icon acts the same as the system back action.
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun setupViews() {
        // 会員情報クリア
        binding.message1.setOnDebounceClickListener {
            // Asks for confirmation first, because Yes wipes stored member data, cookies,
            // analytics user code and notifications, then closes this menu.
            AlertDialog.Builder(this)
                .setTitle("開発用")
                .setMessage("会員情報をクリアしますか？")
                .setPositiveButton("Yes") { _, _ ->
                    with(SharedPreferencesManager.getInstance()) {
                        removeUserInfo()
                        // Stores an Authorization made of empty strings and null in place of the
                        // current one; clearAll then runs on the same manager.
                        userAuthorization = Authorization("", null, "")
                        // Resetting this to null makes setupItemViewType seed it again from the
                        // resource the next time this screen opens.
                        debugItemViewType = null
                        clearAll()

                        val cookieManager = CookieManager.getInstance()
                        // Both cookie removals run asynchronously, and their completion callbacks
                        // are left empty, so nothing waits for them.
                        cookieManager.removeSessionCookies {}
                        cookieManager.removeAllCookies {}
                    }
                    FirebaseMessagingUtil.deleteAll()

                    MGReBaseApplication.getGAManager().clearUserCode()
                    MGReBaseApplication.getGAManager().startNewSession(true)

                    (getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)?.cancelAll()

                    // Closes the menu after the wipe, because the spinners and switch on screen
                    // would still show the cleared values.
                    finish()
                }
                .setNegativeButton("No", null)
                .create()
                .show()
        }

        // 開発用リンク
        binding.message2.setOnDebounceClickListener {
            // ACTION_VIEW lets the system choose the handler for the develop URL, which is
            // formatted with the app's URL scheme.
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data =
                    Uri.parse(ResourceUtils.getString(R.string.sidemenu_develop_link_url, UrlSchemeUtil.getScheme()))
            }
            startActivity(intent)
        }

        // 開発用WebView
        binding.message3.setOnDebounceClickListener {
            // Same formatted URL as the row above, but opened in the app's own WebView activity.
            val intent = MGReWebViewActivity.createIntent(
                Uri.parse(getString(R.string.sidemenu_develop_link_url, UrlSchemeUtil.getScheme()))
            )
            startActivity(intent)
        }

        // テナントサイト
        binding.message4.setOnDebounceClickListener {
            val intent = MGReWebViewActivity.createIntent(
                Uri.parse(getString(R.string.sidemenu_link_url))
            )
            startActivity(intent)
        }

        // ポイント履歴画面へ
        binding.message5.setOnDebounceClickListener {
            // Ignores taps while loading is set.
            if (loading) return@setOnDebounceClickListener
            // ポイント履歴のURLを取得
            binding.message5.isClickable = false
            (MGReBaseApplication.getInstance().membershipServiceLocator.accountService?.get()
                ?: ApiServiceFactory.createServiceFor(AccountApi::class.java).get())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ApiResponseSingleContentSimpleObserver<Account, ApiResponse<Account>>(this) {
                    override fun onRequestSuccess(content: Account) {
                        // A null point, history or url anywhere in this chain gives null, which
                        // leads to the toast below.
                        val pointUrl = content.point?.history?.url
                        if (pointUrl != null) {
                            startActivity(
                                MGReWebViewActivity.createIntent(
                                    pointUrl
                                )
                            )
                        } else {
                            Toast.makeText(
                                this@CustomDevelopActivity,
                                "ポイント履歴のURLが取得できませんでした",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }

                    override fun onRequestError(error: MGReError) {
                        Toast.makeText(
                            this@CustomDevelopActivity,
                            error.message,
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    override fun onRequestComplete() {
                        // Makes the row clickable again after the request finishes.
                        binding.message5.isClickable = true
                    }
                })
                .addTo(disposable)
        }

        // The spinners are set up after the click handlers.
        setupItemViewType()

        setupAuthenticationType()
        setupAccountStatus()


        // WebViewテスト
        binding.message8.setOnDebounceClickListener {
            val url = Uri.parse(getString(R.string.sidemenu_link_webview_test_url))
            val intent = MGReWebViewActivity.createIntent(url)
            startActivity(intent)
        }

        // FCM通知テスト
        binding.messageNotification.setOnDebounceClickListener {
            NotificationTestDialogFragment.newInstance()
                .show(supportFragmentManager, null)
        }

        // WebviewのSetting情報
        binding.messageWebviewSetting.setOnDebounceClickListener {
            val setting: WebViewDomainSetting? =
                MGReSsoUtils.getWebViewDomainSetting(this)

            // When no setting is available, the dialog shows a fixed message. Otherwise the
            // setting's JSON is parsed and printed again with an indent of 2 spaces for reading.
            val content: String = if (setting == null) {
                "情報を取得できませんでした"
            } else {
                JSONObject(setting.toJson()).toString(2)
            }

            val dialog = AlertDialogFragment.newInstance(
                content
            )
            // Both buttons do nothing; the dialog only displays text.
            dialog.setDialogListener(object : AlertDialogFragment.DialogListener {
                override fun onPositiveButtonClick() {}

                override fun onNegativeButtonClick() {}
            })

            dialog.showDialog(supportFragmentManager, null)
        }

        // WebviewのUserAgent
        binding.messageWebviewUseragent.setOnDebounceClickListener {
            // Creates a throwaway MGReWebView from the application context only to read the user
            // agent string it is configured with.
            val userAgentString = MGReWebView(applicationContext).settings.userAgentString
            MGReLogger.d(userAgentString)
            val dialog = AlertDialogFragment.newInstance(
                userAgentString
            )
            dialog.showDialog(supportFragmentManager, null)
        }

        // WebViewテスト
        binding.webviewTest.setOnDebounceClickListener {
            WebViewTestDialogFragment.newInstance()
                .show(supportFragmentManager, null)
        }

        // 端末固有値の取得
        binding.registrationId.setOnDebounceClickListener {
            // Runs on Dispatchers.Default and suspends on await instead of blocking. Because it is
            // in lifecycleScope, the work is cancelled when the activity is destroyed.
            lifecycleScope.launch(Dispatchers.Default) {
                val token = try {
                    FirebaseMessaging.getInstance().token.await()
                } catch (e: Exception) {
                    // The error is shown on the main thread, and a fixed text is used when the
                    // exception has no message.
                    launch(Dispatchers.Main) {
                        Toast.makeText(
                            this@CustomDevelopActivity,
                            e.message ?: "registrationIDを取得できませんでした",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    // Returns from the outer launch, so the token dialog below is skipped after a
                    // failure.
                    return@launch
                }

                launch(Dispatchers.Main) {
                    AlertDialogFragment.newInstance("registrationID : $token")
                        .showDialog(supportFragmentManager, null)
                }
            }
        }

        // ブランドアプリ設定
        binding.brandSettingSwitch.isChecked = SharedPreferencesManager.getInstance().brandAppSetting

        // Each toggle writes to preferences immediately; there is no confirm step.
        binding.brandSettingSwitch.setOnCheckedChangeListener { _, isChecked ->
            SharedPreferencesManager.getInstance().brandAppSetting = isChecked
        }

        // MGReBarcodeGen
        binding.appGenBarcode.setOnDebounceClickListener {
            DevelopBarcodeSettingDialog.show(supportFragmentManager)
        }

        // CassetteLayoutMap
        binding.cassetteLayoutMap.setOnDebounceClickListener {
            DevelopCassetteDialog.show(supportFragmentManager)
        }

        // WebLoginSetting
        binding.webLoginSetting.setOnDebounceClickListener {
            DevelopWebLoginSettingDialog.show(supportFragmentManager)
        }
    }

    /**
     * Both callbacks do nothing; this activity only implements the listener interface.
     */
    override fun onPositiveButtonClick() {}

    override fun onNegativeButtonClick() {}

    /**
     * The order of types is also the spinner's position order, so types[position] maps a selection
     * back to its enum.
     */
    private fun setupItemViewType() {
        val types = listOf(
            ItemCategoryDisplayType.LIST,
            ItemCategoryDisplayType.GRID,
            ItemCategoryDisplayType.PICTURE_CARD
        )
        val sharedPreferencesManager = SharedPreferencesManager.getInstance()

        // Seeds the debug value only when none is stored, using the app's configured display type
        // name. A name outside the three known ones leaves the value null.
        if (sharedPreferencesManager.debugItemViewType == null) {
            sharedPreferencesManager.debugItemViewType =
                when(ResourceUtils.getString(R.string.item_category_display_type_name)) {
                    "LIST" -> ItemCategoryDisplayType.LIST
                    "GRID" -> ItemCategoryDisplayType.GRID
                    "PICTURE_CARD" -> ItemCategoryDisplayType.PICTURE_CARD
                    else -> null
                }
        }

        binding.itemViewType.apply {
            adapter = ArrayAdapter(
                this@CustomDevelopActivity,
                android.R.layout.simple_spinner_item,
                types.map { it.name }
            ).apply {
                setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            }
            // indexOfFirst gives -1 when there is no match, and takeIf > 0 skips both -1 and 0,
            // because position 0 is already the default. For example, GRID gives index 1, which
            // calls setSelection(1); LIST or no match leaves position 0 selected.
            types.indexOfFirst { it == SharedPreferencesManager.getInstance().debugItemViewType }
                .takeIf {
                    it > 0
                }?.let {
                    setSelection(it)
                }

            // Set after setSelection. A Spinner also reports its first selection once laid out, so
            // the entry shown, LIST when nothing matched, can be written to preferences without a
            // user tap.
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Stores the enum, not its name, so setupItemViewType can compare it directly
                    // the next time this screen opens.
                    SharedPreferencesManager.getInstance().debugItemViewType = types[position]
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
        }
    }

    /**
     * Works like setupItemViewType, but the seed comes from an integer resource matched against
     * each AuthenticationType's code. A code that matches none of the three leaves the value null.
     */
    private fun setupAuthenticationType() {
        SharedPreferencesManager.getInstance().also { sharedPreferencesManager ->
            if (sharedPreferencesManager.debugAuthenticationType == null) {
                val currentAppCode =
                    ResourceUtils.getInteger(R.integer.app_authentication_type_code)
                sharedPreferencesManager.debugAuthenticationType =
                    when (currentAppCode) {
                        AuthenticationType.AutoCode.code -> AuthenticationType.AutoCode
                        AuthenticationType.GuestRegular.code -> AuthenticationType.GuestRegular
                        AuthenticationType.ProvisionalRegular.code -> AuthenticationType.ProvisionalRegular
                        else -> null
                    }
            }

            // The spinner labels come from typeString, while positions map back to the enums in
            // this list.
            val types = listOf(
                AuthenticationType.AutoCode,
                AuthenticationType.GuestRegular,
                AuthenticationType.ProvisionalRegular
            )
            binding.authenticationType.apply {
                adapter = ArrayAdapter(
                    this@CustomDevelopActivity,
                    android.R.layout.simple_spinner_item,
                    types.map { it.typeString }
                ).apply {
                    setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                }
                // Same rule as the item view type: only an index above 0 is applied, so AutoCode
                // or an unmatched value shows position 0.
                types.indexOfFirst { it == SharedPreferencesManager.getInstance().debugAuthenticationType }
                    .takeIf {
                        it > 0
                    }?.let {
                        setSelection(it)
                    }

                onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>?,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {
                        // Writes the selected AuthenticationType to preferences.
                        SharedPreferencesManager.getInstance().debugAuthenticationType = types[position]
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {
                    }
                }
            }
        }
    }

    /**
     * Unlike the other two spinners, this one is not seeded from a resource. The stored
     * accountStatus is shown, and GUEST or a value not in the list both show position 0.
     */
    private fun setupAccountStatus() {
        // 会員ステータス
        val types = listOf(
            AccountStatus.GUEST,
            AccountStatus.PROVISIONAL,
            AccountStatus.REGULAR
        )
        binding.accountStatusType.apply {
            adapter = ArrayAdapter(
                this@CustomDevelopActivity,
                android.R.layout.simple_spinner_item,
                types.map { it.statusString }
            ).apply {
                setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            }
            types.indexOfFirst { it == SharedPreferencesManager.getInstance().accountStatus }
                .takeIf {
                    it > 0
                }?.let {
                    setSelection(it)
                }

            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Writes the chosen status straight into stored preferences.
                    SharedPreferencesManager.getInstance().accountStatus = types[position]
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
        }
    }
}
