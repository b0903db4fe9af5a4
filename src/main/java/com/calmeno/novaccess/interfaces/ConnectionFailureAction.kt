/*
 * Callable that resets the callback, then reports failure code -1 with the helper's current access
 * point and request to its listener, if one is set.
 */
package com.calmeno.novaccess.interfaces

class ConnectionFailureAction(private val callback: GattCallback) : () -> Unit {
    override fun invoke() {
        callback.reset()
        callback.helper.listener?.onFailure(
            callback.helper.currentAccessPoint,
            -1,
            callback.helper.currentBLERequest
        )
    }
}
