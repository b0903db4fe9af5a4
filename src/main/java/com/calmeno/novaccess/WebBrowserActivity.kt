/*
 * Shows a web page in a WebView, taking the toolbar title and the URL from the launching intent's
 * extras.
 */
package com.calmeno.novaccess

import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import com.calmeno.novaccess.databinding.ActivityBrowserBinding
import com.calmeno.novaccess.utils.ArgumentKeys

class WebBrowserActivity : BaseActivity<ActivityBrowserBinding>
    (R.layout.activity_browser) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent.extras?.getString(ArgumentKeys.TITLE)?.let {
            // Posted to the toolbar's queue so it runs after the current setup; a missing extra
            // skips it.
            findViewById<Toolbar>(R.id.toolbar).post {
                title = it
                findViewById<Toolbar>(R.id.toolbar).title = it
            }
        }

        intent.extras?.getString(ArgumentKeys.URL)?.let {
            findViewById<WebView>(R.id.web_view).post {
                findViewById<WebView>(R.id.web_view).loadUrl(it)
            }
        }

    }

    /**
     * Back always closes the screen rather than going back in the page history.
     */
    override fun handleBackRequest() {
        finish()
    }
}
