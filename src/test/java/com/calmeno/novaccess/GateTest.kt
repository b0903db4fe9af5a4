/*
 * BadgePageBase gathers main-screen helpers for the gate and key tests: it opens and shuts down
 * the main screen, finds portal buttons by walking the view tree, reads the Bluetooth helper's
 * current request by reflection, and filters the server's openings by access point. GateTest
 * installs AccessPointDevice objects and follows a tap on a portal button through the Bluetooth
 * exchange to the opening the server records. Its cases cover a wrong key, a reset clock, dropped
 * connections, an unusable badge and a key roll that waits for its device to come into range.
 */
package com.calmeno.novaccess

import android.os.Vibrator
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calmeno.novaccess.device.AccessPointDevice
import com.calmeno.novaccess.fragments.MyBadgesFragment
import com.calmeno.novaccess.interfaces.BluetoothHelper
import com.calmeno.novaccess.interfaces.BluetoothHelper.Characteristics
import com.calmeno.novaccess.utils.BLERequest
import com.calmeno.novaccess.utils.Defaults
import com.calmeno.novaccess.utils.isSameDayAs
import com.calmeno.novaccess.utils.toHexString
import com.calmeno.novaccess.viewmodel.BaseViewModel
import com.calmeno.novaccess.viewmodel.MainViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.util.Date

/** The main screen's badge page with the access point stand-ins: shared by the gate and key tests. */
abstract class BadgePageBase : AppTest() {
    /**
     * Kept so closeMainScreen can shut the screen down after each test; it stays null if a test
     * never opens it.
     */
    private var main: ActivityController<MainActivity>? = null

    @After
    fun closeMainScreen() {
        // Pause, stop and destroy in lifecycle order; the safe calls do nothing when no screen was
        // opened.
        main?.pause()?.stop()?.destroy()
    }

    /**
     * Remembers the controller for closeMainScreen and returns the started activity.
     */
    fun openMainScreen(localPhone: String = LOCAL_PHONE): MainActivity = logIn(localPhone).also { main = it }.get()

    /**
     * Needs openMainScreen first, because main!! throws while it is null.
     */
    val viewModel get() = BaseViewModel.init(main!!.get(), MainViewModel::class.java)

    /**
     * Text of the latest toast, or null if none was shown.
     */
    val toast: String? get() = ShadowToast.getTextOfLatestToast()?.toString()

    /** The badge page's button of the access point [title] (grid button, or the single portal button). */
    fun MainActivity.portalButton(title: String): View {
        var button: View? = null
        waitUntil("$title button") {
            // Asks for a new layout on each poll so freshly bound rows are laid out before the
            // search.
            window.decorView.requestLayout()
            button = findAll(window.decorView).firstOrNull {
                // isShown skips hidden views; a grid button is matched by its own text, the single
                // portal button by its child textView.
                it.isShown && (it.id == R.id.portal_button && (it as TextView).text == title ||
                    it.id == R.id.main_portal_button && it.findViewById<TextView>(R.id.textView).text == title)
            }
            button != null
        }
        return button!!
    }

    /**
     * Depth-first list of the view and all its descendants, each parent before its children.
     */
    private fun findAll(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { findAll(g.getChildAt(it)) } } ?: emptyList())

    /** The request that the badges screen's Bluetooth helper runs, if any. */
    fun MainActivity.bluetoothRequest(): BLERequest? {
        // single throws unless exactly one MyBadgesFragment is attached.
        val badges = supportFragmentManager.fragments.single { it is MyBadgesFragment }
        // Reads the private mBluetoothHelper field by reflection, so renaming that field breaks
        // this at run time, not at compile time.
        val helper = MyBadgesFragment::class.java.getDeclaredField("mBluetoothHelper").apply { isAccessible = true }.get(badges)
        return (helper as BluetoothHelper).currentBLERequest
    }

    fun openings(accessPointId: Int) = server.getOpenings().filter { it["access_point_id"].asInt == accessPointId }

    /** The condition stays true while the main looper runs for [ms]. */
    fun holdsFor(ms: Long, condition: () -> Boolean) {
        // Measured in real time, so the check runs for about ms milliseconds whatever the looper
        // does.
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            idle()
            // Fails at the first poll where the condition is false.
            assertTrue(condition())
            Thread.sleep(20)
        }
    }
}

class GateTest : BadgePageBase() {
    /**
     * The key each gate is expected to hold again after an opening that changed it.
     */
    private val gateKey = "0123456789ABCDEF0123456789AB"

    @Test
    fun portalButtonOpensTheGateAndTheServerRecordsIt() {
        val gate = AccessPointDevice.install(1)
        // The condominium's second access point is installed too, though only the gate is tapped.
        AccessPointDevice.install(2)
        openMainScreen().portalButton("Portail principal").performClick()
        // The Bluetooth exchange and the server call can take a while, so this waits up to 30
        // seconds.
        waitUntil("opening recorded", 30_000) { openings(1).isNotEmpty() }
        assertEquals(1, gate.openCount)
        assertEquals(10, openings(1).single()["access_id"].asInt)
        // A successful opening makes the device vibrate for 50 ms.
        assertEquals(50L, shadowOf(app.getSystemService(Vibrator::class.java)).milliseconds)
        // the open request names the badge's condominium (1), not the badge (10)
        assertTrue(ShadowLog.getLogsForTag(MyBadgesFragment.TAG).any { it.msg == "Open request: Portail principal (1)" })
    }

    @Test
    fun gateInRangeOpensWhileAnotherAccessPointsKeyRollWaitsForItsDevice() {
        val gate = AccessPointDevice.install(1)
        val main = openMainScreen()
        // The door's key roll is queued before the door's device exists, so the helper sits on
        // SET_KEY.
        waitUntil("key roll of the door waiting") { main.bluetoothRequest() == BLERequest.SET_KEY }
        main.portalButton("Portail principal").performClick()
        waitUntil("opening recorded", 30_000) { openings(1).isNotEmpty() }
        assertEquals(1, gate.openCount)
        // the door comes into range: its pending key is rolled
        val door = AccessPointDevice.install(2)
        waitUntil("key set notice", 30_000) { server.getKeySetNotices().isNotEmpty() }
        // The door now holds the rolled key and the server was told it was set.
        assertEquals("F0E1D2C3B4A5968778695A4B3C2D", door.key)
        // the new key was written, and neither it nor its bytes reached the log
        val bluetoothLog = ShadowLog.getLogsForTag("[BLE]").map { it.msg }
        assertTrue(bluetoothLog.any { it.startsWith("Write new password") })
        assertTrue(bluetoothLog.none { "F0E1D2C3B4A5968778695A4B3C2D" in it })
    }

    @Test
    fun unusableBadgeShowsTheErrorAndStartsNoBluetooth() {
        // Restarts the server with Marie's access 11 marked unusable.
        restartServer { seed -> seed.getAsJsonArray("accesses").map { it.asJsonObject }.first { it["id"].asInt == 11 }.addProperty("usable", false) }
        val gate = AccessPointDevice.install(1)
        openMainScreen(MARIE_LOCAL_PHONE).portalButton("Portail principal").performClick()
        assertEquals("Expired badge or should be updated", toast)
        // For a full second no connection is made to the gate.
        holdsFor(1_000) { gate.connectCount == 0 }
        assertFalse(shadowOf(app.getSystemService(Vibrator::class.java)).isVibrating)
        assertTrue(server.getOpenings().isEmpty())
    }

    @Test
    fun wrongKeyOpensNothing() {
        // The gate is built with Defaults.TWO as its key instead of gateKey, so the app's key does
        // not match.
        val gate = AccessPointDevice(1, "AA:BB:CC:DD:EE:01", Defaults.TWO, "Portail principal").install()
        AccessPointDevice.install(2)
        openMainScreen().portalButton("Portail principal").performClick()
        // The failure toast names the access point and the code 0.
        waitUntil("opening failure shown", 30_000) { toast == "Portail principal: opening failed (0)" }
        assertFalse(gate.relayOpened)
        // After the failure, access point 1 is counted among the expired ones.
        assertTrue(viewModel.getExpiredAccessPoints(app).any { it.id == 1 })
        assertTrue(openings(1).isEmpty())
    }

    @Test
    fun resetClockIsSetAndTheDefaultKeyUsedThenTheKeyRestored() {
        // The gate starts with its clock reset.
        val gate = AccessPointDevice.install(1).apply { resetClock() }
        AccessPointDevice.install(2)
        openMainScreen().portalButton("Portail principal").performClick()
        waitUntil("opening recorded", 30_000) { openings(1).isNotEmpty() }
        assertTrue(gate.relayOpened)
        assertTrue(isSameDayAs(gate.clock, Date()))
        // The first write to the PASSWORD characteristic carries Defaults.SECRET.
        assertEquals(Defaults.SECRET, toHexString(gate.writes.first { it.first == Characteristics.PASSWORD.uuid }.second))
        // After the opening the gate holds gateKey again.
        assertEquals(gateKey, gate.key)
    }

    @Test
    fun lostConnectionIsRetriedThenReportedAsFailure() {
        // Its first two connections drop, yet the opening below still succeeds.
        val gate = AccessPointDevice.install(1).apply { connectionDrops = 2 }
        AccessPointDevice.install(2)
        val main = openMainScreen()
        main.portalButton("Portail principal").performClick()
        waitUntil("opening recorded", 30_000) { openings(1).isNotEmpty() }
        assertEquals(1, gate.openCount)
        // once that opening is done, a connection lost on every try fails the next one
        waitUntil("Bluetooth idle") { main.bluetoothRequest() == null }
        gate.connectionDrops = 10
        main.portalButton("Portail principal").performClick()
        // With every connection dropping, the failure toast reports -1.
        waitUntil("connection failure shown", 30_000) { toast == "Portail principal: Bluetooth error -1" }
        // The count stays at the single opening from the first tap.
        assertEquals(1, gate.openCount)
        assertEquals(1, openings(1).size)
    }
}
