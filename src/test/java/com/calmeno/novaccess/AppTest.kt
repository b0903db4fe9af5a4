package com.calmeno.novaccess

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.calmeno.novaccess.model.AppDataBase
import com.calmeno.novaccess.model.UserHolder
import com.calmeno.novaccess.server.ApiServer
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.squareup.picasso.Picasso
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.URL

/**
 * Runs the app's screens under Robolectric against the replacement REST server, started afresh
 * from its seed data for each test on the port that BuildConfig.API_URL names.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        const val PHONE = "+33612345678"
        const val LOCAL_PHONE = "612345678"
        /** Marie, who holds a family badge in the condominium that the seeded resident manages. */
        const val MARIE_LOCAL_PHONE = "698765432"
        const val PASSWORD = "Passw0rd"
    }

    lateinit var server: ApiServer

    @Before
    fun startServer() {
        server = ApiServer()
        server.start(URL(BuildConfig.API_URL).port)
    }

    @After
    fun stopServer() {
        server.stop()
        // The application sets Picasso's process-wide singleton in onCreate, and the user and the
        // database are held process-wide too; each test has a new application in the same process.
        Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        UserHolder.instance.user = null
        AppDataBase.instance?.close()
        AppDataBase.destroy()
    }

    /** Restarts the server from its seed as changed by [edit]. */
    fun restartServer(edit: (JsonObject) -> Unit) {
        val seed = JsonParser.parseString(ApiServer::class.java.getResource("/seed.json")!!.readText()).asJsonObject
        edit(seed)
        val file = File.createTempFile("seed", ".json").apply { deleteOnExit(); writeText(seed.toString()) }
        server.stop()
        server = ApiServer(file.toPath())
        server.start(URL(BuildConfig.API_URL).port)
    }

    /** The list reuses [holder]'s view for the row at [position], as it does when rows scroll by. */
    @Suppress("UNCHECKED_CAST")
    fun RecyclerView.rebind(holder: RecyclerView.ViewHolder, position: Int) =
        (adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(holder, position)

    /** Runs the main looper (Retrofit answers there) until the condition holds. */
    fun waitUntil(what: String, timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            idle()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    /** Lets the main looper deliver what was posted to it. */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun <T : Activity> start(cls: Class<T>): ActivityController<T> = Robolectric.buildActivity(cls).setup()

    /** The next activity the given one started, built and set up as Android would. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> next(from: Activity, cls: Class<T>): ActivityController<T> {
        var intent: Intent? = null
        waitUntil("${cls.simpleName} to start") {
            intent = shadowOf(from).peekNextStartedActivity()?.takeIf { it.component?.className == cls.name }
            intent != null
        }
        shadowOf(from).nextStartedActivity
        return Robolectric.buildActivity(cls, intent).setup()
    }

    fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /** Logs in through the login screen, as a resident would; returns the main screen. */
    fun logIn(localPhone: String = LOCAL_PHONE): ActivityController<MainActivity> {
        val login = start(LoginActivity::class.java).get()
        login.type(R.id.id_input, localPhone)
        login.type(R.id.password_editText, PASSWORD)
        waitUntil("login button enabled") { login.findViewById<android.view.View>(R.id.login_button).isEnabled }
        login.findViewById<android.view.View>(R.id.login_button).performClick()
        return next(login, MainActivity::class.java)
    }

    /** Tries the seeded phone with a wrong password on the login screen; returns that screen. */
    fun failedLogIn(): LoginActivity = start(LoginActivity::class.java).get().apply {
        type(R.id.id_input, LOCAL_PHONE)
        type(R.id.password_editText, "Wr0ngPassword")
        findViewById<android.view.View>(R.id.login_button).performClick()
    }

    /**
     * The last dialog of that type still showing. Play services may show its own dialog (it is
     * missing here) at any moment after a screen starts, so the latest dialog is not enough.
     */
    inline fun <reified T : Dialog> latestDialog(): T {
        var dialog: T? = null
        waitUntil("${T::class.java.simpleName} shown") {
            dialog = ShadowDialog.getShownDialogs().filterIsInstance<T>().lastOrNull { it.isShowing }
            dialog != null
        }
        return dialog!!
    }

    val app get() = RuntimeEnvironment.getApplication()
}
