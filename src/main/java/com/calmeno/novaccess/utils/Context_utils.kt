/*
 * Vibration and density helpers on Context. Both vibration paths fetch the vibrator service and do
 * nothing when the device has none.
 */
package com.calmeno.novaccess.utils

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

val Context.hasVibrator: Boolean get() {
    val vibrator = this.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    return vibrator.hasVibrator()
}

fun Context.vibrate(milliseconds: Long = 50) {
    val vibrator = this.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    if (vibrator.hasVibrator()) {
        // VibrationEffect exists from API 26. Older devices fall back to the deprecated
        // duration-only call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE))
        } else{
            vibrator.vibrate(milliseconds)
        }
    }
}

/**
 * The JvmName is needed because this function and Context.vibrate share the same JVM signature,
 * (Context, long), and would otherwise clash.
 */
@JvmName("vibrateContext")
fun vibrate(context: Context, milliseconds: Long = 50) = context.vibrate(milliseconds)

/**
 * Converts dp to pixels with the display density.
 */
fun Int.toPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()
