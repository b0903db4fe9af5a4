/*
 * Bundles the helper, dispatcher, target characteristic, destination and expiry for a key update,
 * and hands them to BluetoothKeyUpdateWork on the background dispatcher.
 */
package com.calmeno.novaccess.interfaces

import android.bluetooth.BluetoothGattCharacteristic
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.util.Date

class BluetoothKeyUpdate (
    internal val helper: BluetoothHelper,
    internal val bgDispatcher: CoroutineDispatcher,
    internal val newKeyCharacteristic: BluetoothGattCharacteristic,
    internal val to: String,
    internal val expiredAt: Date,
) {
    // Runs the key update on the background dispatcher
    suspend fun run() {
        // The whole object is passed as the block's input, and run suspends until that block
        // finishes.
        withContext(bgDispatcher, BluetoothKeyUpdateWork(this))
    }
}
