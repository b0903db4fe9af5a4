/*
 * Turns pushed message data into a stored record of which access point's key was updated. enqueue
 * runs first: it saves the database instance in the shared companion field and queues an intent
 * that carries the message's type and value as strings. onHandleWork later reads those extras
 * back. For a new-secret-key type, it parses the value as JSON and inserts the access point's ID
 * on an IO coroutine. A message with no type is dropped before it is queued.
 */
package com.calmeno.novaccess.interfaces

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calmeno.novaccess.model.AppDataBase
import com.calmeno.novaccess.model.PAccessPoint
import com.calmeno.novaccess.model.Payload
import com.calmeno.novaccess.model.PayloadType
import com.calmeno.novaccess.model.UpdatedAccessKey
import com.calmeno.novaccess.model.repositories.UpdatedAccessKeyRepository
import com.calmeno.novaccess.utils.ArgumentKeys
import com.calmeno.novaccess.utils.RequestCodes
import com.calmeno.novaccess.utils.log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MessageHandlerJobService :  JobIntentService() {

    override fun onHandleWork(intent: Intent) {
        // A null result from fromValue skips all handling, so unrecognised types are ignored.
        val type = PayloadType.fromValue(intent.getStringExtra(ArgumentKeys.REMOTE_MESSAGE_PAYLOAD_TYPE) ?: "")

        type?.let {
            when(it) {
                PayloadType.NEW_SECRET_KEY -> {
                    val gson = Gson()

                    val accessPointJson = intent.getStringExtra(ArgumentKeys.REMOTE_MESSAGE_PAYLOAD_VALUE)
                    // A missing value extra leaves accessPoint null, so the message is only logged
                    // and nothing is stored.
                    val accessPoint: PAccessPoint? = if (accessPointJson != null)
                        gson.fromJson(
                        accessPointJson, object : TypeToken<PAccessPoint>() {}.type
                        )
                    else null
                    val payload = Payload(it, accessPoint)

                    "New message [${payload.type}]: ${payload.value}".log(MessageHandlerJobService::class.java.simpleName)

                    if (accessPoint != null) {
                        "Store access ID ${accessPoint.id}".log(MessageHandlerJobService::class.java.simpleName)

                        // The insert runs on a new coroutine that onHandleWork does not wait for,
                        // so the job can return before the write completes.
                        CoroutineScope(Dispatchers.IO).launch {
                            // db is set only by enqueue; if it is still null, the insert is
                            // skipped without notice.
                            db?.updatedAccessKeysDao()?.also {
                                val repository = UpdatedAccessKeyRepository(it)
                                val updated = UpdatedAccessKey(id = accessPoint.id)
                                repository.insert(updated)
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Shared state between enqueue and onHandleWork, reassigned on every enqueue call that has
         * a type.
         */
        var db: AppDataBase? = null

        fun enqueue(context: Context,  message: RemoteMessage?) {
            // getting data from [RemoteMessage] object
            message?.data?.get("type")?.let {type ->

                db = AppDataBase.getInstance(context)

                // Let's init the intent
                val intent = Intent(context, MessageHandlerJobService::class.java)

                // Both extras are plain strings, and the value stays raw JSON until onHandleWork
                // parses it.
                intent.putExtra(ArgumentKeys.REMOTE_MESSAGE_PAYLOAD_TYPE, type)
                intent.putExtra(ArgumentKeys.REMOTE_MESSAGE_PAYLOAD_VALUE, message.data["value"])

                // Let's enqueue the intent with a job ID
                enqueueWork(
                    context,
                    MessageHandlerJobService::class.java,

                    // this is a REQUEST CODE to identify that the job is HANDLE_MESSAGE
                    RequestCodes.HANDLE_MESSAGE.code,
                    intent
                )
            }

        }
    }
}
