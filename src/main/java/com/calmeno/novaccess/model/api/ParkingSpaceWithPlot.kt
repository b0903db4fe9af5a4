/*
 * Parking space paired with its Plot, convertible to a plain ParkingSpace.
 */
package com.calmeno.novaccess.model.api

data class ParkingSpaceWithPlot (
    val id:Int,
    val external:Boolean,
    val title:String,
    val level:String?=null,
    val building:String?=null,
    val comment:String?=null,
    val plot:Plot
) {
 /**
  * Rebuilt on every read; the plot is dropped.
  */
 val parkingSpace:ParkingSpace
 get() = ParkingSpace(id, external, title, level,building,comment)
}
