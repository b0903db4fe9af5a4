/*
 * Turns Android GATT callbacks for one BluetoothHelper into updates of that helper's shared state:
 * its should* request flags, counters, current access point and keys, and calls on its listener.
 * After a connection, service discovery is started from a Timer, and a successful discovery calls
 * processRequests. Each characteristic write or read callback then clears the flag of the request
 * it answers, reports the outcome, pauses 50 ms and calls processRequests again, so requests run
 * one at a time. A disconnect posts null and hands reset to disconnectAndRetry, so a new session
 * starts from the initial flags.
 */
package com.calmeno.novaccess.interfaces

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGatt.GATT_SUCCESS
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile.STATE_CONNECTED
import android.bluetooth.BluetoothProfile.STATE_DISCONNECTED
import android.os.Build

import com.calmeno.novaccess.interfaces.BluetoothHelper.Companion.logger
import com.calmeno.novaccess.utils.BLERequest
import com.calmeno.novaccess.utils.BTResultCodes
import com.calmeno.novaccess.utils.isSameDayAs
import com.calmeno.novaccess.utils.log
import com.calmeno.novaccess.utils.toDate
import com.calmeno.novaccess.utils.toHexString

import java.lang.Thread.sleep
import java.util.Date
import java.util.Timer
import kotlin.concurrent.schedule

private const val TAG = "[BLE]"

class GattCallback(private val bluetoothHelper: BluetoothHelper) : BluetoothGattCallback() {

	val helper: BluetoothHelper get() = bluetoothHelper

	/**
	 * Puts the helper back into its session-start state: authentication pending, connection retry
	 * allowed, the connection attempt counter at zero and every other request flag cleared.
	 */
	fun reset(){
		bluetoothHelper.mGattConnectionAttempts = 0
		bluetoothHelper.shouldRetryConnection = true
		bluetoothHelper.shouldAuthenticate = true
		bluetoothHelper.shouldUpdateKey = false
		bluetoothHelper.shouldOpenPortal = false
		bluetoothHelper.shouldSetClock = false
		bluetoothHelper.shouldReadClock = false
		bluetoothHelper.shouldReadPortalState = false
		bluetoothHelper.shouldReadUpdateState = false
	}

	override fun onCharacteristicWrite(gatt: BluetoothGatt?,
	                                   characteristic: BluetoothGattCharacteristic?,
	                                   status: Int) {
		// Each branch clears the flag of the request just written so processRequests does not send
		// it again. An unknown uuid yields a null request, and that null is what onFailure
		// receives.
		val request: BLERequest? = when (characteristic?.uuid) {
			BluetoothHelper.Characteristics.PASSWORD.uuid -> {
				bluetoothHelper.shouldAuthenticate = false
				BLERequest.AUTH
			}
			BluetoothHelper.Characteristics.RELAY.uuid -> {
				bluetoothHelper.shouldOpenPortal = false
				BLERequest.OPEN_PORTAL
			}
			BluetoothHelper.Characteristics.NEW_PASSWORD.uuid -> {
				bluetoothHelper.shouldUpdateKey = false
				bluetoothHelper.shouldRestoreKey = false
				bluetoothHelper.shouldUseDefaultKey = false
				// A completed key write restarts the count of failed status reads used in
				// onCharacteristicRead.
				bluetoothHelper.mKeyUpdateAttempts = 0
				BLERequest.SET_KEY
			}
			BluetoothHelper.Characteristics.DATE_TIME.uuid -> {
				bluetoothHelper.shouldRetryConnection = false
				// onDateSet is called with the raw status before the success check below, so the
				// listener also hears about failed clock writes.
				bluetoothHelper.listener
					?.onDateSet(bluetoothHelper.currentAccessPoint, status)
				bluetoothHelper.shouldSetClock = false
				BLERequest.SET_CLOCK
			}
			else -> {
				null
			}
		}
		// short pause before handling the next request
		sleep(50L)
		if (status == GATT_SUCCESS) {
			logger?.log(TAG, "Gatt characteristic: ${characteristic?.uuid} wrote ($status)")
		} else {
			logger?.warn(TAG, "Gatt characteristic write error: $status")
			bluetoothHelper.listener
				?.onFailure(bluetoothHelper.currentAccessPoint, status, request)
		}
		// Runs on success and on failure alike, so one failed write does not stall the remaining
		// requests.
		bluetoothHelper.processRequests()
	}

	override fun onCharacteristicRead(gatt: BluetoothGatt?,
	                                  characteristic: BluetoothGattCharacteristic?,
	                                  status: Int) {
		var request: BLERequest? = null
		if (status == GATT_SUCCESS) {
			logger?.log(TAG, "Gatt characteristic ${characteristic?.uuid} read ($status)")
			// key characteristics are not dumped to the log
			if (characteristic?.uuid != BluetoothHelper.Characteristics.PASSWORD.uuid &&
				characteristic?.uuid != BluetoothHelper.Characteristics.NEW_PASSWORD.uuid) {
				// Logs one line per byte, as index and hex value.
				characteristic?.value?.run {
					for (i in indices) {
						logger?.log(TAG, "$i -> ${toHexString(this[i])}")
					}
				}
			}
			when (characteristic?.uuid) {
				BluetoothHelper.Characteristics.RELAY.uuid -> {
					bluetoothHelper.shouldRetryConnection = false
					bluetoothHelper.shouldReadPortalState = false
					characteristic?.value?.let {
						// isOpenPortalRequest separates the answer to an open command from a plain
						// state read. A last byte of -1 (0xFF) is logged as done and any other
						// value as an error, but the listener gets the raw byte in both cases.
						if (bluetoothHelper.isOpenPortalRequest) {
							if (it.last().toInt() != -1) {
								logger?.warn(TAG, "Portal opening error: ${it.last()}")
							} else {
								logger?.log(TAG, "Portal opening done ! \uf600")
							}
							bluetoothHelper.listener
								?.onPortalOpeningResult(bluetoothHelper.currentAccessPoint, it.last())
						} else {
							logger?.log(TAG, "Portal state: ${it.last()}")
						}
					}
					// While a key update is pending the open request is kept, so that the "C0"
					// branch below can queue authentication and opening again with the new key.
					if (!bluetoothHelper.shouldUpdateKey) {
						bluetoothHelper.isOpenPortalRequest = false
					}
				}
				BluetoothHelper.Characteristics.PWD_UPDATE_STATUS.uuid -> {
					bluetoothHelper.shouldRetryConnection = false
					// Set before the value is checked, so the status is read again on the next
					// pass unless a branch below clears the flag.
					bluetoothHelper.shouldReadUpdateState = true
					logger?.log(TAG, "Key update status: ${characteristic?.value?.let { toHexString(it) }}")
					characteristic?.value?.let { value ->
						when (toHexString(value)) {
							"C0" -> {
								// The new key comes from overrideNewKey first, then from the
								// access point's newSecretKey, and is empty if both are null.
								val newKey = bluetoothHelper.overrideNewKey
									?: bluetoothHelper.currentAccessPoint?.newSecretKey ?: ""
								bluetoothHelper.currentAccessPoint?.let { ap ->
									bluetoothHelper.shouldReadUpdateState = false
									// Setting keySetAt means the date-read branch below computes
									// shouldUpdateKey as false, so the same update is not
									// scheduled again.
									bluetoothHelper.currentAccessPoint = ap.copy(secretKey = newKey,
										newSecretKey = "", keySetAt = Date())
									logger?.log(TAG, "Key update successful ! \uf600")
									logger?.log(TAG, "Device new key: ****")
									bluetoothHelper.overrideKey = newKey
									if (bluetoothHelper.isOpenPortalRequest) {
										bluetoothHelper.shouldAuthenticate = true
										bluetoothHelper.shouldOpenPortal = true
										bluetoothHelper.shouldReadPortalState = true
									}
									bluetoothHelper.listener?.onPasswordChanged(bluetoothHelper.currentAccessPoint, BTResultCodes.SUCCESS)
								}

							}
							"40" -> {
								logger?.log(TAG, "Key update in progress")
								bluetoothHelper.listener?.onPasswordChanged(bluetoothHelper.currentAccessPoint, BTResultCodes.WAITING)
							}
							else -> {
								logger?.warn(TAG, "Key update error: $value")
								// Any value other than "C0" or "40" counts as a failure. After the
								// fourth failure, when the counter goes from 3 to 4, polling
								// stops. Until then the flag set above keeps it going.
								bluetoothHelper.mKeyUpdateAttempts++
								if (bluetoothHelper.mKeyUpdateAttempts >= 4) {
									bluetoothHelper.shouldReadUpdateState = false
								}
								bluetoothHelper.listener?.onPasswordChanged(bluetoothHelper.currentAccessPoint, BTResultCodes.FAILURE)
							}
						}
					}
				}
				BluetoothHelper.Characteristics.PASSWORD.uuid -> {
					bluetoothHelper.shouldReadKey = false
					characteristic?.value?.run {
						// The key read from the device is kept in hex form as overrideKey.
						bluetoothHelper.overrideKey = toHexString(this)
						logger?.log(TAG, "Device key: ****")
					}
				}
				BluetoothHelper.Characteristics.NEW_PASSWORD.uuid -> {
					bluetoothHelper.shouldReadNewKey = false
					characteristic?.value?.run {
						val hex = toHexString(this)
						// the first 28 hex digits hold the key, the rest the expiration time
						val expirationDate = Date(hex.substring(28).toLong( 16))
						logger?.log(TAG, "Value: ****${hex.substring(28)}")
						logger?.log(TAG, "Device new key: ****")
						logger?.log(TAG, "Device new key expiration date: $expirationDate")
					}
				}
				BluetoothHelper.Characteristics.DATE_TIME.uuid -> {
					bluetoothHelper.shouldReadClock = false
					var date: Date? = null
					characteristic?.value?.run {
						try{
							// If toDate throws, date stays null, and null is treated below as a
							// clock that needs setting.
							date = toDate(this)
							logger?.log(TAG, "Read date: $date")
						}catch (ignored : Exception){}
					}
					// The clock is set when the date is null, is epoch zero, or falls on a
					// different day from now. For example, a device date from yesterday gives
					// true, and one from earlier today gives false.
					bluetoothHelper.shouldSetClock = date?.time == 0L || date?.let { !isSameDayAs(it, Date()) } ?: true
					// A key update is wanted only if no key has been set yet and a non-empty
					// newSecretKey is waiting.
					bluetoothHelper.shouldUpdateKey = bluetoothHelper.currentAccessPoint?.keySetAt == null && !bluetoothHelper.currentAccessPoint?.newSecretKey.isNullOrEmpty()
					// A wrong clock forces the default key, and also a key restore when a key was
					// set earlier.
					bluetoothHelper.shouldRestoreKey = bluetoothHelper.shouldSetClock && ((bluetoothHelper.currentAccessPoint?.keySetAt != null))
					bluetoothHelper.shouldUseDefaultKey = bluetoothHelper.shouldSetClock
					bluetoothHelper.listener
						?.onDateRead(bluetoothHelper.currentAccessPoint, date)
				}
			}
		} else {
			// On a failed read the matching flag is cleared so the read is not retried, and the
			// uuid is mapped to the request kind reported to the listener.
			when {
				characteristic?.uuid == BluetoothHelper.Characteristics.PASSWORD.uuid -> {
					bluetoothHelper.shouldReadKey = false
					request = BLERequest.AUTH
				}
				characteristic?.uuid == BluetoothHelper.Characteristics.NEW_PASSWORD.uuid -> {
					bluetoothHelper.shouldReadNewKey = false
					request = BLERequest.AUTH
				}
				characteristic?.uuid == BluetoothHelper.Characteristics.RELAY.uuid -> {
					bluetoothHelper.shouldReadPortalState = false
					request = BLERequest.OPEN_PORTAL
				}
				characteristic?.uuid == BluetoothHelper.Characteristics.PWD_UPDATE_STATUS.uuid -> {
					bluetoothHelper.shouldReadUpdateState = false
					request = BLERequest.SET_KEY
				}
				characteristic?.uuid == BluetoothHelper.Characteristics.DATE_TIME.uuid -> {
					bluetoothHelper.shouldReadClock = false
					request = BLERequest.SET_CLOCK
				}
			}
			// request is still null here when the uuid matches none of the branches above.
			bluetoothHelper.listener?.onFailure(bluetoothHelper.currentAccessPoint, status, request)
			logger?.warn(TAG, "Gatt characteristic read error: $status")
		}
		// short pause before handling the next request
		sleep(50L)
		bluetoothHelper.processRequests()
	}

	override fun onDescriptorWrite(gatt: BluetoothGatt?, descriptor: BluetoothGattDescriptor?, status: Int) {
		super.onDescriptorWrite(gatt, descriptor, status)
		if (status == GATT_SUCCESS) {
			logger?.log(TAG, "Gatt descriptor: ${descriptor?.uuid} wrote ($status)")
		} else {
			logger?.warn(TAG, "Gatt descriptor write error: $status")
		}
	}

	override fun onCharacteristicChanged(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?) {
		logger?.log(TAG, "Gatt characteristic: ${characteristic?.uuid} changed")
		when (characteristic?.uuid) {
			BluetoothHelper.Characteristics.PWD_UPDATE_STATUS.uuid -> {
				var status = 0
				bluetoothHelper.shouldRetryConnection = false
				// Unlike the read path, a notification clears shouldReadUpdateState for every
				// value. This callback also does not call processRequests.
				bluetoothHelper.shouldReadUpdateState = false
				characteristic?.value?.let { value ->
					when (toHexString(value)) {
						"C0" -> {
							val newKey = bluetoothHelper.overrideNewKey
								?: bluetoothHelper.currentAccessPoint?.newSecretKey ?: ""
							bluetoothHelper.currentAccessPoint?.let { ap ->
								bluetoothHelper.currentAccessPoint = ap.copy(secretKey = newKey,
									newSecretKey = "", keySetAt = Date())
								bluetoothHelper.overrideKey = newKey
								logger?.log(TAG, "Key update successful ! \uf600")
								logger?.log(TAG, "Device new key: ****")
								// Notifications for the status characteristic are turned off once
								// the update has succeeded.
								bluetoothHelper.mGatt?.setCharacteristicNotification(characteristic, false)
							}
							// The listener gets the same codes as in the read path.
							status = BTResultCodes.SUCCESS
						}
						"40" -> {
							logger?.warn(TAG, "Key update in progress")
							status = BTResultCodes.WAITING
						}
						else -> {
							logger?.warn(TAG, "Key update error: $value")
							status = BTResultCodes.FAILURE
						}
					}
					bluetoothHelper.listener?.onPasswordChanged(bluetoothHelper.currentAccessPoint, status)
				}
			}
		}
	}

	override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
		logger?.log(TAG, "Gatt connection changed ($status/$newState)")
		when (newState) {
			STATE_DISCONNECTED -> {
				logger?.log(TAG, "Gatt disconnected")
				// postValue is used because this callback runs off the main thread. null marks no
				// connection, and an address marks a live one.
				bluetoothHelper.mGattConnected.postValue(null)
				// reset is passed as a lambda for disconnectAndRetry to run. It is not called
				// here.
				bluetoothHelper.disconnectAndRetry { reset() }
			}
			STATE_CONNECTED -> {
				logger?.log(TAG, "Gatt connected to ${gatt?.device?.address}")
				bluetoothHelper.mGattConnected.postValue(gatt?.device?.address)
				// delayed by one second before Android 7.0
				val delay = if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N) 1_000L else 0L
				// Discovery runs on a Timer thread so this callback returns without waiting for
				// the delay. The timer ends its thread once discovery is started.
				Timer().also { timer ->
					timer.schedule(delay) {
						bluetoothHelper.mGatt?.discoverServices()
						timer.cancel()
					}
				}
			}
			else -> {
				// Other states, such as connecting or disconnecting, are only logged.
				log("Gatt status $newState", TAG)
			}
		}
		return super.onConnectionStateChange(gatt, status, newState)
	}

	override fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
		// When discovery fails, nothing further happens here: no request is processed and no
		// listener is told.
		if (status == GATT_SUCCESS) {
			logger?.log(TAG, "Gatt discovered: $status")
			gatt?.services?.forEach {
				logger?.log(TAG, "Gatt service: ${it.uuid}")
			}
			super.onServicesDiscovered(gatt, status)
			// Requests start only once services are known, because the characteristics must be
			// found before any read or write.
			bluetoothHelper.processRequests()
		}
	}
}
