package com.calmeno.novaccess.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.google.android.material.textfield.TextInputLayout
import com.calmeno.novaccess.R
import com.calmeno.novaccess.databinding.FragmentUpdatePasswordStep1Binding

/**
 * Step 1: Input sea form of update password use-case. It handles user current password.
 * It uses [MainViewModel.passwordOld] live data as data container.
 */
class PassUpdateStep1Fragment : ProcessStepFragment() {
    companion object {
        /**
         * Public and static constructor of [PassUpdateStep1Fragment] class.
         * Use this method for fragment creation purpose.
         */
        @JvmStatic
        fun newInstance() = PassUpdateStep1Fragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            DataBindingUtil.inflate<FragmentUpdatePasswordStep1Binding>(inflater, R.layout.fragment_update_password_step_1, container, false).apply {
                viewModel = mViewModel
            }.root

    override fun setupObservers() {
        // Only the current password is observed; each change re-runs the format check.
        mViewModel?.passwordOld?.observe(this, Observer {listener?.onInputValidated(validateUserPassword())})
    }

    /**
     * Password validator.
     *
     * @return true if input password already meets format criteria.
     */
    private fun validateUserPassword(): Boolean {
        // Format check only, with the same rules as a new password: at least 8 characters, one
        // digit, one uppercase letter. A missing edit text gives false.
        return (view!!.findViewById<TextInputLayout>(R.id.password_input_layout)
                .editText?.text?.toString()?.let {password ->
            (password.matches(Regex("^.{8,}$")) && password.matches(".*[0-9].*".toRegex()) && password.matches(".*[A-Z].*".toRegex()))
        } ?: false)
    }

    /**
     * Reports success with no server call; the current password is not sent at this step.
     */
    override fun proceedData() {
        listener?.onDataProceed(true)
    }
}
