/*
 * Robolectric tests for the album screen, reached by opening the "Trip" album from the Albums tab.
 * Trip holds two pictures and a video, and a lone picture in DCIM/Other gives the "Other" album
 * that copy and move aim at. Each test acts on the screen through cells, the overflow popup, the
 * dialog sheets and the copy/move sheet. It then checks the activity's imagesList, the shared
 * Constants lists, the stored preferences and the activities started. TestMedia.idle follows the
 * actions whose results are checked, before the asserts.
 */
package com.lanbetec.photomanager.picture

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.DocumentsContract
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanbetec.photomanager.picture.start.AppHost
import com.lanbetec.photomanager.picture.ui.activities.AlbumItemActivity
import com.lanbetec.photomanager.picture.ui.activities.HomeActivity
import com.lanbetec.photomanager.picture.ui.activities.PhotoViewerActivity
import com.lanbetec.photomanager.picture.ui.activities.SettingsActivity
import com.lanbetec.photomanager.picture.ui.base.CopyMoveBottomSheetFragment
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
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import mediastore.DeleteRequestActivity
import java.io.File

/** The album screen as the Albums tab opens it. */
@RunWith(RobolectricTestRunner::class)
class AlbumItemTest {
    /**
     * Base time for the Trip files. b gets t0, a gets t0 + 60 and c gets t0 + 120, so newest first
     * gives c, a, b.
     */
    private val t0 = 1_699_963_200L
    private lateinit var a: File
    private lateinit var b: File
    private lateinit var c: File
    private lateinit var home: HomeActivity

    @Before
    fun setUp() {
        AppHost.prepare()
        AppHost.grantMediaPermissions()
        b = TestMedia.picture("Pictures/Trip/b.jpg", lastModified = t0)
        a = TestMedia.picture("Pictures/Trip/a.png", width = 200, height = 150, lastModified = t0 + 60)
        c = TestMedia.video("Pictures/Trip/c.mp4", t0 + 120)
        // Registers a duration of 65000 for c, which the cell shows as "01:05": 65 seconds is one
        // minute and five seconds.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(c.absolutePath), MediaMetadataRetriever.METADATA_KEY_DURATION, "65000")
        // This file only makes the "Other" album exist, as the target that pickFolder picks.
        TestMedia.picture("DCIM/Other/x.jpg", lastModified = t0)
    }

    private fun openAlbum(): AlbumItemActivity {
        // Opens home on tab 1, the Albums tab, and keeps it so the delete test can look up the
        // Videos fragment later.
        home = HomeTabs.open(1)
        return HomeTabs.album(home, "Trip")
    }

    /**
     * Finds the first laid-out row whose TextView with this id shows the text, and throws if there
     * is none.
     */
    private fun row(rcv: RecyclerView, id: Int, text: String) = rcv.children.first { it.findViewById<TextView>(id).text == text }

    /**
     * Reads names from the activity's data list, not from the views.
     */
    private fun AlbumItemActivity.names() = imagesList.map { it.imageName }

    /**
     * The child at that index among the laid-out views, which is the list position while the grid
     * is not scrolled.
     */
    private fun AlbumItemActivity.cell(i: Int) = binding.rcvPhotos.getChildAt(i)

    private fun AlbumItemActivity.menu(id: Int) {
        binding.imgMore.performClick()
        // Clicks the item in the popup that imgMore has just opened.
        shadowOf(AppHost.app).latestPopupWindow.contentView.findViewById<View>(id).performClick()
        TestMedia.idle()
    }

    /**
     * Clicks a view in the most recently shown dialog, which is how the sort and grid sheets are
     * driven.
     */
    private fun sheet(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id).performClick().also { TestMedia.idle() }

    /** Picks an album in the copy/move sheet, then Done. */
    private fun pickFolder(album: AlbumItemActivity, name: String) {
        TestMedia.idle()
        // The sheet is found by its fragment tag, so this works for one rebuilt after recreation
        // too.
        val view = (album.supportFragmentManager.findFragmentByTag("CopyMoveBottomSheetFragment") as CopyMoveBottomSheetFragment).requireView()
        row(view.findViewById(R.id.rcvFolderList), R.id.txtAlbumName, name).performClick()
        view.findViewById<View>(R.id.txtDone).performClick()
        TestMedia.idle()
    }

    @Test
    fun opensNewestFirstThenSortsGridsAndOpensSettings() {
        val album = openAlbum()
        assertEquals("Trip", album.binding.txtAlbumName.text)
        // Newest first by modified time, the order the repository query uses.
        assertEquals(listOf("c.mp4", "a.png", "b.jpg"), album.names())
        // Cell 0 is the video c.mp4, so it shows the duration; cell 1, a.png, hides the video
        // badge.
        assertEquals("01:05", album.cell(0).findViewById<TextView>(R.id.txtDuration).text)
        assertEquals(View.GONE, album.cell(1).findViewById<View>(R.id.linVideo).visibility)

        album.menu(R.id.txtSortBy)
        sheet(R.id.linFileName); sheet(R.id.linAscending); sheet(R.id.txtDone)
        assertEquals(listOf("a.png", "b.jpg", "c.mp4"), album.names())
        album.menu(R.id.txtSortBy)
        sheet(R.id.linFileSize); sheet(R.id.linDescending); sheet(R.id.txtDone)
        // Expected order comes from the real file lengths, since the encoded sizes are not fixed
        // numbers.
        assertEquals(listOf(a, b, c).sortedByDescending { it.length() }.map { it.name }, album.names())

        album.menu(R.id.txtGridValue)
        sheet(R.id.linTwoGrid)
        assertEquals(2, (album.binding.rcvPhotos.layoutManager as GridLayoutManager).spanCount)

        album.menu(R.id.txtSetting)
        assertEquals(SettingsActivity::class.java.name, shadowOf(album).nextStartedActivity.component!!.className)
    }

    @Test
    fun searchNarrowsByNameAndATapOpensTheViewerAtThatItem() {
        // Left by back in selection mode, the album opens again out of it.
        val left = openAlbum()
        // The long click enters selection mode, and back leaves the activity; the album is then
        // rebuilt from the same intent.
        left.cell(0).performLongClick()
        left.onBackPressed()
        val album = Robolectric.buildActivity(AlbumItemActivity::class.java, left.intent).setup().get()
        TestMedia.idle()
        album.binding.imgSearch.performClick()
        // "B.J" finds only b.jpg, so the search ignores case and matches part of a name.
        album.binding.edtSearch.setText("B.J")
        TestMedia.idle()
        assertEquals(1, album.binding.rcvPhotos.adapter!!.itemCount)
        album.cell(0).performClick()
        val viewer = shadowOf(album).nextStartedActivity
        assertEquals(PhotoViewerActivity::class.java.name, viewer.component!!.className)
        // The position extra indexes Constants.imageDataListNew, not the filtered grid, and it
        // points at b.
        assertEquals(b.absolutePath, Constants.imageDataListNew[viewer.getIntExtra("position", -1)].imagePath)
        album.binding.imgSearchClose.performClick()
        TestMedia.idle()
        assertEquals(3, album.binding.rcvPhotos.adapter!!.itemCount)
    }

    @Test
    fun selectAllSharesEveryFileAndFavouriteToggles() {
        val album = openAlbum()
        album.cell(0).performLongClick()
        assertEquals(View.VISIBLE, album.binding.linSelect.visibility)
        // The long click selects its own cell and shows the selection bar.
        assertEquals("1 items selected", album.binding.txtSelectedCount.text)
        album.binding.imgSelectAll.performClick()
        assertEquals("3 items selected", album.binding.txtSelectedCount.text)
        album.binding.linShare.performClick()
        TestMedia.idle()
        val share = shadowOf(album).nextStartedActivity
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.action)
        val uris = share.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals(3, uris.size)
        // Every shared uri goes through the app's content provider authority instead of being a
        // file path.
        assertTrue(uris.all { it.authority == "com.lanbetec.photomanager.picture.provider" })
        assertEquals(View.GONE, album.binding.linSelect.visibility)

        album.cell(1).performLongClick()
        album.binding.linMore.performClick()
        sheet(R.id.txtFavorite)
        // Cell 1 is a.png. It is stored by absolute path under "favourite", and the second toggle
        // below removes it.
        assertEquals(listOf(a.absolutePath), PreferenceManager.getJsonValueFromPreference(album, "favourite"))
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast())
        album.cell(1).performLongClick()
        album.binding.linMore.performClick()
        sheet(R.id.txtFavorite)
        assertEquals(emptyList<String>(), PreferenceManager.getJsonValueFromPreference(album, "favourite"))
    }

    @Test
    fun deleteRemovesTheFileTheRowAndTheAlbumEntry() {
        val album = openAlbum()
        // Cell 2 is b.jpg, the oldest item.
        album.cell(2).performLongClick()
        album.binding.linDelete.performClick()
        TestMedia.idle()
        // approveSystemDelete answers the system's delete request before the checks.
        TestMedia.approveSystemDelete(album)
        assertFalse(b.exists())
        assertEquals(listOf("c.mp4", "a.png"), album.names())
        assertEquals(2, album.binding.rcvPhotos.adapter!!.itemCount)
        // The album's entry in bucketHashMap shrinks along with the screen's list.
        assertEquals(2, Constants.bucketHashMap["Trip"]!!.size)
        assertTrue(Constants.imageDataList.none { it.imagePath == b.absolutePath })
        // A video deleted here leaves the Videos tab too.
        album.cell(0).performLongClick()
        // Cell 0 is now c.mp4.
        album.binding.linDelete.performClick()
        TestMedia.approveSystemDelete(album)
        assertEquals(listOf("a.png"), album.names())
        assertTrue(home.supportFragmentManager.fragments.filterIsInstance<VideosFragment>().single().lists.none { it.imagePath == c.absolutePath })
    }

    @Test
    fun moveAsksForTheFolderThenMovesAndCopyKeepsTheOriginal() {
        val album = openAlbum()
        album.cell(1).performLongClick()
        album.binding.linMove.performClick()
        pickFolder(album, "Other")
        val picker = shadowOf(album).nextStartedActivityForResult
        // Request code 300 is the folder picker that move opens after a folder is chosen.
        assertEquals(300, picker.requestCode)
        // The user grants the folder the picker suggests.
        val suggested = picker.intent.getParcelableExtra<Uri>(DocumentsContract.EXTRA_INITIAL_URI).toString()
        // Turns the suggested document uri into a tree uri, the form a granted folder comes back
        // in.
        shadowOf(album).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.parse(suggested.replace("/document/", "/tree/"))))
        TestMedia.idle()
        TestMedia.approveSystemDelete(album)
        // The moved file keeps its name in DCIM/Other and joins that album's bucket list.
        val moved = File(AppHost.storage, "DCIM/Other/a.png")
        assertTrue(moved.exists())
        assertFalse(a.exists())
        assertEquals(listOf("c.mp4", "b.jpg"), album.names())
        assertTrue(Constants.bucketHashMap["Other"]!!.any { it.imagePath == moved.path })

        // Cell 1 is now b.jpg; copy leaves the original in place.
        album.cell(1).performLongClick()
        album.binding.linMore.performClick()
        sheet(R.id.txtCopyTo)
        pickFolder(album, "Other")
        assertTrue(File(AppHost.storage, "DCIM/Other/b.jpg").exists())
        assertTrue(b.exists())
    }

    @Test
    fun moveDeletesOnlyTheFilesThatWereCopied() {
        // Other holds a file of this long name already: the time-stamped name of its copy is too long to create.
        val long = "p".repeat(248) + ".jpg"
        val kept = TestMedia.picture("Pictures/Trip/$long", lastModified = t0 + 180)
        TestMedia.picture("DCIM/Other/$long")
        val album = openAlbum()
        // The long name is the newest item, so it is cell 0, and the click on cell 3 adds b.jpg to
        // the selection.
        album.cell(0).performLongClick()
        album.cell(3).performClick()
        album.binding.linMove.performClick()
        pickFolder(album, "Other")
        val picker = shadowOf(album).nextStartedActivityForResult
        val suggested = picker.intent.getParcelableExtra<Uri>(DocumentsContract.EXTRA_INITIAL_URI).toString()
        shadowOf(album).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.parse(suggested.replace("/document/", "/tree/"))))
        TestMedia.idle()
        TestMedia.approveSystemDelete(album)
        // The file that could not be copied is neither deleted nor dropped from the list; only b
        // moved.
        assertTrue(kept.exists())
        assertFalse(b.exists())
        assertTrue(File(AppHost.storage, "DCIM/Other/b.jpg").exists())
        assertEquals(listOf(long, "c.mp4", "a.png"), album.names())
    }

    @Test
    fun theMoveSheetRebuiltAfterARotationStillReportsTheFolder() {
        // Builds a second activity from the album's intent so that its controller can be
        // recreated.
        val controller = Robolectric.buildActivity(AlbumItemActivity::class.java, openAlbum().intent).setup()
        TestMedia.idle()
        controller.get().cell(1).performLongClick()
        controller.get().binding.linMove.performClick()
        TestMedia.idle()
        // After recreation the sheet still says "move to" and still leads to the picker with code
        // 300.
        val album = controller.recreate().get()
        val sheet = album.supportFragmentManager.findFragmentByTag("CopyMoveBottomSheetFragment") as CopyMoveBottomSheetFragment
        assertEquals(album.getString(R.string.move_to), sheet.requireView().findViewById<TextView>(R.id.txtHeader).text)
        pickFolder(album, "Other")
        assertEquals(300, shadowOf(album).nextStartedActivityForResult.requestCode)
    }
}
