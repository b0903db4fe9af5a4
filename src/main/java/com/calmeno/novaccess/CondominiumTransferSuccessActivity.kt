/*
 * Final screen of the condominium transfer: both the return button and back navigation send the
 * user to the main screen through the view model.
 */
package com.calmeno.novaccess

import android.widget.Button

import com.calmeno.novaccess.databinding.ActivityCondominiumTransferSuccessBinding

class CondominiumTransferSuccessActivity :
        BaseActivity<ActivityCondominiumTransferSuccessBinding>(R.layout.activity_condominium_transfer_success) {

    override fun setupObservers() {
        super.setupObservers()

        findViewById<Button>(R.id.button_return_to_main).setOnClickListener {
            mViewModel?.goToMain(this)
        }
    }

    override fun handleBackRequest() {
        mViewModel?.goToMain(this)
    }
}
