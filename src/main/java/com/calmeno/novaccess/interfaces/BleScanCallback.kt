/*
 * Receives Lollipop-and-later BLE scan results for a BluetoothHelper, whose mDevices list doubles
 * as the record of devices already handled. A newly seen device is logged, stored, reported
 * through listener.onPortalFound and then passed to helper.connect; batch results are only logged,
 * and a failure is logged before scanBLE(false) is called on the helper.
 */
package com.calmeno.novaccess.interfaces

import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings

@SuppressWarnings("MissingPermission")
class BleScanCallback(val helper: BluetoothHelper): ScanCallback() {
    override fun onScanResult(callbackType: Int, result: ScanResult?) {
        if (callbackType != ScanSettings.CALLBACK_TYPE_ALL_MATCHES) return

        result?.let {
            it.device?.let {dv ->
                if (!helper.mDevices.contains(dv)) {
                    BluetoothHelper.logger?.log("[BLE]", "Name: ${dv.name}")
                    BluetoothHelper.logger?.log("[BLE]", "Address: ${dv.address}")
                    BluetoothHelper.logger?.log("[BLE]", "Type: ${dv.type}")
                    dv.uuids?.forEach {pUuid ->
                        BluetoothHelper.logger?.log("[BLE]", "UUID: ${pUuid.uuid}")
                    }

                    helper.mDevices.add(dv)
                    helper.listener?.onPortalFound(dv)
                    helper.connect(dv)
                }
            }
        }
    }

    override fun onBatchScanResults(results: MutableList<ScanResult>?) {
        results?.run {
            this.forEach {
                BluetoothHelper.logger?.log("[BLE]", "Batch -> $it")
            }
        }
    }

    override fun onScanFailed(errorCode: Int) {
        BluetoothHelper.logger?.warn("[BLE]", "Error $errorCode")

        helper.scanBLE(false)
    }
}
