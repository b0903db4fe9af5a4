/*
 * Runs the final registration step, where the user sets a password before the account is created.
 * The shared view model is bound to the layout. Any change to the observed password or its
 * confirmation triggers a recheck, and the result goes to the listener as a Boolean. proceedData
 * then calls finalizeRegistration and reports success or failure, passing the error payload on
 * failure.
 */
package com.calmeno.novaccess.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.google.android.material.textfield.TextInputLayout
import com.calmeno.novaccess.R
import com.calmeno.novaccess.databinding.FragmentActAccountStep6Binding
import java.net.HttpURLConnection

class ActAccountStep6Fragment : ProcessStepFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): ActAccountStep6Fragment {
            return ActAccountStep6Fragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding: FragmentActAccountStep6Binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_act_account_step_6, container, false)

        binding.viewModel = mViewModel

        println(mViewModel?.user?.value)

        return binding.root
    }

    override fun setupObservers() {
        // Both observers run the same check, so editing either field updates validity based on the
        // current state of the pair.
        mViewModel?.password?.observe(this, Observer {
            listener?.onInputValidated(validateUserPassword())
        })

        mViewModel?.passwordConfirmation?.observe(this, Observer {
            listener?.onInputValidated(validateUserPassword())
        })
    }

    /**
     * Reads the text straight from the two input layouts, not from the observed values, so it
     * needs the fragment's view to exist. It returns false if either layout has no EditText. For
     * example, "Secret12" passes, "secret12" fails for having no uppercase letter, and "Secret1"
     * fails for having only seven characters.
     */
    private fun validateUserPassword(): Boolean {

        val passwordInputLayout = requireView().findViewById<TextInputLayout>(R.id.password_input_layout)
        val password = passwordInputLayout.editText?.text?.toString() ?: return false

        val confirmPasswordInputLayout = requireView().findViewById<TextInputLayout>(R.id.confirm_password_input_layout)
        val passwordConfirmation = confirmPasswordInputLayout.editText?.text?.toString() ?: return false

        // A mismatch fails on its own, even when the password meets every other rule.
        val match = passwordConfirmation == password

        val minCharacterCount = Regex("^.{8,}\$").matches(password)
        val hasAtLeastOneDigit = Regex(".*[0-9].*").matches(password)
        val hasAtLeastOneUppercase = Regex(".*[A-Z].*").matches(password)

        return match && minCharacterCount && hasAtLeastOneDigit && hasAtLeastOneUppercase
    }


    override fun proceedData() {
        // Only status 200 counts as success, so a 201 is reported as a failure with no errors. The
        // second callback always reports failure along with its errors.
        mViewModel?.finalizeRegistration( { statusCode ->
            listener?.onDataProceed(statusCode == HttpURLConnection.HTTP_OK)
        }, { errors ->
            listener?.onDataProceed(false, errors)
        })
    }
}
