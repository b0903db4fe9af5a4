/*
 * Five string constants of 28 characters each; toBytesArray turns each into 14 bytes.
 */
package com.calmeno.novaccess.utils

class Defaults {
    companion object {
        const val SECRET = "FFFFFFFFFFFFFFFFFFFFFFFFFFFF"

        // 14 bytes (28 chars)
        const val ZERO = "0000000000000000000000000000"

        // 14 bytes (28 chars)
        const val ONE = "1111111111111111111111111111"

        // 14 bytes (28 chars)
        const val TWO = "2222222222222222222222222222"

        // 14 bytes (28 chars)
        const val THREE = "3333333333333333333333333333"
    }
}
