/*
 * Collects the first step of an invitation and writes each choice into the shared view model's
 * invitation LiveData. The spinner and date callbacks copy the current invitation, or create one
 * when none exists yet, and then post it. The invitation observer re-runs validation on each
 * change and reports the result to the listener. Every view lookup uses requireView, so the setup
 * methods need the view to exist. proceedData sends the invitation for the access id stored in the
 * arguments and counts only a created response as success.
 */
package com.calmeno.novaccess.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatSpinner
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.hbb20.CountryCodePicker
import com.calmeno.novaccess.R
import com.calmeno.novaccess.databinding.FragmentInvitationStep1Binding
import com.calmeno.novaccess.model.api.Invitation
import com.calmeno.novaccess.model.api.UserType
import com.calmeno.novaccess.utils.ArgumentKeys
import com.calmeno.novaccess.utils.log

import java.net.HttpURLConnection
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class InvitationStep1Fragment : ProcessStepFragment(), DatePickerFragmentListener {
    /**
     * The pattern gives the abbreviated weekday, the day number, the full month name and the
     * four-digit year in the device locale, and is used only to display the picked start date.
     */
    val formatter: SimpleDateFormat = SimpleDateFormat("EE d MMMM yyyy", Locale.getDefault())

    companion object {
        private val TAG = InvitationStep1Fragment::class.java.simpleName

        @JvmStatic
        fun newInstance(accessId: Int) =
            InvitationStep1Fragment().apply {
                // proceedData reads this access id back when the invitation is sent.
                arguments = Bundle().apply {
                    putInt(ArgumentKeys.ACCESS, accessId)
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding: FragmentInvitationStep1Binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_invitation_step_1,
            container,
            false
        )

        // The layout's binding expressions read and write the same view model that the listeners
        // below post to.
        binding.viewModel = mViewModel

        return binding.root
    }

    override fun setupView() {
        super.setupView()
        // The start date is only picked through the date dialog, never typed
        requireView().findViewById<TextInputEditText>(R.id.start_date_editText).keyListener = null
    }

    override fun setupObservers() {
        super.setupObservers()
        // Once registered, fullNumberWithPlus joins the selected country code with the digits
        // typed in this input.
        requireView().findViewById<CountryCodePicker>(R.id.ccp)
            .registerCarrierNumberEditText(requireView().findViewById<TextInputEditText>(R.id.id_input))

        val spinner = requireView().findViewById<AppCompatSpinner>(R.id.type_input_spinner)
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The mapping depends on the spinner's entry order: position 0 is family, 1 is
                // tenant, and any later position is other.
                val type = when (position) {
                    0 -> UserType.FAMILY
                    1 -> UserType.TENANT
                    else -> UserType.OTHER
                }
                val invitation = mViewModel?.invitation?.value
                if (invitation != null) {
                    mViewModel?.invitation?.postValue(invitation.copy(userType = type))
                } else {
                    // With no invitation yet, a new one is created with only the type set and
                    // every other field at its default.
                    mViewModel?.invitation?.postValue(Invitation(userType = type))
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }

        requireView().findViewById<TextInputEditText>(R.id.id_input).addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }
            // Each keystroke pushes the full international number, with its plus and country code,
            // rather than the raw text.
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                mViewModel?.onInvitationPhoneChanged(
                    requireView().findViewById<CountryCodePicker>(R.id.ccp).fullNumberWithPlus
                )
            }
        })

        val validitySpinner = requireView().findViewById<AppCompatSpinner>(R.id.validity_input_spinner)
        validitySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Position 0 needs no start date, so its field is hidden. The validity choice is
                // not stored in the invitation, so the observer would not re-run validation and it
                // has to run here.
                requireView().findViewById<TextInputLayout>(R.id.start_date_input_layout).visibility =
                    if (position == 0) View.GONE else View.VISIBLE
                listener?.onInputValidated(validateInvitation())
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        // The focus listener and the click listener both open the picker, because the first tap
        // gives the field focus while later taps on a focused field fire only the click.
        requireView().findViewById<TextInputEditText>(R.id.start_date_editText).onFocusChangeListener =
            View.OnFocusChangeListener { view, hasFocus ->
                if (hasFocus) {
                    showDatePickerDialog()
                }
            }
        requireView().findViewById<TextInputEditText>(R.id.start_date_editText).setOnClickListener {
            showDatePickerDialog()
        }

        mViewModel?.invitation?.observe(this, Observer {
            listener?.onInputValidated(validateInvitation())
        })
    }

    private fun validateInvitation(): Boolean {
        // This returns false when there is no invitation. Otherwise the phone and both names must
        // be non-empty, and either validity position 0 is selected or the start date field has
        // text. For example, position 1 with a blank date gives false.
        return mViewModel?.invitation?.value?.let { invitation ->
            log(invitation.toString(), TAG)
            invitation.phone.isNotEmpty() &&
            invitation.firstName.isNotEmpty() &&
            invitation.lastName.isNotEmpty() &&
            (requireView().findViewById<AppCompatSpinner>(R.id.validity_input_spinner).selectedItemPosition == 0 ||
                requireView().findViewById<TextInputEditText>(R.id.start_date_editText).text?.isNotEmpty() == true)
        } == true
    }

    override fun proceedData() {
        // A missing key makes getInt return 0, so the fallback below runs only when arguments is
        // null.
        arguments?.getInt(ArgumentKeys.ACCESS)?.let {
            mViewModel?.sendInvitation(
                it,
                { code ->
                    listener?.onDataProceed(code == HttpURLConnection.HTTP_CREATED)
                    // A 400 response also reports failure through the line above and shows a
                    // toast. The toast is posted to the UI thread because the callback's thread is
                    // not guaranteed.
                    if (code == HttpURLConnection.HTTP_BAD_REQUEST) {
                        activity?.runOnUiThread {
                            Toast.makeText(context, R.string.toast_user_already_own_access, Toast.LENGTH_LONG).show()
                        }
                    }
                },
                {
                    // This second callback handles a failed request and always reports failure.
                    listener?.onDataProceed(false)
                }
            )
        } ?: listener?.onDataProceed(false)
    }

    private fun showDatePickerDialog() {
        // The dialog reports to this fragment, which a recreated dialog finds again as its
        // parent.
        DatePickerFragment(this).show(childFragmentManager, "datePicker")
    }

    override fun onDateSet(year: Int, month: Int, dayOfMonth: Int) {
        val cal = Calendar.getInstance()
        // Calendar months are zero-based, matching the month the dialog passes in. The time of day
        // stays at the current time from getInstance.
        cal.set(year, month, dayOfMonth)
        val selectedDate = Date(cal.timeInMillis)
        val invitation = mViewModel?.invitation?.value
        if (invitation != null) {
            mViewModel?.invitation?.postValue(invitation.copy(
                startedAt = selectedDate
            ))
        } else {
            mViewModel?.invitation?.postValue(Invitation(
                startedAt = selectedDate
            ))
        }
        // When this runs on the main thread, the text is set before the posted value reaches the
        // observer, so validation already sees the date.
        requireView().findViewById<TextInputEditText>(R.id.start_date_editText)
            .setText(formatter.format(selectedDate))
    }
}
