/*
 * Shows the Bluetooth help screen, and back simply closes it.
 */
package com.calmeno.novaccess

import com.calmeno.novaccess.databinding.ActivityHelpBluetoothBinding

class HelpBluetoothActivity : BaseActivity<ActivityHelpBluetoothBinding>(R.layout.activity_help_bluetooth) {

    override fun handleBackRequest() {
        finish()
    }
}
