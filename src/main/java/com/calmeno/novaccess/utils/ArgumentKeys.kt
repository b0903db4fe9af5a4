/*
 * String constants gathered under one class and used as keys. Each value is the constant name in
 * lowercase, so all twenty keys are distinct.
 */
package com.calmeno.novaccess.utils

class ArgumentKeys {
    /**
     * const val in a companion object makes each key a compile-time constant. Java sees it as a
     * static field, ArgumentKeys.ACCESS, and it can be used in annotations and when branches.
     */
    companion object {
        const val ACCESS = "access"
        const val ACTION = "action"
        const val BADGE = "badge"
        const val CONDOMINIUM = "condominium"
        const val CURRENT_ACTIVATION_ID = "current_activation_id"
        const val EMAIL_ADDRESS = "email_address"
        const val EXPIRED_ACCESS_POINTS = "expired_access_points"
        const val FINALISE= "finalise"
        const val LAST_USER_ID = "last_user_id"
        const val PARKING_SPACE = "parking_space"
        const val REMOTE_MESSAGE_PAYLOAD_TYPE = "remote_message_payload_type"
        const val REMOTE_MESSAGE_PAYLOAD_VALUE = "remote_message_payload_value"
        const val RESULT = "result"
        const val RINGTONES = "ringtones"
        const val STEP = "step"
        const val SUBSCRIPTIONS_AVAILABLE = "subscriptions_available"
        const val TITLE = "title"
        const val URL = "url"
        const val USER = "user"
        const val UUID = "uuid"
    }
}
