/*
 * Robolectric tests that walk through account activation one step fragment at a time, with each
 * step hosted in R.id.container and advanced by a shared Next button. StepScreens holds the step
 * helpers. step() reads the fragment in the container. enter() types and then lets the looper run,
 * clickNext() waits for Next to be enabled before clicking it, and proceedTo() adds a wait for the
 * expected fragment class. activateUpToPhone() passes the login screen, the id step and the
 * phone-and-terms step, but does not wait for what follows. Whether the SMS step or the recovery
 * dialog appears depends on whether the phone is already in the server's seed.
 */
package com.calmeno.novaccess

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import com.calmeno.novaccess.fragments.ActAccountStep2Fragment
import com.calmeno.novaccess.fragments.ActAccountStep3Fragment
import com.calmeno.novaccess.fragments.ActAccountStep4Fragment
import com.calmeno.novaccess.fragments.ActAccountStep5Fragment
import com.calmeno.novaccess.fragments.ActAccountStep6Fragment
import com.calmeno.novaccess.viewmodel.MainViewModel
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Drives the step screens (activation and password recovery): a fragment in R.id.container and a Next button. */
abstract class StepScreens : AppTest() {
    /**
     * Gives null while no fragment is attached. The cast throws for an activity that is not an
     * AppCompatActivity.
     */
    fun Activity.step() = (this as AppCompatActivity).supportFragmentManager.findFragmentById(R.id.container)

    fun Activity.nextButton(): Button = findViewById(R.id.button_next)

    /** Types into the field of a TextInputLayout and lets the main looper deliver what it posted. */
    fun Activity.enter(layout: Int, text: String) {
        // The !! fails at once if the layout holds no EditText. setText fires the field's text
        // watchers, which is why the looper is idled afterwards.
        findViewById<TextInputLayout>(layout).editText!!.setText(text)
        idle()
    }

    /**
     * The provider scoped to the activity returns the same MainViewModel the activity uses, so
     * this polls that shared token LiveData until it holds any non-null value.
     */
    fun waitForAppToken(activity: AppCompatActivity) =
        waitUntil("app token") { ViewModelProvider(activity)[MainViewModel::class.java].token.value != null }

    fun Activity.clickNext() {
        // Validation results arrive through the looper, so the wait ensures the click happens only
        // once the screen has enabled the button.
        waitUntil("Next enabled") { nextButton().isEnabled }
        nextButton().performClick()
    }

    fun Activity.proceedTo(step: Class<*>) {
        clickNext()
        // isInstance(null) is false, so the wait also spans the time while the fragment
        // transaction is still pending.
        waitUntil(step.simpleName) { step.isInstance(step()) }
    }

    /** Differing passwords and passwords that break the rule keep Next disabled; then a valid pair is entered. */
    fun Activity.enterNewPassword(password: String) {
        enter(R.id.password_input_layout, password)
        enter(R.id.confirm_password_input_layout, password + "x")
        assertFalse(nextButton().isEnabled)
        enter(R.id.password_input_layout, "password1")
        enter(R.id.confirm_password_input_layout, "password1")
        // "password1" is identical in both fields, so only the screen's password rule can keep
        // Next disabled here.
        assertFalse(nextButton().isEnabled)
        enter(R.id.password_input_layout, password)
        enter(R.id.confirm_password_input_layout, password)
    }
}

/**
 * newPhone is not in the seed, so activating it takes the new-account path. newLocalPhone is the
 * same number without its "+33" prefix, in the form the phone field takes.
 */
class AccountActivationTest : StepScreens() {
    private val newPhone = "+33611223344"
    private val newLocalPhone = "611223344"

    /** Login's activation button, step 1 (Novaccess id), step 2 (phone and terms), then Next. */
    private fun activateUpToPhone(localPhone: String): AccountActivationActivity {
        val login = start(LoginActivity::class.java).get()
        login.findViewById<View>(R.id.activation_button).performClick()
        // next() waits for the started intent and builds the activation activity from it, so the
        // activity gets the extras the login screen put in.
        val act = next(login, AccountActivationActivity::class.java).get()
        waitForAppToken(act)
        act.enter(R.id.novaccess_id_input_layout, "ABCDEFGH")
        // The field formats its input as it is typed: eight letters become two groups of four
        // joined by a dot.
        assertEquals("ABCD.EFGH", act.findViewById<TextInputLayout>(R.id.novaccess_id_input_layout).editText!!.text.toString())
        act.proceedTo(ActAccountStep2Fragment::class.java)
        // type() does not idle, but the wait inside clickNext() runs the looper before Next is
        // checked.
        act.type(R.id.id_input, localPhone)
        act.findViewById<CheckBox>(R.id.cgu_checkbox).isChecked = true
        // Nothing is awaited after this click, because callers expect different results: the SMS
        // step or a dialog.
        act.clickNext()
        return act
    }

    @Test
    fun newResidentActivatesAnAccountAndLogsIn() {
        val act = activateUpToPhone(newLocalPhone)
        waitUntil("SMS step") { act.step() is ActAccountStep3Fragment }
        // The server records codes under the full international number, even though the screen was
        // given the local form.
        act.enter(R.id.activation_code_input_layout, server.lastSmsCode(newPhone))
        act.proceedTo(ActAccountStep4Fragment::class.java)
        act.enter(R.id.email_input_layout, "paul.durand@example.com")
        act.proceedTo(ActAccountStep5Fragment::class.java)
        // the names come from the Novaccess id
        assertEquals("Paul", act.findViewById<EditText>(R.id.firstname_editText).text.toString())
        assertEquals("Durand", act.findViewById<EditText>(R.id.lastname_editText).text.toString())
        act.enter(R.id.firstname_input_layout, "Pauline")
        // Position 1 is what the server later stores as "female".
        act.findViewById<Spinner>(R.id.gender_input_spinner).setSelection(1)
        act.proceedTo(ActAccountStep6Fragment::class.java)
        // back on the name step, Next takes it to the password step again
        act.onBackPressed()
        waitUntil("name step") { act.step() is ActAccountStep5Fragment }
        act.proceedTo(ActAccountStep6Fragment::class.java)
        act.enterNewPassword("N3wPassword")
        act.clickNext()

        // The success screen appears only after the server has created the account, so the user
        // checks below run after that has happened.
        val success = next(act, AccountActivationSuccessActivity::class.java).get()
        val user = server.getUser(newPhone)
        assertEquals("Pauline", user.get("first_name").asString)
        assertEquals("Durand", user.get("last_name").asString)
        assertEquals("paul.durand@example.com", user.get("email").asString)
        assertEquals("female", user.get("gender").asString)
        assertTrue(server.checkPassword(newPhone, "N3wPassword"))

        // The new account then logs in with the new password on a fresh login screen; reaching
        // MainActivity is the assertion.
        success.findViewById<View>(R.id.button_connect).performClick()
        val login = next(success, LoginActivity::class.java).get()
        login.type(R.id.id_input, newLocalPhone)
        login.type(R.id.password_editText, "N3wPassword")
        login.findViewById<View>(R.id.login_button).performClick()
        next(login, MainActivity::class.java)
    }

    @Test
    fun wrongSmsCodeStaysOnTheSmsStepAndLoginResumesAfterIt() {
        val act = activateUpToPhone(newLocalPhone)
        waitUntil("SMS step") { act.step() is ActAccountStep3Fragment }
        // Picks a code that surely differs from the real one: if the server sent "000000",
        // "111111" is used instead.
        val wrong = if (server.lastSmsCode(newPhone) == "000000") "111111" else "000000"
        act.enter(R.id.activation_code_input_layout, wrong)
        act.clickNext()
        // The toast carries the raw failure text, not a translated string.
        waitUntil("error toast") { ShadowToast.getTextOfLatestToast() == "REQUEST_FAILURE" }
        assertTrue(act.step() is ActAccountStep3Fragment)
        // A wrong code starts no other screen.
        assertNull(shadowOf(act).peekNextStartedActivity())

        // the activation is left here; the next start of the app resumes it at the e-mail step
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        // The abandoned activation is remembered in the default preferences under the full phone
        // number.
        assertEquals(newPhone, prefs.getString("current_activation_id", null))
        val login = start(LoginActivity::class.java).get()
        val resumed = next(login, AccountActivationActivity::class.java).get()
        waitUntil("e-mail step") { resumed.step() is ActAccountStep4Fragment }
        // Resuming consumes the key, so a later start of the app does not resume again.
        assertNull(prefs.getString("current_activation_id", null))
    }

    @Test
    fun registeredPhoneOffersPasswordRecovery() {
        val act = activateUpToPhone(LOCAL_PHONE)
        // latestDialog() skips any unrelated dialog and returns the last visible AlertDialog.
        val dialog = latestDialog<AlertDialog>()
        assertEquals(act.getString(R.string.dialog_content_recovery), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertTrue(act.step() is ActAccountStep2Fragment)

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val recovery = next(act, PasswordRecoveryActivity::class.java).get()
        // Spaces are stripped because the field formats the phone it receives.
        assertEquals(LOCAL_PHONE, recovery.findViewById<EditText>(R.id.id_input).text.toString().replace(" ", ""))
    }
}
