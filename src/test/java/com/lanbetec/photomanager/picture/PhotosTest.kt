/*
 * Tests the Photos tab of Home over files that TestMedia writes into AppHost.storage. Each test
 * seeds its files before openHome, since Home loads the media when it is created. The helpers
 * drive the more popup, the sort and grid sheets, the selection bar and its more sheet, and the
 * copy and move sheet, idling after clicks so assertions read the settled list. Rows are compared
 * as header titles or file names. Copy and move need the folder-access picker answered first, and
 * move and delete then need the system delete consent.
 */
package com.lanbetec.photomanager.picture

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanbetec.photomanager.picture.start.AppHost
import com.lanbetec.photomanager.picture.ui.activities.HomeActivity
import com.lanbetec.photomanager.picture.ui.activities.PhotoViewerActivity
import com.lanbetec.photomanager.picture.ui.adapters.PhotoAdapter
import com.lanbetec.photomanager.picture.ui.base.CopyMoveBottomSheetFragment
import com.lanbetec.photomanager.picture.ui.fragments.PhotosFragment
import com.lanbetec.photomanager.picture.utils.Constants
import com.lanbetec.photomanager.picture.utils.PreferenceManager
import mediastore.DeleteRequestActivity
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
import org.robolectric.fakes.RoboIntentSender
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

/** The Photos tab on Home over real files served by the MediaStore stand-in. */
@RunWith(RobolectricTestRunner::class)
class PhotosTest {
    private lateinit var home: HomeActivity
    /**
     * Looked up on each access so it follows a recreated Home; single() throws if there is no
     * Photos fragment or more than one.
     */
    private val photos get() = home.supportFragmentManager.fragments.filterIsInstance<PhotosFragment>().single()

    @Before
    fun setUp() {
        AppHost.prepare()
        AppHost.grantMediaPermissions()
        // A fresh process: the adapter's selection flags live in its companion.
        PhotoAdapter.isSelected = false
        PhotoAdapter.isSelectAll = false
    }

    /**
     * Turns epoch seconds into milliseconds and formats them as the expected day header, for
     * example "dd MMM yyyy".
     */
    private fun day(seconds: Long) = SimpleDateFormat("dd MMM yyyy").format(Date(seconds * 1000))

    private fun openHome() {
        home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        TestMedia.idle()
    }

    /** Each row as the list holds it: a header's title or a photo's name. */
    private fun rows() = photos.lists.map { it.headerTitle ?: it.imageName }

    /** The row's view once the grid has laid out its latest change. */
    private fun row(position: Int): View {
        // Idling first lets the grid bind its latest change; the !! throws if the row has not been
        // laid out.
        TestMedia.idle()
        return photos.binding.rcvPhotos.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun file(path: String) = File(AppHost.storage, path)

    private fun string(id: Int) = home.getString(id)

    private fun today() = day(System.currentTimeMillis() / 1000)

    /**
     * The cast fails if no copy or move sheet is showing under that tag.
     */
    private fun sheet() = home.supportFragmentManager.findFragmentByTag("CopyMoveBottomSheetFragment") as CopyMoveBottomSheetFragment

    private fun toast() = ShadowToast.getTextOfLatestToast()

    /** Picks an entry of the more menu (a popup), then the given rows of the sheet it opens. */
    private fun menu(id: Int, vararg picks: Int) {
        photos.binding.imgMore.performClick()
        // The more menu is a PopupWindow, so its entries are found through the application
        // shadow's latest popup, not a dialog.
        shadowOf(AppHost.app).latestPopupWindow.contentView.findViewById<View>(id).performClick()
        TestMedia.idle()
        // Each pick clicks a view in whichever dialog is on top, so picks apply in order to the
        // sheet the menu entry opened.
        picks.forEach { ShadowDialog.getLatestDialog().click(it) }
    }

    private fun sortByName() = menu(R.id.txtSortBy, R.id.linFileName, R.id.linAscending, R.id.txtDone)

    /** Picks an entry of the selection's more sheet. */
    private fun more(id: Int) {
        photos.binding.linMore.performClick()
        ShadowDialog.getLatestDialog().click(id)
    }

    private fun Dialog.click(id: Int) = findViewById<View>(id).performClick().also { TestMedia.idle() }

    /** The folder-access picker of the copy and move (request 300): grants the folder it offers. */
    private fun grantFolderAccess() {
        // Copy and move start the picker for a result. The test answers with the EXTRA_INITIAL_URI
        // the picker was given, as if the user granted that same folder.
        val picker = shadowOf(home).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.action)
        val tree = picker.getParcelableExtra<Uri>(DocumentsContract.EXTRA_INITIAL_URI)
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, Intent().setData(tree))
        TestMedia.idle()
    }

    @Test
    fun photosUnderDayHeadersNewestFirstTapOpensViewerAndCameraShotLandsOnTop() {
        TestMedia.picture("DCIM/Camera/old.jpg", lastModified = 1_700_000_000)
        TestMedia.picture("DCIM/Camera/new1.jpg", lastModified = 1_710_000_000)
        // new2 is 100 seconds newer than new1, so both fall under one day header with new2 first;
        // old gets a header of its own.
        TestMedia.picture("Download/new2.jpg", lastModified = 1_710_000_100)
        openHome()
        assertEquals(listOf(day(1_710_000_000), "new2.jpg", "new1.jpg", day(1_700_000_000), "old.jpg"), rows())

        row(4).performClick()
        val viewer = shadowOf(home).nextStartedActivity
        assertEquals(PhotoViewerActivity::class.java.name, viewer.component!!.className)
        // The viewer's position extra indexes imageDataListNew, whose entry at that position is
        // old.jpg.
        assertEquals("old.jpg", Constants.imageDataListNew[viewer.getIntExtra("position", -1)].imageName)

        photos.binding.imgCamera.performClick()
        val capture = shadowOf(home).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        val output = capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The capture output URI is resolved through MediaStore's DATA column to a file path. The
        // test then writes a picture at that path, as a camera would, before returning RESULT_OK.
        val path = home.contentResolver.query(output, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)!!
            .use { it.moveToFirst(); it.getString(0) }
        TestMedia.picture(File(path).relativeTo(AppHost.storage).path)
        shadowOf(home).receiveResult(capture, Activity.RESULT_OK, null)
        TestMedia.idle()
        // The new shot is newest, so it lands first under today's header.
        assertEquals(listOf(today(), File(path).name), rows().take(2))
        // The list keeps the formatted date as the header's title, but the header view shows the
        // "today" string for the current day.
        assertEquals(string(R.string.today), row(0).findViewById<TextView>(R.id.txtDateHeader).text)
        sortByName()
        assertTrue(File(path).name in rows())
    }

    @Test
    fun sortSheetRegroupsByNameAndGridSheetSetsColumns() {
        TestMedia.picture("DCIM/Camera/beach.jpg", lastModified = 1_710_000_000)
        TestMedia.picture("DCIM/Camera/apple.jpg", lastModified = 1_700_000_000)
        TestMedia.picture("Download/avocado.jpg", lastModified = 1_705_000_000)
        openHome()
        sortByName()
        assertEquals(hashMapOf("File name" to "Ascending"), PreferenceManager.getHashMapJsonValueFromPreference(home, "sortImage"))
        // Sorting by name groups rows under the first letter of the name, so apple and avocado
        // share "a" even though they sit in different folders.
        assertEquals(listOf("a", "apple.jpg", "avocado.jpg", "b", "beach.jpg"), rows())

        menu(R.id.txtGridValue, R.id.linTwoGrid)
        assertEquals(2, PreferenceManager.getGridImageData(home, "gridImage"))
        assertEquals(2, (photos.binding.rcvPhotos.layoutManager as GridLayoutManager).spanCount)
    }

    @Test
    fun sizeSortGroupsUnderKbAndMbHeaders() {
        for ((name, size) in listOf("small.jpg" to 500_000, "big.jpg" to 2_500_000, "mid.jpg" to 510_000)) {
            val picture = TestMedia.picture("DCIM/Camera/$name")
            // Pads each file to an exact byte size.
            picture.appendBytes(ByteArray(size - picture.length().toInt()))
        }
        openHome()
        menu(R.id.txtSortBy, R.id.linFileSize, R.id.linDescending, R.id.txtDone)
        // Sizes become headers in units of 1024: 2,500,000 gives 2.38 shown as "2Mb", 510,000
        // gives 498 Kb, and 500,000 gives 488 Kb. Descending order then puts big, mid, small each
        // under its own header.
        assertEquals(listOf("2Mb", "big.jpg", "498Kb", "mid.jpg", "488Kb", "small.jpg"), rows())
    }

    @Test
    fun selectShareAndDeleteThroughTheSystemRequest() {
        TestMedia.picture("DCIM/Camera/a.jpg", lastModified = 1_710_000_000)
        TestMedia.picture("DCIM/Camera/b.jpg", lastModified = 1_710_000_100)
        TestMedia.picture("Download/c.jpg", lastModified = 1_700_000_000)
        openHome()
        // A long click on row 1 (b.jpg, the newest) starts the selection.
        row(1).performLongClick()
        assertEquals("1 items selected", photos.binding.txtSelectedCount.text.toString())
        photos.binding.imgSelectAll.performClick()
        assertEquals("3 items selected", photos.binding.txtSelectedCount.text.toString())

        photos.binding.linShare.performClick()
        TestMedia.idle()
        val share = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.action)
        val uris = share.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The shared URIs follow list order, newest first, and each one names the file by its last
        // segment.
        assertEquals(listOf("b.jpg", "a.jpg", "c.jpg"), uris.map { it.lastPathSegment!!.substringAfterLast('/') })
        assertTrue(uris.all { it.authority == "com.lanbetec.photomanager.picture.provider" })
        // The bottom bar is hidden after sharing, so the selection has been closed.
        assertEquals(View.GONE, photos.binding.linBottom.visibility)

        // Row 4 is c.jpg, which sits under the second header.
        row(4).performLongClick()
        photos.binding.linDelete.performClick()
        TestMedia.idle()
        TestMedia.approveSystemDelete(home)
        assertFalse(file("Download/c.jpg").exists())
        // The delete also removes the MediaStore row for that path, not just the file.
        assertEquals(0, home.contentResolver.query(MediaStore.Files.getContentUri("external"), null, "_data=?",
            arrayOf(file("Download/c.jpg").path), null)!!.count)
        assertEquals(listOf(day(1_710_000_000), "b.jpg", "a.jpg"), rows())
        // With c.jpg gone, Download has no media left, so its header and its bucket both
        // disappear.
        assertFalse(Constants.bucketHashMap.containsKey("Download"))
        sortByName()
        assertEquals(listOf("a", "a.jpg", "b", "b.jpg"), rows())
    }

    @Test
    fun moveToANewAlbumAfterTheSheetRefusals() {
        TestMedia.picture("DCIM/Camera/a.jpg", lastModified = 1_710_000_000)
        TestMedia.picture("Download/b.jpg", lastModified = 1_700_000_000)
        // An empty Pictures/Holiday folder makes "Holiday" count as an existing album name.
        file("Pictures/Holiday").mkdirs()
        openHome()
        row(1).performLongClick()
        photos.binding.linMove.performClick()
        TestMedia.idle()
        val sheet = sheet()
        sheet.requireView().findViewById<View>(R.id.txtDone).performClick()
        assertEquals(string(R.string.please_select_album_first), toast())

        sheet.requireView().findViewById<View>(R.id.txtCreate).performClick()
        val create = ShadowDialog.getLatestDialog()
        val name = create.findViewById<EditText>(R.id.edtAlbumName)
        // A name containing a space is rejected with a toast and the field is cleared.
        name.setText(" x")
        assertEquals(string(R.string.no_spaces_allowed), toast())
        assertEquals("", name.text.toString())
        create.click(R.id.txtCreate)
        assertEquals(string(R.string.please_enter_album_name), toast())
        name.setText("Holiday")
        create.click(R.id.txtCreate)
        assertEquals(string(R.string.album_already_exists), toast())
        name.setText("Trips")
        create.click(R.id.txtCreate)
        // A valid new name closes the sheet and goes straight on to the folder-access request.
        assertFalse(sheet.isAdded)

        grantFolderAccess()
        // A move copies first and then removes the original, which needs the system delete
        // consent.
        TestMedia.approveSystemDelete(home)
        assertTrue(file("Pictures/Trips/a.jpg").exists())
        assertFalse(file("DCIM/Camera/a.jpg").exists())
        // The moved copy now carries today's date, so it heads the list.
        assertEquals(listOf(today(), "a.jpg", day(1_700_000_000), "b.jpg"), rows())
        assertEquals(file("Pictures/Trips/a.jpg").absolutePath, photos.lists[1].imagePath)
        // Camera has lost its only photo, so its bucket is gone and Trips has appeared.
        assertEquals(listOf("Download", "Trips"), Constants.bucketHashMap.keys.sorted())
        sortByName()
        assertEquals(listOf("a", "a.jpg", "b", "b.jpg"), rows())
    }

    @Test
    fun moveDeletesOnlyThePhotosThatWereCopied() {
        // Download holds a photo of this long name already: the time-stamped name of its copy is too long to create.
        val long = "p".repeat(248) + ".jpg"
        val kept = TestMedia.picture("DCIM/Camera/$long", lastModified = 1_710_000_100)
        TestMedia.picture("DCIM/Camera/a.jpg", lastModified = 1_710_000_000)
        TestMedia.picture("Download/$long", lastModified = 1_700_000_000)
        openHome()
        row(1).performLongClick()
        // The selection holds the long-named photo (row 1) and a.jpg (row 2).
        row(2).performClick()
        photos.binding.linMove.performClick()
        TestMedia.idle()
        sheet().requireView().findViewById<RecyclerView>(R.id.rcvFolderList).children
            .first { it.findViewById<TextView>(R.id.txtAlbumName).text == "Download" }.performClick()
        sheet().requireView().findViewById<View>(R.id.txtDone).performClick()
        grantFolderAccess()
        TestMedia.approveSystemDelete(home)
        // The long-named photo could not be copied into Download, so it stays in Camera, while
        // a.jpg was both copied and removed.
        assertTrue(kept.exists())
        assertFalse(file("DCIM/Camera/a.jpg").exists())
        assertTrue(file("Download/a.jpg").exists())
    }

    @Test
    fun copyToAListedAlbumKeepsTheOriginal() {
        TestMedia.picture("DCIM/Camera/a.jpg", lastModified = 1_710_000_000)
        TestMedia.picture("Download/b.jpg", lastModified = 1_700_000_000)
        openHome()
        row(1).performLongClick()
        more(R.id.txtCopyTo)
        val albums = sheet().requireView().findViewById<RecyclerView>(R.id.rcvFolderList)
        // Position 1 of the sheet's folder list is Download, as the name check confirms.
        val download = albums.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Download", download.findViewById<TextView>(R.id.txtAlbumName).text)
        download.performClick()
        sheet().requireView().findViewById<View>(R.id.txtDone).performClick()
        grantFolderAccess()
        assertTrue(file("DCIM/Camera/a.jpg").exists())
        assertTrue(file("Download/a.jpg").exists())
        // The copy leaves the original in Camera and adds a second entry to the Download bucket.
        assertEquals(2, Constants.bucketHashMap["Download"]!!.size)
        // The copy is dated today, so it gets its own header above the original a.jpg.
        assertEquals(listOf(today(), "a.jpg", day(1_710_000_000), "a.jpg", day(1_700_000_000), "b.jpg"), rows())
    }

    @Test
    fun theCopySheetRebuiltAfterARotationStillReportsToTheTab() {
        TestMedia.picture("DCIM/Camera/a.jpg")
        TestMedia.picture("Download/b.jpg", lastModified = 1_700_000_000)
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        home = controller.get()
        row(1).performLongClick()
        more(R.id.txtCopyTo)
        // recreate() destroys Home and builds a new one, so the field must point at the new
        // instance before the sheet and picker are read.
        home = controller.recreate().get()
        TestMedia.idle()
        val view = sheet().requireView()
        // The restored sheet still shows the copy header, not the move header.
        assertEquals(string(R.string.copy_to), view.findViewById<TextView>(R.id.txtHeader).text)
        view.findViewById<RecyclerView>(R.id.rcvFolderList).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        view.findViewById<View>(R.id.txtDone).performClick()
        // The picker is started from the recreated Home, which shows the restored sheet reports to
        // the new tab.
        grantFolderAccess()
    }

    @Test
    fun favouriteThenUnfavouriteTheSelection() {
        val a = TestMedia.picture("DCIM/Camera/a.jpg", lastModified = 1_710_000_000)
        val b = TestMedia.picture("DCIM/Camera/b.jpg", lastModified = 1_700_000_000)
        openHome()
        row(1).performLongClick()
        // a and b have different days, so rows 1 and 3 are the two photos, with headers at 0 and
        // 2.
        row(3).performClick()
        more(R.id.txtFavorite)
        // Favouriting the selection stores both paths in list order.
        assertEquals(listOf(a.absolutePath, b.absolutePath), PreferenceManager.getJsonValueFromPreference(home, "favourite"))

        row(1).performLongClick()
        // Favouriting a selection that is already a favourite removes it, leaving only b.
        more(R.id.txtFavorite)
        assertEquals(listOf(b.absolutePath), PreferenceManager.getJsonValueFromPreference(home, "favourite"))
    }

    @Test
    fun backClosesTheSelectionFirstThenAsksBeforeExiting() {
        TestMedia.picture("DCIM/Camera/a.jpg")
        openHome()
        row(1).performLongClick()
        home.onBackPressed()
        // The first back press clears the selection without opening any dialog.
        assertEquals(0, photos.photoAdapter.selectedImagesSize())
        assertNull(ShadowAlertDialog.getLatestAlertDialog())

        home.onBackPressed()
        assertEquals(string(R.string.are_you_sure_you_want_to_exit), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
    }
}
