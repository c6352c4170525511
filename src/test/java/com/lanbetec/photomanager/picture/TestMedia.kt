package com.lanbetec.photomanager.picture

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import com.lanbetec.photomanager.picture.start.AppHost
import com.lanbetec.photomanager.picture.utils.PreferenceManager
import mediastore.DeleteRequestActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboIntentSender
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** Real media files under the emulated storage, as a device's camera or downloads leave them. */
object TestMedia {
    /** A user past the first start: media permissions granted, terms accepted, a language chosen. */
    fun onboarded() {
        AppHost.grantMediaPermissions()
        PreferenceManager.saveBooleanData(AppHost.app, "terms", true)
        PreferenceManager.saveBooleanData(AppHost.app, "KEY_LANGUAGE_SET", true)
    }

    /** A solid picture at storage/<path>; lastModified in seconds sets its place in the by-date order. */
    fun picture(path: String, color: Int = Color.RED, width: Int = 40, height: Int = 30, lastModified: Long? = null): File {
        val file = File(AppHost.storage, path).apply { parentFile!!.mkdirs() }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        file.outputStream().use { bitmap.compress(if (path.endsWith(".png")) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, 100, it) }
        lastModified?.let { file.setLastModified(it * 1000) }
        return file
    }

    /** A video file at storage/<path> (its bytes are not decoded here). */
    fun video(path: String, lastModified: Long? = null): File {
        val file = File(AppHost.storage, path).apply { parentFile!!.mkdirs() }
        file.writeBytes(ByteArray(64) { it.toByte() })
        lastModified?.let { file.setLastModified(it * 1000) }
        return file
    }

    /**
     * Runs the main looper on for the given time (the app's handlers, coroutines and broadcasts), then
     * takes in what the app's background work (its IO coroutines) posts back to it meanwhile.
     */
    fun idle(millis: Long = 1000) {
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofMillis(millis))
        repeat(5) { Thread.sleep(10); looper.idle() }
    }

    /** The system delete request (API 30+) that [activity] sent: Yes (or [answer]) on the stand-in's dialog, and its result handed back. */
    fun approveSystemDelete(activity: Activity, answer: Int = AlertDialog.BUTTON_POSITIVE) {
        idle()
        val request = shadowOf(activity).lastIntentSenderRequest
        val consent = shadowOf((request.intentSender as RoboIntentSender).pendingIntent).savedIntent
        val screen = Robolectric.buildActivity(DeleteRequestActivity::class.java, consent).setup().get()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(answer).performClick()
        idle()
        shadowOf(activity).callOnActivityResult(request.requestCode, shadowOf(screen).resultCode, null)
        idle()
    }
}
