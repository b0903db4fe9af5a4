/*
 * Timer task that asks the helper's current GATT connection, if any, to discover services.
 */
package com.calmeno.novaccess.interfaces

import java.util.TimerTask

class DiscoverServicesTask(private val callback: GattCallback) : TimerTask() {
    override fun run() {
        callback.helper.mGatt?.discoverServices()
    }
}
