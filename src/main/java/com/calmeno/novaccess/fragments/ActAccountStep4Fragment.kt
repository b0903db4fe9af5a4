/*
 * Handles the email step: it inflates a layout bound to the shared view model and re-validates the
 * typed email whenever the user LiveData changes, reporting the result to the listener. On proceed
 * it logs the stored email and reports success whenever that email is non-blank.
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
import com.calmeno.novaccess.databinding.FragmentActAccountStep4Binding
import com.calmeno.novaccess.utils.log

/**
 * Fragment to handle the fourth step of account activation. Basically the email data.
 *
 */
class ActAccountStep4Fragment : ProcessStepFragment() {

    /**
     * onCreateView
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DataBindingUtil.inflate<FragmentActAccountStep4Binding>(
            inflater, R.layout.fragment_act_account_step_4, container, false
        )
        binding.viewModel = mViewModel
        return binding.root
    }

    /**
     * setupObservers `user`
     */
    override fun setupObservers() {
        // The whole user object is observed, so a change to any user field re-runs the email
        // check.
        mViewModel?.user?.observe(
            this,
            Observer { listener?.onInputValidated(validateEmail()) })
    }

    /**
     * Email validation method
     */
    private fun validateEmail(): Boolean {
        if (!(requireView().findViewById<TextInputLayout>(R.id.email_input_layout)
                .editText?.text.isNullOrBlank())
        ) {
            if (requireView().findViewById<TextInputLayout>(R.id.email_input_layout)
                    .editText?.text.toString().matches(Regex("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+"))
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Saves data
     */
    override fun proceedData() {
        log(mViewModel?.user?.value?.email.toString(), "[ACT]")
        // Only non-blankness of the view model's email is checked here, not the pattern used by
        // validateEmail.
        listener?.onDataProceed(!mViewModel?.user?.value?.email.isNullOrBlank())
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * A ActAccountStep4Fragment
         */
        @JvmStatic
        fun newInstance(): ActAccountStep4Fragment {
            return ActAccountStep4Fragment()
        }
    }
}
