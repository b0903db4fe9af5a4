/*
 * Collects the new responsible person's details for the second step of a condominium plot
 * transfer, then sends the transfer when the step is proceeded. Every text field's watcher, the
 * gender spinner and onResume rebuild a ResponsibleTransfer from the current field values. Each
 * rebuild posts it to the shared view model's responsibleTransfer LiveData, or posts null when a
 * mandatory field is empty. An observer on that LiveData tells the listener whether the step is
 * valid, judged by the mobile number. proceedData then asks the view model to transfer the plots
 * and maps the outcome to onDataProceed.
 */
package com.calmeno.novaccess.fragments

import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.google.android.material.textfield.TextInputEditText
import com.calmeno.novaccess.R
import com.calmeno.novaccess.databinding.FragmentCondominiumTransferStep2Binding
import com.calmeno.novaccess.model.api.ResponsibleTransfer
import com.calmeno.novaccess.utils.ArgumentKeys
import com.calmeno.novaccess.utils.Gender
import java.net.HttpURLConnection.HTTP_CREATED

class CondominiumTransferStep2Fragment : ProcessStepFragment() {

    /**
     * Set in onCreateView, where the layout's viewModel variable is bound to the same view model
     * that this fragment reads and writes.
     */
    private var mBinding: FragmentCondominiumTransferStep2Binding? = null
    /**
     * Read from the arguments in setupView; it stays -1 when the CONDOMINIUM key is absent.
     */
    private var mCondominiumId = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_condominium_transfer_step_2, container, false)
        mBinding?.viewModel = mViewModel

        return mBinding?.root
    }

    override fun setupView() {
        super.setupView()

        mCondominiumId = requireArguments().getInt(ArgumentKeys.CONDOMINIUM, -1)
    }

    override fun onResume() {
        super.onResume()

        // Rebuilds the transfer from whatever the fields hold now, so the LiveData and the
        // validation state match the form when the fragment resumes, even if no field has changed.
        updateResponsibleTransfer()
    }

    override fun setupObservers() {
        // Every text field gets the same kind of watcher, so any edit rebuilds the whole transfer
        // rather than updating a single property.
        requireView().findViewById<TextInputEditText>(R.id.mobile_input).apply {
            setFormChangedListener(this)
        }

        requireView().findViewById<TextInputEditText>(R.id.fixed_input).apply {
            setFormChangedListener(this)
        }

        requireView().findViewById<TextInputEditText>(R.id.firstname_editText).apply {
            setFormChangedListener(this)
        }

        requireView().findViewById<TextInputEditText>(R.id.lastname_editText).apply {
            setFormChangedListener(this)
        }

        requireView().findViewById<TextInputEditText>(R.id.email_editText).apply {
            setFormChangedListener(this)
        }

        requireView().findViewById<TextInputEditText>(R.id.address_editText).apply {
            setFormChangedListener(this)
        }

        requireView().findViewById<TextInputEditText>(R.id.address_more_editText).apply {
            setFormChangedListener(this)
        }

        requireView().findViewById<TextInputEditText>(R.id.address_zip_editText).apply {
            setFormChangedListener(this)
        }

        requireView().findViewById<TextInputEditText>(R.id.address_city_editText).apply {
            setFormChangedListener(this)
        }

        requireView().findViewById<TextInputEditText>(R.id.address_country_editText).apply {
            setFormChangedListener(this)
        }

        // Both selection callbacks rebuild the transfer, so the gender read in
        // updateResponsibleTransfer follows every change of the spinner, including a cleared
        // selection.
        requireView().findViewById<AppCompatSpinner>(R.id.gender_input_spinner).apply {
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {
                    updateResponsibleTransfer()
                }

                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    updateResponsibleTransfer()
                }
            }
        }

        // The observer is tied to the fragment's own lifecycle, and the values posted by
        // updateResponsibleTransfer reach it on the main thread.
        mViewModel?.responsibleTransfer?.apply {
            // Null means the form is incomplete. Otherwise the step is valid only when the mobile
            // number, without separators, is a global phone number.
            observe(this@CondominiumTransferStep2Fragment, Observer { value ->
                val mobilePhoneString = value?.mobilePhone

                if (mobilePhoneString != null) {
                    // Example: "+33 6 12 34 56 78" becomes "+33612345678" before the check, so
                    // spaces or dashes typed by the user do not make an otherwise valid number
                    // fail.
                    val mobilePhone = PhoneNumberUtils.stripSeparators(mobilePhoneString)

                    listener?.onInputValidated(PhoneNumberUtils.isGlobalPhoneNumber(mobilePhone))
                } else {
                    listener?.onInputValidated(false)
                }

            })
        }
    }

    /**
     * Only afterTextChanged reacts; the other two callbacks are required by TextWatcher and are
     * left empty.
     */
    private fun setFormChangedListener(textView: TextView) {
        textView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateResponsibleTransfer()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    /**
     * Reads every field and the spinner again on each call. A required field whose text is null or
     * empty becomes null. Email and address2 are always taken as their text, so they may be empty
     * strings and never stop the transfer from being built.
     */
    private fun updateResponsibleTransfer() {
        val mobilePhone = if (!requireView().findViewById<TextInputEditText>(R.id.mobile_input).text.isNullOrEmpty()) {
            requireView().findViewById<TextInputEditText>(R.id.mobile_input).text.toString()
        } else {
            null
        }
        val firstname = if (!requireView().findViewById<TextInputEditText>(R.id.firstname_editText).text.isNullOrEmpty()) {
            requireView().findViewById<TextInputEditText>(R.id.firstname_editText).text.toString()
        } else {
            null
        }
        val lastname = if (!requireView().findViewById<TextInputEditText>(R.id.lastname_editText).text.isNullOrEmpty()) {
            requireView().findViewById<TextInputEditText>(R.id.lastname_editText).text.toString()
        } else {
            null
        }
        // The plots chosen for the transfer come from the view model; when none are selected, an
        // empty list is sent.
        val lots = mViewModel?.selectedPlotsIdsForTransfer?.value ?: emptyList()
        val fixedPhone = if (!requireView().findViewById<TextInputEditText>(R.id.fixed_input).text.isNullOrEmpty()) {
            requireView().findViewById<TextInputEditText>(R.id.fixed_input).text.toString()
        } else {
            null
        }
        val email = requireView().findViewById<TextInputEditText>(R.id.email_editText).text.toString()
        val address = if (!requireView().findViewById<TextInputEditText>(R.id.address_editText).text.isNullOrEmpty()) {
            requireView().findViewById<TextInputEditText>(R.id.address_editText).text.toString()
        } else {
            null
        }
        val address2 = requireView().findViewById<TextInputEditText>(R.id.address_more_editText).text.toString()
        val addressZip = if (!requireView().findViewById<TextInputEditText>(R.id.address_zip_editText).text.isNullOrEmpty()) {
            requireView().findViewById<TextInputEditText>(R.id.address_zip_editText).text.toString()
        } else {
            null
        }
        val addressCity = if (!requireView().findViewById<TextInputEditText>(R.id.address_city_editText).text.isNullOrEmpty()) {
            requireView().findViewById<TextInputEditText>(R.id.address_city_editText).text.toString()
        } else {
            null
        }
        val addressCountry = if (!requireView().findViewById<TextInputEditText>(R.id.address_country_editText).text.isNullOrEmpty()) {
            requireView().findViewById<TextInputEditText>(R.id.address_country_editText).text.toString()
        } else {
            null
        }
        // Position 1 maps to FEMALE; every other position, including -1 when nothing is selected,
        // maps to MALE.
        val gender = if (requireView().findViewById<AppCompatSpinner>(R.id.gender_input_spinner).selectedItemPosition == 1) {
            Gender.FEMALE
        } else {
            Gender.MALE
        }

        // fixedPhone, address, addressZip, addressCity and addressCountry also are mandatory
        if (mobilePhone != null && firstname != null && lastname != null
            && fixedPhone != null && address != null && addressCity != null && addressCountry!=null && addressZip != null
        ) {
            val responsibleTransfer = ResponsibleTransfer(mobilePhone, firstname, lastname, lots, fixedPhone, email, address, address2, addressZip, addressCity, addressCountry, gender)
            // postValue delivers the value later on the main thread; if several edits post before
            // it runs, observers see only the last value.
            mViewModel?.responsibleTransfer?.postValue(responsibleTransfer)
        } else {
            // Posting null makes the observer report the step as invalid.
            mViewModel?.responsibleTransfer?.postValue(null)
        }
    }

    /**
     * Success is reported only for HTTP 201 (created). For example, a 200 result still gives
     * onDataProceed(false), and a failure forwards its error to the listener.
     */
    override fun proceedData() {
        mViewModel?.transferPlots(
            { resultCode ->
                listener?.onDataProceed(resultCode == HTTP_CREATED)
            },
            { error ->
                listener?.onDataProceed(false, error)
            })
    }

    companion object {
        private val TAG = CondominiumTransferStep2Fragment::class.java.simpleName

        @JvmStatic
        fun newInstance() = CondominiumTransferStep2Fragment()
    }
}
