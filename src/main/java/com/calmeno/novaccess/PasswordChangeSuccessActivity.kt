/*
 * Confirms a password change. Both the connect button and back go to login through the view model,
 * rather than returning to the previous screen.
 */
package com.calmeno.novaccess

import android.widget.Button
import com.calmeno.novaccess.databinding.ActivityPasswordChangeSuccessBinding

class PasswordChangeSuccessActivity : BaseActivity<ActivityPasswordChangeSuccessBinding>(R.layout.activity_password_change_success) {

    override fun setupObservers() {
        super.setupObservers()

        findViewById<Button>(R.id.button_connect).setOnClickListener { mViewModel?.goToLogin(this@PasswordChangeSuccessActivity) }
    }

    override fun handleBackRequest() {
        mViewModel?.goToLogin(this@PasswordChangeSuccessActivity)
    }
}
