/*
 * Exposes three fixed Uris for preferences, login and logout, each formed by appending a target
 * name to the application id.
 */
package com.calmeno.novaccess.utils

import android.net.Uri
import com.calmeno.novaccess.BuildConfig
import java.util.Locale

class Uris {
    companion object {
        /**
         * Each Uri is built on first access and then reused.
         */
        val PREFERENCES: Uri by lazy { create("preferences") }
        val LOGIN: Uri by lazy { create("action.login") }
        val LOGOUT: Uri by lazy { create("action.logout") }

        // Builds "<application id>.<target>" as a Uri
        internal fun create(target: String): Uri {
            return Uri.parse(String.format(Locale.getDefault(), "%s.%s", BuildConfig.APPLICATION_ID, target))
        }
    }
}
