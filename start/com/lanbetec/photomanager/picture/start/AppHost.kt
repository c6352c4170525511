package com.lanbetec.photomanager.picture.start

import android.Manifest
import android.app.ActivityManager
import android.app.Application
import android.content.pm.ConfigurationInfo
import android.os.Environment
import android.os.Process
import android.os.storage.StorageManager
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.FileProvider
import mediastore.MediaStoreProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.StorageVolumeBuilder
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
        // A fresh process: FileProvider keeps the roots it read (the storage of an earlier run) in a static cache.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        // Nor does AppCompat know the activities of an earlier run (setDefaultNightMode recreates each one it knows).
        (AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }.get(null) as MutableCollection<*>).clear()
        val configuration = ConfigurationInfo()
        configuration.reqGlEsVersion = 0x20000
        shadowOf(app.getSystemService(ActivityManager::class.java)).setDeviceConfigurationInfo(configuration)
        // The storage as the primary volume, whose folders the copy and move ask access to, with
        // the public folders (Pictures, DCIM, ...) inside it as on a device.
        ShadowEnvironment.setExternalStoragePublicDirectory(storage.toPath())
        shadowOf(app.getSystemService(StorageManager::class.java)).addStorageVolume(
            StorageVolumeBuilder("primary", storage, "Internal shared storage", Process.myUserHandle(), Environment.MEDIA_MOUNTED)
                .setIsPrimary(true).setIsEmulated(true).build())
        // Each sub-folder stays an album; files at the top land in an album named after the folder.
        // Each file keeps its last-modified time, as a device keeps it.
        mediaFolder?.listFiles()?.forEach {
            val target = if (it.isDirectory) File(storage, it.name) else File(storage, mediaFolder.name + "/" + it.name)
            it.copyRecursively(target, true)
            it.walk().forEach { f -> File(target, f.relativeTo(it).path).setLastModified(f.lastModified()) }
        }
    }

    fun grantMediaPermissions() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }
}
