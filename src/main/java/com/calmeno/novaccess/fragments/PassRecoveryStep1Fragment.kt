/*
 * Drives the first step of password recovery by collecting a phone number through a country code
 * picker and reporting to the step listener whether the step is valid. setupView attaches the
 * input field to the picker, and setupObservers depends on that for both the picker's validity
 * callback and validateUserId. A number reaches the shared view model only while the picker
 * reports it valid, and the user observer then re-runs validation. proceedData asks the view model
 * to reset the password and reports success only on HTTP 201.
 */
package com.calmeno.novaccess.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.google.android.material.textfield.TextInputEditText
import com.hbb20.CountryCodePicker
import com.calmeno.novaccess.R
import com.calmeno.novaccess.databinding.FragmentLostPasswordStep1Binding
import com.calmeno.novaccess.utils.log
import java.net.HttpURLConnection

class PassRecoveryStep1Fragment : ProcessStepFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): PassRecoveryStep1Fragment {
            return PassRecoveryStep1Fragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated unattached and bound to the shared view model, so its expressions
        // read the same state that the other steps use.
        val binding: FragmentLostPasswordStep1Binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_lost_password_step_1,
            container,
            false
        )

        binding.viewModel = this.mViewModel

        return binding.root
    }

    override fun setupView() {
        super.setupView()
        val ccp = this.requireView().findViewById<CountryCodePicker>(R.id.ccp)
        val phoneInput = this.requireView().findViewById<TextInputEditText>(R.id.id_input)
        // After registration the picker reads its number from this field and fires the validity
        // listener below whenever that state changes.
        ccp.registerCarrierNumberEditText(phoneInput)

        // The field is prefilled when a phone is already stored, for example when returning to
        // this step.
        this.mViewModel?.user?.value?.phone?.let {
            this.requireView().findViewById<TextInputEditText>(R.id.id_input).setText(it)
        }
    }

    override fun setupObservers() {
        val ccp = this.requireView().findViewById<CountryCodePicker>(R.id.ccp)
        this.requireView().findViewById<TextInputEditText>(R.id.id_input).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Example: with +33 selected, typing "+33612345678" leaves "612345678" in the field.
            override fun afterTextChanged(s: Editable?) {
                // The picker already shows the country code, so strip it from the typed number
                this@PassRecoveryStep1Fragment.requireView().findViewById<TextInputEditText>(R.id.id_input).let { editText ->
                    editText.text?.let { editable ->
                        if (editable.contains(ccp.selectedCountryCodeWithPlus)) {
                            // setText triggers this watcher again, but the second pass finds no
                            // code and stops, so there is no loop.
                            editText.setText(
                                editText.text?.toString()?.replace(ccp.selectedCountryCodeWithPlus, "")
                            )
                        }
                    }
                }
            }
        })

        // Each change to the user re-validates the step, which includes the change pushed by
        // onUserIdChanged.
        this.mViewModel?.user?.observe(this, {
            this.listener?.onInputValidated(this.validateUserId())
        })

        ccp.setPhoneNumberValidityChangeListener { isValid ->
            log("Is phone valid? $isValid", "PassRecoveryStep1Fragment")
            // Only a valid number reaches the view model, as the full number with plus. While
            // invalid, the last valid number stays, but the step is no longer valid.
            if (isValid) {
                this.mViewModel?.onUserIdChanged(ccp.fullNumberWithPlus)
            }
            else {
                this.listener?.onInputValidated(false)
                // The same code stripping as in the watcher runs here, for a number that became
                // invalid because the code was typed into it.
                this@PassRecoveryStep1Fragment.requireView().findViewById<TextInputEditText>(R.id.id_input).let {
                    if (it.text?.contains(ccp.selectedCountryCodeWithPlus) == true) {
                        it.setText(it.text?.toString()?.replace(ccp.selectedCountryCodeWithPlus, ""))
                    }
                }
            }
        }
    }

    override fun proceedData() {

        // Only HTTP 201 counts as success, and any other code reports failure without errors,
        // while the error callback forwards the server errors.
        this.mViewModel?.resetPassword(
            callback = { httpCode ->
                this.listener?.onDataProceed(httpCode == HttpURLConnection.HTTP_CREATED)
            },
            errorCallback = { errors ->
                this.listener?.onDataProceed(false, errors)
            }
        )
    }

    /**
     * Both conditions must hold, so a non-blank field still fails while the picker rejects the
     * full number.
     */
    private fun validateUserId(): Boolean {
        return !this.requireView().findViewById<TextInputEditText>(R.id.id_input).text.isNullOrBlank()
            && this.requireView().findViewById<CountryCodePicker>(R.id.ccp).isValidFullNumber
    }
}
