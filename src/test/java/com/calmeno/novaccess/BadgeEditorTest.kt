/*
 * Robolectric tests of the badge editor: badge title, address, parking space, ringtone, map and
 * store links, and the list of badges in the condominium with their action menus.
 * BadgeEditorScreens turns Bluetooth on before each test and opens the editor from the main
 * screen. It then waits until the badge title, the price line and both seeded badge rows are all
 * shown, so the tests start from a fully loaded screen. badgeRow(), openMenu() and choose() find a
 * list row by its shown name, open its popup menu and pick an item by title. Each change is
 * checked against the server's access record by id.
 */
package com.calmeno.novaccess

import android.bluetooth.BluetoothManager
import android.content.Intent
import android.net.Uri
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.calmeno.novaccess.utils.Uris
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The badge editor as a resident reaches it, and the parts of it that the editor's jobs use. */
abstract class BadgeEditorScreens : AppTest() {
    @Before
    fun residentWithBluetoothOn() {
        // the badge pages are laid out only with Bluetooth on
        shadowOf(app.getSystemService(BluetoothManager::class.java).adapter).setEnabled(true)
    }

    /** Logs in and opens the badge editor with the main screen's badge settings button. */
    fun openBadgeEditor(): BadgeEditorActivity {
        val main = logIn().get()
        // The settings button exists only after the badge page has been laid out.
        waitUntil("badge page") { main.findViewById<View>(R.id.badge_settings_button) != null }
        main.findViewById<View>(R.id.badge_settings_button).performClick()
        val editor = next(main, BadgeEditorActivity::class.java).get()
        waitUntil("badge, price and badge list shown") {
            // All three conditions must hold together. The price line must equal the template
            // formatted with 2.99, and exactly two badge rows must be attached.
            editor.findViewById<TextView>(R.id.badge_label).text.toString() == "Mon badge" &&
                editor.findViewById<TextView>(R.id.subtitle_need_more_badges).text.toString() ==
                editor.getString(R.string.template_need_more_badges_info, 2.99) &&
                editor.findViewById<RecyclerView>(R.id.badges_container).childCount == 2
        }
        return editor
    }

    /** The row of the editor's badge list whose name is shown as given. */
    fun badgeRow(editor: BadgeEditorActivity, name: String): View {
        var row: View? = null
        waitUntil("row $name") {
            val list = editor.findViewById<RecyclerView>(R.id.badges_container)
            // Only children attached to the RecyclerView are searched, so a row scrolled out of
            // view would not be found.
            row = (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.badge_name).text.toString() == name }
            row != null
        }
        return row!!
    }

    /** Opens the row's action menu; returns the popup's list of items. */
    fun openMenu(row: View): ListView {
        row.findViewById<View>(R.id.badge_action_menu_button).performClick()
        idle()
        // The popup's content is searched for its ListView. The !! fails if none is present.
        return findList(shadowOf(app).latestPopupWindow.contentView)!!
    }

    /**
     * A depth-first walk that returns the first ListView found.
     */
    private fun findList(view: View): ListView? = when (view) {
        is ListView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findList(view.getChildAt(it)) }
        else -> null
    }

    /**
     * The cast assumes the popup list's adapter holds MenuItems.
     */
    fun ListView.titles() = (0 until adapter.count).map { (adapter.getItem(it) as MenuItem).title.toString() }

    fun ListView.choose(title: String) {
        val position = titles().indexOf(title)
        assertTrue("menu item $title", position >= 0)
        // The child index is the adapter position minus the first visible position. For example,
        // position 2 with position 0 visible first gives child 2.
        performItemClick(getChildAt(position - firstVisiblePosition), position, adapter.getItemId(position))
        idle()
    }

}

class BadgeEditorTest : BadgeEditorScreens() {
    private fun TextView.str() = text.toString()

    @Test
    fun editorShowsTheBadgeAndRenamesIt() {
        val editor = openBadgeEditor()
        assertEquals("12 rue des Tilleuls", editor.findViewById<TextView>(R.id.address_street).str())
        assertEquals("69003 Lyon", editor.findViewById<TextView>(R.id.address_country).str())
        assertEquals(editor.getString(R.string.template_need_more_badges_info, 2.99),
            editor.findViewById<TextView>(R.id.subtitle_need_more_badges).str())
        val spaces = editor.findViewById<RecyclerView>(R.id.parking_spaces_container)
        waitUntil("parking space") { spaces.childCount == 1 }
        // The seeded badge has a single parking space.
        assertEquals("Place P12", spaces.getChildAt(0).findViewById<TextView>(R.id.ps_number).str())
        assertEquals("Niveau -1", spaces.getChildAt(0).findViewById<TextView>(R.id.ps_level).str())
        spaces.getChildAt(0).performClick()
        val details = latestDialog<AlertDialog>()
        assertEquals("Lot 1", details.findViewById<TextView>(R.id.label_ps_plot)!!.str())
        // The location is shown as a translated string, not as raw server text.
        assertEquals(editor.getString(R.string.inside_location), details.findViewById<TextView>(R.id.label_ps_location)!!.str())
        assertEquals("Near the lift", details.findViewById<TextView>(R.id.label_ps_more)!!.str())
        details.dismiss()

        editor.findViewById<View>(R.id.fab_edit_label).performClick()
        val rename = latestDialog<AlertDialog>()
        val field = rename.findViewById<EditText>(R.id.new_badge_name)!!
        assertEquals("Mon badge", field.str())
        field.setText("Badge du garage")
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil("new title") { editor.findViewById<TextView>(R.id.badge_label).str() == "Badge du garage" }
        // Renaming one's own badge changes the "title" of access 10 on the server.
        assertEquals("Badge du garage", server.getAccess(10)["title"].asString)
    }

    @Test
    fun ringtoneChoiceIsKeptForTheBadge() {
        val editor = openBadgeEditor()
        val switch = editor.findViewById<SwitchCompat>(R.id.sound_switch)
        val spinner = editor.findViewById<Spinner>(R.id.ringtone_input_spinner)
        // The wait covers the two ringtones being listed and one of them being selected.
        waitUntil("ringtones listed") { spinner.adapter?.count == 2 && spinner.selectedItem != null }
        assertFalse(switch.isChecked)
        switch.performClick()
        idle()
        // Picks the position that is not selected, so the stored choice differs from the default:
        // 0 becomes 1, and 1 becomes 0.
        val other = if (spinner.selectedItemPosition == 0) 1 else 0
        val chosen = spinner.adapter.getItem(other).toString()
        spinner.setSelection(other)
        idle()

        // A new editor built from the same intent can only show the choice if it was stored.
        val again = Robolectric.buildActivity(BadgeEditorActivity::class.java, editor.intent).setup().get()
        val spinner2 = again.findViewById<Spinner>(R.id.ringtone_input_spinner)
        waitUntil("stored choice shown") { spinner2.selectedItem?.toString() == chosen }
        assertTrue(again.findViewById<SwitchCompat>(R.id.sound_switch).isChecked)
        val stored = app.getSharedPreferences(Uris.PREFERENCES.toString(), 0).getString("ringtones", null)
        // The stored ringtone JSON is keyed by the badge's access id, written as the quoted "10".
        assertTrue(stored, stored!!.contains("\"10\""))
    }

    @Test
    fun mapAndAddBadgeButtonsLeaveForTheMapAndTheStore() {
        val editor = openBadgeEditor()
        editor.findViewById<View>(R.id.go_to_map_button).performClick()
        val map = shadowOf(editor).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, map.action)
        // The map query is the street, the postcode and city, and the country, with spaces written
        // as '+'.
        assertEquals(Uri.parse("geo:0,0?q=12+rue+des+Tilleuls,+69003+Lyon,+France"), map.data)
        assertEquals("com.google.android.apps.maps", map.`package`)

        editor.findViewById<View>(R.id.add_badge_button).performClick()
        idle()
        latestDialog<AlertDialog>().findViewById<View>(R.id.button_end)!!.performClick()
        val store = shadowOf(editor).nextStartedActivityForResult
        assertEquals(InappStoreActivity::class.java.name, store.intent.component!!.className)
        // The store receives the condominium id 1 and the parking space ids, here the single id 1.
        assertEquals(1, store.intent.getIntExtra("condominium", -1))
        assertEquals(arrayListOf(1), store.intent.getIntegerArrayListExtra("parking_space"))
    }

    @Test
    fun anExpiredBadgeRowIsDimmedWithoutMenuAndItsViewReusedForAValidBadgeIsNot() {
        // Access 11 gets an expiry date in the past, and the server restarts from that changed
        // seed before the editor is opened.
        restartServer { seed ->
            seed.getAsJsonArray("accesses").map { it.asJsonObject }.first { it["id"].asInt == 11 }
                .addProperty("expired_at", "2024-05-01T08:00:00.000Z")
        }
        val editor = openBadgeEditor()
        val list = editor.findViewById<RecyclerView>(R.id.badges_container)
        val expired = list.getChildViewHolder(badgeRow(editor, "Marie (famille)"))
        // The expired row is dimmed to half opacity and loses its menu button.
        assertEquals(0.5f, expired.itemView.alpha)
        assertEquals(View.GONE, expired.itemView.findViewById<View>(R.id.badge_action_menu_button).visibility)
        // the expired row's view now shows my own badge, which is valid
        list.rebind(expired, list.getChildViewHolder(badgeRow(editor, "Mon badge")).adapterPosition)
        assertEquals("Mon badge", expired.itemView.findViewById<TextView>(R.id.badge_name).str())
        // The adapter must reset the opacity and the menu visibility for valid badges. Otherwise a
        // reused view would stay dimmed and without a menu.
        assertEquals(1f, expired.itemView.alpha)
        assertEquals(View.VISIBLE, expired.itemView.findViewById<View>(R.id.badge_action_menu_button).visibility)
    }

    @Test
    fun otherResidentsBadgesAreListedRenamedAndUnlinked() {
        val editor = openBadgeEditor()
        val mine = badgeRow(editor, "Mon badge")
        // One's own badge is labelled as the main badge and offers only rename and transfer.
        assertEquals(editor.getString(R.string.account_type_owner_me), mine.findViewById<TextView>(R.id.badge_type).str())
        assertEquals(editor.getString(R.string.main_badge), mine.findViewById<TextView>(R.id.badge_activation_date).str())
        assertEquals(
            listOf(R.string.badge_action_rename, R.string.badge_action_transfer_ibadge).map(editor::getString),
            openMenu(mine).titles())

        val marie = badgeRow(editor, "Marie (famille)")
        assertEquals(editor.getString(R.string.account_type_family), marie.findViewById<TextView>(R.id.badge_type).str())
        assertEquals(editor.getString(R.string.limitless_badge), marie.findViewById<TextView>(R.id.badge_renewal).str())
        // For another resident's badge, the activation text begins with the formatted start date.
        assertTrue(marie.findViewById<TextView>(R.id.badge_activation_date).str().startsWith("Actif depuis le 01/04/2024"))
        val menu = openMenu(marie)
        assertEquals(
            listOf(R.string.badge_action_rename, R.string.badge_action_invite, R.string.badge_action_unlink_user,
                R.string.badge_action_update_start_date).map(editor::getString),
            menu.titles())

        menu.choose(editor.getString(R.string.badge_action_rename))
        val rename = latestDialog<AlertDialog>()
        assertEquals("Marie (famille)", rename.findViewById<EditText>(R.id.new_badge_name)!!.str())
        rename.findViewById<EditText>(R.id.new_badge_name)!!.setText("Marie D.")
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Renaming another resident's badge sets "owner_title" on access 11, not its "title".
        waitUntil("owner title stored") { server.getAccess(11)["owner_title"]?.asString == "Marie D." }

        // The row is now found by its new name.
        openMenu(badgeRow(editor, "Marie D.")).choose(editor.getString(R.string.badge_action_unlink_user))
        val unlink = latestDialog<AlertDialog>()
        unlink.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Unlinking removes "user_id" from the access on the server.
        waitUntil("holder removed") { !server.getAccess(11).has("user_id") }
        // the list is fetched again: the row now shows the badge without anybody on it
        val freed = badgeRow(editor, "Badge de Marie")
        assertEquals(editor.getString(R.string.account_type_unset), freed.findViewById<TextView>(R.id.badge_type).str())
        // A badge with nobody on it shows the unassigned label where the renewal would be.
        assertEquals(editor.getString(R.string.not_attributed_badge), freed.findViewById<TextView>(R.id.badge_renewal).str())
    }
}
