/*
 * Tests the login screen. A seeded user logs in, and the stored session sends the next launcher
 * start straight to MainActivity. A saved last user id pre-fills the phone field, and the Login
 * button's enabled state follows the field's validity. A wrong password shows the field error and
 * the lost-password link and starts no activity.
 */
package com.calmeno.novaccess

import android.view.View
import android.widget.EditText
import com.calmeno.novaccess.utils.Uris
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class LoginTest : AppTest() {
    @Test
    fun seededUserLogsInAndTheNextStartSkipsTheForm() {
        val main = logIn().get()
        assertTrue(main is MainActivity)
        // the session was stored: a new start of the launcher goes straight to the main screen
        val again = start(LoginActivity::class.java).get()
        // The launcher activity forwards to MainActivity instead of showing the form.
        waitUntil("main screen") { shadowOf(again).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name }
    }

    @Test
    fun theLastNumberLosesOnlyItsCountryCodePrefixAndAnInvalidEditDisablesLogin() {
        // Mode 0 is MODE_PRIVATE. The stored id carries the 33 country code; only that prefix is
        // dropped, leaving 612334433.
        app.getSharedPreferences(Uris.PREFERENCES.toString(), 0).edit().putString("last_user_id", "33612334433").commit()
        val login = start(LoginActivity::class.java).get()
        // Spaces are removed because the field formats the number with them.
        assertEquals("612334433", login.findViewById<EditText>(R.id.id_input).text.toString().replace(" ", ""))
        login.type(R.id.password_editText, PASSWORD)
        val button = login.findViewById<View>(R.id.login_button)
        waitUntil("login enabled") { button.isEnabled }
        // Five digits are not a valid number; idle() lets the validation run before the check.
        login.type(R.id.id_input, "61233")
        idle()
        assertFalse(button.isEnabled)
    }

    @Test
    fun wrongPasswordShowsTheErrorAndTheLostPasswordLink() {
        val login = failedLogIn()
        val field = login.findViewById<TextInputLayout>(R.id.password_input_layout).editText!!
        waitUntil("password error") { field.error != null }
        assertEquals(login.getString(R.string.error_incorrect_password), field.error.toString())
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.lost_password_label).visibility)
        // A failed login starts no activity.
        assertNull(shadowOf(login).peekNextStartedActivity())
    }
}
