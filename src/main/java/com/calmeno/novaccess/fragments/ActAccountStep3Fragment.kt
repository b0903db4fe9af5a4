/*
 * Drives the activation-code step: it inflates a layout bound to the shared view model, re-checks
 * the typed code each time the view model's activation code changes and reports the result to the
 * listener. The info text is filled with the user's phone from the same view model. On proceed it
 * asks the view model for a registration token and turns the outcome into a success flag or an
 * error for the listener.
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
import com.calmeno.novaccess.databinding.FragmentActAccountStep3Binding
import java.net.HttpURLConnection

/**
 * Fragment to handle the third step of account activation. Basically the account validation.
 *
 */
class ActAccountStep3Fragment : ProcessStepFragment() {

    /**
     * OnCreateView
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DataBindingUtil.inflate<FragmentActAccountStep3Binding>(
            inflater, R.layout.fragment_act_account_step_3, container, false
        )
        // The layout's binding expressions use the same view model instance that the observers and
        // proceedData work with.
        binding.viewModel = mViewModel
        return binding.root
    }

    /**
     * `setupObservers` activation code
     */
    override fun setupObservers() {
        // Observation is tied to this fragment's lifecycle; validation reads the EditText text
        // directly rather than the LiveData value.
        mViewModel?.activationCode?.observe(
            this,
            Observer { listener?.onInputValidated(validateActivationCode()) })
    }

    /**
     * `setupView` writes the account information with the user's phone
     */
    override fun setupView() {
        requireView().findViewById<TextView>(R.id.novaccess_account_info).text = getString(
            R.string.info_act_account_step_3, mViewModel?.user?.value?.phone
        )
    }

    /**
     * Activcation code validation
     */
    private fun validateActivationCode(): Boolean {
        // A code passes only if it is non-blank and exactly six digits, e.g. "012345" passes while
        // "12345" or "12a456" fail.
        if (!(requireView().findViewById<TextInputLayout>(R.id.activation_code_input_layout)
                .editText?.text.isNullOrBlank())
        ) {
            if (requireView().findViewById<TextInputLayout>(R.id.activation_code_input_layout)
                    .editText?.text.toString().matches(Regex("^[0-9]{6}\$"))
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Gets registration token
     */
    override fun proceedData() {
        // The first callback gets an HTTP status code and only 200 counts as success, so 201
        // reports false; the second callback reports false together with the error.
        mViewModel?.getRegistrationToken({ code ->
            listener?.onDataProceed(code == HttpURLConnection.HTTP_OK)
        }, { error ->
            listener?.onDataProceed(false, error)
        })
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * A ActAccountStep3Fragment
         */
        @JvmStatic
        fun newInstance(): ActAccountStep3Fragment {
            return ActAccountStep3Fragment()
        }
    }
}
