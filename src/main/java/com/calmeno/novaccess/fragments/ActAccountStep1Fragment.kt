package com.calmeno.novaccess.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.google.android.material.textfield.TextInputLayout
import com.calmeno.novaccess.R
import com.calmeno.novaccess.databinding.FragmentActAccountStep1Binding
import java.net.HttpURLConnection

class ActAccountStep1Fragment :
    ProcessStepFragment() {

    /*
    ##########################################
        Fragment Lifecycle
    ##########################################
    */

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout through data binding
        return DataBindingUtil.inflate<FragmentActAccountStep1Binding>(
            inflater, R.layout.fragment_act_account_step_1,
            container, false).apply {
            // Hand the shared view model to the binding
            // This may assign null when no view model is available.
            viewModel = mViewModel
        }.root
    }

    /**
     * This relies on requireView(), so it must only run after onCreateView has returned a view, or
     * it throws IllegalStateException.
     */
    override fun setupObservers() {
        // When restoring the cursor, a saved position at or just before the new text's length
        // snaps to the end, so the selection never exceeds it. For example, position 7 with 8
        // characters moves to 8, while position 3 stays at 3.
        mViewModel?.novaccessId?.observe(this, Observer { newNovaccessId ->
            // If a new (non null) value is supplied, display it
            newNovaccessId?.also {
                // Prevent unnecessary updates to the element,
                // as it messes with the cursor position as well.
                if (requireView().findViewById<TextInputLayout>(
                        R.id.novaccess_id_input_layout
                    ).editText?.text?.toString() != newNovaccessId) {

                    // Save the current cursor position
                    val savedCursorPosition =
                        requireView().findViewById<TextInputLayout>(
                            R.id.novaccess_id_input_layout
                        ).editText?.selectionEnd ?: 0

                    // Set the value of the element
                    requireView().findViewById<TextInputLayout>(
                        R.id.novaccess_id_input_layout
                    ).editText?.setText(newNovaccessId)

                    // Restore the cursor, moving it to the end if it was at or next to the end
                    requireView().findViewById<TextInputLayout>(
                        R.id.novaccess_id_input_layout
                    ).editText?.setSelection(if (savedCursorPosition + 1 >= newNovaccessId.length)
                            newNovaccessId.length
                        else savedCursorPosition
                    )
                }
            }
            // This runs on every emission, including null values and unchanged text, so the
            // listener always gets the current validity. ABCD.EFGH and ABCDEFGH pass, while
            // abcdEFGH and ABC.DEFGH fail.
            listener?.onInputValidated(validateNovaccessId())
        })

        // Configure on click actions
        requireView().findViewById<ImageButton>(R.id.qr_scan_button).setOnClickListener {
            // Create the QR scan fragment and display it
            QRCodeScannerFragment().show(childFragmentManager, "QRScan")
        }

    }

    /*
    ##########################################
        Class specific methods
    ##########################################
    */

    private fun validateNovaccessId() =
        Regex("^[A-Z]{4}\\.?[A-Z]{4}\$")
            .matches(
                requireView().findViewById<TextInputLayout>(
                        R.id.novaccess_id_input_layout
                    ).editText?.text.toString()
            )

    /*
    ##########################################
        Companion class
    ##########################################
    */

    companion object {

        /*
        ##########################################
            Factory methods
        ##########################################
        */

        @JvmStatic fun newInstance() = ActAccountStep1Fragment()
    }

    override fun proceedData() {
        // Only status 200 counts as success. Any other code reports false without showing a toast.
        mViewModel?.validateActivationCode({ responseStatusCode ->
            // Fires when the activation code request completes
            listener?.onDataProceed(responseStatusCode == HttpURLConnection.HTTP_OK)
        }, { error ->
            // Fires on failure
            if (context != null)
                // The toast is skipped once the fragment is detached, but the listener below is
                // still notified.
                Toast.makeText(
                    context,
                    R.string.toast_activation_code_failure,
                    Toast.LENGTH_LONG).show()
            // The error is forwarded so the listener can see why the step failed.
            listener?.onDataProceed(false, error)
        })
    }
}
