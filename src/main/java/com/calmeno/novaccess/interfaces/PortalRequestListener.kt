/*
 * Declares callbacks for events about an AccessPoint: key updates with old and new key, data
 * dumps, clock reads, errors, and open requests with a condominium id.
 */
package com.calmeno.novaccess.interfaces

import com.calmeno.novaccess.model.api.AccessPoint

interface PortalRequestListener {
    fun onUpdateKey(accessPoint: AccessPoint, oldKey: String, newKey: String)
    fun onDumpData(accessPoint: AccessPoint)
    fun onKeyUpdateNeeded(accessPoint: AccessPoint)
    fun onError(accessPoint: AccessPoint, error: String)
    fun onReadClockRequest(accessPoint: AccessPoint)
    fun onOpenRequest(condominiumId: Int, accessPoint: AccessPoint)
}
