/*
 * Stand-in for io.fotoapparat.exception.camera.CameraException of the Fotoapparat camera library:
 * what goes to cameraErrorCallback.
 */
package io.fotoapparat.exception.camera

class CameraException(message: String) : Exception(message)
