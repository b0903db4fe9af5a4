/*
 * Robolectric tests of the main screen's badge area, run against the test server: the header, the
 * pager of badge pages, the no-badge and Bluetooth-off panels, activating a badge from the
 * toolbar, and logging out once the token is revoked. Some tests first change server data over
 * plain HTTP with OkHttp, using a token from a password grant, so the app meets data it did not
 * create itself. Each test reaches the main screen through logIn. Assertions come only after
 * waitUntil has seen the asynchronous loads land, because badges, avatar and role arrive after the
 * activity starts. Badge pages are found through MyBadgesFragment's child fragments, not through
 * the pager's views.
 */
package com.calmeno.novaccess

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.DialogInterface
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.calmeno.novaccess.fragments.BadgeFragment
import com.calmeno.novaccess.fragments.MyBadgesFragment
import com.calmeno.novaccess.model.UserHolder
import com.calmeno.novaccess.utils.Uris
import com.calmeno.novaccess.viewmodel.BaseViewModel
import com.calmeno.novaccess.viewmodel.MainViewModel
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonParser
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.awt.image.BufferedImage
import javax.imageio.ImageIO

class BadgesTest : AppTest() {
    /**
     * One client serves both call and tokenOf; each request's response is closed by use before
     * returning.
     */
    private val http = OkHttpClient()
    /**
     * Content type for the JSON bodies sent to oauth/token and oauth/revoke.
     */
    private val json = MediaType.parse("application/json")

    /** Calls the server as another client would (not through the app). */
    private fun call(method: String, path: String, body: RequestBody? = null, token: String? = null): Int {
        // The path is appended to API_URL as it stands, with no separator added, so callers pass
        // paths without a leading slash.
        val request = Request.Builder().url(BuildConfig.API_URL + path).method(method, body)
        // The header is added only when a token is given; the revoke call in
        // aTokenTheServerNoLongerKnowsLogsOut goes without one.
        token?.let { request.header("Authorization", "Bearer $it") }
        // Only the status code comes back, so callers can assert on the HTTP result alone.
        return http.newCall(request.build()).execute().use { it.code() }
    }

    private fun tokenOf(phone: String): String {
        // Password grant for the given phone, with the shared PASSWORD constant.
        val body = """{"grant_type":"password","username":"$phone","password":"$PASSWORD","client_id":"YOUR_CLIENT_ID","client_secret":"YOUR_CLIENT_SECRET"}"""
        val request = Request.Builder().url(BuildConfig.API_URL + "oauth/token").post(RequestBody.create(json, body)).build()
        // Reads access_token from the JSON reply; a reply without a body or without that field
        // throws here, and the test fails.
        return http.newCall(request).execute().use { JsonParser.parseString(it.body()!!.string()).asJsonObject["access_token"].asString }
    }

    /**
     * Casts whatever fragment sits in main_content, so this throws ClassCastException if that
     * container holds another fragment.
     */
    private fun badges(main: MainActivity) =
        main.supportFragmentManager.findFragmentById(R.id.main_content) as MyBadgesFragment

    /**
     * Keeps only pages whose view exists, then sorts them by their "badge" argument, so indexes
     * follow badge ids rather than the fragment manager's order.
     */
    private fun pages(main: MainActivity) =
        badges(main).childFragmentManager.fragments.filterIsInstance<BadgeFragment>().filter { it.view != null }
            .sortedBy { it.requireArguments().getInt("badge") }

    /**
     * Text of the TextView with that id inside this view.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Adapter of the app's BluetoothManager; tests pass it to shadowOf to switch Bluetooth on or
     * off.
     */
    private fun bluetooth() = (app.getSystemService(BluetoothManager::class.java)).adapter

    @Test
    fun mainScreenShowsTheHeaderAndOneBadgePage() {
        // Encodes a 4x4 RGB image as PNG in memory, so the avatar upload carries a real image.
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", it) }
        val file = RequestBody.create(MediaType.parse("image/png"), png.toByteArray())
        // The avatar is uploaded before logIn, so it already exists on the server when the header
        // loads it.
        assertEquals(200, call("POST", "registration/avatar",
            MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", "a.png", file).build(), tokenOf(PHONE)))
        // Bluetooth must be on; with it off the Bluetooth panel replaces the pager, as
        // bluetoothOffShowsItsPanelWhoseButtonAsksToEnableIt shows.
        shadowOf(bluetooth()).setEnabled(true)

        val main = logIn().get()
        // A "/" in the activation label means the date from the server has been filled in, not
        // just the initial text.
        waitUntil("badge page") { pages(main).size == 1 && main.findViewById<TextView>(R.id.activation_date_label).text.contains("/") }
        val pager = main.findViewById<ViewPager>(R.id.badgesPager)
        assertEquals(View.VISIBLE, pager.visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.noBadgeLayout).visibility)
        // The indicator holds one dot per badge page.
        assertEquals(1, main.findViewById<LinearLayout>(R.id.dotsIndicator).childCount)

        assertEquals("Jean Dupont", main.findViewById<TextView>(R.id.user_name).text.toString())
        // The role text arrives separately from the name, so it is polled for rather than read
        // once.
        waitUntil("owner role") { main.findViewById<TextView>(R.id.user_function).text == main.getString(R.string.account_type_owner) }
        assertEquals(main.getString(R.string.template_account_activated_since, "01/03/2024"), main.findViewById<TextView>(R.id.activation_date_label).text.toString())
        // The ImageView holds a BitmapDrawable only once the uploaded avatar has been decoded.
        waitUntil("avatar") { main.findViewById<ImageView>(R.id.imageView).drawable is BitmapDrawable }

        val page = pages(main)[0].requireView()
        assertEquals("Mon badge", page.text(R.id.badge_label))
        assertEquals("12 rue des Tilleuls", page.text(R.id.badge_address_label))
        // This badge has two access points: they show as a grid and the single main portal button
        // stays hidden, the reverse of the page checked in
        // activatingANovaccessIdFromTheToolbarAddsItsBadgePage.
        assertEquals(View.GONE, page.findViewById<View>(R.id.main_portal_button).visibility)
        val grid = page.findViewById<RecyclerView>(R.id.badge_buttons_container)
        assertEquals(View.VISIBLE, grid.visibility)
        assertEquals(2, grid.adapter!!.itemCount)
        // The adapter reports two items before the RecyclerView has laid them out, so the test
        // waits for both child rows before reading their text.
        waitUntil("portal buttons") { grid.childCount == 2 }
        assertEquals(listOf("Portail principal", "Porte piétonne"), (0 until 2).map { grid.getChildAt(it).text(R.id.portal_button) })
        val parking = page.findViewById<LinearLayout>(R.id.badge_parking_space_container)
        // The parking space label is the last child of its container.
        assertEquals("P12", (parking.getChildAt(parking.childCount - 1) as TextView).text.toString())

        page.findViewById<View>(R.id.badge_settings_button).performClick()
        // nextStartedActivity removes the intent it returns, so it is read once here.
        val editor = shadowOf(main).nextStartedActivity
        assertEquals(BadgeEditorActivity::class.java.name, editor.component!!.className)
        // The editor gets badge 10 and condominium 1 as extras, with -1 flagging a missing extra.
        assertEquals(10, editor.getIntExtra("badge", -1))
        assertEquals(1, editor.getIntExtra("condominium", -1))
    }

    @Test
    fun theHeaderNamesAResidentWhoDoesNotManageTheCondominiumGuest() {
        val main = logIn(MARIE_LOCAL_PHONE).get()
        val model = BaseViewModel.init(main, MainViewModel::class.java)
        // Waits for both the accesses and the name, so the role below is read only after the
        // header has been built from Marie's data.
        waitUntil("header built") { model.condominiumAccesses.value != null && main.findViewById<TextView>(R.id.user_name).text == "Marie Martin" }
        assertEquals(main.getString(R.string.account_type_guest), main.findViewById<TextView>(R.id.user_function).text.toString())
    }

    @Test
    fun aTokenTheServerNoLongerKnowsLogsOut() {
        val controller = logIn()
        val main = controller.get()
        waitUntil("badges fetched") { main.findViewById<TextView>(R.id.activation_date_label).text.contains("/") }
        // The token of the logged-in user, taken from the UserHolder singleton.
        val token = UserHolder.instance.user!!.token!!.access_token
        // Revoked over plain HTTP, so the app is not told; it learns only when the server next
        // refuses the token.
        assertEquals(200, call("POST", "oauth/revoke", RequestBody.create(json, """{"token":"$token"}""")))
        // Pausing and resuming makes the screen load again with the revoked token, which the test
        // expects to send it to the login screen.
        controller.pause().resume()
        waitUntil("login screen") { shadowOf(main).peekNextStartedActivity()?.component?.className == LoginActivity::class.java.name }
        // Logging out also removes the saved "user" entry from the preferences.
        assertNull(main.getSharedPreferences(Uris.PREFERENCES.toString(), 0).getString("user", null))
    }

    @Test
    fun activatingANovaccessIdFromTheToolbarAddsItsBadgePage() {
        shadowOf(bluetooth()).setEnabled(true)
        val main = logIn().get()
        waitUntil("badge page") { pages(main).size == 1 }
        fun activate(id: String) {
            // Fires the toolbar item as if it were tapped.
            main.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_activate_badge, 0)
            // The dialog is opened asynchronously and is read from MainActivity's
            // mActivationDialog field.
            waitUntil("activation dialog") { main.mActivationDialog?.isShowing == true }
            val dialog = main.mActivationDialog!!
            dialog.findViewById<TextInputLayout>(R.id.novaccess_id_input_layout)!!.editText!!.setText(id)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }

        activate("ABCDEFGH")
        waitUntil("second badge page") { pages(main).size == 2 }
        // User 1 now holds two accesses on the server.
        assertEquals(2, server.getAccesses().count { it["user_id"]?.asInt == 1 })
        assertEquals(2, main.findViewById<LinearLayout>(R.id.dotsIndicator).childCount)
        val page = pages(main)[1].requireView()
        assertEquals("12 rue des Tilleuls", page.text(R.id.badge_address_label))
        // This badge has a single access point, so it shows as the main portal button and the grid
        // is hidden.
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.main_portal_button).visibility)
        assertEquals("Garage", page.findViewById<View>(R.id.main_portal_button).text(R.id.textView))
        assertEquals(View.GONE, page.findViewById<View>(R.id.badge_buttons_container).visibility)
        val parking = page.findViewById<LinearLayout>(R.id.badge_parking_space_container)
        assertEquals("P14", (parking.getChildAt(parking.childCount - 1) as TextView).text.toString())

        activate("ZZZZZZZZ")
        // An unknown id only brings a toast: the page count and the server's accesses stay at two.
        waitUntil("failure toast") { ShadowToast.getTextOfLatestToast() == "Badge activation failed" }
        assertEquals(2, pages(main).size)
        assertEquals(2, server.getAccesses().count { it["user_id"]?.asInt == 1 })
    }

    @Test
    fun aResidentWithoutBadgeSeesTheNoBadgePanel() {
        // the main owner unlinks Marie's badge: she holds none
        assertEquals(200, call("DELETE", "accesses/11/user", token = tokenOf(PHONE)))
        // With access 11 unlinked, Marie logs in holding no badge.
        val main = logIn(MARIE_LOCAL_PHONE).get()
        waitUntil("no-badge panel") { main.findViewById<View>(R.id.noBadgeLayout).visibility == View.VISIBLE }
        assertEquals(View.GONE, main.findViewById<View>(R.id.badgesPager).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.noBleLayout).visibility)
        assertTrue(pages(main).isEmpty())
    }

    @Test
    fun bluetoothOffShowsItsPanelWhoseButtonAsksToEnableIt() {
        // Switched off before login, so the screen starts with Bluetooth unavailable.
        shadowOf(bluetooth()).setEnabled(false)
        val main = logIn().get()
        waitUntil("Bluetooth panel") { main.findViewById<View>(R.id.noBleLayout).visibility == View.VISIBLE }
        assertEquals(View.GONE, main.findViewById<View>(R.id.badgesPager).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.noBadgeLayout).visibility)
        main.findViewById<View>(R.id.bleButton).performClick()
        // The panel's button asks the system to turn Bluetooth on with an ACTION_REQUEST_ENABLE
        // intent.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(main).nextStartedActivity.action)
    }
}
