/*
 * Asks the open GATT connection to read the cached relay characteristic on the given dispatcher,
 * or reports it through characteristicNotFound when the cache is null.
 */
package com.calmeno.novaccess.interfaces

import android.bluetooth.BluetoothGattCharacteristic

import com.calmeno.novaccess.interfaces.BluetoothHelper.Characteristics

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Read the [Characteristics.RELAY] state
 *
 * @param stateCharacteristic cached [Characteristics.RELAY] characteristic
 */
internal suspend fun BluetoothHelper.readPortalState(bgDispatcher: CoroutineDispatcher, stateCharacteristic: BluetoothGattCharacteristic?) {
    withContext(bgDispatcher) {
        if (stateCharacteristic != null) {
            BluetoothHelper.logger?.log("[BLE]", "Read RELAY gatt characteristic: ${stateCharacteristic.uuid}")
            // This only queues the read; the value comes back through the gatt callback, and a
            // null mGatt skips the read.
            mGatt?.readCharacteristic(stateCharacteristic)
            // Blocks the dispatcher thread for 50 ms after queuing, so the caller resumes no
            // sooner than that.
            Thread.sleep(50L)
        } else characteristicNotFound(Characteristics.RELAY)
    }
}
