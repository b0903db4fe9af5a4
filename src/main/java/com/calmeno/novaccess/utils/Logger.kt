/*
 * The default methods pass non-null text to the String log, warn and error extensions; null text
 * is dropped.
 */
package com.calmeno.novaccess.utils

interface Logger {

    fun log(tag: String, text: String?) {
        text?.log(tag)
    }

    fun warn(tag: String, text: String?) {
        text?.warn(tag)
    }

    fun error(tag: String, text: String?) {
        text?.error(tag)
    }
}
