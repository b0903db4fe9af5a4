/*
 * Three integer result codes held as compile-time constants.
 */
package com.calmeno.novaccess.utils

class BTResultCodes {
    companion object {
        const val FAILURE = 0
        const val SUCCESS = -1
        const val WAITING = 64
    }
}
