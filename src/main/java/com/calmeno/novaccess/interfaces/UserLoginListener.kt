/*
 * Callbacks reporting how a login ended: success, cancellation or failure.
 */
package com.calmeno.novaccess.interfaces

interface UserLoginListener {
    fun onLoginSuccess ()
    fun onLoginCancelled ()
    fun onLoginFailed ()
}
