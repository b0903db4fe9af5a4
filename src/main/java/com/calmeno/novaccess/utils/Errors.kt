/*
 * Twelve error kinds as enum constants, from NONE to MISSING_DATA.
 */
package com.calmeno.novaccess.utils

enum class Errors{
    NONE,
    EMPTY_PASSWORD,
    PASSWORD_INVALID,
    EMPTY_EMAIL,
    EMAIL_INVALID,
    REQUEST_FAILURE,
    NOT_LOGGED_IN,
    NOT_ALLOWED,
    NOT_FOUND,
    WAITING_FOR_VALIDATION,
    MISSING_TOKEN,
    MISSING_DATA
}
