/*
 * A debug dialog for editing the stored web login settings. It has a switch for saving the web
 * login account, which also shows or hides the settings block, and four text fields: login URL,
 * login post URL, and the ID and password query selectors. onCreateDialog builds the view from the
 * binding, fills it from SharedPreferencesManager and wires the handlers. Save writes all four
 * fields back as one DebugWebLoginSetting, plus the switch state, and then dismisses. The
 * companion show() skips showing when a live dialog already exists under the same tag.
 */
package jp.tallevel.webview.debug

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import jp.tallevel.core.databinding.DevelopWebLoginSettingBinding
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.util.setOnDebounceClickListener
import jp.tallevel.webview.datamodel.debug.DebugWebLoginSetting

public class DevelopWebLoginSettingDialog public constructor(
) : DialogFragment() {
    private lateinit var binding: DevelopWebLoginSettingBinding

    public override fun onStart() {
        super.onStart()
        // The window background is removed, then the window is sized to 95% of the screen in each
        // direction; for example, a 1080x2400 display gives 1026x2280.
        dialog?.window?.setBackgroundDrawable(null)
        val width = (resources.displayMetrics.widthPixels * 0.95).toInt()
        val height = (resources.displayMetrics.heightPixels * 0.95).toInt()
        dialog?.window?.setLayout(width, height)
    }

    public override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireActivity()
        val inflater = requireActivity().layoutInflater

        binding = DevelopWebLoginSettingBinding.inflate(inflater)
        val view = binding.root

        // Web Login用
        val isSavedAccount = SharedPreferencesManager.getInstance().saveWebLoginAccountEnabled
        // The switch and the visibility of the settings block both start from the stored flag, so
        // the fields are hidden when saving is off.
        binding.saveWebLoginAccountSettingSwitch.isChecked = isSavedAccount
        binding.settingLayout.visibility = if (isSavedAccount) View.VISIBLE else View.GONE
        // Toggling writes the flag at once, so the change persists even if the dialog is closed
        // without pressing Save.
        binding.saveWebLoginAccountSettingSwitch.setOnCheckedChangeListener { _, isChecked ->
            binding.settingLayout.visibility = if (isChecked) View.VISIBLE else View.GONE
            SharedPreferencesManager.getInstance().saveWebLoginAccountEnabled = isChecked
        }

        // setting is null before anything has been saved; setText(null) then leaves each field
        // empty.
        val setting = SharedPreferencesManager.getInstance().debugWebLoginSetting
        binding.loginUrl.setText(setting?.loginUrl)
        binding.loginPostUrl.setText(setting?.loginPostUrl)
        binding.idQuerySelector.setText(setting?.idQuerySelector)
        binding.passwordQuerySelector.setText(setting?.passwordQuerySelector)
        // Save replaces the whole stored setting, so an empty field is stored as an empty string
        // rather than kept from the old value.
        binding.save.setOnDebounceClickListener {
            SharedPreferencesManager.getInstance().debugWebLoginSetting = DebugWebLoginSetting(
                loginUrl = binding.loginUrl.text.toString(),
                loginPostUrl = binding.loginPostUrl.text.toString(),
                idQuerySelector = binding.idQuerySelector.text.toString(),
                passwordQuerySelector = binding.passwordQuerySelector.text.toString(),
            )
            SharedPreferencesManager.getInstance().saveWebLoginAccountEnabled = binding.saveWebLoginAccountSettingSwitch.isChecked

            dismiss()
        }
        // Tapping the background, outside the fields, hides the soft keyboard for this view's
        // window.
        binding.root.setOnClickListener {
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(view.windowToken, 0)
        }


        // A plain Dialog without a title bar; its only content is the inflated binding root.
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(view)

        return dialog
    }

    public companion object {
        private val TAG: String = DevelopWebLoginSettingDialog::class.java.name

        public fun show(fragmentManager: FragmentManager): Unit {
            val dialog = fragmentManager.findFragmentByTag(TAG) as? DevelopWebLoginSettingDialog
            // A fragment found under TAG whose dialog is null is not treated as showing, so a new
            // instance is still shown.
            if (dialog?.dialog != null) {
                return
            }

            // Sets the app-wide default night mode to light before showing, and this stays in
            // effect after the dialog closes.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            DevelopWebLoginSettingDialog().show(fragmentManager, TAG)
        }
    }
}
