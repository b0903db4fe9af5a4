package com.calmeno.novaccess.interfaces

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.calmeno.novaccess.model.api.AccessPoint
import com.calmeno.novaccess.utils.BLERequest
import com.calmeno.novaccess.utils.Defaults
import com.calmeno.novaccess.utils.Logger
import com.calmeno.novaccess.utils.to6BytesArray
import com.calmeno.novaccess.utils.toBytesArray
import java.util.Collections
import java.util.Date
import java.util.LinkedList
import java.util.UUID
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private const val TAG = "[BLE]"
private const val MAX_CONNECTION_RETRIES = 3
internal val SERVICE_UUID: UUID = UUID.fromString("dc000332-fdf1-11e8-8eb2-f2801f1b9fd1")

/**
 * Runs Bluetooth LE requests on access points, one at a time: finds the access point whose address
 * is its bluetooth_address by scanning for the service, connects, and lets the GATT callback step
 * through the flags below (clock, authentication, key update, opening). Each GATT event ends with
 * [processRequests], which starts the next pending step; when none is left the connection is closed
 * and the next queued request starts.
 */
@SuppressWarnings("MissingPermission")
class BluetoothHelper(private val context: Context, var listener: BluetoothHelperListener?) {

    companion object {
        var logger: Logger? = null
    }

    enum class Characteristics(val uuid: UUID) {
        PASSWORD(UUID.fromString("dc000333-fdf1-11e8-8eb2-f2801f1b9fd1")),
        RELAY(UUID.fromString("dc000334-fdf1-11e8-8eb2-f2801f1b9fd1")),
        NEW_PASSWORD(UUID.fromString("dc000335-fdf1-11e8-8eb2-f2801f1b9fd1")),
        DATE_TIME(UUID.fromString("dc000336-fdf1-11e8-8eb2-f2801f1b9fd1")),
        PWD_UPDATE_STATUS(UUID.fromString("dc000337-fdf1-11e8-8eb2-f2801f1b9fd1"))
    }

    private data class Request(val accessPoint: AccessPoint, val kind: BLERequest, val key: String? = null)

    private val bgDispatcher = Dispatchers.IO
    private val scope = CoroutineScope(bgDispatcher + CoroutineExceptionHandler { _, e ->
        logger?.warn(TAG, "Bluetooth step failed: $e")
    })
    private val gattCallback = GattCallback(this)
    private val requests = LinkedList<Request>()
    private var currentRequest: Request? = null
    private var currentDevice: BluetoothDevice? = null

    val mBluetoothAdapter: BluetoothAdapter? =
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter
    val scanCallback: ScanCallback = BleScanCallback(this)
    val mDevices: MutableCollection<BluetoothDevice> = Collections.synchronizedSet(LinkedHashSet())
    var isScanning = false

    var mGatt: BluetoothGatt? = null
    val mGattConnected = MutableLiveData<String?>()
    var mGattConnectionAttempts = 0
    var mKeyUpdateAttempts = 0

    var currentAccessPoint: AccessPoint? = null
    var currentBLERequest: BLERequest? = null
    var overrideKey: String? = null
    var overrideNewKey: String? = null

    var isOpenPortalRequest = false
    var shouldRetryConnection = false
    var shouldAuthenticate = false
    var shouldUpdateKey = false
    var shouldOpenPortal = false
    var shouldSetClock = false
    var shouldReadClock = false
    var shouldReadPortalState = false
    var shouldReadUpdateState = false
    var shouldRestoreKey = false
    var shouldUseDefaultKey = false
    var shouldReadKey = false
    var shouldReadNewKey = false

    /** Opens the portal of [accessPoint] (the key is rolled first when the access point asks for it). */
    fun openPortal(accessPoint: AccessPoint) = enqueue(Request(accessPoint, BLERequest.OPEN_PORTAL))

    /** Writes [newKey] to [accessPoint], authenticating with [oldKey] or else its secret key. */
    fun updateKey(accessPoint: AccessPoint, oldKey: String?, newKey: String) =
        enqueue(Request(accessPoint.copy(newSecretKey = newKey, keySetAt = null), BLERequest.SET_KEY, oldKey))

    /** Reads the access point's clock, and sets it when it is not today. */
    fun readClock(accessPoint: AccessPoint) = enqueue(Request(accessPoint, BLERequest.READ_CLOCK))

    /** Logs the clock, keys and relay state of [accessPoint]. */
    fun dumpData(accessPoint: AccessPoint) = enqueue(Request(accessPoint, BLERequest.DUMP_DATA))

    private fun enqueue(request: Request) {
        synchronized(requests) {
            // The same request (access point, kind and keys) is only queued once.
            val queued = request in requests || (currentBLERequest != null && currentRequest == request)
            if (!queued) requests.add(request)
        }
        nextRequest()
        // A request whose access point is in range need not wait for one whose device is not found.
        synchronized(mDevices) { mDevices.toList() }
            .firstOrNull { it.address.equals(request.accessPoint.bluetoothAddress, true) }?.let { connect(it) }
    }

    private fun nextRequest() {
        val request = synchronized(requests) {
            if (currentBLERequest != null) return
            requests.poll()?.also { currentBLERequest = it.kind; currentRequest = it }
        } ?: return
        logger?.log(TAG, "Request ${request.kind} for ${request.accessPoint.bluetoothAddress}")
        currentAccessPoint = request.accessPoint
        gattCallback.reset()
        overrideKey = request.key
        overrideNewKey = null
        mKeyUpdateAttempts = 0
        shouldRestoreKey = false
        shouldUseDefaultKey = false
        isOpenPortalRequest = request.kind == BLERequest.OPEN_PORTAL
        shouldReadClock = true
        // The clock read sets shouldUpdateKey again from the access point.
        shouldUpdateKey = request.kind == BLERequest.SET_KEY
        shouldOpenPortal = isOpenPortalRequest
        shouldReadPortalState = isOpenPortalRequest || request.kind == BLERequest.DUMP_DATA
        shouldReadKey = request.kind == BLERequest.DUMP_DATA
        shouldReadNewKey = request.kind == BLERequest.DUMP_DATA
        currentDevice = null
        val address = request.accessPoint.bluetoothAddress
        synchronized(mDevices) { mDevices.toList() }.firstOrNull { it.address.equals(address, true) }?.let { connect(it) } ?: scanBLE(true)
    }

    /**
     * Connects to [device] when it is the current request's access point and no connection is open.
     * While the current request's device is not found, a queued request for [device] runs first.
     */
    @Synchronized
    fun connect(device: BluetoothDevice) {
        if (mGatt == null && currentDevice == null) giveWayTo(device)
        if (mGatt != null || currentBLERequest == null ||
            !device.address.equals(currentAccessPoint?.bluetoothAddress, true)) return
        scanBLE(false)
        currentDevice = device
        logger?.log(TAG, "Connect to ${device.address}")
        mGatt = device.connectGatt(context, false, gattCallback)
    }

    /** The current request goes back to the queue behind the queued request for [device], which starts. */
    private fun giveWayTo(device: BluetoothDevice) {
        synchronized(requests) {
            val current = currentRequest?.takeIf { currentBLERequest != null } ?: return
            if (device.address.equals(current.accessPoint.bluetoothAddress, true)) return
            val waiting = requests.firstOrNull { device.address.equals(it.accessPoint.bluetoothAddress, true) } ?: return
            requests.remove(waiting)
            requests.addFirst(current)
            requests.addFirst(waiting)
            currentBLERequest = null
        }
        logger?.log(TAG, "Request for ${currentAccessPoint?.bluetoothAddress} waits for ${device.address}")
        nextRequest()
    }

    fun scanBLE(enable: Boolean) {
        if (enable) {
            if (!isScanning) scope.launch { runBleScan(this@BluetoothHelper, bgDispatcher) }
        } else {
            if (isScanning) mBluetoothAdapter?.bluetoothLeScanner?.stopScan(scanCallback)
            isScanning = false
        }
    }

    /** The key written to PASSWORD: the default key after a clock reset, else overrideKey, else the secret key. */
    fun selectKey(): ByteArray =
        (if (shouldUseDefaultKey) Defaults.SECRET else overrideKey ?: currentAccessPoint?.secretKey ?: Defaults.SECRET)
            .toBytesArray()

    private fun hasPendingSteps() = shouldReadClock || shouldSetClock || shouldAuthenticate || shouldRestoreKey ||
        shouldUpdateKey || shouldReadUpdateState || shouldOpenPortal || shouldReadPortalState || shouldReadKey ||
        shouldReadNewKey

    /**
     * Starts the next pending step on the open connection, or closes it when none is left.
     */
    fun processRequests() {
        val gatt = mGatt ?: return
        val service = gatt.getService(SERVICE_UUID)
        fun characteristic(c: Characteristics) = service?.getCharacteristic(c.uuid)
        val ap = currentAccessPoint
        scope.launch {
            when {
                shouldReadClock -> readDateCharacteristic(bgDispatcher, characteristic(Characteristics.DATE_TIME))
                shouldSetClock -> writeDeviceClock(this@BluetoothHelper, bgDispatcher,
                    characteristic(Characteristics.DATE_TIME), Date().to6BytesArray())
                shouldAuthenticate -> characteristic(Characteristics.PASSWORD)
                    ?.let { PasswordWriter(bgDispatcher, it, this@BluetoothHelper).write() }
                    ?: characteristicNotFound(Characteristics.PASSWORD)
                shouldRestoreKey -> characteristic(Characteristics.NEW_PASSWORD)?.let {
                    shouldReadUpdateState = true
                    BluetoothKeyUpdate(this@BluetoothHelper, bgDispatcher, it, ap?.secretKey ?: "",
                        ap?.keyExpiredAt ?: Date(0)).run()
                } ?: characteristicNotFound(Characteristics.NEW_PASSWORD)
                shouldUpdateKey -> {
                    shouldReadUpdateState = true
                    writeNewKey(this@BluetoothHelper, characteristic(Characteristics.NEW_PASSWORD),
                        overrideNewKey ?: ap?.newSecretKey ?: "", ap?.keyExpiredAt?.time ?: 0L)
                }
                shouldReadUpdateState -> readUpdateState(bgDispatcher, characteristic(Characteristics.PWD_UPDATE_STATUS))
                shouldOpenPortal -> writeRelayCharacteristic(bgDispatcher, characteristic(Characteristics.RELAY))
                shouldReadPortalState -> readPortalState(bgDispatcher, characteristic(Characteristics.RELAY))
                shouldReadKey -> readKeyCharacteristic(bgDispatcher, characteristic(Characteristics.PASSWORD))
                shouldReadNewKey -> readNewKeyCharacteristic(bgDispatcher, characteristic(Characteristics.NEW_PASSWORD))
                else -> {
                    logger?.log(TAG, "Requests done")
                    // Closing on purpose: the disconnection must not be retried.
                    shouldRetryConnection = false
                    gatt.disconnect()
                }
            }
        }
    }

    /**
     * Called when the connection is lost or closed. While steps are pending, the connection is tried
     * again until MAX_CONNECTION_RETRIES, then the request fails; otherwise [action] runs. Then the next
     * request starts.
     */
    fun disconnectAndRetry(action: () -> Unit) {
        mGatt?.close()
        mGatt = null
        if (currentBLERequest == null) return
        val pending = hasPendingSteps()
        if (pending && shouldRetryConnection && mGattConnectionAttempts < MAX_CONNECTION_RETRIES) {
            mGattConnectionAttempts++
            logger?.warn(TAG, "Connection lost, attempt ${mGattConnectionAttempts + 1}")
            // Each connection starts unauthenticated.
            shouldAuthenticate = true
            currentDevice?.let { connect(it) }
            return
        }
        if (pending) ConnectionFailureAction(gattCallback).invoke() else action()
        synchronized(requests) {
            currentAccessPoint = null
            currentBLERequest = null
        }
        nextRequest()
    }

    /**
     * The step for [c] cannot run: its flags are cleared, the failure is reported and the next step
     * starts.
     */
    fun characteristicNotFound(c: Characteristics) {
        logger?.warn(TAG, "Characteristic ${c.name} not found")
        when (c) {
            // readNewKeyCharacteristic reports a missing NEW_PASSWORD as PASSWORD too.
            Characteristics.PASSWORD -> { shouldAuthenticate = false; shouldReadKey = false; shouldReadNewKey = false }
            Characteristics.RELAY -> { shouldOpenPortal = false; shouldReadPortalState = false }
            Characteristics.NEW_PASSWORD -> {
                shouldUpdateKey = false; shouldRestoreKey = false; shouldReadNewKey = false
                shouldReadUpdateState = false
            }
            Characteristics.DATE_TIME -> { shouldReadClock = false; shouldSetClock = false }
            Characteristics.PWD_UPDATE_STATUS -> shouldReadUpdateState = false
        }
        listener?.onFailure(currentAccessPoint, BluetoothGatt.GATT_FAILURE, currentBLERequest)
        processRequests()
    }
}
