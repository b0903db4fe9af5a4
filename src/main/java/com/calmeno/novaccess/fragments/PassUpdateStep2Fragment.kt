package com.calmeno.novaccess.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.google.android.material.textfield.TextInputLayout
import com.calmeno.novaccess.R
import com.calmeno.novaccess.databinding.FragmentUpdatePasswordStep2Binding
import java.net.HttpURLConnection

/**
 * Step 2: Input sea form of update password and lost password use-cases. It handles new password and password confirmation.
 * It uses [MainViewModel.password] & [MainViewModel.passwordConfirmation] live data as data container.
 */
class PassUpdateStep2Fragment : ProcessStepFragment() {
    companion object {
        /**
         * Public and static constructor of [PassUpdateStep2Fragment] class.
         * Use this method for fragment creation purpose.
         */
        @JvmStatic
        fun newInstance() = PassUpdateStep2Fragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            DataBindingUtil.inflate<FragmentUpdatePasswordStep2Binding>(inflater, R.layout.fragment_update_password_step_2, container, false).apply {
                viewModel = mViewModel
            }.root

    /**
     * Both fields re-run the full check, since editing either one can make the pair match or stop
     * matching.
     */
    override fun setupObservers() {
        mViewModel?.password?.observe(this, Observer {listener?.onInputValidated(validateUserPassword())})
        mViewModel?.passwordConfirmation?.observe(this, Observer {listener?.onInputValidated(validateUserPassword())})
    }

    /**
     * Password validator.
     *
     * @return true if input password and password confirmation are equal and meets format criteria.
     */
    private fun validateUserPassword(): Boolean {
        // Reads the text fields rather than the live data. A missing edit text or an unequal
        // confirmation gives false. Otherwise the password needs 8+ characters, a digit and an
        // uppercase letter, so "Passw0rd" passes and "password1" fails.
        return (view!!.findViewById<TextInputLayout>(R.id.password_input_layout)
                .editText?.text?.toString()?.let {password ->
            (view!!.findViewById<TextInputLayout>(R.id.confirm_password_input_layout)
                    .editText?.text?.toString()?.let {it == password} ?: false) &&
            (password.matches(Regex("^.{8,}$")) && password.matches(".*[0-9].*".toRegex()) && password.matches(".*[A-Z].*".toRegex()))
        } ?: false)
    }

    override fun proceedData() {
        // Success requires status 200; the error callback reports failure together with its error.
        mViewModel?.updatePassword(
                {listener?.onDataProceed(it == HttpURLConnection.HTTP_OK)},
                {listener?.onDataProceed(false, it)}
        )
    }
}
