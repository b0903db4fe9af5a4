/*
 * Robolectric tests of handing a plot's responsibility over to someone else: choose a plot, tick
 * the acceptance box, fill the contact step, send, and land on the success screen. The screen is
 * reached from the badge editor with the BadgeEditorScreens helpers openBadgeEditor, openMenu and
 * next. The controller is kept in screen so a test can recreate the activity partway through the
 * flow. The tests check both whether Next is enabled and what the server recorded, including a
 * refusal that must leave the form usable.
 */
package com.calmeno.novaccess

import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

class CondominiumTransferTest : BadgeEditorScreens() {
    /**
     * Set by openTransfer, so any test that uses screen must call openTransfer first.
     */
    private lateinit var screen: ActivityController<CondominiumTransferActivity>

    /** The transfer screen, opened from the menu of my own badge in the badge editor. */
    private fun openTransfer(): CondominiumTransferActivity {
        val editor = openBadgeEditor()
        openMenu(badgeRow(editor, "Mon badge")).choose(editor.getString(R.string.badge_action_transfer_ibadge))
        screen = next(editor, CondominiumTransferActivity::class.java)
        val transfer = screen.get()
        // Rows are bound after the activity starts, so the test waits for Lot 1 to be laid out.
        waitUntil("plots listed") { plot(transfer, "Lot 1") != null }
        return transfer
    }

    private fun plot(transfer: CondominiumTransferActivity, title: String): View? {
        // Returns null while the list is absent, for example on the contact step, so waitUntil can
        // keep polling.
        val list = transfer.findViewById<RecyclerView>(R.id.plots_list) ?: return null
        // Searches only laid-out children, matching rows by the start of their checkbox text; a
        // row that is not laid out is not found.
        return (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull {
            it.findViewById<CheckBox>(R.id.checkbox)?.text?.startsWith(title) == true
        }
    }

    /** Chooses Lot 1, ticks the box and goes on to the contact step. */
    private fun CondominiumTransferActivity.chooseLot1AndGoOn() {
        plot(this, "Lot 1")!!.performClick()
        // Lets the click take effect, which shows the acceptance box, before that box is clicked.
        idle()
        acceptBox.performClick()
        nextButton.performClick()
    }

    /**
     * Both getters look the view up on each use, so they still work after a step change or a
     * recreate.
     */
    private val CondominiumTransferActivity.nextButton get() = findViewById<View>(R.id.button_next)
    private val CondominiumTransferActivity.acceptBox get() = findViewById<CheckBox>(R.id.accept_transfer_checkbox)

    private fun CondominiumTransferActivity.fillContactData() {
        // The contact step's views appear only after Next.
        waitUntil("contact step") { findViewById<View>(R.id.mobile_input) != null }
        // Next stays disabled until the contact fields are filled.
        assertFalse(nextButton.isEnabled)
        type(R.id.mobile_input, "+33611223344")
        type(R.id.fixed_input, "+33478112233")
        type(R.id.firstname_editText, "Luc")
        type(R.id.lastname_editText, "Moreau")
        type(R.id.address_editText, "3 place Bellecour")
        type(R.id.address_zip_editText, "69002")
        type(R.id.address_city_editText, "Lyon")
        type(R.id.address_country_editText, "France")
        idle()
        assertTrue(nextButton.isEnabled)
    }

    @Test
    fun responsibilityIsTransferredForTheChosenPlot() {
        val transfer = openTransfer()
        plot(transfer, "Lot 1")!!.performClick()
        idle()
        assertEquals(View.VISIBLE, transfer.acceptBox.visibility)
        // The box text names the chosen plot's address and its parking spaces.
        waitUntil("box text") {
            transfer.acceptBox.text.toString() == transfer.getString(
                R.string.template_info_checkbox_condominium_transfer, "12 rue des Tilleuls", "Place P12, Place E3")
        }
        // A plot is chosen but the box is unticked, so Next is still disabled.
        assertFalse("box unticked", transfer.nextButton.isEnabled)
        transfer.acceptBox.performClick()
        assertTrue(transfer.nextButton.isEnabled)
        transfer.nextButton.performClick()
        transfer.fillContactData()
        transfer.nextButton.performClick()

        val success = next(transfer, CondominiumTransferSuccessActivity::class.java).get()
        // single fails unless exactly one transfer was recorded.
        val record = server.getResponsibleTransfers().single()
        // Only Lot 1's id, 1, is sent.
        assertEquals(listOf(1), record["plot_ids"].asJsonArray.map { it.asInt })
        assertEquals("+33611223344", record["mobile_phone_number"].asString)
        assertEquals("+33478112233", record["phone_number"].asString)
        assertEquals("Moreau", record["last_name"].asString)
        success.findViewById<View>(R.id.button_return_to_main).performClick()
        // The return button leads back to MainActivity.
        next(success, MainActivity::class.java)
    }

    @Test
    fun theContactStepIsReachedAgainAfterBackAndKeptWhenTheScreenIsRecreated() {
        val transfer = openTransfer()
        transfer.chooseLot1AndGoOn()
        waitUntil("contact step") { transfer.findViewById<View>(R.id.mobile_input) != null }
        // Back leaves the contact step for the plot step.
        transfer.onBackPressed()
        waitUntil("plots step") { plot(transfer, "Lot 1") != null }
        // Lot 1 is still chosen; ticking the box again enables Next
        transfer.acceptBox.apply { if (isChecked) performClick() }.performClick()
        assertTrue(transfer.nextButton.isEnabled)
        transfer.nextButton.performClick()
        waitUntil("contact step again") { transfer.findViewById<View>(R.id.mobile_input) != null }

        // Recreated while the contact step is showing; fillContactData then waits for
        // mobile_input, so the step must survive recreation.
        screen.recreate()
        val again = screen.get()
        again.fillContactData()
        again.nextButton.performClick()
        next(again, CondominiumTransferSuccessActivity::class.java)
        // The plot chosen before the recreate is still the one sent.
        assertEquals(listOf(1), server.getResponsibleTransfers().single()["plot_ids"].asJsonArray.map { it.asInt })
    }

    @Test
    fun aPlotRowWhoseViewIsReusedShowsItsOwnCheck() {
        val transfer = openTransfer()
        val list = transfer.findViewById<RecyclerView>(R.id.plots_list)
        val holder = list.getChildViewHolder(plot(transfer, "Lot 1")!!)
        holder.itemView.performClick()
        idle()
        val box = holder.itemView.findViewById<CheckBox>(R.id.checkbox)
        assertTrue(box.isChecked)
        // Lot 1's view now shows Lot 2, the next row, which nobody checked
        list.rebind(holder, holder.adapterPosition + 1)
        waitUntil("Lot 2 shown") { box.text.startsWith("Lot 2") }
        assertFalse(box.isChecked)
    }

    @Test
    fun nextStaysDisabledWithoutAChosenPlot() {
        val transfer = openTransfer()
        assertFalse(transfer.nextButton.isEnabled)
        plot(transfer, "Lot 1")!!.performClick()
        idle()
        transfer.acceptBox.performClick()
        assertTrue(transfer.nextButton.isEnabled)
        // A second click on Lot 1 unchooses it, which hides the box and disables Next again.
        plot(transfer, "Lot 1")!!.performClick()
        idle()
        assertEquals(View.GONE, transfer.acceptBox.visibility)
        assertFalse(transfer.nextButton.isEnabled)
    }

    @Test
    fun refusedTransferShowsTheErrorAndStaysOnTheForm() {
        val transfer = openTransfer()
        transfer.chooseLot1AndGoOn()
        transfer.fillContactData()
        // A restarted server has forgotten the session: it answers 401.
        server.stop()
        // Starts a new server, which refuses the app's token with 401 as the comment above says.
        startServer()
        transfer.nextButton.performClick()
        waitUntil("error toast") {
            ShadowToast.getTextOfLatestToast() == transfer.getString(R.string.responsible_transfer_error)
        }
        // No success screen was started.
        assertNull(shadowOf(transfer).nextStartedActivity)
        assertTrue(server.getResponsibleTransfers().isEmpty())
        // Next is enabled again, so the user can send once more.
        assertTrue(transfer.nextButton.isEnabled)
    }
}
