/*
 * Writes a new key and its expiry date to the cached new-password characteristic on the given
 * dispatcher.
 */
package com.calmeno.novaccess.interfaces

import android.bluetooth.BluetoothGattCharacteristic

import com.calmeno.novaccess.interfaces.BluetoothHelper.Characteristics
import com.calmeno.novaccess.utils.toBytesArray
import com.calmeno.novaccess.utils.to6BytesArray

import java.util.Date

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Write the key [to] with its expiry date [expiredAt]
 *
 * @param newKeyCharacteristic cached [Characteristics.NEW_PASSWORD] characteristic
 */
internal suspend fun BluetoothHelper.restoreKey(bgDispatcher: CoroutineDispatcher, newKeyCharacteristic: BluetoothGattCharacteristic?, to: String, expiredAt: Date) {
    withContext(bgDispatcher) {
        // With no open gatt the whole block is skipped, so even a missing characteristic goes
        // unreported.
        mGatt?.run {
            if (newKeyCharacteristic != null) {
                BluetoothHelper.logger?.log("[BLE]", "Write KEY gatt characteristic: ${newKeyCharacteristic.uuid}")
                // writeCharacteristic sends the characteristic's stored value, so the payload (key
                // bytes, then the to6BytesArray date bytes) must be set first.
                newKeyCharacteristic.value = to.toBytesArray() + expiredAt.to6BytesArray()
                writeCharacteristic(newKeyCharacteristic).run {
                    // True here only means the write was queued; on false the function returns
                    // without a log or pause.
                    if (this) {
                        BluetoothHelper.logger?.log("[BLE]", "Write password ($expiredAt) \uf608")
                        Thread.sleep(50L)
                    }
                }
            } else characteristicNotFound(Characteristics.NEW_PASSWORD)
        }
    }
}
