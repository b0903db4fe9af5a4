/*
 * Stand-in for io.fotoapparat.parameter.FocusMode of the Fotoapparat camera library (not served by
 * any reachable registry): the focus modes the app's selectors ask for.
 */
package io.fotoapparat.parameter

enum class FocusMode {
    ContinuousFocusPicture,
    Auto,
    Fixed
}
