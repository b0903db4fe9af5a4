/*
 * Tests the in-app store. The drawer's shop item leads to the condominium dialog, then the parking
 * space dialog, then InappStoreActivity with its offers. TestBilling decides whether the billing
 * flow pays. Each test then checks the server's order and access records, the store's result, and
 * MainActivity's link dialog. The @After hook puts TestBilling back to unpaid, so a paid() call
 * does not leak into later tests.
 */
package com.calmeno.novaccess

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.TestBilling
import com.calmeno.novaccess.viewmodel.BaseViewModel
import com.calmeno.novaccess.viewmodel.MainViewModel
import com.google.android.material.navigation.NavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class StoreTest : AppTest() {
    @After
    fun unpaid() = TestBilling.unpaid()

    /**
     * Collects visible TextViews' non-empty texts depth-first. A hidden group hides all its
     * children, and EditTexts count because they are TextViews.
     */
    private fun View.texts(): List<String> = when {
        visibility != View.VISIBLE -> emptyList()
        this is TextView -> listOf(text.toString()).filter { it.isNotEmpty() }
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /**
     * Only the RecyclerView's attached children are searched; the wait repeats until one of them
     * shows the text.
     */
    private fun RecyclerView.row(text: String): View {
        var row: View? = null
        waitUntil("row $text") {
            row = (0 until childCount).map { getChildAt(it) }.firstOrNull { text in it.texts() }
            row != null
        }
        return row!!
    }

    /** Drawer "shop" → the condominium → the dialog of its parking spaces. */
    private fun openSpaces(main: MainActivity): AlertDialog {
        // Waits until MainViewModel has loaded the condominiums.
        waitUntil("condominiums") { BaseViewModel.init(main, MainViewModel::class.java).condominiums.value != null }
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_shop, 0)
        val addresses = latestDialog<AlertDialog>()
        // Choosing the address must enable Next.
        addresses.findViewById<RecyclerView>(R.id.addresses_list_view)!!.row("12 rue des Tilleuls").performClick()
        addresses.findViewById<View>(R.id.button_next)!!.apply { assertTrue(isEnabled) }.performClick()
        // The latest dialog is now the parking space dialog.
        return latestDialog()
    }

    /** The parking spaces P12 (pre-checked) and P14 → the store. */
    private fun openStore(main: MainActivity): InappStoreActivity {
        val spaces = openSpaces(main)
        // P12 is already checked. Adding P14 gives the space ids [1, 3] seen in the order and the
        // access.
        spaces.findViewById<RecyclerView>(R.id.parking_slots_list_view)!!.row("Place P14").performClick()
        spaces.findViewById<View>(R.id.button_end)!!.performClick()
        return next(main, InappStoreActivity::class.java).get()
    }

    private fun InappStoreActivity.offers() = findViewById<RecyclerView>(R.id.products_list)

    private fun InappStoreActivity.choose(title: String) {
        offers().row(title).performClick()
        waitUntil("next enabled") { findViewById<View>(R.id.button_next).isEnabled }
    }

    @Test
    fun unpaidPurchaseLeavesAPendingOrderNoAccessAndTheOffers() {
        val accesses = server.getAccesses().size
        val store = openStore(logIn().get())
        // Waits for the last offer to be attached before all texts are read.
        store.offers().row("Badge 1 an")
        // A header, then each offer's title followed by its price.
        assertEquals(listOf("Nos offres", "Badge 1 mois", "2,99 €", "Badge 1 an", "24,99 €"), store.offers().texts())
        // Next stays disabled until an offer is chosen.
        assertFalse(store.findViewById<View>(R.id.button_next).isEnabled)
        store.choose("Badge 1 an")
        val count = store.findViewById<EditText>(R.id.badges_count_input)
        store.findViewById<View>(R.id.button_increment).performClick()
        store.findViewById<View>(R.id.button_increment).performClick()
        // Two increments from 1 give 3.
        assertEquals("3", count.text.toString())
        repeat(3) { store.findViewById<View>(R.id.button_decrement).performClick() }
        // Three decrements from 3 stop at 1, not 0.
        assertEquals("1", count.text.toString())

        store.findViewById<View>(R.id.button_next).performClick()
        // Without payment, the toast names the order the app created.
        waitUntil("error toast") { ShadowToast.getTextOfLatestToast() == "Error processing purchase #1" }
        val order = server.getOrder(1)
        assertEquals("pending", order["status"].asString)
        assertEquals(1, order["condominium_id"].asInt)
        // Product 2 is "Badge 1 an".
        assertEquals(2, order["in_app_product_id"].asInt)
        assertEquals(listOf(1, 3), order["parking_space_ids"].asJsonArray.map { it.asInt })
        // No access is created for an unpaid order.
        assertEquals(accesses, server.getAccesses().size)
        assertFalse(store.isFinishing)
        // back on the offers: Next pays again, with a new order
        store.findViewById<View>(R.id.button_next).performClick()
        waitUntil("second order") { server.getOrder(2) != null }
    }

    @Test
    fun paidPurchaseFinalisesTheOrderAndOffersToLinkTheNewAccess() {
        // These are the order id and token that end up in the order's purchase_information.
        TestBilling.paid("GPA.1234-5678", "token-1")
        val main = logIn().get()
        val store = openStore(main)
        store.choose("Badge 1 mois")
        store.findViewById<View>(R.id.button_next).performClick()
        waitUntil("store closed") { store.isFinishing }

        val order = server.getOrder(1)
        assertEquals("verified", order["status"].asString)
        assertEquals(1, order["in_app_product_id"].asInt)
        val info = order["purchase_information"].asJsonObject
        assertEquals("GPA.1234-5678", info["order_id"].asString)
        assertEquals("token-1", info["token"].asString)
        // The description is the product's store identifier.
        assertEquals("com.calmeno.novaccess.ibadge1mois", info["description"].asString)
        // A verified order creates exactly one access, carrying the chosen spaces.
        val accessId = order["access_ids"].asJsonArray.single().asInt
        assertEquals(listOf(1, 3), server.getAccess(accessId)["parking_space_ids"].asJsonArray.map { it.asInt })
        assertEquals("iBadge purchase completed", ShadowToast.getTextOfLatestToast())
        assertEquals(Activity.RESULT_OK, shadowOf(store).resultCode)
        val result = shadowOf(store).resultIntent
        // The store returns the new access id under "access".
        assertEquals(accessId, result.getIntExtra("access", -1))

        // The store's result is fed back to MainActivity, which offers to link the access;
        // accepting opens InvitationActivity with the same id.
        shadowOf(main).receiveResult(store.intent, Activity.RESULT_OK, result)
        val link = latestDialog<AlertDialog>()
        assertEquals(main.getString(R.string.dialog_content_link_access), link.findViewById<TextView>(android.R.id.message)!!.text.toString())
        link.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val invitation = next(main, InvitationActivity::class.java).get()
        assertEquals(accessId, invitation.intent.getIntExtra("access", -1))
    }

    @Test
    fun aParkingRowWhoseViewIsReusedShowsAndTogglesItsOwnSpace() {
        val main = logIn().get()
        val spaces = openSpaces(main)
        val list = spaces.findViewById<RecyclerView>(R.id.parking_slots_list_view)!!
        val holder = list.getChildViewHolder(list.row("Place P12"))
        val box = holder.itemView.findViewById<CheckBox>(R.id.checkbox)
        assertTrue(box.isChecked)
        // P12's view now shows E3, which nobody checked; a tap there checks E3
        list.rebind(holder, 1)
        assertEquals("Place E3", box.text.toString())
        // The checked state follows the space, not the reused view.
        assertFalse(box.isChecked)
        holder.itemView.performClick()
        spaces.findViewById<View>(R.id.button_end)!!.performClick()
        // P12 stays checked and E3 is added: ids [1, 2].
        assertEquals(arrayListOf(1, 2), next(main, InappStoreActivity::class.java).get().intent.getIntegerArrayListExtra("parking_space"))
    }

    @Test
    fun backFromThePaymentStepReturnsToTheOffersThenLeaves() {
        val store = openStore(logIn().get())
        store.choose("Badge 1 mois")
        store.findViewById<View>(R.id.button_next).performClick()
        // The first back goes from the payment step to the offers without finishing the store.
        store.onBackPressed()
        assertFalse(store.isFinishing)
        assertTrue("Badge 1 mois" in store.offers().texts())
        store.onBackPressed()
        assertTrue(store.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(store).resultCode)
        // A cancelled store still sets "access" to -1; the default of 0 shows the extra is
        // present.
        assertEquals(-1, shadowOf(store).resultIntent.getIntExtra("access", 0))
    }
}
