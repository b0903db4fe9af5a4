/*
 * Shows a dialog that runs a low-resolution camera preview, passes each preview frame to the ML
 * Kit barcode detector, and hands the first matching code to the host. onAttach takes the host as
 * the listener. The camera is started from onCreateView if the permissions are already granted, or
 * from onRequestPermissionsResult once they are. When a match comes in, the success callback sets
 * codeFound, plays a beep, stops the camera, notifies the listener and dismisses. onDismiss also
 * stops the camera, so closing the dialog by any route releases it.
 */
package com.calmeno.novaccess.fragments

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.graphics.ImageFormat
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import com.google.firebase.ml.vision.FirebaseVision
import com.google.firebase.ml.vision.common.FirebaseVisionImage
import com.google.firebase.ml.vision.common.FirebaseVisionImageMetadata

import com.calmeno.novaccess.R
import com.calmeno.novaccess.utils.RequestCodes
import com.calmeno.novaccess.utils.log
import com.calmeno.novaccess.utils.warn

import io.fotoapparat.Fotoapparat
import io.fotoapparat.configuration.CameraConfiguration
import io.fotoapparat.log.loggers
import io.fotoapparat.log.logcat
import io.fotoapparat.parameter.ScaleType
import io.fotoapparat.preview.Frame
import io.fotoapparat.selector.autoFocus
import io.fotoapparat.selector.continuousFocusPicture
import io.fotoapparat.selector.firstAvailable
import io.fotoapparat.selector.fixed
import io.fotoapparat.selector.lowestResolution
import io.fotoapparat.view.CameraView

private const val TAG = "QRCodeScannerFragment"

class QRCodeScannerFragment : DialogFragment() {

    private var fotoapparat: Fotoapparat? = null
    private var listener: QRCodeScannerListener? = null
    // Set by the first accepted code; detections still pending for later frames are then ignored.
    private var codeFound = false

    interface QRCodeScannerListener {
        fun onQRCodeFound(code: String)
    }

    /**
     * The hosting context must implement QRCodeScannerListener, or attaching throws a
     * RuntimeException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is QRCodeScannerListener)
            listener = context
        else
            throw RuntimeException("$context must implement QRCodeScannerListener")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_qr_code_scanner, container)

        // If permissions are missing, checkPermissions has already sent the request and returns
        // false. The stub then stays uninflated until onRequestPermissionsResult sets up the
        // camera.
        if (checkPermissions()) {
            log("Got permissions !", TAG)
            rootView.findViewById<ViewStub>(R.id.camera_view_stub)
                .inflate().let { it as? CameraView }?.let {
                    log("Found view !", TAG)
                    setupCamera(it)
                }
        }

        return rootView
    }

    private fun setupCamera(view: CameraView) {
        // The lowest preview and picture resolutions keep each frame small for detection. The
        // focus mode falls back from continuous to auto to fixed, taking the first one the camera
        // supports.
        fotoapparat = Fotoapparat(
            context = view.context,
            view = view,
            scaleType = ScaleType.CenterCrop,
            cameraConfiguration = CameraConfiguration(
                previewResolution = lowestResolution(),
                frameProcessor = handleFrame(),
                pictureResolution = lowestResolution(),
                focusMode = firstAvailable(
                    continuousFocusPicture(),
                    autoFocus(),
                    fixed()
                )
            ),
            cameraErrorCallback = { warn("Camera error: $it", TAG) },
            logger = loggers(logcat())
        )
        fotoapparat?.start()
    }

    private fun handleFrame(): (Frame) -> Unit {
        // Runs for every preview frame. The raw bytes are described as NV21, using the frame's own
        // width and height.
        return { frame ->
            val metadata = FirebaseVisionImageMetadata.Builder()
                .setFormat(ImageFormat.NV21)
                .setHeight(frame.size.height)
                .setWidth(frame.size.width)
                .build()

            val image = FirebaseVisionImage.fromByteArray(frame.image, metadata)
            val detector = FirebaseVision.getInstance().visionBarcodeDetector

            detector.detectInImage(image).addOnSuccessListener { barcodes ->
                // Only codes of the form novaccess://XXXX[.-]XXXX are accepted
                barcodes
                    ?.filter { it.rawValue?.matches(Regex("^novaccess:\\/\\/[A-Z]{4}[\\.\\-]?[A-Z]{4}$")) ?: false }
                    ?.forEach { barcode ->
                        barcode.rawValue?.replace("novaccess://", "")?.takeUnless { codeFound }?.let {
                            codeFound = true
                            // Beeps at volume 50 on the alarm stream.
                            ToneGenerator(AudioManager.STREAM_ALARM, 50).run {
                                startTone(ToneGenerator.TONE_CDMA_ALERT_CALL_GUARD, 200)
                                // Released once the 200 ms tone has played.
                                Handler(Looper.getMainLooper()).postDelayed({ release() }, 200)
                            }
                            log("CODE: $it", TAG)
                            // The camera is stopped before the listener is notified and the dialog
                            // closes, so no more frames are fed to the detector.
                            fotoapparat?.stop()
                            listener?.onQRCodeFound(it)
                            dismiss()
                        }
                    }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        log("$requestCode - $permissions - $grantResults", TAG)
        if (requestCode == RequestCodes.USE_CAMERA_PERMISSION.code) {
            // Needs at least three results, in the order requestPermissions asks for them: storage
            // read, storage write, camera. A denial, or an empty result from a cancelled request,
            // closes the dialog.
            if (grantResults.size > 2 && grantResults[0] == PERMISSION_GRANTED &&
                grantResults[1] == PERMISSION_GRANTED && grantResults[2] == PERMISSION_GRANTED
            ) {
                // view is null if the fragment's view no longer exists, and then nothing is set
                // up.
                view?.findViewById<ViewStub>(R.id.camera_view_stub)
                    ?.inflate().let { it as? CameraView }?.let {
                        log("Found view !", TAG)
                        setupCamera(it)
                    }
            } else {
                dismiss()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Also runs after a detection has already called stop, so stop may be called twice.
        fotoapparat?.stop()
        super.onDismiss(dialog)
    }

    private fun checkPermissions(): Boolean {
        // With no attached context, returns false without requesting anything.
        context?.let { ctx ->
            return if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.READ_EXTERNAL_STORAGE) == PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(ctx, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(ctx, Manifest.permission.CAMERA) == PERMISSION_GRANTED
            ) {
                true
            } else {
                requestPermissions()
                false
            }
        }
        return false
    }

    private fun requestPermissions() {
        // The order of this array fixes the grantResults indices checked in
        // onRequestPermissionsResult.
        requestPermissions(
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            ),
            RequestCodes.USE_CAMERA_PERMISSION.code
        )
    }
}
