/*
 * Writes the key chosen by the helper into a given GATT characteristic and sends it over the
 * helper's connection, on a background dispatcher rather than the caller's thread.
 */
package com.calmeno.novaccess.interfaces

import android.bluetooth.BluetoothGattCharacteristic
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class PasswordWriter(
    private val bgDispatcher: CoroutineDispatcher,
    private val passwordCharacteristic: BluetoothGattCharacteristic,
    private val helper: BluetoothHelper
) {
    /** Writes the selected key to the password characteristic on the background dispatcher. */
    suspend fun write() {
        withContext(bgDispatcher) {
            BluetoothHelper.logger?.log(
                "[BLE]", "Write KEY gatt characteristic: ${passwordCharacteristic.uuid}"
            )
            // The value must be set before the write request, since writeCharacteristic sends the
            // characteristic's current value.
            passwordCharacteristic.value = helper.selectKey()
            BluetoothHelper.logger?.log(
                "[BLE]", "Key length: ${passwordCharacteristic.value.size}"
            )
            helper.mGatt?.writeCharacteristic(passwordCharacteristic)
            // Pauses the background thread for 50 ms after the write request, even when no
            // connection exists.
            Thread.sleep(50L)
        }
    }
}
