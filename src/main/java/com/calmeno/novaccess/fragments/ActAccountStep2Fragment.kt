/*
 * Second step of account creation: the user enters a phone number through a country-code picker
 * tied to a text field, and must tick an agreement checkbox whose HTML label has links. A valid
 * number is written into the shared view model, and the user observer then reports validity to the
 * listener. The checkbox and the picker also report validity directly. proceedData asks the view
 * model to register and reports success only for HTTP 201. setupView and setupObservers call
 * requireView, so they must run after onCreateView has returned the view.
 */
package com.calmeno.novaccess.fragments

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import com.google.android.material.textfield.TextInputEditText
import com.hbb20.CountryCodePicker
import com.calmeno.novaccess.R
import com.calmeno.novaccess.databinding.FragmentActAccountStep2Binding
import com.calmeno.novaccess.utils.log
import java.net.HttpURLConnection

class ActAccountStep2Fragment: ProcessStepFragment() {

    companion object {

        @JvmStatic
        fun newInstance(): ActAccountStep2Fragment = ActAccountStep2Fragment()

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: FragmentActAccountStep2Binding = DataBindingUtil.inflate(inflater, R.layout.fragment_act_account_step_2, container, false)
        binding.viewModel = mViewModel

        return binding.root
    }

    override fun setupView() {
        super.setupView()

        // Registering id_input lets the picker combine the typed national number with the selected
        // country code; isValidFullNumber and fullNumberWithPlus below depend on this link.
        requireView().findViewById<CountryCodePicker>(R.id.ccp).registerCarrierNumberEditText(requireView().findViewById(R.id.id_input))

        // LinkMovementMethod makes the links in the HTML label respond to taps; without it they
        // would render but do nothing.
        requireView().findViewById<CheckBox>(R.id.cgu_checkbox).movementMethod = LinkMovementMethod.getInstance()
        // The fromHtml overload with flags exists only from API 24, so older devices use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            requireView().findViewById<CheckBox>(R.id.cgu_checkbox).text = Html.fromHtml(getString(R.string.info_checkbox_user_agreement), Html.FROM_HTML_MODE_LEGACY)
        else
            requireView().findViewById<CheckBox>(R.id.cgu_checkbox).text = Html.fromHtml(getString(R.string.info_checkbox_user_agreement))
    }

    override fun setupObservers() {
        requireView().findViewById<TextInputEditText>(R.id.id_input).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Remove the country code when it is typed into the number field
                requireView().findViewById<TextInputEditText>(R.id.id_input).text?.let {
                    // Example: with +33 selected, pasting "+33612345678" becomes "612345678".
                    // setText fires afterTextChanged again, but that pass finds no code, so the
                    // loop ends.
                    if (it.contains(requireView().findViewById<CountryCodePicker>(R.id.ccp).selectedCountryCodeWithPlus)) {
                        requireView().findViewById<TextInputEditText>(R.id.id_input).setText(
                            requireView().findViewById<TextInputEditText>(R.id.id_input).text?.toString()?.replace(
                                requireView().findViewById<CountryCodePicker>(R.id.ccp).selectedCountryCodeWithPlus,
                                ""
                            )
                        )
                    }
                }
            }
        })

        mViewModel?.user?.observe(this) {
            listener?.onInputValidated(validateUserId() && requireView().findViewById<CheckBox>(R.id.cgu_checkbox).isChecked)
        }

        requireView().findViewById<CountryCodePicker>(R.id.ccp).setPhoneNumberValidityChangeListener(object : CountryCodePicker.PhoneNumberValidityChangeListener {
            override fun onValidityChanged(isValidNumber: Boolean) {
                log("Is phone valid? $isValidNumber", "ActAccountStep2Fragment")
                // A valid number is not reported here; it reaches the listener through the user
                // observer above. An invalid one is reported false at once and has the country
                // code stripped as in afterTextChanged.
                if (isValidNumber)
                    mViewModel?.onUserIdChanged(requireView().findViewById<CountryCodePicker>(R.id.ccp).fullNumberWithPlus)
                else {
                    listener?.onInputValidated(false)
                    requireView().findViewById<TextInputEditText>(R.id.id_input).text?.let {
                        if (it.contains(requireView().findViewById<CountryCodePicker>(R.id.ccp).selectedCountryCodeWithPlus)) {
                            requireView().findViewById<TextInputEditText>(R.id.id_input).setText(
                                requireView().findViewById<TextInputEditText>(R.id.id_input).text?.toString()?.replace(
                                    requireView().findViewById<CountryCodePicker>(R.id.ccp).selectedCountryCodeWithPlus,
                                    ""
                                )
                            )
                        }
                    }
                }
            }
        })

        // Uses the new checked state directly instead of reading it back from the view.
        requireView().findViewById<CheckBox>(R.id.cgu_checkbox).setOnCheckedChangeListener { _, isChecked ->
            listener?.onInputValidated(validateUserId() && isChecked)
        }
    }

    private fun validateUserId(): Boolean {
        // True only when the field is non-blank and the picker accepts the combined full number.
        return requireView().findViewById<TextInputEditText>(R.id.id_input) != null && !(requireView().findViewById<TextInputEditText>(R.id.id_input)?.text.isNullOrBlank()) && requireView().findViewById<CountryCodePicker>(R.id.ccp).isValidFullNumber
    }

    override fun proceedData() {
        mViewModel?.register({
            // A 422 opens the recovery dialog, and the next line still reports failure because 422
            // is not 201.
            if (it == 422) showRecoveryDialog()

            listener?.onDataProceed((it == HttpURLConnection.HTTP_CREATED))
        }) { errors ->
            listener?.onDataProceed(false, errors)
        }
    }

    private fun showRecoveryDialog() {
        context?.let {
            // OK leads to password recovery. The cancel button and any other dismissal, such as
            // back, lead to login.
            val alert = AlertDialog.Builder(it, R.style.AppTheme_BlackDialog)
            alert.setTitle(R.string.dialog_title_recovery)
            alert.setMessage(R.string.dialog_content_recovery)

            alert.setPositiveButton(android.R.string.ok) { dialog, _ ->
                dialog.dismiss()

                activity?.let { act ->
                    mViewModel?.goToPasswordRecovery(act)
                }
            }

            alert.setNegativeButton(android.R.string.cancel) { dialog, _ ->
                dialog.dismiss()

                mViewModel?.goToLogin(it)
            }

            alert.setOnCancelListener { _ ->
                mViewModel?.goToLogin(it)
            }

            val dialog = alert.create()

            // The dialog is shown on the main thread even if the register callback arrives
            // elsewhere; with no activity attached it is never shown.
            activity?.runOnUiThread {
                dialog.show()
            }
        }
    }

}
