package com.calmeno.novaccess

import android.Manifest
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.calmeno.novaccess.fragments.ActAccountStep1Fragment
import com.calmeno.novaccess.fragments.QRCodeScannerFragment
import com.google.android.material.textfield.TextInputLayout
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import io.fotoapparat.Fotoapparat
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

class QRCodeScanTest : AppTest() {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * The order matters: the permission request is compared to this array element by element.
     */
    private val permissions = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)

    @After
    fun stopCamera() {
        // A later test that calls no film() then has no image.
        System.clearProperty(Fotoapparat.PREVIEW_IMAGE_PROPERTY)
        // Any preview thread still running is interrupted so its frames stop.
        previewThreads().forEach { it.interrupt() }
    }

    /** The camera stand-in films the image at this path: a QR code of the given text. */
    private fun film(text: String) {
        // 240 by 240 pixels.
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240)
        val image = BufferedImage(matrix.width, matrix.height, BufferedImage.TYPE_INT_RGB)
        // Each set module is painted black (0) and every other pixel white.
        for (x in 0 until matrix.width) for (y in 0 until matrix.height) image.setRGB(x, y, if (matrix[x, y]) 0 else 0xFFFFFF)
        val file = File(folder.root, "qr.png").also { ImageIO.write(image, "png", it) }
        System.setProperty(Fotoapparat.PREVIEW_IMAGE_PROPERTY, file.path)
    }

    // the camera stand-in delivers its frames on this thread while it runs
    private fun previewThreads() = Thread.getAllStackTraces().keys.filter { it.name == "fotoapparat-preview" && it.isAlive }

    /**
     * null once the fragment is removed, which is how the tests see the scanner closed.
     */
    private fun scanner(fm: FragmentManager) = fm.findFragmentByTag("QRScan") as QRCodeScannerFragment?

    private fun activationStep1(): Pair<AccountActivationActivity, ActAccountStep1Fragment> {
        val activation = start(AccountActivationActivity::class.java).get()
        var step1: Fragment? = null
        // The assignment inside the condition keeps the fragment that first has a view.
        waitUntil("step 1") { step1 = activation.supportFragmentManager.findFragmentById(R.id.container); step1?.view != null }
        return activation to step1 as ActAccountStep1Fragment
    }

    private fun Fragment.field() = requireView().findViewById<TextInputLayout>(R.id.novaccess_id_input_layout).editText!!

    @Test
    fun scanningFromActivationStep1FillsTheNovaccessId() {
        // Granted up front, so the scan button starts the camera without a request.
        shadowOf(app).grantPermissions(*permissions)
        film("novaccess://ABCD.EFGH")
        val (activation, step1) = activationStep1()
        step1.requireView().findViewById<View>(R.id.qr_scan_button).performClick()
        idle()
        // the camera runs; several frames are decoded before the main thread takes their results
        Thread.sleep(1000)
        waitUntil("scanned id") { step1.field().text.toString() == "ABCD.EFGH" }
        waitUntil("scanner closed, camera stopped") { scanner(step1.childFragmentManager) == null && previewThreads().isEmpty() }
        // The filled id enables Next.
        assertTrue(activation.findViewById<View>(R.id.button_next).isEnabled)
        // Although several frames decode the code, only one result is logged, under a message
        // starting with "CODE:".
        assertEquals(1, ShadowLog.getLogsForTag("QRCodeScannerFragment").count { it.msg.startsWith("CODE:") })
    }

    @Test
    fun scanningFromTheBadgeActivationDialogFillsItsField() {
        shadowOf(app).grantPermissions(*permissions)
        film("novaccess://ABCD.EFGH")
        val main = logIn().get()
        // The toolbar's activate-badge action opens MainActivity's activation dialog.
        main.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_activate_badge, 0)
        waitUntil("activation dialog") { main.mActivationDialog?.isShowing == true }
        val dialog = main.mActivationDialog!!
        dialog.findViewById<View>(R.id.qr_scan_button)!!.performClick()
        val field = dialog.findViewById<EditText>(R.id.novaccess_id_editText)!!
        waitUntil("scanned id") { field.text.toString() == "ABCD.EFGH" }
        waitUntil("scanner closed, camera stopped") { scanner(main.supportFragmentManager) == null && previewThreads().isEmpty() }
        // Scanning fills the dialog's field without closing the dialog.
        assertTrue(dialog.isShowing)
    }

    @Test
    fun anotherQrCodeIsIgnored() {
        shadowOf(app).grantPermissions(*permissions)
        // A readable QR code that is not a novaccess one.
        film("https://example.org")
        val (activation, step1) = activationStep1()
        step1.requireView().findViewById<View>(R.id.qr_scan_button).performClick()
        waitUntil("camera running") { previewThreads().isNotEmpty() }
        // five frames' time (a frame every 200 ms)
        val end = System.currentTimeMillis() + 1000
        waitUntil("frames") { System.currentTimeMillis() >= end }
        // After about five frames, the field is still empty, the scanner is open, the camera runs
        // and Next stays disabled.
        assertEquals("", step1.field().text.toString())
        assertNotNull(scanner(step1.childFragmentManager))
        assertTrue(previewThreads().isNotEmpty())
        assertFalse(activation.findViewById<View>(R.id.button_next).isEnabled)
    }

    @Test
    fun refusedPermissionsCloseTheScanner() {
        // No permissions are granted here, so the scan button triggers a request.
        film("novaccess://ABCD.EFGH")
        val (activation, step1) = activationStep1()
        step1.requireView().findViewById<View>(R.id.qr_scan_button).performClick()
        waitUntil("permission request") { shadowOf(activation).lastRequestedPermission != null }
        val request = shadowOf(activation).lastRequestedPermission
        assertArrayEquals(permissions, request.requestedPermissions)
        assertNotNull(scanner(step1.childFragmentManager))
        // All three permissions are denied; IntArray(3) matches the three requested.
        activation.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(3) { PERMISSION_DENIED })
        waitUntil("scanner closed") { scanner(step1.childFragmentManager) == null }
        // The camera never started, so no preview thread exists.
        assertTrue(previewThreads().isEmpty())
        assertEquals("", step1.field().text.toString())
    }
}
