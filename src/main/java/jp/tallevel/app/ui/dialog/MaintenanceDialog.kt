/*
 * Shows a full-screen maintenance notice that the user cannot cancel or keep closed. The companion
 * show passes the message through fragment arguments, and onCreateDialog reads it back, falling
 * back to a string resource when it is null. onCreateDialog also wires link taps in the message to
 * the browser or another app and shows the saved member card with its barcode. onDismiss calls
 * show again with the stored message, so the notice comes back after every dismissal. Tapping the
 * barcode area toggles the window between full brightness and the system brightness.
 */
package jp.tallevel.app.ui.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentMaintenanceModelBinding
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.net.MGReWebHandler
import jp.tallevel.core.toolkit.net.replaceWithUserCode
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ClickEventUtils
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.ContentBindingAdapter
import jp.tallevel.core.ui.util.MGReViewUtils
import jp.tallevel.datamodel.extensions.isHttp
import jp.tallevel.membership.domain.model.LayoutType

/**
 * メンテナンス画面
 *
 */
class MaintenanceDialog : DialogFragment() {

    /**
     * Assigned in onCreateDialog; onCreateDialog is the only place that assigns it.
     */
    private lateinit var binding: FragmentMaintenanceModelBinding

    /**
     * Kept in a field so that onDismiss can re-show the dialog with the same text.
     */
    private var maintenanceMessage: String? = null

    companion object {

        // Dialog を表示しているかどうかの判断をタグで行う為、必要。
        private val TAG = MaintenanceDialog::class.java.name

        private const val MAINTENANCE_MESSAGE_KEY = "maintanace_message"

        fun show(
            fragmentManager: FragmentManager,
            message: String?,
        ) {
            // Looks the fragment up by the shared tag, so repeated calls while the notice is up
            // create only one dialog.
            val fragment = fragmentManager.findFragmentByTag(TAG)
            val dialogFragment = fragment as? MaintenanceDialog

            // Dialog がすでにダイアログが表示されている場合にはそのまま return
            if (dialogFragment?.dialog != null) {
                return
            }

            // Marked non-cancelable, so the back key and taps outside the window do not dismiss
            // it.
            val mf = MaintenanceDialog()
            val bundle = Bundle()
            bundle.putString(MAINTENANCE_MESSAGE_KEY, message)
            mf.arguments = bundle
            mf.isCancelable = false
            mf.show(fragmentManager, TAG)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity ?: return super.onCreateDialog(savedInstanceState)

        maintenanceMessage = arguments?.getString(MAINTENANCE_MESSAGE_KEY)

        val inflater = requireActivity().layoutInflater
        binding = FragmentMaintenanceModelBinding.inflate(inflater)

        // A null argument, including a null passed to show, falls back to the maintenance_message
        // resource.
        val message = this.maintenanceMessage ?: ResourceUtils.getString(R.string.maintenance_message)
        // メッセージ本文をセットする
        binding.messageValue = message
        binding.message.movementMethod = ScrollingMovementMethod()
        binding.listener =
            object : ContentBindingAdapter.RegexLinkTextListener {
                override fun onClickUrl(url: String) {
                    try {
                        val uri = Uri.parse(url)

                        // Links whose Uri passes isHttp go to the web handler; any other scheme
                        // goes through openUrlScheme. An exception on either path is only logged,
                        // and the dialog stays as it is.
                        if (uri.isHttp()) {
                            MGReWebHandler.openWebSite(requireContext(), uri)
                        } else {
                            openUrlScheme(uri)
                        }
                    } catch (e: Exception) {
                        MGReLogger.w(e)
                    }
                }
            }

        // メンバーカードのデータが存在する場合はカードをセットする
        SharedPreferencesManager.getInstance().membersCard?.let {
            binding.membersCard = it

            // An image is shown only when both the card and the barcode image are stored. A QR
            // layout type uses qrBarcodeImage, and every other layout type uses barcodeImage.
            SharedPreferencesManager.getInstance().barcodeImage?.let { image ->
                when (it.layoutType) {
                    LayoutType.QR -> {
                        binding.qrBarcodeImage.visibility = View.VISIBLE
                        binding.qrBarcodeImage.setImageBitmap(image)
                    }
                    else -> {
                        binding.barcodeImage.visibility = View.VISIBLE
                        binding.barcodeImage.setImageBitmap(image)
                    }
                }
            }
        }

        // Raising the brightness here can make the barcode easier to scan from the screen.
        ClickEventUtils.setViewOnClickListener(binding.barcodeArea) {
            toggleScreenBrightness()
        }

        // Builds a title-less dialog that fills the screen over the maintenance background colour.
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(binding.root)
        dialog.window?.setBackgroundDrawableResource(R.color.maintenance_background_color)
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        val parentFragmentManager = this.parentFragmentManager ?: return

        // Re-shows the notice, so it cannot be closed while this fragment has a fragment manager.
        show(parentFragmentManager, maintenanceMessage)
    }

    /**
     * 画面の明るさを100%とシステム設定値に交互に切り替える
     */
    fun toggleScreenBrightness() {
        // When the brightness is 1.0f it becomes -1.0f. Any other value, including the initial
        // -1.0f, becomes 1.0f. The attributes are assigned back to the window so that the change
        // takes effect.
        dialog?.let {
            val layoutParams: WindowManager.LayoutParams? = it.window?.attributes

            if (layoutParams?.screenBrightness == 1.0f) {
                // -1.0fにすることでシステムが設定している輝度が使用される
                layoutParams.screenBrightness = -1.0f
                it.window?.attributes = layoutParams
            } else {
                layoutParams?.screenBrightness = 1.0f
                it.window?.attributes = layoutParams
            }
        }
    }

    /**
     * The Uri is first rewritten by replaceWithUserCode. An activity is started only if one
     * resolves the ACTION_VIEW intent; otherwise an ActivityNotFoundException is logged and a
     * toast is shown.
     */
    fun openUrlScheme(url: Uri) {
        val replacedUrl = url.replaceWithUserCode()

        val intent = Intent(Intent.ACTION_VIEW, replacedUrl)
        if (intent.resolveActivity(requireActivity().packageManager) != null) {
            MGReViewUtils.startActivityForActionView(activity, replacedUrl)
        } else {
            MGReLogger.w(ActivityNotFoundException(intent.toString()))
            showToastMessage(ResourceUtils.getString(R.string.error_can_not_display))
        }
    }

    /**
     * Shows the toast only while the fragment has a context. It always shows the
     * error_can_not_display text, whatever message is passed in.
     */
    private fun showToastMessage(message: String) {
        if (context != null) {
            Toast.makeText(context, ResourceUtils.getString(R.string.error_can_not_display), Toast.LENGTH_SHORT).show()
        }
    }
}
