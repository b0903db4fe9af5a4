/*
 * Appends each non-null access point it receives to the caller's list; the result code is ignored
 * and a null adds nothing.
 */
package com.calmeno.novaccess.viewmodel

import com.calmeno.novaccess.model.api.AccessPoint

class AccessPointCollector(private val accessPoints: ArrayList<AccessPoint>): (Int, AccessPoint?) -> Unit {
    override fun invoke(code: Int, accessPoint: AccessPoint?) {
        if (accessPoint != null) {
            accessPoints.add(accessPoint)
        }
    }

}
