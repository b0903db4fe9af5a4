/*
 * Declares how NavigationListener instances are registered with, and removed from, a navigation
 * handler.
 */
package com.calmeno.novaccess.interfaces

interface NavigationHandler {
    fun addNavigationListener(listener: NavigationListener)
    fun removeNavigationListener(listener: NavigationListener)
}
