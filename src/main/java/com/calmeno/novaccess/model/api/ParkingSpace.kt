/*
 * Parking space record; only id and external lack null defaults.
 */
package com.calmeno.novaccess.model.api

data class ParkingSpace (
    val id:Int,
    val external:Boolean,
    val title:String?=null,
    val level:String?=null,
    val building:String?=null,
    val comment:String?=null
)
