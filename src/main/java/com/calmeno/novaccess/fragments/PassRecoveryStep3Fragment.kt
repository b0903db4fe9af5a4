package com.calmeno.novaccess.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.google.android.material.textfield.TextInputLayout
import com.calmeno.novaccess.R
import com.calmeno.novaccess.databinding.FragmentLostPasswordStep3Binding
import java.net.HttpURLConnection

/**
 * Step 3: Input sea form of lost password use-case. It handles new password and password confirmation.
 * It uses [MainViewModel.password] & [MainViewModel.passwordConfirmation] live data as data container.
 */
class PassRecoveryStep3Fragment : ProcessStepFragment() {
    companion object {
        /**
        * Public and static constructor of [PassRecoveryStep3Fragment] class.
        * Use this method for fragment creation purpose.
        */
        @JvmStatic
        fun newInstance() = PassRecoveryStep3Fragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            DataBindingUtil.inflate<FragmentLostPasswordStep3Binding>(inflater, R.layout.fragment_lost_password_step_3, container, false).apply {
                viewModel = mViewModel
            }.root

    /**
     * Either field changing re-runs the full check, since a new confirmation alone can turn a
     * mismatch into a match.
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
        // Reads the text fields, not the live data. A missing edit text or an unequal confirmation
        // gives false. The password needs 8+ characters, a digit and an uppercase letter:
        // "Abcdefg1" passes, "abcdefg1" fails.
        return (view!!.findViewById<TextInputLayout>(R.id.password_input_layout)
                .editText?.text?.toString()?.let {password ->
            (view!!.findViewById<TextInputLayout>(R.id.confirm_password_input_layout)
                    .editText?.text?.toString()?.let {it == password} ?: false) &&
            (password.matches(Regex("^.{8,}$")) && password.matches(".*[0-9].*".toRegex()) && password.matches(".*[A-Z].*".toRegex()))
        } ?: false)
    }

    override fun proceedData() {
        // Only status 200 counts as success; other codes report failure with no error, and the
        // error callback passes its error on.
        mViewModel?.updatePassword(
                {listener?.onDataProceed(it == HttpURLConnection.HTTP_OK)},
                {listener?.onDataProceed(false, it)}
        )
    }
}
