/*
 * Robolectric tests of the invitation form opened from the menu of Marie's badge in the badge
 * editor. They check that Send is enabled only once the required fields are set, plus a start date
 * for validity choice 1. They also check that a sent invitation is stored on access 11 and closes
 * the form, and that a start date picked before a recreate still fills the new form. A phone that
 * already holds a badge there must get a toast and leave the stored invitation unchanged.
 */
package com.calmeno.novaccess

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

class InvitationTest : BadgeEditorScreens() {
    /**
     * Kept so startDatePickedAfterTheScreenIsRecreatedFillsTheForm can recreate the activity.
     */
    private lateinit var screen: ActivityController<InvitationActivity>

    /** The invitation form, opened from the menu of Marie's badge in the badge editor. */
    private fun openInvitation(): InvitationActivity {
        val editor = openBadgeEditor()
        openMenu(badgeRow(editor, "Marie (famille)")).choose(editor.getString(R.string.badge_action_invite))
        screen = next(editor, InvitationActivity::class.java)
        val invitation = screen.get()
        waitUntil("form") { invitation.findViewById<View>(R.id.id_input) != null }
        return invitation
    }

    private fun InvitationActivity.fill(id: Int, text: String) {
        // Runs the looper after typing so the form updates Send before the next check.
        type(id, text)
        idle()
    }

    private val InvitationActivity.send get() = findViewById<View>(R.id.button_send)

    @Test
    fun invitationWithAStartDateIsSentAndTheFormCloses() {
        val invitation = openInvitation()
        invitation.fill(R.id.id_input, "611223344")
        invitation.fill(R.id.firstname_editText, "Luc")
        // Type choice 1 is sent as "tenant", as asserted below.
        invitation.findViewById<Spinner>(R.id.type_input_spinner).setSelection(1)
        idle()
        assertFalse("last name missing", invitation.send.isEnabled)
        invitation.fill(R.id.lastname_editText, "Moreau")
        assertTrue(invitation.send.isEnabled)
        // Validity choice 1 needs a start date, so Send is disabled until one is picked.
        invitation.findViewById<Spinner>(R.id.validity_input_spinner).setSelection(1)
        idle()
        assertFalse("start date missing", invitation.send.isEnabled)
        invitation.findViewById<View>(R.id.start_date_editText).performClick()
        idle()
        // Accepts the picker's preset date.
        latestDialog<DatePickerDialog>().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(invitation.send.isEnabled)

        invitation.send.performClick()
        waitUntil("form closed") { invitation.isFinishing }
        assertEquals(invitation.getString(R.string.toast_invitation_sent), ShadowToast.getTextOfLatestToast())
        // The server stores the sent invitation on access 11.
        val sent = server.getAccess(11)["invitation"].asJsonObject
        // The number typed without a prefix is sent as +33611223344.
        assertEquals("+33611223344", sent["mobile_phone_number"].asString)
        assertEquals("Luc", sent["first_name"].asString)
        assertEquals("Moreau", sent["last_name"].asString)
        assertEquals("tenant", sent["user_type"].asString)
        assertTrue(sent.has("started_at"))
    }

    @Test
    fun startDatePickedAfterTheScreenIsRecreatedFillsTheForm() {
        val invitation = openInvitation()
        invitation.fill(R.id.id_input, "611223344")
        invitation.fill(R.id.firstname_editText, "Luc")
        invitation.fill(R.id.lastname_editText, "Moreau")
        invitation.findViewById<Spinner>(R.id.validity_input_spinner).setSelection(1)
        idle()
        invitation.findViewById<View>(R.id.start_date_editText).performClick()
        idle()

        // Recreated while the picker is still open; accepting that picker must fill the new form.
        screen.recreate()
        val again = screen.get()
        latestDialog<DatePickerDialog>().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(again.findViewById<EditText>(R.id.start_date_editText).text.isNotEmpty())
        assertTrue(again.send.isEnabled)
    }

    @Test
    fun phoneThatAlreadyHoldsABadgeThereGetsItsToast() {
        val invitation = openInvitation()
        // LOCAL_PHONE, whose owner already holds a badge here.
        invitation.fill(R.id.id_input, LOCAL_PHONE)
        invitation.fill(R.id.firstname_editText, "Jean")
        invitation.fill(R.id.lastname_editText, "Dupont")
        invitation.send.performClick()
        waitUntil("toast") {
            ShadowToast.getTextOfLatestToast() == invitation.getString(R.string.toast_user_already_own_access)
        }
        assertFalse(invitation.isFinishing)
        // The stored invitation keeps its earlier number and is not replaced.
        assertEquals("+33698765432", server.getAccess(11)["invitation"].asJsonObject["mobile_phone_number"].asString)
    }
}
