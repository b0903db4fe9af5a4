/*
 * Turns on notifications for the cached password-update-status characteristic, then requests one
 * read of it on the given dispatcher, or reports the characteristic as missing.
 */
package com.calmeno.novaccess.interfaces

import android.bluetooth.BluetoothGattCharacteristic

import com.calmeno.novaccess.interfaces.BluetoothHelper.Characteristics

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Enable notifications on and read the [Characteristics.PWD_UPDATE_STATUS] state
 */
internal suspend fun BluetoothHelper.readUpdateState(bgDispatcher: CoroutineDispatcher, stateCharacteristic: BluetoothGattCharacteristic?) {
    withContext(bgDispatcher) {
        if (stateCharacteristic != null) {
            BluetoothHelper.logger?.log("[BLE]", "Read PWD UPDATE STATE gatt characteristic: ${stateCharacteristic.uuid}")
            // Enabled before the read so that later status changes reach the gatt callback as
            // notifications, not only this single read's value.
            mGatt?.setCharacteristicNotification(stateCharacteristic, true)
            mGatt?.readCharacteristic(stateCharacteristic)
            Thread.sleep(50L)
        } else characteristicNotFound(Characteristics.PWD_UPDATE_STATUS)
    }
}
