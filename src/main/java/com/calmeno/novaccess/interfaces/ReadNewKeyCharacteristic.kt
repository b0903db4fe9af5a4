package com.calmeno.novaccess.interfaces

import android.bluetooth.BluetoothGattCharacteristic
import com.calmeno.novaccess.interfaces.BluetoothHelper.Characteristics
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Read a characteristic value for [Characteristics.PASSWORD].
 */
suspend fun BluetoothHelper.readNewKeyCharacteristic(bgDispatcher: CoroutineDispatcher,
                                                     stateCharacteristic: BluetoothGattCharacteristic?) {
    withContext(bgDispatcher) {
        // A null characteristic is reported as PASSWORD, the same as readKeyCharacteristic.
        if (stateCharacteristic == null) characteristicNotFound(Characteristics.PASSWORD)
        else {
            BluetoothHelper.logger?.log("[BLE]", "Read NEW KEY gatt characteristic: ${stateCharacteristic.uuid}")
            // The result comes back through the GATT callback. The 50 ms pause runs even when
            // mGatt is null.
            mGatt?.readCharacteristic(stateCharacteristic)
            Thread.sleep(50L)
        }
    }

}
