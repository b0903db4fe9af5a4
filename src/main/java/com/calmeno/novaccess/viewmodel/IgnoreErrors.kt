/*
 * An error handler that does nothing with any error passed to it.
 */
package com.calmeno.novaccess.viewmodel

import com.calmeno.novaccess.utils.Errors

object IgnoreErrors: (Errors) -> Unit {
    override fun invoke(error: Errors) {
    }
}
