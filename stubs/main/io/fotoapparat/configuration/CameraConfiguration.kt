/*
 * Stand-in for io.fotoapparat.configuration.CameraConfiguration of the Fotoapparat camera library:
 * the selectors that pick the camera's settings, and the processor given each preview frame.
 */
package io.fotoapparat.configuration

import io.fotoapparat.parameter.FocusMode
import io.fotoapparat.parameter.Resolution
import io.fotoapparat.preview.Frame

class CameraConfiguration(
    val previewResolution: Iterable<Resolution>.() -> Resolution?,
    val frameProcessor: (Frame) -> Unit,
    pictureResolution: Iterable<Resolution>.() -> Resolution?,
    val focusMode: Iterable<FocusMode>.() -> FocusMode?
)
