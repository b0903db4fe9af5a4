package com.calmeno.novaccess.interfaces

import android.bluetooth.BluetoothDevice
import com.calmeno.novaccess.model.api.AccessPoint
import com.calmeno.novaccess.utils.BLERequest
import java.util.Date

/**
 * What BluetoothHelper reports to its owner. Calls come from Bluetooth and background threads.
 * Status codes: raw GATT status, -1 for a lost connection; onPasswordChanged gives -1 for success,
 * 0x40 for in progress and 0x00 for an error.
 */
interface BluetoothHelperListener {
    fun onPortalFound(device: BluetoothDevice)
    fun onDateRead(accessPoint: AccessPoint?, date: Date?)
    fun onDateSet(accessPoint: AccessPoint?, status: Int)
    fun onPortalOpeningResult(accessPoint: AccessPoint?, result: Byte)
    fun onPasswordChanged(accessPoint: AccessPoint?, status: Int)
    fun onFailure(accessPoint: AccessPoint?, status: Int, request: BLERequest?)
}
