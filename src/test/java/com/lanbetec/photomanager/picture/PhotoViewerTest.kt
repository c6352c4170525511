/*
 * Tests the photo viewer end to end under Robolectric. Each test builds a caller (Home, an album,
 * or the favourites screen reached through Settings) and taps a grid row. It then builds
 * PhotoViewerActivity from the intent that tap started, acts inside it, and hands the viewer's
 * result back to the caller with receiveResult. setUp seeds three pictures, and their lastModified
 * values fix the newest-first order the assertions rely on. After each step the tests check both
 * the caller's adapters and the shared lists in Constants. TestMedia.idle follows each UI action
 * so queued work has settled before anything is asserted.
 */
package com.lanbetec.photomanager.picture

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.app.WallpaperManager
import android.content.Intent
import android.graphics.Color
import android.text.format.Formatter
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.lanbetec.photomanager.picture.start.AppHost
import com.lanbetec.photomanager.picture.ui.activities.AlbumItemActivity
import com.lanbetec.photomanager.picture.ui.activities.FavoriteActivity
import com.lanbetec.photomanager.picture.ui.activities.HomeActivity
import com.lanbetec.photomanager.picture.ui.activities.ImageEditingActivity
import com.lanbetec.photomanager.picture.ui.activities.PhotoViewerActivity
import com.lanbetec.photomanager.picture.ui.activities.SettingsActivity
import com.lanbetec.photomanager.picture.ui.fragments.AlbumsFragment
import com.lanbetec.photomanager.picture.ui.fragments.PhotosFragment
import com.lanbetec.photomanager.picture.ui.fragments.VideosFragment
import com.lanbetec.photomanager.picture.utils.Constants
import com.lanbetec.photomanager.picture.utils.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadow.api.Shadow
import wallpaperstub.ShadowWallpaperManager
import java.io.File

/** The viewer, reached from the Photos tab, an album and the Videos tab, and its result in the caller. */
@RunWith(RobolectricTestRunner::class)
class PhotoViewerTest {
    /**
     * The seeded pictures are kept as files so tests can check that a delete removed them from
     * disk and can compare their paths with list rows.
     */
    private lateinit var newer: File
    private lateinit var older: File
    private lateinit var trip: File

    @Before
    fun setUp() {
        AppHost.prepare()
        TestMedia.onboarded()
        // newer is 100 seconds later than older, so both fall under one day header with newer
        // first; trip is far older and gets a header of its own.
        newer = TestMedia.picture("DCIM/Camera/newer.jpg", lastModified = 1_700_000_200)
        older = TestMedia.picture("DCIM/Camera/older.jpg", lastModified = 1_700_000_100)
        // The 50 and 20 reappear in the details dialog as the resolution "50 x 20".
        trip = TestMedia.picture("Pictures/Trip/trip.png", Color.BLUE, 50, 20, lastModified = 1_600_000_000)
    }

    /**
     * setup() runs create, start and resume; the idle afterwards lets the tabs finish loading
     * their lists before a test reads them.
     */
    private fun home() = Robolectric.buildActivity(HomeActivity::class.java).setup().get().also { TestMedia.idle() }

    /**
     * Returns the first fragment of type T that Home holds; first() throws if that tab is not
     * attached.
     */
    private inline fun <reified T : Fragment> HomeActivity.tab() = supportFragmentManager.fragments.filterIsInstance<T>().first()

    private fun RecyclerView.tap(position: Int) {
        // A RecyclerView without a window has no size. Measuring it and laying it out at 1080 x
        // 1920 creates view holders for the rows that fit; without this,
        // findViewHolderForAdapterPosition returns null and the !! throws.
        measure(0, 0); layout(0, 0, 1080, 1920)
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        TestMedia.idle()
    }

    /**
     * Builds the viewer from the exact intent the caller started, so it opens on the position and
     * list that intent names.
     */
    private fun viewer(intent: Intent) =
        Robolectric.buildActivity(PhotoViewerActivity::class.java, intent).setup().get().also { TestMedia.idle() }

    /** Deletes the shown item, Yes on the system's consent; returns the result the caller gets. */
    private fun delete(viewer: PhotoViewerActivity): Intent {
        viewer.binding.linDelete.performClick()
        TestMedia.approveSystemDelete(viewer)
        // The viewer finishes with RESULT_OK only once consent has been given. The returned intent
        // is what the caller uses to drop the item.
        assertTrue(viewer.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).resultCode)
        return shadowOf(viewer).resultIntent
    }

    @Test
    fun fromPhotosOpensAtTapSwipesShowsDetailsAndDeleteDropsTheFileEverywhere() {
        val home = home()
        val photos = home.tab<PhotosFragment>()
        // Null paths are header rows. newer and older share the first header, and trip sits under
        // the second, so row 2 is older.
        assertEquals(listOf(null, newer.path, older.path, null, trip.path), photos.lists.map { it.imagePath })
        photos.binding.rcvPhotos.tap(2)
        val request = shadowOf(home).nextStartedActivity
        val viewer = viewer(request)
        // The viewer's current page indexes Constants.imageDataListNew, which shows it opened on
        // the photo that was tapped.
        assertEquals(older.path, Constants.imageDataListNew[viewer.binding.viewPager.currentItem].imagePath)

        val pager = viewer.binding.viewPager
        // A fake drag left by 0.6 of the pager's width passes the half-page mark, so the pager
        // settles one page on. The details dialog then shows that this page is trip.
        pager.beginFakeDrag(); pager.fakeDragBy(-0.6f * pager.width); pager.endFakeDrag()
        TestMedia.idle()
        assertEquals(2, pager.currentItem)
        viewer.binding.imgInfo.performClick()
        val details = ShadowDialog.getLatestDialog()
        // Reads one line of the details dialog; each line is a label followed by ": value", so the
        // checks match on the ending only.
        fun line(id: Int) = details.findViewById<TextView>(id).text.toString()
        assertTrue(line(R.id.txtFileName).endsWith(": trip.png"))
        assertTrue(line(R.id.txtFilePath).endsWith(": " + trip.path))
        assertTrue(line(R.id.txtFileResolution).endsWith(": 50 x 20"))
        // The expected size is formatted with the same Formatter call in the viewer's context, so
        // units and locale match.
        assertTrue(line(R.id.txtFileSize).endsWith(": " + Formatter.formatFileSize(viewer, trip.length())))
        details.dismiss()

        // No on the system's consent keeps the file and the viewer.
        viewer.binding.linDelete.performClick()
        // Passing BUTTON_NEGATIVE answers No to the consent dialog instead of the default Yes.
        TestMedia.approveSystemDelete(viewer, AlertDialog.BUTTON_NEGATIVE)
        assertTrue(trip.exists())
        assertFalse(viewer.isFinishing)

        val result = delete(viewer)
        assertFalse(trip.exists())
        // The result carries the pager index the delete happened at (2) and the name of the file's
        // folder.
        assertEquals(2, result.getIntExtra("position", -1))
        assertEquals("Trip", result.getStringExtra("parentDir"))

        // Once the result reaches Home, trip's row and its now-empty header leave the Photos list.
        // The Trip bucket is removed, so the Albums tab shows one album.
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, result)
        TestMedia.idle()
        assertEquals(listOf(null, newer.path, older.path), photos.lists.map { it.imagePath })
        assertEquals(3, photos.photoAdapter.itemCount)
        assertFalse(Constants.imageDataList.any { it.imagePath == trip.path })
        assertEquals(listOf("Camera"), Constants.bucketHashMap.keys.toList())
        assertEquals(1, home.tab<AlbumsFragment>().albumAdapter.itemCount)
    }

    @Test
    fun fromAnAlbumDeleteDropsTheFileFromTheAlbumAndTheTabs() {
        // A video in the same folder, so the Camera album holds both pictures and videos.
        val clip = TestMedia.video("DCIM/Camera/clip.mp4", lastModified = 1_700_000_000)
        val home = home()
        // Album row 0 is Camera, as the name check below confirms.
        home.tab<AlbumsFragment>().binding.rcvPhotos.tap(0)
        val album = Robolectric.buildActivity(AlbumItemActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        TestMedia.idle()
        assertEquals("Camera", album.binding.txtAlbumName.text.toString())
        for (file in listOf(older, clip)) {
            // Each file is looked up by path in the album's own list, because the row indices
            // shift after each delete.
            album.binding.rcvPhotos.tap(album.imagesList.indexOfFirst { it.imagePath == file.path })
            val request = shadowOf(album).nextStartedActivity
            // The viewer's result goes back to the album rather than Home, yet the assertions
            // below show Home's tabs and the buckets dropping the files too.
            shadowOf(album).receiveResult(request, Activity.RESULT_OK, delete(viewer(request)))
            TestMedia.idle()
            assertFalse(file.exists())
            assertFalse(album.imagesList.any { it.imagePath == file.path })
        }
        assertEquals(listOf(newer.path), Constants.bucketHashMap["Camera"]!!.map { it.imagePath })
        // older is gone, so the first header now holds only newer.
        assertEquals(listOf(null, newer.path, null, trip.path), home.tab<PhotosFragment>().lists.map { it.imagePath })
        assertFalse(home.tab<VideosFragment>().lists.any { it.imagePath == clip.path })
    }

    @Test
    fun fromVideosAVideoPlaysAndPausesHasNoEditAndDeleteDropsIt() {
        val clip = TestMedia.video("Movies/clip.mp4", lastModified = 1_700_000_000)
        val home = home()
        val videos = home.tab<VideosFragment>()
        val row = videos.lists.indexOfFirst { it.imagePath == clip.path }
        videos.binding.rcvPhotos.tap(row)
        val request = shadowOf(home).nextStartedActivity
        val viewer = viewer(request)
        assertEquals(View.GONE, viewer.binding.imgEdit.visibility)
        // ViewPager2's first child is its internal RecyclerView. The holder at position 0 is the
        // clip's page, which the visible video layout confirms.
        val page = ((viewer.binding.viewPager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0) as PhotoViewerActivity.PageHolder).page
        assertEquals(View.VISIBLE, page.rlVideo.visibility)
        page.ivPlay.performClick()
        // On a video page ivImage is a playing view, so play and pause are checked through
        // isPlaying.
        assertTrue(page.ivImage.isPlaying)
        page.ivPlay.performClick()
        assertFalse(page.ivImage.isPlaying)
        val result = delete(viewer)
        assertFalse(clip.exists())

        shadowOf(home).receiveResult(request, Activity.RESULT_OK, result)
        TestMedia.idle()
        // With its only video deleted, the Videos list holds no rows and no header, and the Movies
        // bucket disappears.
        assertTrue(videos.lists.isEmpty())
        assertFalse(Constants.videoDataList.any { it.imagePath == clip.path })
        assertFalse(Constants.bucketHashMap.containsKey("Movies"))
    }

    @Test
    fun aFavouriteDeletedInTheViewerLeavesTheFavouritesAndTheirCount() {
        val home = home()
        // Rows 1 and 2 are newer and older; each tap opens a viewer that marks that photo as a
        // favourite.
        for (row in 1..2) {
            home.tab<PhotosFragment>().binding.rcvPhotos.tap(row)
            viewer(shadowOf(home).nextStartedActivity).binding.imgFavorite.performClick()
        }
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.binding.linFavorites.performClick()
        val request = shadowOf(settings).nextStartedActivity
        val screen = Robolectric.buildActivity(FavoriteActivity::class.java, request).setup()
        TestMedia.idle()
        screen.get().binding.rcvPhotos.tap(0)
        delete(viewer(shadowOf(screen.get()).nextStartedActivity))
        // Pausing and resuming makes the favourites screen reload, so the deleted photo drops out
        // and one favourite remains.
        screen.pause().resume()
        TestMedia.idle()
        assertEquals(1, screen.get().binding.rcvPhotos.adapter!!.itemCount)
        screen.get().binding.imgBack.performClick()
        // Settings receives the favourites screen's result code and recounts the stored favourites
        // into its label.
        shadowOf(settings).receiveResult(request, shadowOf(screen.get()).resultCode, null)
        assertEquals("1", settings.binding.txtFavorite.text)
    }

    @Test
    fun actionsOnTheShownPhoto() {
        val home = home()
        home.tab<PhotosFragment>().binding.rcvPhotos.tap(1)
        val viewer = viewer(shadowOf(home).nextStartedActivity)

        viewer.binding.imgFavorite.performClick()
        // The "favourite" preference stores a JSON list of paths; a second click removes the path,
        // leaving an empty list.
        assertEquals(listOf(newer.path), PreferenceManager.getJsonValueFromPreference(viewer, "favourite"))
        viewer.binding.imgFavorite.performClick()
        assertEquals(emptyList<String>(), PreferenceManager.getJsonValueFromPreference(viewer, "favourite"))

        viewer.binding.imgShare.performClick()
        val chooser = shadowOf(viewer).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The share chooser wraps an ACTION_SEND whose stream is a content URI from the app's
        // provider.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val uri = send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.lanbetec.photomanager.picture.provider", uri.authority)
        // Reading the URI through the content resolver returns as many bytes as the file holds.
        assertEquals(newer.readBytes().size, viewer.contentResolver.openInputStream(uri)!!.use { it.readBytes() }.size)

        viewer.binding.imgEdit.performClick()
        val edit = shadowOf(viewer).nextStartedActivity
        assertEquals(ImageEditingActivity::class.java.name, edit.component!!.className)
        // The editor receives the shown photo's path from the intent.
        assertEquals(newer.path, Robolectric.buildActivity(ImageEditingActivity::class.java, edit).setup().get().imagePath)

        viewer.binding.ivSetWallPaper.performClick()
        val progress = ShadowDialog.getLatestDialog() as ProgressDialog
        assertTrue(progress.isShowing)
        // The wallpaper is set while a progress dialog is showing. This loop polls up to 100
        // times, sleeping 20 ms and idling between polls, until the dialog closes.
        repeat(100) { if (progress.isShowing) { Thread.sleep(20); TestMedia.idle(50) } }
        assertFalse(progress.isShowing)
        val wallpaper = Shadow.extract<ShadowWallpaperManager>(WallpaperManager.getInstance(viewer)).wallpaper!!
        // The stored wallpaper bitmap is checked for its size and for a mostly red pixel at (20,
        // 15), the middle of 40 x 30.
        assertEquals(40 to 30, wallpaper.width to wallpaper.height)
        assertTrue(Color.red(wallpaper.getPixel(20, 15)) > 240 && Color.blue(wallpaper.getPixel(20, 15)) < 16)
        assertEquals(viewer.getString(R.string.set_as_wallpaper_successfully), ShadowToast.getTextOfLatestToast())

        viewer.binding.imgBack.performClick()
        assertTrue(viewer.isFinishing)
    }
}
