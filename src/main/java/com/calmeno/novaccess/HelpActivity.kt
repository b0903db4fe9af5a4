/*
 * Shows the help screen, with the second step's text built from an HTML string resource. Taps on
 * the Bluetooth button and on that text are passed to the view model, which opens the matching
 * help or FAQ screen.
 */
package com.calmeno.novaccess

import android.os.Build
import android.text.Html
import android.widget.Button
import android.widget.TextView
import com.calmeno.novaccess.databinding.ActivityHelpBinding

class HelpActivity : BaseActivity<ActivityHelpBinding>(R.layout.activity_help) {

    override fun setupView() {
        super.setupView()

        // API 24 and later need the flag-taking fromHtml; older versions fall back to the
        // deprecated one-argument form, which uses the same legacy parsing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            findViewById<TextView>(R.id.help_step_2_textview)
                .text = Html.fromHtml(getString(R.string.info_help_step_2), Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            findViewById<TextView>(R.id.help_step_2_textview)
                .text = Html.fromHtml(getString(R.string.info_help_step_2))
        }
    }

    override fun setupObservers() {
        super.setupObservers()

        // mViewModel is nullable, so while it is null these taps do nothing.
        findViewById<Button>(R.id.button_help_bluetooth)
            .setOnClickListener { mViewModel?.goToBluetoothHelp(this@HelpActivity) }

        findViewById<TextView>(R.id.help_step_2_textview)
            .setOnClickListener { mViewModel?.goToFAQ(this@HelpActivity) }
    }

    override fun handleBackRequest() {
        finish()
    }
}
