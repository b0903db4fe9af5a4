/*
 * Stand-in for the selector functions of io.fotoapparat.selector in the Fotoapparat camera library:
 * each picks one of the values a camera offers, or null.
 */
package io.fotoapparat.selector

import io.fotoapparat.parameter.FocusMode
import io.fotoapparat.parameter.Resolution

fun lowestResolution(): Iterable<Resolution>.() -> Resolution? = { minByOrNull { it.width * it.height } }

/** The first selector that picks something. */
fun <T> firstAvailable(vararg selectors: Iterable<T>.() -> T?): Iterable<T>.() -> T? =
    { selectors.firstNotNullOfOrNull { it(this) } }

fun continuousFocusPicture(): Iterable<FocusMode>.() -> FocusMode? = { firstOrNull { it == FocusMode.ContinuousFocusPicture } }

fun autoFocus(): Iterable<FocusMode>.() -> FocusMode? = { firstOrNull { it == FocusMode.Auto } }

fun fixed(): Iterable<FocusMode>.() -> FocusMode? = { firstOrNull { it == FocusMode.Fixed } }
