/*
 * Stand-in for io.fotoapparat.parameter.FocusMode of the Fotoapparat camera library: the focus
 * modes the app's selectors ask for.
 */
package io.fotoapparat.parameter

enum class FocusMode {
    ContinuousFocusPicture,
    Auto,
    Fixed
}
