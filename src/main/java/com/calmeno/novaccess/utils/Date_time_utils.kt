/*
 * Converts dates to and from a 6-byte little-endian count of seconds, and compares dates by
 * calendar day in the default time zone.
 */
package com.calmeno.novaccess.utils

import java.util.Calendar
import java.util.Date

/**
 * Milliseconds are cut to whole seconds, then written low byte first. For example, 258 s (0x0102)
 * becomes [0x02, 0x01, 0, 0, 0, 0].
 */
fun Date.to6BytesArray(): ByteArray {
    val result = UByteArray(6){ 0u }
    var timestamp = this.time / 1000
    for (i in 0.until(6)) {
        result[i] = (timestamp and 0xFF).toUByte()
        timestamp = timestamp shr 8
    }
    return result.asByteArray().copyOf()
}

/**
 * Reads bytes 5 down to 0, the reverse of to6BytesArray, and returns null for any length other
 * than 6.
 */
fun ByteArray.toDate(): Date? {
    if (size != 6) return null

    var timestamp: Long = 0
    for(i in 0.until(6)) {
        timestamp = timestamp shl 8
        timestamp += this[5 - i].toUByte().toLong()
    }
    return Date(timestamp * 1000)
}

val Date.isEpoch: Boolean get() = this.time == 0L

val Date?.isEpochOrNull: Boolean get() {
    if (this == null) return true
    return this.time == 0L
}

/**
 * Returns false if either date is null; when only the argument is null, date==this is also false.
 * Otherwise it compares day-of-year and year.
 */
fun Date?.isSameDayAs(date: Date?): Boolean {
    if(this==null) return false
    if(date==null) return date==this
    with(Calendar.getInstance()){
        this@isSameDayAs.let { time = it }
        val day = get(Calendar.DAY_OF_YEAR)
        val year = get(Calendar.YEAR)
        date.let { time = it }
        return day == get(Calendar.DAY_OF_YEAR) && year == get(Calendar.YEAR)
    }
}

/**
 * Plain-call forms of [ByteArray.toDate], [Date.isSameDayAs] and [Date.to6BytesArray] (the Long is
 * milliseconds since epoch).
 */
@JvmName("toDateOf")
fun toDate(bytes: ByteArray): Date? = bytes.toDate()

@JvmName("isSameDay")
fun isSameDayAs(a: Date?, b: Date?): Boolean = a.isSameDayAs(b)

/**
 * The receiver is milliseconds since epoch.
 */
fun Long.to6BytesArray(): ByteArray = Date(this).to6BytesArray()
