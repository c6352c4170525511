package com.lanbetec.photomanager.picture.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.time.Duration

/**
 * Starts the app as the launcher does, on Robolectric: the manifest's launcher activity, then each
 * screen that the app's own flow opens. Each screen is printed with its visible texts and saved as a
 * PNG under target/screens. Run through the README's start command (-Dmedia=<folder>).
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        AppHost.prepare(System.getProperty("media")?.let { File(it) })
        val out = File(System.getProperty("screens", "target/screens")).apply { mkdirs() }
        val launcher = AppHost.app.packageManager.getLaunchIntentForPackage(AppHost.app.packageName)!!
        var intent: Intent? = launcher
        var screen = 0
        while (intent != null && screen < 10) {
            val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<out Activity>, intent).setup().get()
            screen++
            ShadowLooper.idleMainLooper()
            show(activity, File(out, "%02d-%s.png".format(screen, activity.javaClass.simpleName)))
            // The app's flow goes on by itself (the splash delay, for one); a screen that waits for the user ends the run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
            intent = shadowOf(activity).nextStartedActivity
            if (intent != null) println("  -> ${intent.component!!.shortClassName}")
        }
    }

    private fun show(activity: Activity, png: File) {
        val root = activity.window.decorView
        println("Screen: ${activity.javaClass.simpleName}")
        texts(root).forEach { println("  | $it") }
        val width = root.width.takeIf { it > 0 } ?: 1080
        val height = root.height.takeIf { it > 0 } ?: 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  saved ${png.path}")
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
