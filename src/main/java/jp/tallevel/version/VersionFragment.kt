/*
 * Builds the version screen. It collects the app and core versions, the stored user code and
 * pre-login code and PIN, license text from assets and a YouTube license string into a
 * VersionModel, then hands it to data binding. Tapped links in the bound text open in a Chrome
 * Custom Tab only when they are HTTP URIs. The pre-login code and PIN are marked for display only
 * when account, plan, EC and authentication types all match.
 */
package jp.tallevel.version

import android.net.Uri
import android.os.Bundle
import android.view.View

import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.domain.model.AuthenticationType
import jp.tallevel.app.domain.model.MGReEcType
import jp.tallevel.app.domain.model.MGRePlanType
import jp.tallevel.app.domain.model.VersionModel
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentVersionBinding
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.customtabsclient.ChromeCustomTabsHelper
import jp.tallevel.core.toolkit.customtabsclient.launchUri
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.version.MGReUtility
import jp.tallevel.core.ui.ContentBindingAdapter
import jp.tallevel.core.ui.kotlin.BasicFragment
import jp.tallevel.datamodel.extensions.isHttp

class VersionFragment : BasicFragment<FragmentVersionBinding>() {

    private val prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance()

    override val viewResourceId: Int
        get() = R.layout.fragment_version

    init {
        setScreen(ScreenView(ResourceUtils.getString(R.string.ea_version)))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.listener = object : ContentBindingAdapter.RegexLinkTextListener {
            override fun onClickUrl(url: String) {
                // Failures while parsing or launching are logged as warnings instead of escaping;
                // non-HTTP links are ignored.
                try {
                    val uri = Uri.parse(url)
                    if (uri.isHttp()) {
                        // context is null once the fragment is detached, and then nothing is
                        // launched.
                        context?.run {
                            ChromeCustomTabsHelper.createCustomTabsIntent(this).launchUri(this, uri)
                        }
                    }
                } catch (e: Exception) {
                    MGReLogger.w(e)
                }
            }
        }
        // A missing user code or pre-login account falls back to empty strings, so those model
        // fields are never null.
        val version: VersionModel = VersionModel(
            version = MGReUtility.version,
            coreVersion = MGReUtility.coreVersion,
            code = prefs.userCode ?: "",
            shouldShowPreLoginCodePin = shouldShowPreLoginCodePin,
            preLoginCode = prefs.preLoginAuthAccount?.code ?: "",
            preLoginPin = prefs.preLoginAuthAccount?.pin ?: "",
            license = license,
            youtubeLicenseText = ResourceUtils.getString(R.string.version_youtube_license_text),
        )
        binding.version = version
    }

    private val shouldShowPreLoginCodePin: Boolean
        get() {
            // All five conditions must hold; evaluation stops at the first one that is false.
            return AccountManager.isRegular()
                    && MGRePlanType.getPlanType() == MGRePlanType.Standard
                    && MGReEcType.getEcType() == MGReEcType.FsCp
                    && AuthenticationType.authenticationType == AuthenticationType.ProvisionalRegular
                    && prefs.preLoginAuthAccount != null
        }

    private val license: String by lazy {
        // Read on first access, here during onViewCreated, and kept for the fragment's lifetime;
        // open throws if the asset is absent.
        resources.assets.open("license.txt").bufferedReader().readText()
    }
}
