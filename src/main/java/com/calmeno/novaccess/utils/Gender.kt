/*
 * Two lowercase string constants, male and female.
 */
package com.calmeno.novaccess.utils

class Gender {
    companion object {
        const val MALE = "male"
        const val FEMALE = "female"
    }
}
