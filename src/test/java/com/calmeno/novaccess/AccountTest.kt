/*
 * Robolectric tests of the signed-in resident's screens: account, password change, profile photo,
 * contact, help pages and logout. Each test logs in through the real login screen and reaches the
 * screen under test through the drawer or the header. Each one then checks the UI, the replacement
 * server's state, and the user JSON kept in the app's preferences file named by Uris.PREFERENCES.
 * Results of activities started for a result are passed back by hand through the Robolectric
 * shadows, in the order Android would deliver them.
 */
package com.calmeno.novaccess

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.calmeno.novaccess.model.User
import com.calmeno.novaccess.model.UserHolder
import com.calmeno.novaccess.utils.RequestCodes
import com.calmeno.novaccess.utils.Uris
import com.google.android.material.navigation.NavigationView
import com.google.gson.Gson
import com.hbb20.CountryCodePicker
import com.theartofdev.edmodo.cropper.CropImageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

class AccountTest : AppTest() {
    /**
     * This is a getter, so every read inside a wait sees the latest toast rather than the one
     * shown when the test began.
     */
    private val toast get() = ShadowToast.getTextOfLatestToast()
    /**
     * A getter, so it always opens the current test's application preferences.
     */
    private val prefs get() = app.getSharedPreferences(Uris.PREFERENCES.toString(), Context.MODE_PRIVATE)
    /**
     * Gson returns null when no "user" entry is stored.
     */
    private fun storedUser() = Gson().fromJson(prefs.getString("user", null), User::class.java)

    /**
     * Runs the drawer item's action as if the item had been selected, without opening the drawer.
     */
    private fun MainActivity.drawer(item: Int) =
        findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(item, 0)

    /** Logs in and opens the account screen from the drawer header, once it shows the profile. */
    private fun openAccount(localPhone: String = LOCAL_PHONE): AccountActivity {
        val main = logIn(localPhone).get()
        // The first header view's image button opens the account screen.
        main.findViewById<NavigationView>(R.id.nav_view).getHeaderView(0).findViewById<View>(R.id.imageButton).performClick()
        val account = next(main, AccountActivity::class.java).get()
        // The last name is filled only once the profile has come back from the server, so an empty
        // field means it has not arrived yet.
        waitUntil("profile") { account.findViewById<TextView>(R.id.account_lastname).text.isNotEmpty() }
        return account
    }

    /**
     * PasswordUpdateActivity switches from the old-password step to the new-password step within
     * itself. The confirm field exists only on the second step, and it is how the step is told
     * apart.
     */
    private fun PasswordUpdateActivity.changePassword(old: String, new: String) {
        val next = findViewById<View>(R.id.button_next)
        type(R.id.password_editText, old)
        waitUntil("old password accepted") { next.isEnabled }
        next.performClick()
        waitUntil("new password step") { findViewById<View>(R.id.confirm_password_editText) != null }
        type(R.id.password_editText, new)
        type(R.id.confirm_password_editText, new)
        waitUntil("new password accepted") { next.isEnabled }
        next.performClick()
    }

    @Test
    fun passwordChangedFromTheAccountScreenReplacesTheOldOne() {
        val account = openAccount()
        account.findViewById<View>(R.id.account_update_password).performClick()
        // Peeking does not consume the intent, so next() can still find and build it.
        val request = shadowOf(account).peekNextStartedActivityForResult()
        assertEquals(RequestCodes.PASSWORD_UPDATE.code, request.requestCode)
        val update = next(account, PasswordUpdateActivity::class.java).get()
        // back from the new-password step, Next runs the old-password step again
        update.type(R.id.password_editText, PASSWORD)
        waitUntil("old password accepted") { update.findViewById<View>(R.id.button_next).isEnabled }
        update.findViewById<View>(R.id.button_next).performClick()
        waitUntil("new password step") { update.findViewById<View>(R.id.confirm_password_editText) != null }
        // Back from the new-password step returns to the old-password step, not out of the screen.
        update.onBackPressed()
        waitUntil("old password step") { update.findViewById<View>(R.id.confirm_password_editText) == null }
        update.changePassword(PASSWORD, "N3wPassw0rd")
        // Finishing is the sign that the server accepted the change.
        waitUntil("update screen closed") { update.isFinishing }
        assertTrue(server.checkPassword(PHONE, "N3wPassw0rd"))
        assertFalse(server.checkPassword(PHONE, PASSWORD))
        // Robolectric does not return activity results on its own, so the update screen's result
        // is handed to the account screen by hand. That result is what triggers the success toast.
        shadowOf(account).receiveResult(request.intent, shadowOf(update).resultCode, shadowOf(update).resultIntent)
        assertEquals(account.getString(R.string.toast_password_update_success), toast)
    }

    @Test
    fun wrongOldPasswordShowsTheFailureToastAndStays() {
        logIn()
        // Started directly rather than through the account screen, since only the signed-in state
        // from logIn() is needed.
        val update = start(PasswordUpdateActivity::class.java).get()
        update.changePassword("Wr0ngPassword", "N3wPassw0rd")
        waitUntil("failure toast") { toast == update.getString(R.string.toast_password_update_failure) }
        // After a rejected old password the screen stays open and remains on the new-password
        // step.
        assertFalse(update.isFinishing)
        assertNotNull(update.findViewById(R.id.confirm_password_editText))
        assertTrue(server.checkPassword(PHONE, PASSWORD))
    }

    @Test
    fun accountShowsTheServerProfileAndAGenderChangeReachesServerAndStoredUser() {
        // The second seeded resident, whose profile differs from the default one, is opened
        // instead.
        val account = openAccount(MARIE_LOCAL_PHONE)
        // The screen title is the first name and last name joined by a space.
        assertEquals("Marie Martin", account.title)
        assertEquals("Marie", account.findViewById<TextView>(R.id.account_firstname).text.toString())
        assertEquals("Martin", account.findViewById<TextView>(R.id.account_lastname).text.toString())
        assertEquals("+33698765432", account.findViewById<TextView>(R.id.account_phone).text.toString())
        val gender = account.findViewById<Spinner>(R.id.gender_input_spinner)
        // Position 1 is "female" on the server. The wait covers the profile loading after the
        // names.
        waitUntil("server's gender shown") { gender.selectedItemPosition == 1 }
        assertEquals("female", server.getUser("+33698765432").get("gender").asString)

        // Position 0 maps to "male". The change must reach both the server and the stored user.
        gender.setSelection(0)
        waitUntil("gender updated on the server") { server.getUser("+33698765432").get("gender").asString == "male" }
        waitUntil("gender stored") { storedUser().gender == "male" }
    }

    @Test
    fun profilePhotoIsPickedCroppedAndUploaded() {
        val account = openAccount()
        account.findViewById<View>(R.id.fab_edit_picture).performClick()
        // Clicking the camera button only requests the permission. The grant and its callback are
        // delivered by hand, because Robolectric answers nothing.
        val permission = shadowOf(account).lastRequestedPermission
        assertEquals(RequestCodes.USE_CAMERA_PERMISSION.code, permission.requestCode)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        account.onRequestPermissionsResult(permission.requestCode, permission.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))

        // The read consumes the picker intent, so the following read returns the crop request.
        val pick = shadowOf(account).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // A 40×30 RGB PNG in the cache directory serves as the picked image.
        val photo = File(app.cacheDir, "photo.png").also { ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", it) }
        shadowOf(account).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        val cropRequest = shadowOf(account).nextStartedActivityForResult
        // The crop activity is built from the app's own crop request and set up. With no user
        // input it has already set RESULT_OK, which the next line asserts.
        val crop = Robolectric.buildActivity(CropImageActivity::class.java, cropRequest.intent).setup().get()
        assertEquals(Activity.RESULT_OK, shadowOf(crop).resultCode)
        // Delivering the crop result starts the upload. Success is shown by the toast and by the
        // avatar stored on the server.
        shadowOf(account).receiveResult(cropRequest.intent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        waitUntil("upload success toast") { toast == account.getString(R.string.toast_avatar_upload_success) }
        assertNotNull(server.getAvatar(PHONE))

        // With the server stopped, delivering the same crop result again must end in the failure
        // toast instead.
        server.stop()
        shadowOf(account).receiveResult(cropRequest.intent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        waitUntil("upload failure toast") { toast == account.getString(R.string.toast_avatar_upload_failure) }
    }

    @Test
    fun contactRequestIsSentOnceSubjectAndMessageAreFilled() {
        val main = logIn().get()
        main.drawer(R.id.nav_contact)
        val contact = next(main, ContactActivity::class.java).get()
        val send = contact.findViewById<View>(R.id.button_send)
        contact.type(R.id.contact_subject_editText, "Portail bloqué")
        // Send stays disabled until both subject and message have text.
        assertFalse(send.isEnabled)
        contact.type(R.id.contact_content_editText, "Le portail ne s'ouvre plus.")
        assertTrue(send.isEnabled)
        send.performClick()
        waitUntil("contact screen closed") { contact.isFinishing }
        assertEquals(contact.getString(R.string.toast_contact_success), toast)
        // single() fails if no request or more than one was received, so it proves exactly one was
        // sent.
        val request = server.getContactRequests().single()
        assertEquals("Portail bloqué", request.get("subject").asString)
        assertEquals("Le portail ne s'ouvre plus.", request.get("content").asString)
    }

    @Test
    fun helpAndInformationPagesOpenWithTheirTitlesAndAddresses() {
        val login = start(LoginActivity::class.java).get()
        login.findViewById<View>(R.id.discover_service_label).performClick()
        // The discover label hands an ACTION_VIEW intent to the browser, not to an activity of the
        // app.
        val discover = shadowOf(login).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, discover.action)
        assertEquals("https://vendor.example/contacts/", discover.dataString)

        val main = logIn().get()
        main.drawer(R.id.nav_help)
        val help = next(main, HelpActivity::class.java).get()
        help.findViewById<View>(R.id.button_help_bluetooth).performClick()
        // next() consumes the bluetooth help intent, so the following next() sees the FAQ page.
        next(help, HelpBluetoothActivity::class.java)
        help.findViewById<View>(R.id.help_step_2_textview).performClick()
        val faq = next(help, WebBrowserActivity::class.java).get()
        waitUntil("FAQ title") { faq.findViewById<Toolbar>(R.id.toolbar).title == faq.getString(R.string.title_faq) }
        // The shadow WebView records the URL the page loaded.
        assertEquals("https://vendor.example/f-a-q/", shadowOf(faq.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)

        // Each triple holds a drawer item, its expected title resource and its expected URL. Only
        // the intent extras are checked, and the activity is not built.
        for ((item, title, url) in listOf(
            Triple(R.id.nav_about, R.string.title_about, "https://vendor.example/deux-co-fondateurs-tres-complementaires/"),
            Triple(R.id.nav_privacy, R.string.title_privacy, "https://vendor.example/politique-des-donnees/"),
            Triple(R.id.nav_legals, R.string.title_cgu, "https://vendor.example/mentions-legales/"))) {
            main.drawer(item)
            // Consuming each intent makes every pass read the intent started by its own item.
            val page = shadowOf(main).nextStartedActivity
            assertEquals(WebBrowserActivity::class.java.name, page.component?.className)
            assertEquals(main.getString(title), page.getStringExtra("title"))
            assertEquals(url, page.getStringExtra("url"))
        }
    }

    @Test
    fun logoutFromTheDrawerRevokesTheTokenAndReturnsToLoginWithThePhone() {
        val main = logIn().get()
        // The token is read before logout, since logout clears the stored user.
        val token = storedUser().token!!.access_token
        main.drawer(R.id.nav_logout)
        val dialog = latestDialog<AlertDialog>()
        assertEquals(main.getString(R.string.dialog_content_logout), dialog.findViewById<TextView>(android.R.id.message)?.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling runs the logout work queued by the dialog's button.
        idle()
        // the process-wide user, which the next screens start from, is gone with the session
        assertNull(UserHolder.instance.user)
        val login = next(main, LoginActivity::class.java).get()
        // The server revokes the token asynchronously, after the login screen is already up.
        waitUntil("token revoked") { !server.isTokenValid(token) }
        assertEquals(PHONE, login.findViewById<CountryCodePicker>(R.id.ccp).fullNumberWithPlus)
        assertEquals("", login.findViewById<EditText>(R.id.password_editText).text.toString())
        // Only these two keys survive logout. The user, token and all other entries are removed.
        assertEquals(setOf("uuid", "last_user_id"), prefs.all.keys)
        // The login screen stays put and does not forward to any other screen.
        assertNull(shadowOf(login).peekNextStartedActivity())
    }
}
