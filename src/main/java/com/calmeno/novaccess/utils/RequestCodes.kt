/*
 * Gives each request kind a fixed integer code. All eleven codes are distinct, so a returned code
 * maps back to exactly one constant.
 */
package com.calmeno.novaccess.utils

enum class RequestCodes(val code: Int) {
    ACCOUNT_UPDATE(100),
    PASSWORD_UPDATE(101),
    SELECT_PICTURE(200),
    SELECT_PICTURE_PERMISSION(201),
    USE_CAMERA_PERMISSION(2011),
    CROP_PICTURE(203),
    SELECT_SOUND(300),
    HANDLE_MESSAGE(400),
    BLUETOOTH_PERMISSION(500),
    SHOP(600),
    SAVE_CREDENTIAL(700)
}
