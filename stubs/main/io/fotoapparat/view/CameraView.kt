/*
 * Stand-in for io.fotoapparat.view.CameraView of the Fotoapparat camera library: the layout's place
 * for the camera preview (an empty FrameLayout here).
 */
package io.fotoapparat.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class CameraView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), CameraRenderer
