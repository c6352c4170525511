/*
 * Checks what HomeActivity loads from files placed under the test storage. It covers the order of
 * pictures, videos and albums, the day-grouped photo grid, and whether its refresh receivers go
 * away with it. The last two tests call data-layer helpers directly: the recursive copy used by
 * copy and move, and the JSON lists kept in preferences. Times are passed to TestMedia as seconds
 * since the epoch. Video durations come from metadata registered per path on Robolectric's
 * ShadowMediaMetadataRetriever.
 */
package com.lanbetec.photomanager.picture

import android.content.Intent
import android.media.MediaMetadataRetriever
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanbetec.photomanager.picture.start.AppHost
import com.lanbetec.photomanager.picture.ui.activities.HomeActivity
import com.lanbetec.photomanager.picture.ui.fragments.PhotosFragment
import com.lanbetec.photomanager.picture.utils.Constants
import com.lanbetec.photomanager.picture.utils.Helper
import com.lanbetec.photomanager.picture.utils.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File
import java.nio.file.Files
import java.text.SimpleDateFormat
import java.util.Locale

/** Home's load of the device's pictures and videos, and the data-layer rules the tabs rest on. */
@RunWith(RobolectricTestRunner::class)
class GalleryLoadTest {
    @Before
    fun setUp() {
        AppHost.prepare()
        TestMedia.onboarded()
    }

    /** Seconds since the epoch of noon on the given day, local time. */
    private fun day(date: String) = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse("$date 12:00")!!.time / 1000

    private fun startHome(): HomeActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        TestMedia.idle()
        return home
    }

    @Test
    fun homeLoadFillsPicturesVideosAndAlbumsNewestFirst() {
        TestMedia.picture("DCIM/Camera/a.jpg", lastModified = day("2024-03-01"))
        TestMedia.picture("DCIM/Camera/b.jpg", lastModified = day("2024-03-02"))
        val c = TestMedia.video("DCIM/Camera/c.mp4", lastModified = day("2024-03-03"))
        TestMedia.picture("Pictures/Trips/d.png", lastModified = day("2024-03-04"))
        val e = TestMedia.video("Pictures/Trips/e.mp4", lastModified = day("2024-02-01"))
        // Durations are given in milliseconds and read back as 4000 and 7000 on the video entries.
        ShadowMediaMetadataRetriever.addMetadata(c.absolutePath, MediaMetadataRetriever.METADATA_KEY_DURATION, "4000")
        ShadowMediaMetadataRetriever.addMetadata(e.absolutePath, MediaMetadataRetriever.METADATA_KEY_DURATION, "7000")

        startHome()

        // Pictures come newest first: d (4 March), then b and a. Videos follow the same rule: c (3
        // March), then e (1 February).
        assertEquals(listOf("d.png", "b.jpg", "a.jpg"), Constants.imageDataList.map { it.imageName })
        assertEquals(listOf("c.mp4" to 4000L, "e.mp4" to 7000L), Constants.videoDataList.map { it.imageName to it.videoDuration })
        // Albums are keyed by folder name. Trips comes first because its newest file, d, is newer
        // than Camera's newest, c. Each album mixes pictures and videos, newest first.
        assertEquals(listOf("Trips", "Camera"), Constants.bucketHashMap.keys.toList())
        assertEquals(listOf("d.png", "e.mp4"), Constants.bucketHashMap["Trips"]!!.map { it.imageName })
        assertEquals(listOf("c.mp4", "b.jpg", "a.jpg"), Constants.bucketHashMap["Camera"]!!.map { it.imageName })
    }

    /** A fresh install: three columns, by last updated newest first, under day headers ("Today" for today). */
    @Test
    fun freshInstallGroupsPhotosByDayNewestFirstInThreeColumns() {
        // now and now - 1 both fall today while old.jpg is on a past day, which gives two day
        // groups.
        val now = System.currentTimeMillis() / 1000
        TestMedia.picture("DCIM/Camera/old.jpg", lastModified = day("2024-03-12"))
        TestMedia.picture("DCIM/Camera/new1.jpg", lastModified = now - 1)
        TestMedia.picture("DCIM/Camera/new2.jpg", lastModified = now)

        val home = startHome()

        val photos = home.supportFragmentManager.fragments.filterIsInstance<PhotosFragment>().single()
        val grid = photos.requireView().findViewById<RecyclerView>(R.id.rcvPhotos)
        assertEquals(3, (grid.layoutManager as GridLayoutManager).spanCount)
        // Entries with a null name are day headers, one placed before each group.
        assertEquals(listOf(null, "new2.jpg", "new1.jpg", null, "old.jpg"), photos.lists.map { it.imageName })
        // Headers are read from the laid-out children that have a txtDateHeader view. Today's
        // group shows "Today", and the older one shows its date as "12 Mar 2024".
        val headers = (0 until grid.childCount).mapNotNull { grid.getChildAt(it).findViewById<TextView>(R.id.txtDateHeader)?.text?.toString() }
        assertEquals(listOf("Today", "12 Mar 2024"), headers)
    }

    /** A Home that is gone leaves none of its tabs' refresh receivers behind, which would reload a detached tab. */
    @Test
    fun aClosedHomeLeavesNoRefreshReceiverBehind() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        TestMedia.idle()
        // Driving the controller through pause, stop and destroy runs Home's full teardown. After
        // that, no receiver may match any of the three refresh actions.
        home.pause().stop().destroy()
        for (action in listOf("BROADCAST_REFRESH_PHOTO", "BROADCAST_REFRESH_ALBUM", "BROADCAST_REFRESH_VIDEO"))
            assertFalse(action, shadowOf(AppHost.app).hasReceiverForIntent(Intent(action)))
    }

    /** The copy behind copy and move: a folder's files go inside its copy, and one that fails fails the copy. */
    @Test
    fun copyingAFolderPutsItsFilesInsideItsCopy() {
        val folder = TestMedia.picture("DCIM/Trip/a.jpg").parentFile!!
        TestMedia.picture("DCIM/Trip/b.jpg")
        val copy = File(AppHost.storage, "Pictures/Trip")
        // Copying a folder with two files yields a folder at the given path that holds both files.
        assertTrue(Helper.copyFilesRecursively(AppHost.app, null, folder.path, copy.parent!!, true, copy.path))
        assertEquals(listOf("a.jpg", "b.jpg"), copy.list()!!.sorted())
        // A link whose file is gone cannot be read.
        Files.createSymbolicLink(File(folder, "c.jpg").toPath(), File(folder, "gone.jpg").toPath())
        // The dangling link makes this second copy return false. It targets a new path so the
        // first copy's folder plays no part.
        assertFalse(Helper.copyFilesRecursively(AppHost.app, null, folder.path, copy.parent!!, true, copy.path + "2"))
        // A file outside the provider's paths gets no uri.
        assertNull(Helper.getUriFromFile(AppHost.app, "/proc/version"))
    }

    @Test
    fun favouriteListKeepsAddedPathsAndDropsRemovedOnes() {
        // An unset key reads back as an empty list, not null. The same holds for "uris" at the
        // end.
        assertEquals(emptyList<String>(), PreferenceManager.getJsonValueFromPreference(AppHost.app, "favourite"))
        PreferenceManager.setJsonValueFromPreference(AppHost.app, "/a.jpg", "favourite")
        PreferenceManager.setJsonValueFromPreference(AppHost.app, "/b.jpg", "favourite")
        // Removing drops only the matching path.
        PreferenceManager.removeJsonValueFromPreference(AppHost.app, "/a.jpg", "favourite")
        assertEquals(listOf("/b.jpg"), PreferenceManager.getJsonValueFromPreference(AppHost.app, "favourite"))
        assertEquals(emptyList<String>(), PreferenceManager.getJsonValueFromPreference(AppHost.app, "uris"))
    }
}
