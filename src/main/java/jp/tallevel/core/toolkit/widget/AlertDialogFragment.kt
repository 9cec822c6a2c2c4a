/*
 * Shows an alert dialog whose title, message and button labels travel in the argument Bundle, so
 * onCreate can read them back after the fragment is recreated. newInstance builds that Bundle,
 * onCreateDialog turns the stored strings into an AlertDialog, and onStart gives the shown
 * buttons, title and message one text size. Each button click dismisses the dialog and then
 * reports to a DialogListener, which is set directly or looked up in onAttach and cleared in
 * onDetach.
 */
package jp.tallevel.core.toolkit.widget

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.TypedValue
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import jp.tallevel.core.R

class AlertDialogFragment : DialogFragment() {

    /**
     * Every callback has an empty default body, so an implementer overrides only the buttons it
     * uses.
     */
    interface DialogListener {

        fun onPositiveButtonClick() {}

        fun onNegativeButtonClick() {}

        fun onNeutralButtonClick() {}
    }

    /**
     * This is a plain field and is not stored in the arguments, so a fragment rebuilt by the
     * framework starts with null here and onAttach must find the listener again.
     */
    var dialogListener: DialogListener? = null

    private var title: String? = null
    private var message: String? = null
    private var positive: String? = null
    private var negative: String? = null
    private var neutral: String? = null

    fun setDialogListener(dialogListener: DialogListener?): AlertDialogFragment {
        this.dialogListener = dialogListener
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments every label stays null, which yields a dialog with no title or message
        // and only the default OK button.
        val args = arguments ?: return

        if (args.containsKey(ARGS_TITLE)) title = args.getString(ARGS_TITLE)
        if (args.containsKey(ARGS_MESSAGE)) message = args.getString(ARGS_MESSAGE)
        if (args.containsKey(ARGS_POSITIE)) positive = args.getString(ARGS_POSITIE)
        if (args.containsKey(ARGS_NEGATIE)) negative = args.getString(ARGS_NEGATIE)
        if (args.containsKey(ARGS_NEUTRAL)) neutral = args.getString(ARGS_NEUTRAL)
    }

    override fun onStart() {
        super.onStart()

        // The buttons and text views exist only once the dialog is built and shown, so restyling
        // happens here rather than in onCreateDialog.
        val d = dialog as? AlertDialog?
        val ctx = context
        if (d != null && ctx != null) {
            val res = ctx.resources
            // getDimension returns pixels, which is why every setTextSize below uses
            // COMPLEX_UNIT_PX.
            val textSize = res.getDimension(R.dimen.default_text_size)
            val positiveButton = d.getButton(DialogInterface.BUTTON_POSITIVE)
            positiveButton.setAllCaps(false)
            positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            val negativeButton = d.getButton(DialogInterface.BUTTON_NEGATIVE)
            negativeButton.setAllCaps(false)
            negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            val neutralButton = d.getButton(DialogInterface.BUTTON_NEUTRAL)
            neutralButton.setAllCaps(false)
            neutralButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

            // Modify Title
            d.findViewById<TextView?>(R.id.alertTitle)?.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                textSize
            )

            // Modify Message
            d.findViewById<TextView?>(android.R.id.message)?.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                textSize
            )
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity())

        title?.let { text ->
            builder.setTitle(text)
        }

        message?.let { text ->
            builder.setMessage(text)
        }

        // Every handler dismisses the dialog before it notifies the listener, and
        // dismissAllowingStateLoss also works after the host has saved its state.
        positive?.let { text ->
            builder.setPositiveButton(text) { dialog, _ ->
                dismissAllowingStateLoss()
                dialogListener?.onPositiveButtonClick()
            }
        }

        negative?.let { text ->
            builder.setNegativeButton(text) { dialog, _ ->
                dismissAllowingStateLoss()
                dialogListener?.onNegativeButtonClick()
            }
        }

        // The neutral button is added only for a non-empty label, so "" acts like null.
        neutral?.let { text ->
            if (text.isNotEmpty()) builder.setNeutralButton(neutral) { dialog, _ ->
                dismissAllowingStateLoss()
                dialogListener?.onNeutralButtonClick()
            }
        }

        // With neither a positive nor a negative label, a platform OK button is added and reported
        // as a positive click, so the dialog can still be closed; a neutral-only dialog gets it
        // too.
        if (positive == null && negative == null) {
            builder.setPositiveButton(android.R.string.ok) { dialog, _ ->
                dismissAllowingStateLoss()
                dialogListener?.onPositiveButtonClick()
            }
        }

        return builder.create()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A listener passed in takes priority. Otherwise the parent fragment, or the activity when
        // there is no parent, must implement DialogListener, or the dialog dismisses itself.
        if (dialogListener == null) {
            val listener = if (parentFragment == null) {
                activity as? DialogListener?
            } else {
                parentFragment as? DialogListener?
            }
            if (listener == null) {
                dismiss()
                return
            }
            dialogListener = listener
        }
    }

    override fun onDetach() {
        super.onDetach()
        dialogListener = null
    }

    /**
     * commitAllowingStateLoss lets the add run after the host saved its state, but then the dialog
     * may be lost on restore.
     */
    fun showDialog(manager: FragmentManager, tag: String?) {
        val ft = manager.beginTransaction()
        ft.add(this, tag)
        ft.commitAllowingStateLoss()
    }

    companion object {

        private const val ARGS_TITLE = "title"
        private const val ARGS_MESSAGE = "message"
        private const val ARGS_POSITIE = "positive"
        private const val ARGS_NEGATIE = "negatiev"
        private const val ARGS_NEUTRAL = "neutral"


        @JvmStatic
        fun newInstance(message: String?): AlertDialogFragment {
            return newInstance(null, message, null, null, null)
        }

        @JvmStatic
        fun newInstance(message: String?, dialogListener: DialogListener?): AlertDialogFragment {
            return newInstance(null, message, null, null, dialogListener)
        }

        @JvmStatic
        fun newInstance(message: String?, positive: String?): AlertDialogFragment {
            return newInstance(null, message, positive, null, null)
        }

        /**
         * Only non-null values enter the Bundle, so onCreate's containsKey checks leave omitted
         * fields null.
         */
        @JvmStatic
        fun newInstance(
            title: String?,
            message: String?,
            positive: String?,
            negative: String?,
            dialogListener: DialogListener? = null
        ): AlertDialogFragment {
            val f = AlertDialogFragment()

            val args = Bundle()
            title?.let { s -> args.putString(ARGS_TITLE, s) }
            message?.let { s -> args.putString(ARGS_MESSAGE, s) }
            positive?.let { s -> args.putString(ARGS_POSITIE, s) }
            negative?.let { s -> args.putString(ARGS_NEGATIE, s) }
            f.arguments = args

            dialogListener?.let { l -> f.setDialogListener(l) }
            return f
        }

        @JvmStatic
        fun newInstanceWithNeutralButton(
            title: String?,
            message: String?,
            positive: String?,
            negative: String?,
            neutral: String?,
            dialogListener: DialogListener? = null
        ): AlertDialogFragment {
            // A null neutral is stored as a null entry, which onCreate reads back as null.
            val f = newInstance(title, message, positive, negative, dialogListener)
            f.arguments?.putString(ARGS_NEUTRAL, neutral)
            return f
        }
    }

}
