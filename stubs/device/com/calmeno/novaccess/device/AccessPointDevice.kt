// Stands in for the gate's access point: the Bluetooth LE device on the gate that the app opens and
// whose key it rolls. The device is not part of the app; this plays one for tests through
// Robolectric's Bluetooth shadows (scanner, device, GATT).
package com.calmeno.novaccess.device

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.os.SystemClock
import com.calmeno.novaccess.interfaces.BluetoothHelper.Characteristics
import com.calmeno.novaccess.utils.Defaults
import com.calmeno.novaccess.utils.to6BytesArray
import com.calmeno.novaccess.utils.toBytesArray
import com.calmeno.novaccess.utils.toDate
import com.calmeno.novaccess.utils.toHexString
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Collections
import java.util.Date
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * One access point: advertises the service, keeps its own clock, key, pending key and relay.
 * DATE_TIME reads give its clock (6 bytes, little-endian seconds) and writes set it; PASSWORD must be
 * its key before RELAY (0xFF) opens or NEW_PASSWORD (key + 6 expiry bytes) is taken; after
 * NEW_PASSWORD, PWD_UPDATE_STATUS reads 0x40 and then 0xC0, when the new key takes over.
 * Refused writes answer [REFUSED]. Each connection starts unauthenticated with the relay closed.
 *
 * Knobs: [resetClock] (clock at 0 and the default key, as after a power loss), [connectionDrops]
 * (the next connections fail), [updateStatusStuck] (PWD_UPDATE_STATUS stays 0x00, the key stays).
 */
class AccessPointDevice(accessPointId: Int, address: String, secretKey: String, private val title: String = "") {

    /** An access point of the seed data, as the server sends it. */
    private class SeedAccessPoint(
        val id: Int,
        @SerializedName("bluetooth_address") val bluetoothAddress: String?,
        @SerializedName("secret_key") val secretKey: String?,
        val title: String?
    )

    companion object {
        private val SERVICE_UUID: UUID = UUID.fromString("dc000332-fdf1-11e8-8eb2-f2801f1b9fd1")

        /** Status of a refused write (wrong key, not authenticated, bad value). */
        private const val REFUSED = BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION

        /** Status of a failed connection. */
        private const val CONNECTION_ERROR = 133

        /** The "access_points" of the replacement server's seed data (seed.json on the test class path). */
        private fun seedAccessPoints(): List<SeedAccessPoint> {
            val text = AccessPointDevice::class.java.classLoader!!.getResource("seed.json")!!.readText()
            val gson = Gson()
            return gson.fromJson(text, JsonObject::class.java).getAsJsonArray("access_points")
                .map { gson.fromJson(it, SeedAccessPoint::class.java) }
        }

        /** Creates and installs the device of seed access point [accessPointId]. */
        fun install(accessPointId: Int): AccessPointDevice =
            seedAccessPoints().first { it.id == accessPointId }.let {
                AccessPointDevice(it.id, it.bluetoothAddress!!, it.secretKey ?: "", it.title ?: "").install()
            }
    }

    private val address: String = address.uppercase()

    /** The key the device checks PASSWORD against (uppercase hex). */
    @Volatile var key: String = secretKey.uppercase()
        private set

    /** The key written through NEW_PASSWORD and not yet in use, with its expiry. */
    @Volatile private var pendingKey: String? = null
    @Volatile private var keyExpiry: Date? = null

    /** How many times the relay opened, and whether it did. */
    @Volatile var openCount = 0
        private set
    val relayOpened: Boolean get() = openCount > 0

    /** GATT connections asked for, failed ones included. */
    @Volatile var connectCount = 0
        private set

    /** The next [connectionDrops] connections fail (status [CONNECTION_ERROR]). */
    @Volatile var connectionDrops = 0

    /** When true, NEW_PASSWORD is taken but PWD_UPDATE_STATUS stays 0x00 and the key does not change. */
    @Volatile var updateStatusStuck = false

    /** Every accepted or refused write, in order: characteristic UUID and value. */
    val writes: MutableList<Pair<UUID, ByteArray>> = Collections.synchronizedList(ArrayList())

    private var clockBase = System.currentTimeMillis()
    private var clockSetAt = System.currentTimeMillis()
    private var updateStatus: Byte = 0x00

    /** The device's clock; it runs from where it was last set. */
    var clock: Date
        @Synchronized get() = Date(clockBase + System.currentTimeMillis() - clockSetAt)
        @Synchronized set(value) {
            clockBase = value.time
            clockSetAt = System.currentTimeMillis()
        }

    /** Power loss: the clock restarts at 0 and the device is back on the default key. */
    @Synchronized
    fun resetClock() {
        clock = Date(0)
        key = Defaults.SECRET.uppercase()
        pendingKey = null
        updateStatus = 0x00
    }

    private val radio = Executors.newSingleThreadScheduledExecutor { Thread(it, "access-point-$accessPointId").apply { isDaemon = true } }

    private val service = BluetoothGattService(SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
        Characteristics.values().forEach {
            addCharacteristic(BluetoothGattCharacteristic(it.uuid,
                BluetoothGattCharacteristic.PROPERTY_READ or BluetoothGattCharacteristic.PROPERTY_WRITE or
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ or BluetoothGattCharacteristic.PERMISSION_WRITE
            ).apply { value = byteArrayOf(0) })
        }
    }

    /**
     * Switches Bluetooth on, grants the app the Bluetooth permissions, and makes this device answer
     * connections and appear in LE scans for the service.
     */
    fun install(): AccessPointDevice {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        val device = adapter.getRemoteDevice(address)
        shadowOf(device).setName(title)
        shadowOf(device).setGattConnectionInterceptor { gatt -> onNewConnection(gatt) }
        val uuid = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN)
            .putLong(SERVICE_UUID.leastSignificantBits).putLong(SERVICE_UUID.mostSignificantBits).array()
        // flags, then the complete list of 128-bit service UUIDs
        val advertisement = byteArrayOf(2, 0x01, 0x06, 17, 0x07) + uuid
        val result = ScanResult(device, ScanRecord.parseFromBytes(advertisement), -60, SystemClock.elapsedRealtimeNanos())
        val scanner = shadowOf(adapter.bluetoothLeScanner)
        scanner.addScanResult(result)
        // A device coming into range is reported to the scans already running too.
        scanner.scanCallbacks.forEach { it.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result) }
        return this
    }

    private fun onNewConnection(gatt: BluetoothGatt) {
        connectCount++
        val shadow = shadowOf(gatt)
        val link = Link(shadow.gattCallback)
        shadow.setGattCallback(link)
        shadow.addDiscoverableService(service)
        // Answers a little later, as a radio does, once connectGatt has returned.
        radio.schedule({
            if (connectionDrops > 0) {
                connectionDrops--
                link.onConnectionStateChange(gatt, CONNECTION_ERROR, BluetoothProfile.STATE_DISCONNECTED)
            } else {
                gatt.connect()
            }
        }, 50, TimeUnit.MILLISECONDS)
    }

    @Synchronized
    private fun write(link: Link, uuid: UUID, value: ByteArray): Int {
        writes.add(uuid to value.copyOf())
        return when (uuid) {
            Characteristics.DATE_TIME.uuid -> value.toDate()?.let { clock = it; BluetoothGatt.GATT_SUCCESS } ?: REFUSED
            Characteristics.PASSWORD.uuid -> {
                link.authenticated = toHexString(value) == key
                if (link.authenticated) BluetoothGatt.GATT_SUCCESS else REFUSED
            }
            Characteristics.RELAY.uuid ->
                if (link.authenticated && value.contentEquals(byteArrayOf(0xFF.toByte()))) {
                    link.relay = 0xFF.toByte()
                    openCount++
                    BluetoothGatt.GATT_SUCCESS
                } else REFUSED
            Characteristics.NEW_PASSWORD.uuid ->
                if (link.authenticated && value.size > 6) {
                    pendingKey = toHexString(value.copyOfRange(0, value.size - 6))
                    keyExpiry = value.copyOfRange(value.size - 6, value.size).toDate()
                    updateStatus = if (updateStatusStuck) 0x00 else 0x40
                    BluetoothGatt.GATT_SUCCESS
                } else REFUSED
            else -> BluetoothGatt.GATT_WRITE_NOT_PERMITTED
        }
    }

    @Synchronized
    private fun read(link: Link, uuid: UUID): ByteArray = when (uuid) {
        Characteristics.DATE_TIME.uuid -> clock.to6BytesArray()
        Characteristics.PASSWORD.uuid -> key.toBytesArray()
        Characteristics.NEW_PASSWORD.uuid -> (pendingKey ?: Defaults.ZERO).toBytesArray() + (keyExpiry ?: Date(0)).to6BytesArray()
        Characteristics.RELAY.uuid -> byteArrayOf(link.relay)
        Characteristics.PWD_UPDATE_STATUS.uuid -> byteArrayOf(updateStatus).also {
            // "in progress" is read once, then the new key is in use
            if (updateStatus == 0x40.toByte()) {
                key = pendingKey ?: key
                pendingKey = null
                updateStatus = 0xC0.toByte()
            }
        }
        else -> byteArrayOf(0)
    }

    /** One GATT connection: sits between the shadow GATT and the app's callback. */
    private inner class Link(private val app: BluetoothGattCallback) : BluetoothGattCallback() {
        var authenticated = false
        var relay: Byte = 0x00

        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) =
            app.onConnectionStateChange(gatt, status, newState)

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) = app.onServicesDiscovered(gatt, status)

        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) =
            app.onCharacteristicWrite(gatt, characteristic, write(this, characteristic.uuid, characteristic.value))

        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic,
                                          value: ByteArray, status: Int) {
            val answer = read(this, characteristic.uuid)
            characteristic.value = answer
            app.onCharacteristicRead(gatt, characteristic, answer, BluetoothGatt.GATT_SUCCESS)
        }
    }
}
