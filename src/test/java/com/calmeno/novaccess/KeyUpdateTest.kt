package com.calmeno.novaccess

import android.app.job.JobInfo
import android.app.job.JobWorkItem
import android.content.Intent
import com.calmeno.novaccess.device.AccessPointDevice
import com.calmeno.novaccess.interfaces.MessageHandlerJobService
import com.calmeno.novaccess.interfaces.MessageService
import com.calmeno.novaccess.model.AppDataBase
import com.calmeno.novaccess.model.UpdatedAccessKey
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowJobScheduler

/** Keeps the work items that JobIntentService.enqueueWork hands to the job scheduler. */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
class RecordingJobScheduler : ShadowJobScheduler.ShadowJobSchedulerImpl() {
    /**
     * Static, so the shadow instance Robolectric creates and the test read the same list. It
     * outlives each test, so a test that reads it clears it first.
     */
    companion object {
        val work = mutableListOf<JobWorkItem>()
    }

    @Implementation
    override fun enqueue(job: JobInfo, item: JobWorkItem): Int {
        // The item is recorded before delegating, so the scheduler still receives the job as it
        // would without the shadow.
        work += item
        return super.enqueue(job, item)
    }
}

/**
 * The shadow applies to every test in this class.
 */
@Config(shadows = [RecordingJobScheduler::class])
class KeyUpdateTest : BadgePageBase() {
    /**
     * The key door 2 holds before any roll; it must still be there when the update status sticks
     * at zero.
     */
    private val oldKey = "A1B2C3D4E5F60718293A4B5C6D7E"
    /**
     * The key the server holds as new_secret_key for access point 2; after a successful roll it
     * becomes its secret_key.
     */
    private val newKey = "F0E1D2C3B4A5968778695A4B3C2D"

    @Test
    fun pendingKeyIsRolledTheServerToldAndTheNextOpeningUsesIt() {
        AccessPointDevice.install(1)
        val door = AccessPointDevice.install(2)
        val main = openMainScreen()
        // The long timeout covers the whole roll: scan, connection, writes and status reads.
        waitUntil("key set notice", 30_000) { server.getKeySetNotices().isNotEmpty() }
        assertEquals(newKey, door.key)
        // single(): exactly one notice, and it names access point 2.
        assertEquals(2, server.getKeySetNotices().single()["access_point_id"].asInt)
        assertEquals(newKey, server.getAccessPoint(2)["secret_key"].asString)
        // The opening waits for the refetched accesses, so the app authenticates with newKey, the
        // only key the device now accepts.
        waitUntil("badges fetched again") { viewModel.accesses.value!!.single().accessPoints.single { it.id == 2 }.secretKey == newKey }
        main.portalButton("Porte piétonne").performClick()
        waitUntil("opening recorded", 30_000) { openings(2).isNotEmpty() }
        // One relay opening, which needs a PASSWORD write equal to the device's key.
        assertEquals(1, door.openCount)
        assertEquals(newKey, door.key)
    }

    @Test
    fun keyChangePushIsStoredListedAndTheKeyRolled() {
        RecordingJobScheduler.work.clear()
        Robolectric.buildService(MessageService::class.java).create().get().onMessageReceived(
            RemoteMessage.Builder("x").addData("type", "new_secret_key").addData("value", "{\"access_point_id\":2}").build())
        // The push must enqueue exactly one work item; its intent is handled here on the test
        // thread.
        handleWork(RecordingJobScheduler.work.single().intent)
        waitUntil("row stored") { storedKeys() == listOf(2) }
        AccessPointDevice.install(1)
        val door = AccessPointDevice.install(2)
        openMainScreen()
        // The stored row for access point 2 shows up in the view model's list before the roll
        // starts.
        waitUntil("updated key listed") { viewModel.updatedAccessKeys.value.orEmpty().any { it.id == 2 } }
        waitUntil("key set notice", 30_000) { server.getKeySetNotices().isNotEmpty() }
        assertEquals(newKey, door.key)
        waitUntil("row removed") { storedKeys().isEmpty() }
    }

    @Test
    fun storedKeyChangeForAKeySetAlreadyIsRemoved() {
        // The row for access point 1 is written straight through the DAO, blocking on the IO
        // dispatcher.
        runBlocking(Dispatchers.IO) { AppDataBase.getInstance(app)!!.updatedAccessKeysDao().insertUpdatedAccessKey(UpdatedAccessKey(1)) }
        AccessPointDevice.install(1)
        openMainScreen()
        waitUntil("updated key listed") { viewModel.updatedAccessKeys.value.orEmpty().any { it.id == 1 } }
        // The listed row must still be deleted.
        waitUntil("row removed") { storedKeys().isEmpty() }
    }

    @Test
    fun updateStatusStuckAtZeroKeepsTheKeyAndTellsTheServerNothing() {
        AccessPointDevice.install(1)
        // The device accepts NEW_PASSWORD, but PWD_UPDATE_STATUS stays 0x00, so it never switches
        // keys.
        val door = AccessPointDevice.install(2).apply { updateStatusStuck = true }
        openMainScreen()
        // The failure toast is the access point's title followed by ": key update failed".
        waitUntil("key update failure shown", 30_000) { toast == "Porte piétonne: key update failed" }
        assertEquals(oldKey, door.key)
        assertTrue(server.getKeySetNotices().isEmpty())
        // With no notice sent, the server still holds the key as pending.
        assertEquals(newKey, server.getAccessPoint(2)["new_secret_key"].asString)
    }

    private fun handleWork(intent: Intent) {
        val service = Robolectric.buildService(MessageHandlerJobService::class.java).create().get()
        // onHandleWork is not accessible from here, so it is made accessible and called
        // reflectively on a freshly created service.
        MessageHandlerJobService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java)
            .apply { isAccessible = true }.invoke(service, intent)
    }

    /**
     * Returns the ids of the stored rows in the order the DAO lists them, blocking until the read
     * ends.
     */
    private fun storedKeys() = runBlocking(Dispatchers.IO) {
        AppDataBase.getInstance(app)!!.updatedAccessKeysDao().getUpdatedAccessKeys().map { it.id }
    }
}
