/*
 * Stand-in for io.fotoapparat.parameter.ScaleType of the Fotoapparat camera library. The stand-in
 * CameraView draws no preview, so it has no effect.
 */
package io.fotoapparat.parameter

enum class ScaleType {
    CenterCrop
}
