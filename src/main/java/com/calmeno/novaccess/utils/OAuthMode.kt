/*
 * Values are the OAuth 2.0 grant_type names client_credentials and password.
 */
package com.calmeno.novaccess.utils

class OAuthMode {
    companion object {
        const val APP = "client_credentials"
        const val USER = "password"
    }
}
