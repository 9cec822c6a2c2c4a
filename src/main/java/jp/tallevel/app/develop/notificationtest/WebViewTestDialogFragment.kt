/*
 * Opens a typed URL in the in-app web view, a Custom Tab or the system browser, chosen by radio
 * button. onCreateDialog restores the last URL from shared preferences and wires the button to
 * openUrl. openUrl validates and saves the URL, then dispatches to the matching open method. Each
 * open method catches its own failure and shows the message as a toast.
 */
package jp.tallevel.app.develop.notificationtest

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.databinding.DataBindingUtil
import jp.tallevel.app.R
import jp.tallevel.app.databinding.DevelopFragmentWebviewTestBinding
import jp.tallevel.core.toolkit.customtabsclient.ChromeCustomTabsHelper
import jp.tallevel.core.toolkit.customtabsclient.launchUri
import jp.tallevel.core.toolkit.sp.PrefsKey
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.util.setOnDebounceClickListener
import jp.tallevel.webview.ui.MGReWebViewActivity

class WebViewTestDialogFragment : AppCompatDialogFragment() {

    /**
     * Preference key under which the last opened URL is stored and restored on the next dialog
     * creation.
     */
    enum class Debug : PrefsKey {
        DEBUG_WEBVIEW_LAST_URL
    }

    companion object {
        fun newInstance() =
            WebViewTestDialogFragment()
    }

    private lateinit var binding: DevelopFragmentWebviewTestBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(dialog.context),
            R.layout.develop_fragment_webview_test,
            null,
            false
        )

        binding.button.setOnDebounceClickListener {
            openUrl()
        }
        // 前回のURLをSPから取得
        val lastUrl = SharedPreferencesManager.getInstance().getString(Debug.DEBUG_WEBVIEW_LAST_URL, "https://")
        if (!lastUrl.isNullOrEmpty() && lastUrl != "https://") {
            binding.urlLayout.editText?.setText(lastUrl)
        }

        dialog.setContentView(binding.root)
        return dialog
    }

    private fun openUrl() {
        val ctx = context ?: return
        val urlString = binding.urlLayout.editText?.text?.toString()
        if (urlString.isNullOrEmpty() || urlString == "https://") {
            Toast.makeText(ctx, "URLを入力してください", Toast.LENGTH_LONG).show()
            return
        }
        val uri: Uri = try {
            Uri.parse(urlString)
        } catch (e: Exception) {
            Toast.makeText(ctx, e.message, Toast.LENGTH_LONG).show()
            return
        }

        // Saved before launching, so the URL is remembered even if opening it fails.
        SharedPreferencesManager.getInstance().putString(Debug.DEBUG_WEBVIEW_LAST_URL, urlString)

        // If no radio button is checked, the id matches no branch and nothing opens.
        when (binding.radioGroup.checkedRadioButtonId) {
            binding.radioButtonWebview.id -> openInWebView(uri)
            binding.radioButtonChromeCustomTabs.id -> openInChromeCustomTabs(uri)
            binding.radioButtonSystemBrowser.id -> openInSystemBrowser(uri)
        }
    }

    private fun openInWebView(uri: Uri) {
        try {
            startActivity(MGReWebViewActivity.createIntent(uri))
        } catch (e: Exception) {
            Toast.makeText(context, e.message, Toast.LENGTH_LONG).show()
        }
    }

    private fun openInChromeCustomTabs(uri: Uri) {
        try {
            // Skips silently when detached, because requireActivity would otherwise throw.
            if (activity != null) {
                val customTabsIntent = ChromeCustomTabsHelper.createCustomTabsIntentAffinity(requireActivity())
                customTabsIntent.launchUri(requireActivity(), uri)
            }
        } catch (e: Exception) {
            Toast.makeText(context, e.message, Toast.LENGTH_LONG).show()
        }
    }

    private fun openInSystemBrowser(uri: Uri) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // NEW_TASK starts the browser in its own task rather than the app's.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(context, e.message, Toast.LENGTH_LONG).show()
        }
    }
}
