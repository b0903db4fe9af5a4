/*
 * Callbacks for navigation: onBackPressed answers with a Boolean, and onSetTitle supplies a title
 * string.
 */
package com.calmeno.novaccess.interfaces

interface NavigationListener {
    fun onBackPressed(): Boolean
    fun onSetTitle(): String
}
