/*
 * Starts an asynchronous GATT read of the date-time characteristic on bgDispatcher, or calls
 * characteristicNotFound when it is null; the value itself arrives later through the GATT
 * callback.
 */
package com.calmeno.novaccess.interfaces

import android.bluetooth.BluetoothGattCharacteristic
import com.calmeno.novaccess.interfaces.BluetoothHelper.Characteristics
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Read a characteristic value for [Characteristics.DATE_TIME].
 */
suspend fun BluetoothHelper.readDateCharacteristic(bgDispatcher: CoroutineDispatcher,
                                                   dateCharacteristic: BluetoothGattCharacteristic?) {
    withContext(bgDispatcher) {
        if (dateCharacteristic == null) characteristicNotFound(Characteristics.DATE_TIME)
        else {
            BluetoothHelper.logger?.log("[BLE]", "Read DATE gatt characteristic: ${dateCharacteristic.uuid}")
            mGatt?.readCharacteristic(dateCharacteristic)
            // Blocks the dispatcher thread for 50 ms, even when mGatt is null or the read was
            // refused.
            Thread.sleep(50L)
        }
    }
}
