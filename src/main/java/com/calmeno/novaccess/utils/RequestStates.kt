/*
 * Five request states as enum constants, declared from NONE through FAILED.
 */
package com.calmeno.novaccess.utils

enum class RequestStates {
    NONE, IN_PROGRESS, SUCCESS, CANCELED, FAILED
}
