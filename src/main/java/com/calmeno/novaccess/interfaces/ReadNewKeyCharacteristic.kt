/*
 * Starts an asynchronous GATT read of the new-key characteristic on bgDispatcher, or calls
 * characteristicNotFound when it is null; the result arrives later through the GATT callback.
 */
package com.calmeno.novaccess.interfaces

import android.bluetooth.BluetoothGattCharacteristic
import com.calmeno.novaccess.interfaces.BluetoothHelper.Characteristics
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Read a characteristic value for [Characteristics.NEW_PASSWORD].
 */
suspend fun BluetoothHelper.readNewKeyCharacteristic(bgDispatcher: CoroutineDispatcher,
                                                     newKeyCharacteristic: BluetoothGattCharacteristic?) {
    withContext(bgDispatcher) {
        if (newKeyCharacteristic == null) characteristicNotFound(Characteristics.PASSWORD)
        else {
            BluetoothHelper.logger?.log("[BLE]", "Read NEW KEY gatt characteristic: ${newKeyCharacteristic.uuid}")
            mGatt?.readCharacteristic(newKeyCharacteristic)
            // Fixed 50 ms block of the background thread; it runs even when mGatt is null and no
            // read was issued.
            Thread.sleep(50L)
        }
    }

}
