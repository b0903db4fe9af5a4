/*
 * Finds the launch intent the manifest declares and loads that activity class by name. It builds
 * the activity through setup, then idles the main looper for a second. It prints the visible view
 * tree from the decor view, and draws the laid-out decor view into an ARGB bitmap written as PNG.
 * The path comes from the "screenshot" system property, falling back to the default. main runs
 * this class through JUnitCore and exits with 0 on success and 1 otherwise, printing each
 * failure's trace.
 */
package com.calmeno.novaccess

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Starts the app as Android would: the Application and the launcher activity that the manifest
 * names, then prints the screen's view tree and saves a PNG of it (target/launcher-screen.png).
 * Not part of the test suite: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // Fails with a NullPointerException if the manifest declares no launcher activity.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(intent.component!!.className) as Class<android.app.Activity>
        val activity = Robolectric.buildActivity(launcher, intent).setup().get()
        // Lets tasks posted or delayed up to one second run before the tree is printed and drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        println("Launched ${activity.javaClass.name} (${app.javaClass.name})")
        val root = activity.window.decorView
        print(root, 0)
        // Uses the decor view's laid-out size; Bitmap.createBitmap throws if either side is zero.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File(System.getProperty("screenshot", "target/launcher-screen.png"))
        // parentFile is null for a bare file name, which needs no directory.
        out.parentFile?.mkdirs()
        // PNG is lossless, so the quality argument has no effect.
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved ${out.path} ${bitmap.width}x${bitmap.height}")
    }

    /**
     * Hidden views are skipped with their whole subtree; each depth level indents two spaces.
     */
    private fun print(view: View, depth: Int) {
        if (view.visibility != View.VISIBLE) return
        // Ids whose entry name cannot be resolved throw, and are printed without an id.
        val id = if (view.id > 0) runCatching { " id/" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
        // Text and hint are shown only when non-empty.
        val text = (view as? TextView)?.let { v ->
            listOfNotNull(v.text?.takeIf { it.isNotEmpty() }?.let { " text=\"$it\"" },
                v.hint?.takeIf { it.isNotEmpty() }?.let { " hint=\"$it\"" }).joinToString("")
        } ?: ""
        println("  ".repeat(depth) + view.javaClass.name + id + text + " [${view.width}x${view.height}]")
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), depth + 1)
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            // Running through JUnitCore gives the Robolectric runner without a test task.
            val result = JUnitCore.runClasses(StartApp::class.java)
            result.failures.forEach { println(it.trace) }
            System.exit(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
