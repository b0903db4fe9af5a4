package com.calmeno.novaccess.utils

import android.telephony.PhoneNumberUtils
import android.util.Log
import android.widget.ImageView
import com.squareup.picasso.Callback
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import java.util.NoSuchElementException
import java.util.UUID

/**
 * Convert string in Regex
 *
 * @return Regex
 */
val String.regex: Regex get() {
    return Regex(this)
}

/**
 * Tests if a string is a phone number
 *
 * @return Boolean
 */
val String.isPhoneNumber: Boolean get() {
    // Spaces and brackets are stripped first, since isGlobalPhoneNumber rejects them.
    return PhoneNumberUtils.isGlobalPhoneNumber(PhoneNumberUtils.stripSeparators(this))
}

/**
 * Get a string in a phone number format
 *
 * @return String
 */
val String.phoneNumber: String get(){
    return PhoneNumberUtils.stripSeparators(this)
}

/**
 * Tests if a string is a valid email
 *
 * @return Boolean
 */
val String.isValidEmail: Boolean get() {
    return Regex("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+").matches(this)
}

/**
 * Tests if a string contains at least one upper case character
 *
 * @return Boolean
 */
val String.containsUppercaseChar: Boolean get(){
    val regex = Regex(".*[A-Z].*")
    return regex.matches(this)
}

/**
 * Tests if a string contains at least one number
 *
 * @return Boolean
 */
val String.containsNumber: Boolean get() {
    val regex = Regex(".*[0-9].*")
    return regex.matches(this)
}

/**
 * Tests if a string is a valid password
 *
 * @return Boolean
 */
val String.isValidPassword: Boolean get() {
    // Needs 8 or more characters, a digit and an A-Z capital; accented capitals do not count.
    val regex1 = Regex("^.{8,}$")
    val regex2 = Regex(".*[0-9].*")
    val regex3 = Regex(".*[A-Z].*")
    return regex1.matches(this) && regex2.matches(this) && regex3.matches(this)
}

/**
 * Get an UUID from a string
 *
 * @return UUID
 */
val String.uuid: UUID get() {
    // Throws IllegalArgumentException when the string is not a valid UUID.
    return UUID.fromString(this)
}

/**
 * Log the string in console with the tag in parameter
 *
 * @param tag  Tag to identify the log
 *
 * @return Int
 */
fun String.log(tag: String): Int {
    return Log.d(tag, this)
}

@JvmName("logMessage")
fun log(message: String, tag: String): Int = message.log(tag)

/**
 * Send a warning log in console with the tag in parameter
 *
 * @param tag  Tag to identify the warning log
 *
 * @return Int
 */
fun String.warn(tag: String): Int {
    return Log.w(tag, this)
}

@JvmName("warnMessage")
fun warn(message: String, tag: String): Int = message.warn(tag)

/**
 * Send an error log in console with the tag in parameter
 *
 * @param tag  Tag to identify the error log
 *
 * @return Int
 */
fun String.error(tag: String): Int {
    return Log.e(tag, this)
}

/**
 * Load an image by url to an image view
 *
 * @param into  ImageView where to load the picture
 * @param callback  Callback for the download
 */
fun String.loadImageUrlIn(into: ImageView?, callback: Callback) {
    if(isNotEmpty()) {
        into?.let { imageView ->
            Picasso.get().load(this).networkPolicy(NetworkPolicy.OFFLINE).into(imageView, object: Callback {
                override fun onSuccess() {
                    callback.onSuccess()
                }

                override fun onError(e: Exception) {
                    // this@loadImageUrlIn is the URL; plain this would be the anonymous Callback.
                    Picasso.get().load(this@loadImageUrlIn).into(imageView, callback)
                }
            })
        }
        ?: callback.onError(NullPointerException("ImageView not available"))
    }
    else callback.onError(NoSuchElementException("Empty url"))
}

@JvmName("loadImageUrl")
fun loadImageUrlIn(url: String, into: ImageView?, callback: Callback) = url.loadImageUrlIn(into, callback)

/**
 * Decodes hex, two characters per byte: "0aFF" gives 0x0A, 0xFF. An odd last character is ignored;
 * non-hex text throws NumberFormatException.
 */
fun String.toBytesArray(): ByteArray {
    val len = length / 2
    val result = ByteArray(len)
    for (i in 0.until(len)) {
        val charIndex = offsetByCodePoints(0, i * 2)
        result[i] = Integer.parseInt(
            subSequence(charIndex, offsetByCodePoints(charIndex, 2)).toString(),
            16
        ).toByte()
    }
    return result
}
