/*
 * Shows a date picker in an AlertDialog and reports the chosen date to the parent fragment.
 * newInstance packs the default date and the optional min/max bounds into the fragment arguments.
 * onCreateDialog inflates the picker layout, applies those arguments, and wires the OK button to
 * DatePickerListener on the parent fragment. The dialog dismisses itself in onPause, so it never
 * outlives the screen being paused.
 */
package jp.tallevel.core.ui.dialog

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import jp.tallevel.core.R

/**
 * DatePickerダイアログ
 */
class DatePickerDialogFragment : DialogFragment() {

    interface DatePickerListener {
        fun onDatePickerDialogPositiveClicked(year: Int, month: Int, date: Int)
    }

    /**
     * Holds the picker from the inflated layout once onCreateDialog has run, and is null before
     * that.
     */
    var datePicker: DatePicker? = null
        private set

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without an attached activity or inflater, this falls through to the default
        // DialogFragment dialog, which has no picker and no buttons.
        activity?.let {
            it.layoutInflater?.let { inflater ->
                val view = inflater.inflate(R.layout.fragment_datepicker, null)
                datePicker = view.findViewById(R.id.datePicker)

                val builder = AlertDialog.Builder(it)
                builder.setView(view)
                    .setNegativeButton("キャンセル") { _, _ ->
                        // NOP
                    }
                    .setPositiveButton("OK") { _, _ ->
                        datePicker?.let {
                            // Only a parent fragment that implements DatePickerListener gets the
                            // date; an activity host or any other parent makes OK simply close the
                            // dialog.
                            val lf = parentFragment
                            val listener = if (lf is DatePickerListener) lf else null
                            listener?.onDatePickerDialogPositiveClicked(
                                it.year, it.month, it.dayOfMonth
                            )
                        }
                    }

                // Month values go straight to and from DatePicker, so they use its zero-based
                // month, where 0 is January.
                arguments?.let {
                    val defaultYear = it.getInt("year")
                    val defaultMonth = it.getInt("month")
                    val defaultDate = it.getInt("date")
                    val min = it.getLong("min")
                    val max = it.getLong("max")
                    // A bound of 0L counts as unset, and the picker keeps its own default range on
                    // that side.
                    if (min != 0L) {
                        datePicker?.minDate = min
                    }
                    if (max != 0L) {
                        datePicker?.maxDate = max
                    }
                    // The bounds are applied before the default date is set on the picker.
                    datePicker?.updateDate(defaultYear, defaultMonth, defaultDate)
                }

                return builder.create()
            }
        }
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        // Because the dialog is dismissed on every pause, backgrounding or rotating closes it and
        // the caller must show a new instance.
        dismiss()
    }

    companion object {
        /**
         * min and max are epoch milliseconds for DatePicker.minDate and maxDate; pass 0L for no
         * limit.
         */
        fun newInstance(
            defaultYear: Int,
            defaultMonth: Int,
            defaultDate: Int,
            min: Long,
            max: Long
        ): DatePickerDialogFragment {
            val f = DatePickerDialogFragment()
            val bundle = Bundle()
            bundle.putInt("year", defaultYear)
            bundle.putInt("month", defaultMonth)
            bundle.putInt("date", defaultDate)
            bundle.putLong("min", min)
            bundle.putLong("max", max)
            f.arguments = bundle
            return f
        }
    }
}
