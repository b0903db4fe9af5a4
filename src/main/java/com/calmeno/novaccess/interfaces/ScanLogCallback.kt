/*
 * Logs each scanned device's name, address, type and any service UUIDs, ignoring signal strength
 * and scan record.
 */
package com.calmeno.novaccess.interfaces

import android.bluetooth.BluetoothAdapter

/**
 * Detailed log scan callback
 */
internal val ScanLogCallback = BluetoothAdapter.LeScanCallback { bluetoothDevice, _, _ ->
    BluetoothHelper.logger?.log("[BLE]", "Name: ${bluetoothDevice.name}")
    BluetoothHelper.logger?.log("[BLE]", "Address: ${bluetoothDevice.address}")
    BluetoothHelper.logger?.log("[BLE]", "Type: ${bluetoothDevice.type}")
    // uuids is null when none are cached, and then no UUID lines are logged.
    bluetoothDevice.uuids?.forEach {
        BluetoothHelper.logger?.log("[BLE]", "UUID: ${it.uuid}")
    }
}
