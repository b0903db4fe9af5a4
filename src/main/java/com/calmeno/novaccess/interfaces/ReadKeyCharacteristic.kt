/*
 * Asks for an asynchronous GATT read of the key characteristic under bgDispatcher, logging its
 * UUID first; a null characteristic goes to characteristicNotFound and nothing is read.
 */
package com.calmeno.novaccess.interfaces

import android.bluetooth.BluetoothGattCharacteristic
import com.calmeno.novaccess.interfaces.BluetoothHelper.Characteristics
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Read a characteristic value for [Characteristics.PASSWORD].
 */
suspend fun BluetoothHelper.readKeyCharacteristic(bgDispatcher: CoroutineDispatcher,
                                                  keyCharacteristic: BluetoothGattCharacteristic?) {
    withContext(bgDispatcher) {
        if (keyCharacteristic == null) characteristicNotFound(Characteristics.PASSWORD)
        else {
            BluetoothHelper.logger?.log("[BLE]", "Read KEY gatt characteristic: ${keyCharacteristic.uuid}")
            // The Boolean result is ignored, so the 50 ms sleep follows both started and refused
            // reads.
            mGatt?.readCharacteristic(keyCharacteristic)
            Thread.sleep(50L)
        }
    }

}
