/*
 * Stand-in for the loggers of io.fotoapparat.log in the Fotoapparat camera library.
 */
package io.fotoapparat.log

import android.util.Log

interface Logger {
    fun log(message: String)
}

/** Writes to logcat under the tag "Fotoapparat". */
fun logcat(): Logger = object : Logger {
    override fun log(message: String) {
        Log.d("Fotoapparat", message)
    }
}

/** Writes to each of the given loggers. */
fun loggers(vararg loggers: Logger): Logger = object : Logger {
    override fun log(message: String) {
        loggers.forEach { it.log(message) }
    }
}
