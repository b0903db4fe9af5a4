package com.calmeno.novaccess.interfaces

import android.bluetooth.BluetoothGattCharacteristic
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class PasswordWriter(
    private val bgDispatcher: CoroutineDispatcher,
    private val password: BluetoothGattCharacteristic,
    private val helper: BluetoothHelper
) {
    /** Writes the selected key to the password characteristic on the background dispatcher. */
    suspend fun write() {
        withContext(bgDispatcher) {
            BluetoothHelper.logger?.log(
                "[BLE]", "Write KEY gatt characteristic: ${password.uuid}"
            )
            // The key must be set as the characteristic's value before writeCharacteristic,
            // because the write sends that current value.
            password.value = helper.selectKey()
            BluetoothHelper.logger?.log(
                "[BLE]", "Key length: ${password.value.size}"
            )
            // If no GATT connection is held, nothing is written and no error is raised.
            helper.mGatt?.writeCharacteristic(password)
            // Blocks this dispatcher thread 50 ms after queuing the write, delaying the caller's
            // next GATT step.
            Thread.sleep(50L)
        }
    }
}
