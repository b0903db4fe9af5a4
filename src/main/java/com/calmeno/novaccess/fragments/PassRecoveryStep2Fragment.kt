/*
 * Drives the second password recovery step by checking a typed recovery code first locally and
 * then against the server. Each change to the view model's recoveryCode runs the format check, and
 * only a well-formed code reaches checkResetPasswordToken. The step becomes valid only when the
 * server answers HTTP 200. Because validation already asks the server, proceedData has no request
 * of its own.
 */
package com.calmeno.novaccess.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.google.android.material.textfield.TextInputLayout
import com.calmeno.novaccess.R
import com.calmeno.novaccess.databinding.FragmentLostPasswordStep2Binding
import java.net.HttpURLConnection

class PassRecoveryStep2Fragment : ProcessStepFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): PassRecoveryStep2Fragment {
            return PassRecoveryStep2Fragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: FragmentLostPasswordStep2Binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_lost_password_step_2,
            container,
            false
        )

        // The layout writes into the shared view model through this binding, and recoveryCode is
        // one of the values observed below.
        binding.viewModel = this.mViewModel

        return binding.root
    }

    override fun setupObservers() {
        // The format check comes first so that partial codes cause no server call. For example,
        // "12345" fails at once, while "123456" is sent for checking.
        this.mViewModel?.recoveryCode?.observe(this, object : Observer<String> {
            override fun onChanged(s: String) {
                if (this@PassRecoveryStep2Fragment.validateRecoveryCode()) {
                    this@PassRecoveryStep2Fragment.mViewModel?.checkResetPasswordToken(
                        resetToken = s,
                        callback = { httpCode ->
                            this@PassRecoveryStep2Fragment.listener?.onInputValidated(httpCode == HttpURLConnection.HTTP_OK)
                        },
                        errorCallback = { errors ->
                            this@PassRecoveryStep2Fragment.listener?.onInputValidated(false)
                        }
                    )
                }
                else {
                    // A malformed code clears any validity that an earlier code had reported.
                    this@PassRecoveryStep2Fragment.listener?.onInputValidated(false)
                }
            }
        })
    }

    override fun setupView() {
        // The info text is filled with the phone number that the first step stored in the shared
        // view model.
        this.requireView().findViewById<TextView>(R.id.password_recovery_info).text = this.getString(
            R.string.info_lost_password_step_2,
            this.mViewModel?.user?.value?.phone
        )
    }

    override fun proceedData() {
        // Proceeding always reports success because the server has already accepted the code
        // during validation.
        this.listener?.onDataProceed(true)
    }

    // The recovery code must be exactly six digits
    fun validateRecoveryCode(): Boolean {
        // The check reads the field itself and not the LiveData. For example, "123456" passes,
        // while "12a456" and "1234567" fail the pattern.
        return !(
                this.requireView().findViewById<TextInputLayout>(R.id.recovery_code_input_layout).editText?.text.isNullOrBlank()
                ||
                !this@PassRecoveryStep2Fragment.requireView().findViewById<TextInputLayout>(R.id.recovery_code_input_layout).editText?.text.toString().matches("^[0-9]{6}$".toRegex())
                )
    }

}
