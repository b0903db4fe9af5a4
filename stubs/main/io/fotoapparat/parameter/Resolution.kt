/*
 * Stand-in for io.fotoapparat.parameter.Resolution of the Fotoapparat camera library: a size in
 * pixels.
 */
package io.fotoapparat.parameter

class Resolution(val width: Int, val height: Int)
