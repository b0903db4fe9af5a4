/*
 * Starts a BLE scan for devices advertising SERVICE_UUID on the background dispatcher and sets
 * helper.isScanning. Android 5.0 and later use the filtered BluetoothLeScanner with
 * helper.scanCallback; older versions use startLeScan with LeScanLogger, which only logs. Starting
 * a scan returns at once, so the awaited job finishes when the scan is requested, not when it
 * ends.
 */
package com.calmeno.novaccess.interfaces

import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanSettings
import android.os.Build
import android.os.ParcelUuid
import com.calmeno.novaccess.utils.log
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withTimeoutOrNull

@SuppressWarnings("MissingPermission")
internal suspend fun CoroutineScope.runBleScan(helper: BluetoothHelper,
                                               bgDispatcher: CoroutineDispatcher) {
    val job = async(bgDispatcher) {
        BluetoothHelper.logger?.log("[BLE]", "Start BLE Scan")

        helper.isScanning = true

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val scanFilter = ScanFilter.Builder()
                .setServiceUuid(ParcelUuid(SERVICE_UUID)).build()

            val settings = ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_BALANCED)
                .build()

            val filters = arrayListOf(scanFilter)

            helper.mBluetoothAdapter
                ?.bluetoothLeScanner
                ?.startScan(filters, settings, helper.scanCallback)
        } else {
            helper.mBluetoothAdapter
                ?.startLeScan(arrayOf(SERVICE_UUID), LeScanLogger)
        }
    }

    // Stop if timeout
    val completedJob = withTimeoutOrNull(20000000L) {
        job.await()
    }

    // A null result, meaning the 20,000,000 ms wait ran out, is not logged.
    completedJob
        ?.toString()
        ?.log("[BLE]")
}
