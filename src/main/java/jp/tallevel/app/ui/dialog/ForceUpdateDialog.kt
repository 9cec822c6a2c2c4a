/*
 * Shows a full-screen dialog that cannot be cancelled and blocks the app until the user updates.
 * It displays the update message, the member's card barcode when a card is saved, and a button
 * that opens the store URL. Callers go through the companion show(), which passes the ForceUpdate
 * as a Parcelable argument. onCreateDialog reads that argument back and builds the views, and
 * onDismiss calls show() again so the dialog returns whenever it is closed.
 */
package jp.tallevel.app.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentUpdateModelBinding
import jp.tallevel.core.toolkit.BarcodeUtil
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ClickEventUtils
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.util.MGReViewUtils
import jp.tallevel.datamodel.ForceUpdate
import jp.tallevel.membership.domain.model.LayoutType

class ForceUpdateDialog : DialogFragment() {
    private lateinit var binding: FragmentUpdateModelBinding
    private lateinit var forceUpdate: ForceUpdate
    var barcodeUtil = BarcodeUtil.get()

    companion object {
        private const val FORCE_UPDATE_KEY = "force_update"
        private val TAG = ForceUpdateDialog::class.java.name
        // Returns without adding anything when a fragment under TAG still holds a live Dialog, so
        // repeated calls do not stack copies.
        fun show(
            fragmentManager: FragmentManager,
            forceUpdate: ForceUpdate,
        ) {
            // すでに表示済みの場合はダイアログを表示しない
            val dialog =
                fragmentManager.findFragmentByTag(TAG) as? ForceUpdateDialog
            if (dialog?.dialog != null) {
                return
            }

            val d = ForceUpdateDialog()
            val bundle =
                Bundle().apply {
                    putParcelable(FORCE_UPDATE_KEY, forceUpdate)
                }
            d.arguments = bundle
            // Back presses and touches outside cannot dismiss it.
            d.isCancelable = false
            d.show(fragmentManager, TAG)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity ?: return super.onCreateDialog(savedInstanceState)
        // Missing arguments are treated as a programming error, since every later step and
        // onDismiss need forceUpdate.
        forceUpdate = arguments?.getParcelable<ForceUpdate>(FORCE_UPDATE_KEY)
            ?: throw IllegalStateException("force_update must be set in arguments.")
        val inflater = requireActivity().layoutInflater
        binding = FragmentUpdateModelBinding.inflate(inflater)
        val view = binding.root
        val message = forceUpdate.updateMessage ?: ResourceUtils.getString(R.string.force_update_message)
        binding.message.text = message
        // Lets a long message scroll inside its TextView instead of being cut off.
        binding.message.movementMethod = ScrollingMovementMethod()
        val manager = SharedPreferencesManager.getInstance()
        val membersCard = manager.membersCard
        if (membersCard != null) {
            binding.membersCard = membersCard
            // The bitmap is generated from the member code when in-app generation is enabled, and
            // the stored image is used otherwise; a null bitmap leaves both barcode views hidden.
            val barcode =
                if (barcodeUtil.isAppGenEnabled()) {
                    barcodeUtil.createMembershipCardBarcodeBitmap(membersCard.member.code)
                } else {
                    SharedPreferencesManager.getInstance().barcodeImage
                }

            barcode?.let {
                // The QR or linear choice follows the same source as the bitmap: a generated code
                // is judged by the util and a stored one by the card's layout type.
                val isQr =
                    if (barcodeUtil.isAppGenEnabled()) {
                        barcodeUtil.isQrMemberBarcode()
                    } else {
                        membersCard.layoutType == LayoutType.QR
                    }
                if (isQr) {
                    binding.qrBarcodeImage.visibility = View.VISIBLE
                    binding.qrMargin.visibility = View.VISIBLE
                    binding.qrBarcodeImage.setImageBitmap(it)
                } else {
                    binding.barcodeImage.visibility = View.VISIBLE
                    binding.barcodeMargin.visibility = View.VISIBLE
                    binding.barcodeImage.setImageBitmap(it)
                    barcodeUtil.adjustMembershipBarcodeWidthIfNeeded(binding.barcodeImage)
                }
            }
        }
        // Tapping the barcode toggles full screen brightness so the code is easier to scan.
        ClickEventUtils.setViewOnClickListener(binding.barcodeArea) { toggleScreenBrightness() }
        ClickEventUtils.setViewOnClickListener(binding.closeBtn) {
            // With no store URL the tap does nothing and the dialog stays up.
            val updateUrl = forceUpdate.androidStoreUrl ?: return@setViewOnClickListener
            MGReViewUtils.startActivityForActionView(
                this.activity,
                updateUrl,
            )
        }

        return Dialog(activity).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(view)
            window?.setBackgroundDrawableResource(R.color.force_update_background_color)
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    /**
     * ダイアログが閉じられた時の処理
     */
    override fun onDismiss(dialog: DialogInterface) {
        // Any dismissal leads straight to a new instance with the same ForceUpdate, so the screen
        // cannot be closed for good.
        super.onDismiss(dialog)
        // 閉じようとしたら、再表示
        val fragmentManager = getParentFragmentManager() ?: return
        show(fragmentManager, forceUpdate)
    }

    fun toggleScreenBrightness() {
        val dialog = dialog ?: return

        val layoutParams = dialog.window?.attributes

        // A value of exactly 1f counts as on and is reset to follow the system; any other value,
        // including the initial BRIGHTNESS_OVERRIDE_NONE, is raised to full.
        if (layoutParams?.screenBrightness == 1f) {
            layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
            // Writing the params back to the window is what applies the change; editing them alone
            // has no effect.
            dialog.window?.attributes = layoutParams
        } else {
            layoutParams?.screenBrightness = 1f
            dialog.window?.attributes = layoutParams
        }
    }
}
