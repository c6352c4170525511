/*
 * Drives the Videos tab of the home screen on Robolectric, over small video files that TestMedia
 * writes into emulated storage with set modification times. HomeTabs opens HomeActivity, clicks a
 * tab and runs the looper so the app's loading settles, and reaches into the latest dialog or
 * popup to press its items. Each VideosTest case starts from the three videos of setUp in two
 * folders and reads the tab as strings through rows(). It then acts through long clicks, the
 * bottom bar, the sort and copy/move sheets and the answered system delete request, and checks
 * files on disk, preferences and the shared Constants lists.
 */
package com.lanbetec.photomanager.picture

import android.app.Activity
import android.app.AlertDialog
import android.content.*
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanbetec.photomanager.picture.start.AppHost
import com.lanbetec.photomanager.picture.ui.activities.AlbumItemActivity
import com.lanbetec.photomanager.picture.ui.activities.HomeActivity
import com.lanbetec.photomanager.picture.ui.activities.PhotoViewerActivity
import com.lanbetec.photomanager.picture.ui.fragments.AlbumsFragment
import com.lanbetec.photomanager.picture.ui.fragments.VideosFragment
import com.lanbetec.photomanager.picture.utils.Constants
import com.lanbetec.photomanager.picture.utils.PreferenceManager
import mediastore.DeleteRequestActivity
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import org.robolectric.shadows.util.DataSource
import com.lanbetec.photomanager.picture.HomeTabs.dialogView
import com.lanbetec.photomanager.picture.HomeTabs.menu
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

/** Home opened on one of its tabs as the user taps it, and the sheets and menus its tabs show. */
object HomeTabs {
    fun open(tab: Int): HomeActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Two seconds lets the app's background media load post its lists back before any tab is
        // clicked.
        TestMedia.idle(2000)
        return home.also { show(it, tab) }
    }

    fun show(home: HomeActivity, tab: Int) {
        // Clicks the tab's own view as a user would; getTabAt fails with a null error if the index
        // has no tab.
        home.binding.tabLayout.getTabAt(tab)!!.view.performClick()
        TestMedia.idle(2000)
    }

    /** The album screen that a tap on the album card named [name] on the Albums tab opens. */
    fun album(home: HomeActivity, name: String): AlbumItemActivity {
        // Index 1 is the Albums tab, as index 2 is Videos in the tests below.
        show(home, 1)
        val albums = home.supportFragmentManager.fragments.filterIsInstance<AlbumsFragment>().single()
        // Only laid-out cards are children, and first throws if none shows the given name.
        albums.binding.rcvPhotos.children.first { it.findViewById<TextView>(R.id.txtFolderName).text == name }.performClick()
        // The click only records the start intent, so the album screen is built from that recorded
        // intent.
        return Robolectric.buildActivity(AlbumItemActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
            .also { TestMedia.idle() }
    }

    /**
     * Looks in whichever dialog was shown last, so it must follow the click that opened the wanted
     * dialog.
     */
    fun dialogView(id: Int): View = ShadowDialog.getLatestDialog().findViewById(id)

    fun menu(more: View, id: Int) {
        more.performClick()
        // The menu item is found in the application's most recent popup window, which the more
        // click just opened.
        shadowOf(AppHost.app).latestPopupWindow.contentView.findViewById<View>(id).performClick()
    }
}

/** The Videos tab. */
@RunWith(RobolectricTestRunner::class)
class VideosTest {
    /**
     * With times in seconds, b is day1 + 60 (one minute later, same day) and c is day1 + 2 *
     * 86,400, two days later on 16 Nov.
     */
    private val day1 = 1_699_963_200L // 14 Nov 2023, noon UTC
    private lateinit var a: File; private lateinit var b: File; private lateinit var c: File
    private lateinit var home: HomeActivity
    private lateinit var tab: VideosFragment

    @Before
    fun setUp() {
        AppHost.prepare()
        AppHost.grantMediaPermissions()
        a = TestMedia.video("Camera/a.mp4", day1)
        b = TestMedia.video("Camera/b.mp4", day1 + 60)
        c = TestMedia.video("Movies/c.mp4", day1 + 2 * 86_400)
        // Only c gets a duration (65000 ms); a and b have no metadata.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(c.absolutePath), MediaMetadataRetriever.METADATA_KEY_DURATION, "65000")
        home = HomeTabs.open(2)
        tab = home.supportFragmentManager.fragments.filterIsInstance<VideosFragment>().single()
    }

    /**
     * Header rows have viewType 1 and get a "# " prefix so assertions tell them from file names.
     */
    private fun rows() = tab.lists.map { if (it.viewType == 1) "# " + it.headerTitle else it.imageName }
    /**
     * Idles first so the RecyclerView has bound its holders; the !! fails for a position not laid
     * out.
     */
    private fun row(pos: Int): View = TestMedia.idle().let { tab.binding.rcvPhotos.findViewHolderForAdapterPosition(pos)!!.itemView }

    private fun sortByName() {
        menu(tab.binding.imgMore, R.id.txtSortBy)
        // The sheet choices are stored as the map "File name" to "Ascending", as the sort test
        // checks.
        dialogView(R.id.linFileName).performClick()
        dialogView(R.id.linAscending).performClick()
        dialogView(R.id.txtDone).performClick()
        TestMedia.idle()
    }

    /** The system's delete request (the MediaStore stand-in's screen) answered Yes, its result fed back. */
    private fun selectAndMore(pos: Int, item: Int) {
        // The long press starts selection with that row; linMore then opens the sheet whose item
        // is clicked.
        row(pos).performLongClick()
        tab.binding.linMore.performClick()
        dialogView(item).performClick()
    }

    /** Picks an album in the copy/move sheet, then grants the folder in the system's picker. */
    private fun sendTo(album: String) {
        TestMedia.idle()
        // Found by tag, so the copy/move sheet must already be attached after the idle above.
        val sheet = home.supportFragmentManager.findFragmentByTag("CopyMoveBottomSheetFragment")!!.requireView()
        val list = sheet.findViewById<RecyclerView>(R.id.rcvFolderList)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.txtAlbumName).text == album }.performClick()
        sheet.findViewById<View>(R.id.txtDone).performClick()
        TestMedia.idle()
        val picker = shadowOf(home).nextStartedActivityForResult.intent
        // A tree URI for "primary:<album>" matches the primary volume that AppHost.prepare
        // registers over the storage root.
        val tree = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "primary:$album")
        // Feeds the picker's grant back as its result, which lets the copy or move go on.
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, Intent().setData(tree))
        TestMedia.idle()
    }

    @Test
    fun videosShowUnderDateHeadersNewestFirstWithDurations() {
        // c (16 Nov) is newest; under 14 Nov, b at day1 + 60 comes before a at day1.
        assertEquals(listOf("# 16 Nov 2023", "c.mp4", "# 14 Nov 2023", "b.mp4", "a.mp4"), rows())
        assertEquals("16 Nov 2023", row(0).findViewById<TextView>(R.id.txtDateHeader).text.toString())
        // 65000 ms is 65 s, one minute and five seconds, shown as 01:05.
        assertEquals("01:05", row(1).findViewById<TextView>(R.id.txtDuration).text.toString())
        row(3).performClick()
        val viewer = shadowOf(home).nextStartedActivityForResult.intent
        assertEquals(PhotoViewerActivity::class.java.name, viewer.component!!.className)
        // Row 3 is b; the viewer's position extra indexes the shared Constants.imageDataListNew
        // list.
        assertEquals("b.mp4", Constants.imageDataListNew[viewer.getIntExtra("position", -1)].imageName)
    }

    @Test
    fun cameraRecordingLandsOnTopUnderToday() {
        shadowOf(AppHost.app.packageManager).apply {
            val camera = ComponentName("camera", "camera.Record")
            addActivityIfNotPresent(camera)
            addIntentFilterForActivity(camera, IntentFilter(MediaStore.ACTION_VIDEO_CAPTURE).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        }
        tab.binding.imgCamera.performClick()
        val capture = shadowOf(home).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.action)
        // Writes 100 bytes to the EXTRA_OUTPUT URI, as a camera leaves its recording.
        AppHost.app.contentResolver.openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)!!)!!.use { it.write(ByteArray(100)) }
        shadowOf(home).receiveResult(capture, Activity.RESULT_OK, Intent())
        // Index 1 is the first item under the new header for today.
        val recorded = File(tab.lists[1].imagePath)
        assertEquals(listOf("# " + SimpleDateFormat("dd MMM yyyy").format(Date()), recorded.name, "# 16 Nov 2023"), rows().take(3))
        sortByName()
        assertTrue(recorded.name in rows())
        // Its duration is not known: the album it lands in shows 00:00.
        val album = HomeTabs.album(home, "Movies")
        assertEquals("00:00", album.binding.rcvPhotos.getChildAt(0).findViewById<TextView>(R.id.txtDuration).text)
    }

    @Test
    fun sortByNameAndGridRegroupTheList() {
        sortByName()
        assertEquals(mapOf("File name" to "Ascending"), PreferenceManager.getHashMapJsonValueFromPreference(home, "sortVideo"))
        // Sorted by name, each file gets its own header: its name without the extension.
        assertEquals(listOf("# a", "a.mp4", "# b", "b.mp4", "# c", "c.mp4"), rows())
        menu(tab.binding.imgMore, R.id.txtGridValue)
        dialogView(R.id.linTwoGrid).performClick()
        assertEquals(2, PreferenceManager.getGridImageData(home, "gridVideo"))
        assertEquals(2, (tab.binding.rcvPhotos.layoutManager as GridLayoutManager).spanCount)
    }

    @Test
    fun selectShareAndDeleteKeepOrDropTheDateHeader() {
        row(3).performLongClick()
        assertEquals("1 items selected", tab.binding.txtSelectedCount.text.toString())
        tab.binding.linShare.performClick()
        TestMedia.idle()
        val share = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.action)
        // The shared URI comes from the app's FileProvider authority and ends with the file name.
        assertEquals(listOf("com.lanbetec.photomanager.picture.provider" to "b.mp4"),
            share.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.map { it.authority to it.lastPathSegment })
        // a still sits under 14 Nov, so that header stays
        row(3).performLongClick()
        tab.binding.linDelete.performClick()
        TestMedia.approveSystemDelete(home)
        assertFalse(b.exists())
        assertEquals(listOf("# 16 Nov 2023", "c.mp4", "# 14 Nov 2023", "a.mp4"), rows())
        // the last one under 14 Nov goes with its header, and the emptied album with it
        row(3).performLongClick()
        tab.binding.linDelete.performClick()
        TestMedia.approveSystemDelete(home)
        assertEquals(listOf("# 16 Nov 2023", "c.mp4"), rows())
        // Deleting a, the last video in Camera, drops that bucket from the shared map.
        assertFalse(Constants.bucketHashMap.containsKey("Camera"))
        sortByName()
        assertEquals(listOf("# c", "c.mp4"), rows())
    }

    @Test
    fun copyKeepsTheOriginalAndMoveRemovesIt() {
        selectAndMore(1, R.id.txtCopyTo)
        sendTo("Camera")
        val copy = File(AppHost.storage, "Camera/c.mp4")
        assertTrue(copy.exists() && c.exists())
        // The copy takes index 1, under the 16 Nov header.
        assertEquals(copy.absolutePath, tab.lists[1].imagePath)
        assertTrue(Constants.videoDataList.any { it.imagePath == copy.absolutePath })
        // Looked up by path, since the copy shifted the row positions.
        row(tab.lists.indexOfFirst { it.imagePath == a.absolutePath }).performLongClick()
        tab.binding.linMove.performClick()
        sendTo("Movies")
        TestMedia.approveSystemDelete(home)
        assertTrue(File(AppHost.storage, "Movies/a.mp4").exists())
        assertFalse(a.exists())
        sortByName()
        // The copy leaves two files named c.mp4, one in each folder.
        assertEquals(listOf("# a", "a.mp4", "# b", "b.mp4", "# c", "c.mp4", "c.mp4"), rows())
        assertEquals(File(AppHost.storage, "Movies/a.mp4").absolutePath, tab.lists[1].imagePath)
    }

    @Test
    fun moveDeletesOnlyTheVideosThatWereCopied() {
        // Movies holds a video of this long name already: the time-stamped name of its copy is too long to create.
        val long = "v".repeat(248) + ".mp4"
        val kept = TestMedia.video("Camera/$long", day1 + 120)
        // Movies already holds a file of the same long name (248 v's plus .mp4), dated before a.
        TestMedia.video("Movies/$long", day1 - 60)
        home = HomeTabs.open(2)
        tab = home.supportFragmentManager.fragments.filterIsInstance<VideosFragment>().single()
        // After "# 16 Nov", c and "# 14 Nov": kept at day1 + 120, b, a, then the Movies file at
        // day1 - 60.
        assertEquals(listOf(long, "b.mp4", "a.mp4", long), rows().drop(3))
        row(3).performLongClick()
        // Long press selects kept at row 3; a plain click at row 5 adds a while selection is on.
        row(5).performClick()
        tab.binding.linMove.performClick()
        sendTo("Movies")
        TestMedia.approveSystemDelete(home)
        // The copy of kept into Movies fails, so kept stays where it is while a is moved.
        assertTrue(kept.exists())
        assertFalse(a.exists())
        assertTrue(File(AppHost.storage, "Movies/a.mp4").exists())
    }

    @Test
    fun favouriteTogglesTheSelection() {
        selectAndMore(1, R.id.txtFavorite)
        assertEquals(listOf(c.absolutePath), PreferenceManager.getJsonValueFromPreference(home, "favourite"))
        // A second Favourite on the same row removes c again, leaving an empty list.
        selectAndMore(1, R.id.txtFavorite)
        assertEquals(emptyList<String>(), PreferenceManager.getJsonValueFromPreference(home, "favourite"))
    }
}
