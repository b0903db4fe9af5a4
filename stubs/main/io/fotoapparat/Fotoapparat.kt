/*
 * Stand-in for io.fotoapparat.Fotoapparat of the Fotoapparat camera library. The camera is a
 * device: this "camera" films one still image.
 *
 * Preview setting: the system property `fotoapparat.preview.image` names an image file (PNG or
 * JPEG, decoded with android.graphics.BitmapFactory; this reads real pixels under Robolectric's
 * default LEGACY graphics mode too). Once started, the image is turned into an NV21 frame (its
 * luminance as the Y plane, neutral chroma) of the image's own size, and that frame is handed to
 * the configuration's frameProcessor every FRAME_INTERVAL_MS on a background thread until stop().
 * With the property unset no frame is delivered. An unreadable file, or a configuration that
 * selects no preview size or focus mode for it (the image offers its own size and fixed focus),
 * is reported to cameraErrorCallback on the main thread.
 */
package io.fotoapparat

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import io.fotoapparat.configuration.CameraConfiguration
import io.fotoapparat.exception.camera.CameraException
import io.fotoapparat.log.Logger
import io.fotoapparat.parameter.FocusMode
import io.fotoapparat.parameter.Resolution
import io.fotoapparat.parameter.ScaleType
import io.fotoapparat.preview.Frame
import io.fotoapparat.view.CameraRenderer

class Fotoapparat(
    context: Context,
    view: CameraRenderer,
    scaleType: ScaleType,
    private val cameraConfiguration: CameraConfiguration,
    private val cameraErrorCallback: (CameraException) -> Unit,
    private val logger: Logger
) {

    companion object {
        const val PREVIEW_IMAGE_PROPERTY = "fotoapparat.preview.image"
        private const val FRAME_INTERVAL_MS = 200L
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    @Volatile
    private var preview: Thread? = null

    fun start() {
        if (preview != null) return
        val path = System.getProperty(PREVIEW_IMAGE_PROPERTY)
        if (path.isNullOrEmpty()) {
            logger.log("No preview image ($PREVIEW_IMAGE_PROPERTY unset): no frames")
            return
        }
        val thread = Thread({ deliverFrames(path) }, "fotoapparat-preview")
        thread.isDaemon = true
        preview = thread
        thread.start()
        logger.log("Started, preview from $path")
    }

    fun stop() {
        val thread = preview ?: return
        preview = null
        thread.interrupt()
        logger.log("Stopped")
    }

    private fun deliverFrames(path: String) {
        val frame = try {
            readFrame(path)
        } catch (e: CameraException) {
            mainHandler.post { cameraErrorCallback(e) }
            return
        }
        val current = Thread.currentThread()
        while (preview === current) {
            cameraConfiguration.frameProcessor(frame)
            try {
                Thread.sleep(FRAME_INTERVAL_MS)
            } catch (e: InterruptedException) {
                return
            }
        }
    }

    private fun readFrame(path: String): Frame {
        val bitmap = BitmapFactory.decodeFile(path)
            ?: throw CameraException("Cannot read preview image $path")
        val size = cameraConfiguration.previewResolution(listOf(Resolution(bitmap.width, bitmap.height)))
            ?: throw CameraException("No preview resolution selected")
        cameraConfiguration.focusMode(listOf(FocusMode.Fixed))
            ?: throw CameraException("No focus mode selected")
        val pixels = IntArray(size.width * size.height)
        bitmap.getPixels(pixels, 0, size.width, 0, 0, size.width, size.height)
        // NV21: the Y plane, then interleaved V/U at half resolution (128 = no colour)
        val nv21 = ByteArray(pixels.size + 2 * ((size.width + 1) / 2) * ((size.height + 1) / 2)) { 128.toByte() }
        for (i in pixels.indices) {
            val p = pixels[i]
            nv21[i] = ((299 * Color.red(p) + 587 * Color.green(p) + 114 * Color.blue(p)) / 1000).toByte()
        }
        return Frame(size, nv21)
    }
}
