package jp.tallevel.launcher

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The host's part of a start, run by the README's command (not by `mvn test`): Robolectric creates
 * the Application from the manifest, then this starts the manifest's launcher activity (or, with
 * -Dlaunch.uri=..., the activity that a VIEW intent of that URI resolves to, as Android would
 * deliver a deep link), follows each activity the app starts, and for each screen prints the texts
 * of its views and saves a screenshot to target/launch/. It adds no logic of the app's.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchApp {

    @Test
    fun launch() {
        val app = RuntimeEnvironment.getApplication()
        // No property (or an empty one) starts the launcher activity instead of a deep link.
        val uri = System.getProperty("launch.uri").orEmpty()
        var intent: Intent? = if (uri.isEmpty()) {
            app.packageManager.getLaunchIntentForPackage(app.packageName)
        } else {
            // setPackage keeps resolution to this app's own activities.
            Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(app.packageName)
        }
        val out = File("target/launch").apply { mkdirs() }
        val seconds = System.getProperty("launch.seconds", "5").toLong()
        var screen = 0
        while (intent != null && screen < MAX_SCREENS) {
            // An implicit intent is resolved through the manifest as Android would. If nothing
            // takes it, the run stops with an error.
            val component = intent.component
                ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.let {
                    android.content.ComponentName(it.packageName, it.name)
                }
                ?: error("no activity of the manifest takes $intent")
            // With the component set, the intent is handed to buildActivity as resolved.
            intent.component = component
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(component.className) as Class<out Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            // Lets posted work and timers run for launch.seconds (5 by default), so the screen
            // loads before it is reported.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
            screen++
            report(screen, activity, out)
            // Follows the next screen the app started, and stops when there is none. MAX_SCREENS
            // stops screens that keep starting each other.
            intent = shadowOf(app).nextStartedActivity
        }
    }

    private fun report(screen: Int, activity: Activity, out: File) {
        println("=== screen $screen: ${activity.javaClass.name}${if (activity.isFinishing) " (finished)" else ""}")
        val root = activity.window.decorView
        texts(root).forEach { println("  $it") }
        // Only the most recent dialog is reported, and only while it is showing.
        val dialog: Dialog? = ShadowDialog.getLatestDialog()
        if (dialog != null && dialog.isShowing) {
            println("  --- dialog")
            dialog.window?.decorView?.let { texts(it) }?.forEach { println("  $it") }
        }
        // A view never laid out has zero size and cannot back a bitmap, so it gets no screenshot.
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File(out, "screen-$screen.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("  screenshot: ${file.path}")
        }
    }

    private fun texts(view: View): List<String> = when {
        // A hidden view hides its whole subtree. Newlines are flattened so each text prints on one
        // line.
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString().replace('\n', ' '))
        else -> emptyList()
    }

    private companion object {
        const val MAX_SCREENS = 10
    }
}
