/*
 * Stand-in for io.fotoapparat.preview.Frame of the Fotoapparat camera library: one preview frame,
 * NV21 bytes of the given size.
 */
package io.fotoapparat.preview

import io.fotoapparat.parameter.Resolution

class Frame(val size: Resolution, val image: ByteArray)
