package com.calmeno.novaccess.interfaces

import kotlinx.coroutines.CoroutineScope

/**
 * Writes the key [BluetoothKeyUpdate.to] back to the access point. The key is kept as the helper's
 * new key first, so the "C0" update status that follows the write makes it the current key.
 * The supertype has no receiver (a receiver type cannot be a supertype); withContext takes it as
 * its `suspend CoroutineScope.() -> Unit` block all the same.
 */
class BluetoothKeyUpdateWork(private val update: BluetoothKeyUpdate) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        update.helper.overrideNewKey = update.to
        update.helper.restoreKey(update.bgDispatcher, update.newKeyCharacteristic, update.to, update.expiredAt)
    }
}
