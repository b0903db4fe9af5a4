/*
 * Receives a picked date, with a zero-based month, from DatePickerFragment.
 */
package com.calmeno.novaccess.fragments

interface DatePickerFragmentListener {
    fun onDateSet(year: Int, month: Int, dayOfMonth: Int)
}
