package com.lanbetec.photomanager.picture.start

import android.Manifest
import android.app.ActivityManager
import android.app.Application
import android.content.pm.ConfigurationInfo
import android.os.Environment
import androidx.core.content.FileProvider
import mediastore.MediaStoreProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

/**
 * What a device gives the app before it starts, set up on Robolectric (its host here): the media
 * provider of stubs/ over the emulated external storage, OpenGL ES 2 for GPUImage, and the pictures
 * and videos of a folder.
 */
object AppHost {
    val app: Application get() = RuntimeEnvironment.getApplication()

    val storage: File get() = Environment.getExternalStorageDirectory()

    fun prepare(mediaFolder: File? = null) {
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        // As on a device, Pictures, DCIM and the other public folders lie in the external storage.
        ShadowEnvironment.setExternalStoragePublicDirectory(storage.toPath())
        // A device starts the app in a fresh process; here FileProvider would keep an earlier run's folders.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as HashMap<*, *>).clear() }
        val configuration = ConfigurationInfo()
        configuration.reqGlEsVersion = 0x20000
        shadowOf(app.getSystemService(ActivityManager::class.java)).setDeviceConfigurationInfo(configuration)
        // Each sub-folder stays an album; files at the top land in an album named after the folder.
        mediaFolder?.listFiles()?.forEach {
            if (it.isDirectory) it.copyRecursively(File(storage, it.name), true)
            else it.copyTo(File(storage, mediaFolder.name + "/" + it.name), true)
        }
    }

    fun grantMediaPermissions() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }
}
