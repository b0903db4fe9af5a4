/*
 * Stand-in for io.fotoapparat.parameter.Resolution of the Fotoapparat camera library (not served
 * by any reachable registry): a size in pixels.
 */
package io.fotoapparat.parameter

data class Resolution(val width: Int, val height: Int)
