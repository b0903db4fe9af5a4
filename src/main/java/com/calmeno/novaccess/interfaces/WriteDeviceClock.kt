/*
 * Writes a prepared date byte array to the device's DATE characteristic on the background
 * dispatcher, logging each byte in hex and then the decoded date. A missing characteristic is
 * reported through helper.characteristicNotFound with DATE_TIME.
 */
package com.calmeno.novaccess.interfaces

import android.bluetooth.BluetoothGattCharacteristic
import com.calmeno.novaccess.utils.toDate
import com.calmeno.novaccess.utils.toHexString
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

@SuppressWarnings("MissingPermission")
internal suspend fun writeDeviceClock(helper: BluetoothHelper,
                                      bgDispatcher: CoroutineDispatcher,
                                      dateCharacteristic: BluetoothGattCharacteristic?,
                                      dateBytes: ByteArray) {
    withContext(bgDispatcher) {
        dateCharacteristic?.run {
            BluetoothHelper.logger?.log("[BLE]", "Write DATE gatt characteristic: $uuid")

            this.value = dateBytes

            this.value?.forEachIndexed { index, byte ->
                BluetoothHelper.logger?.log("[BLE]", "$index -> ${byte.toHexString()}")
            }

            // If mGatt is null, nothing is sent and no not-found report is made.
            helper.mGatt?.writeCharacteristic(this)

            BluetoothHelper.logger?.log("[BLE]", "Write date: ${this.value?.toDate()}")
            // Blocks the dispatcher thread for 50 ms before returning, so a following GATT call
            // starts at least that long after this write.
            Thread.sleep(50L)
        } ?: run {
            helper.characteristicNotFound(BluetoothHelper.Characteristics.DATE_TIME)
        }
    }
}
