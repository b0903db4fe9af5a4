/*
 * Shows a date picker that opens on today and blocks earlier days, then forwards the chosen date
 * to a DatePickerFragmentListener. The listener is either given to the constructor or, when the
 * fragment is created without one, taken from the parent fragment in onAttach.
 */
package com.calmeno.novaccess.fragments

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import com.calmeno.novaccess.R
import java.util.Calendar
import java.util.Date

class DatePickerFragment() : DialogFragment(), DatePickerDialog.OnDateSetListener {

    /**
     * When the framework recreates the dialog it uses the no-argument constructor; onAttach then
     * takes the listener from the parent fragment.
     */
    constructor(listener: DatePickerFragmentListener) : this() {
        this.listener = listener
    }

    var listener: DatePickerFragmentListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is used only if it implements the interface; otherwise the listener
        // stays null and picked dates are dropped.
        if (listener == null) listener = parentFragment as? DatePickerFragmentListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val c = Calendar.getInstance()
        val year = c.get(Calendar.YEAR)
        val month = c.get(Calendar.MONTH)
        val day = c.get(Calendar.DAY_OF_MONTH)

        val dialog = DatePickerDialog(activity as Context, R.style.AppTheme_DatePicker, this, year, month, day)

        dialog.datePicker.minDate = Date().time

        return dialog
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // The month is passed on zero-based, as DatePickerDialog gives it, so March arrives as 2.
        listener?.onDateSet(year, month, dayOfMonth)
    }
}
