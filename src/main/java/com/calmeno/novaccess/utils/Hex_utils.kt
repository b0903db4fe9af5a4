package com.calmeno.novaccess.utils

/**
 * Hex text of a byte: two UPPERCASE digits, e.g. 0xC0 gives "C0".
 */
fun toHexString(b: Byte): String = "%02X".format(b.toInt() and 0xFF)

/**
 * Hex text of a byte array, two UPPERCASE digits per byte with no separator, e.g. "0AFF".
 */
fun toHexString(a: ByteArray): String = a.joinToString("") { toHexString(it) }

@JvmName("byteToHexString")
fun Byte.toHexString(): String = toHexString(this)

@JvmName("bytesToHexString")
fun ByteArray.toHexString(): String = toHexString(this)
