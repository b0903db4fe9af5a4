package com.calmeno.novaccess.interfaces

import android.bluetooth.BluetoothGattCharacteristic
import com.calmeno.novaccess.interfaces.BluetoothHelper.Characteristics
import com.calmeno.novaccess.utils.toHexString
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Writes 0xFF to [relayCharacteristic] in the Bluetooth LE GATT to open the portal.
 */
suspend fun BluetoothHelper.writeRelayCharacteristic(bgDispatcher: CoroutineDispatcher,
                                                     relayCharacteristic: BluetoothGattCharacteristic?) {
    // Runs on bgDispatcher because the sleep below blocks the current thread for 50 ms.
    withContext(bgDispatcher) {
        // A null characteristic is only reported; nothing is written.
        if (relayCharacteristic == null) characteristicNotFound(Characteristics.RELAY)
        else {
            BluetoothHelper.logger?.log("[BLE]", "Write RELAY gatt characteristic: ${relayCharacteristic.uuid}")
            // The single-argument writeCharacteristic sends the value stored on the
            // characteristic, so it must be set first.
            relayCharacteristic.value = byteArrayOf(0xFF.toByte())
            relayCharacteristic.value?.forEachIndexed {index, byte -> BluetoothHelper.logger?.log("[BLE]", "$index -> ${byte.toHexString()}") }
            // Give the device time to handle the write before the next GATT operation
            if (mGatt?.writeCharacteristic(relayCharacteristic) == true) Thread.sleep(50L)
        }
    }
}
