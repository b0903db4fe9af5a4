package com.calmeno.novaccess.interfaces

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MessageService : FirebaseMessagingService() {

    // Called by the OS when the message is received by the device.
    override fun onMessageReceived(message: RemoteMessage) {

        // Invoke a new job using IN [JobIntentService] to get it serialised
        MessageHandlerJobService.enqueue(this, message)

    }

    /**
     * New registration tokens are ignored; nothing is stored or sent.
     */
    override fun onNewToken(token: String) {

    }
}
