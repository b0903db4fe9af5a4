/*
 * Sends a new key to the device: the key string's bytes followed by the expiry as six bytes are
 * written to the NEW_PASSWORD characteristic. Only when writeCharacteristic accepts the request is
 * the key stored in helper.overrideNewKey. A null characteristic is reported through
 * characteristicNotFound, while a null mGatt makes the function return null without any report.
 */
package com.calmeno.novaccess.interfaces

import android.bluetooth.BluetoothGattCharacteristic
import com.calmeno.novaccess.utils.to6BytesArray
import com.calmeno.novaccess.utils.toBytesArray

@SuppressWarnings("MissingPermission")
internal fun writeNewKey(helper: BluetoothHelper,
                         newKeyCharacteristic: BluetoothGattCharacteristic?,
                         to: String,
                         expiredAt: Long) =
    helper.mGatt?.let {gatt ->
        newKeyCharacteristic?.run {
            BluetoothHelper.logger?.log("[BLE]", "Write KEY gatt characteristic: $uuid")

            this.value = to.toBytesArray() + expiredAt.to6BytesArray()

            if (gatt.writeCharacteristic(this)) {
                // The key itself and the bytes that carry it stay out of the log.
                BluetoothHelper.logger?.log("[BLE]", "Write new password **** ($expiredAt) \uf608")
                helper.overrideNewKey = to
                this.value
                    ?.run {
                        BluetoothHelper.logger?.log("[BLE]", "data: ${this.size} bytes")
                    }
                Thread.sleep(50L)
            }
        } ?: run {
            helper.characteristicNotFound(BluetoothHelper.Characteristics.NEW_PASSWORD)
        }
    }
