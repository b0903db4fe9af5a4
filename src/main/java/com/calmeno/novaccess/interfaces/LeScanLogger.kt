/*
 * Pre-Lollipop scan callback that only logs each found device; unlike BleScanCallback it neither
 * stores nor connects devices.
 */
package com.calmeno.novaccess.interfaces

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice

object LeScanLogger: BluetoothAdapter.LeScanCallback {

    override fun onLeScan(device: BluetoothDevice?, rssi: Int, scanRecord: ByteArray?) {
        BluetoothHelper.logger?.log("[BLE]", device?.toString())
    }
}
