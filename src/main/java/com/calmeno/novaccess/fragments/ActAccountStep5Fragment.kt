/*
 * Handles the personal-data step: it inflates a layout bound to the shared view model, fills a
 * gender spinner from a string array and reports to the listener whether both name fields are
 * filled each time the user LiveData changes. Spinner choices are mapped to a Gender and pushed to
 * the view model. Proceed always reports success.
 */
package com.calmeno.novaccess.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.google.android.material.textfield.TextInputLayout
import com.calmeno.novaccess.R
import com.calmeno.novaccess.databinding.FragmentActAccountStep5Binding
import com.calmeno.novaccess.utils.Gender

/**
 * Fragment to handle the fifth step of account activation. Basically the user data.
 *
 */
class ActAccountStep5Fragment : ProcessStepFragment() {

    /**
     * onCreateView
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DataBindingUtil.inflate<FragmentActAccountStep5Binding>(
            inflater, R.layout.fragment_act_account_step_5, container, false
        )
        binding.viewModel = mViewModel
        return binding.root
    }

    /**
     * `setupObservers` user firstname and lastname. On spinner item selected
     */
    override fun setupObservers() {
        mViewModel?.user?.observe(
            this,
            Observer { listener?.onInputValidated(validateUserInfo()) })

        // requireView throws if the view is not created yet, so this must run after onCreateView.
        requireView().findViewById<AppCompatSpinner>(R.id.gender_input_spinner).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {
                    // With nothing selected the view model falls back to MALE.
                    mViewModel?.onGenderChanged(Gender.MALE)
                }

                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Position 1 maps to FEMALE and every other position, including 0 and any
                    // extra entries, maps to MALE.
                    mViewModel?.onGenderChanged(if (position == 1) Gender.FEMALE else Gender.MALE)
                }
            }
    }

    /**
     * Gender select initialization
     */
    override fun setupView() {
        // If the fragment has no context the spinner is left without an adapter.
        context?.let {
            requireView().findViewById<AppCompatSpinner>(R.id.gender_input_spinner).adapter =
                GenderAdapter(
                    it,
                    resources.getStringArray(R.array.genders)
                )
        }
    }

    /**
     * User data validation
     */
    private fun validateUserInfo(): Boolean {
        // Both first and last name must be non-blank; whitespace-only text such as "  " fails.
        if (!(requireView().findViewById<TextInputLayout>(R.id.firstname_input_layout)
                .editText?.text.isNullOrBlank())
        ) {
            if (!(requireView().findViewById<TextInputLayout>(R.id.lastname_input_layout)
                    .editText?.text.isNullOrBlank())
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
        // Nothing is checked here, so proceeding always succeeds.
        listener?.onDataProceed(true)
    }

    /**
     * Renders each gender string in the secondary text color with its first letter upper-cased.
     */
    class GenderAdapter(context: Context, data: Array<String>) :
        ArrayAdapter<String>(context, R.layout.support_simple_spinner_dropdown_item, data) {

        @SuppressLint("PrivateResource")
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = super.getView(position, convertView, parent) as TextView
            view.setTextColor(ContextCompat.getColor(context, R.color.secondaryTextColor))
            // Only the first character changes, e.g. "female" becomes "Female".
            view.text = view.text.toString().capitalize()
            return view
        }

        @SuppressLint("PrivateResource")
        override fun getDropDownView(
            position: Int,
            convertView: View?,
            parent: ViewGroup
        ): View {
            // Drop-down rows go through the same getView path and are restyled identically, so the
            // open list matches the selected item.
            val view = super.getView(position, convertView, parent) as TextView
            view.setTextColor(ContextCompat.getColor(context, R.color.secondaryTextColor))
            view.text = view.text.toString().capitalize()
            return view
        }

    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * A ActAccountStep5Fragment
         */
        @JvmStatic
        fun newInstance(): ActAccountStep5Fragment {
            // Takes no arguments; all state comes from the shared view model.
            return ActAccountStep5Fragment()
        }
    }
}
