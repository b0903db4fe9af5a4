/*
 * Tests the password recovery flow. It is reached from a failed login's lost-password link, moves
 * from the phone step to the SMS code step to the new password step, and ends on
 * PasswordChangeSuccessActivity. The first test sends a code, goes back, corrects the number, and
 * completes with the code sent to the corrected number; the server then shows that only that
 * account's password changed. The second test checks that an unknown number stays on the phone
 * step and gets no SMS.
 */
package com.calmeno.novaccess

import android.view.View
import android.widget.EditText
import com.calmeno.novaccess.fragments.PassRecoveryStep1Fragment
import com.calmeno.novaccess.fragments.PassRecoveryStep2Fragment
import com.calmeno.novaccess.fragments.PassRecoveryStep3Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class PasswordRecoveryTest : StepScreens() {
    /**
     * Marie's number in the international form the server keys SMS codes and passwords by;
     * MARIE_LOCAL_PHONE is what is typed.
     */
    private val mariePhone = "+33$MARIE_LOCAL_PHONE"

    @Test
    fun lostPasswordIsReplacedThroughAnSmsCode() {
        val login = failedLogIn()
        val link = login.findViewById<View>(R.id.lost_password_label)
        waitUntil("lost password link") { link.visibility == View.VISIBLE }
        link.performClick()

        val recovery = next(login, PasswordRecoveryActivity::class.java).get()
        waitForAppToken(recovery)
        // The phone step is pre-filled with the login's number, without its country code.
        assertEquals(LOCAL_PHONE, recovery.findViewById<EditText>(R.id.id_input).text.toString().replace(" ", ""))
        recovery.proceedTo(PassRecoveryStep2Fragment::class.java)
        // This first code goes to the login's number.
        assertNotNull(server.lastSmsCode(PHONE))
        // back on the phone step, the resident corrects the number: Next sends the code there
        recovery.onBackPressed()
        waitUntil("phone step") { recovery.step() is PassRecoveryStep1Fragment }
        waitUntil("Next enabled") { recovery.nextButton().isEnabled }
        // A single digit makes the number invalid; idle() lets the Next button's state update.
        recovery.type(R.id.id_input, "6")
        idle()
        assertFalse("an invalid number", recovery.nextButton().isEnabled)
        recovery.type(R.id.id_input, MARIE_LOCAL_PHONE)
        recovery.proceedTo(PassRecoveryStep2Fragment::class.java)
        // The code is taken from the SMS sent to the corrected number, not the first one.
        recovery.enter(R.id.recovery_code_input_layout, server.lastSmsCode(mariePhone))
        recovery.proceedTo(PassRecoveryStep3Fragment::class.java)
        recovery.enterNewPassword("N3wPassword")
        recovery.clickNext()

        next(recovery, PasswordChangeSuccessActivity::class.java)
        // Only Marie's account changes: her new password works, her old one fails, and the login's
        // account keeps PASSWORD.
        assertTrue(server.checkPassword(mariePhone, "N3wPassword"))
        assertFalse(server.checkPassword(mariePhone, PASSWORD))
        assertTrue(server.checkPassword(PHONE, PASSWORD))
    }

    @Test
    fun unknownPhoneIsReportedAsAccountNotFound() {
        val recovery = start(PasswordRecoveryActivity::class.java).get()
        waitForAppToken(recovery)
        // This number is not in the seed data.
        recovery.type(R.id.id_input, "699887766")
        recovery.clickNext()
        waitUntil("toast") { ShadowToast.getTextOfLatestToast() == "Account not found" }
        assertTrue(recovery.step() is PassRecoveryStep1Fragment)
        assertNull(shadowOf(recovery).peekNextStartedActivity())
        // No code was sent to the unknown number in its international form.
        assertNull(server.lastSmsCode("+33699887766"))
    }
}
