/*
 * Eight BLE request kinds; ordinals follow declaration order.
 */
package com.calmeno.novaccess.utils

enum class BLERequest {
    DUMP_DATA,
    READ_CLOCK,
    SET_CLOCK,
    OPEN_PORTAL,
    READ_PORTAL_STATE,
    SET_KEY,
    READ_KEY,
    AUTH
}
