/*
 * Robolectric tests for the Albums tab. Before each test, three albums are made with distinct
 * sizes, ages and colours: Screens with 1 picture, Camera with 2 items and Trips with 3 pictures.
 * Each test reads the cards as "name count" strings from the laid-out views. It then drives the
 * tab's search, sort and grid controls or opens an album, and checks what is shown, what is stored
 * in preferences and the intent that is started.
 */
package com.lanbetec.photomanager.picture

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.lanbetec.photomanager.picture.HomeTabs.dialogView
import com.lanbetec.photomanager.picture.HomeTabs.menu
import com.lanbetec.photomanager.picture.models.ImageVideoModel
import com.lanbetec.photomanager.picture.start.AppHost
import com.lanbetec.photomanager.picture.ui.activities.AlbumItemActivity
import com.lanbetec.photomanager.picture.ui.activities.HomeActivity
import com.lanbetec.photomanager.picture.ui.fragments.AlbumsFragment
import com.lanbetec.photomanager.picture.utils.PreferenceManager
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Albums tab (cards, sort, grid, search, opening an album). */
@RunWith(RobolectricTestRunner::class)
class AlbumsTest {
    /**
     * Base time: the Screens picture is older, Camera's items sit at or just after it, and the
     * Trips pictures are newer than all of them.
     */
    private val day1 = 1_699_963_200L
    private lateinit var home: HomeActivity
    private lateinit var tab: AlbumsFragment

    @Before
    fun setUp() {
        AppHost.prepare()
        AppHost.grantMediaPermissions()
        // Screens is blue and Trips is green, so a cover pixel shows which album supplied the
        // cover.
        TestMedia.picture("Screens/s.png", Color.BLUE, lastModified = day1 - 100)
        TestMedia.picture("Camera/p.jpg", lastModified = day1)
        TestMedia.video("Camera/v.mp4", day1 + 60)
        for (i in 1..3) TestMedia.picture("Trips/t$i.png", Color.GREEN, lastModified = day1 + 86_400 + i)
        home = HomeTabs.open(1)
        tab = home.supportFragmentManager.fragments.filterIsInstance<AlbumsFragment>().single()
    }

    /**
     * Builds the cards in screen order, each as the folder name and its total joined by a space.
     */
    private fun cards() = (0 until tab.binding.rcvPhotos.childCount).map { tab.binding.rcvPhotos.getChildAt(it) }
        .map { it.findViewById<TextView>(R.id.txtFolderName).text.toString() + " " + it.findViewById<TextView>(R.id.txtFolderTotal).text }

    @Test
    fun albumCardsOpenTheirAlbum() {
        // With no stored sort, albums go by newest item first: Trips, then Camera (v.mp4), then
        // Screens.
        assertEquals(listOf("Trips 3", "Camera 2", "Screens 1"), cards())
        val cover = tab.binding.rcvPhotos.getChildAt(0).findViewById<ImageView>(R.id.imgAlbum)
        // The cover loads asynchronously, so the test polls up to 30 times with 100 ms sleeps,
        // about three seconds in all.
        repeat(30) { if (cover.drawable == null) { Thread.sleep(100); TestMedia.idle(100) } }
        assertEquals(Color.GREEN, (cover.drawable as BitmapDrawable).bitmap.getPixel(1, 1))
        tab.binding.rcvPhotos.getChildAt(1).performClick()
        val intent = shadowOf(home).nextStartedActivityForResult.intent
        assertEquals(AlbumItemActivity::class.java.name, intent.component!!.className)
        // The album's items travel as a JSON array in the "albumItems" extra.
        val items = Gson().fromJson(intent.getStringExtra("albumItems"), Array<ImageVideoModel>::class.java)
        // Inside the album the items stay newest first, so v.mp4 comes before p.jpg.
        assertEquals(listOf("v.mp4", "p.jpg"), items.map { it.imageName })
        val album = Robolectric.buildActivity(AlbumItemActivity::class.java, intent).setup().get()
        assertEquals("Camera", album.binding.txtAlbumName.text.toString())
    }

    @Test
    fun searchNarrowsByName() {
        tab.binding.imgSearch.performClick()
        // "tRi" keeps only Trips, so the album search ignores case.
        tab.binding.edtSearch.setText("tRi")
        TestMedia.idle()
        assertEquals(listOf("Trips 3"), cards())
    }

    @Test
    fun sortBySizeAndGridRearrangeTheCards() {
        menu(tab.binding.imgMore, R.id.txtSortBy)
        dialogView(R.id.linFileSize).performClick()
        dialogView(R.id.linAscending).performClick()
        dialogView(R.id.txtDone).performClick()
        TestMedia.idle()
        // The sort choice is saved as a one-entry map under "sortAlbum".
        assertEquals(mapOf("File size" to "Ascending"), PreferenceManager.getHashMapJsonValueFromPreference(home, "sortAlbum"))
        // Ascending by size puts the smallest album first, here the reverse of the default order.
        assertEquals(listOf("Screens 1", "Camera 2", "Trips 3"), cards())
        menu(tab.binding.imgMore, R.id.txtGridValue)
        dialogView(R.id.linFourGrid).performClick()
        // The grid choice is saved under "gridAlbum" and also sets the span count right away.
        assertEquals(4, PreferenceManager.getGridImageData(home, "gridAlbum"))
        assertEquals(4, (tab.binding.rcvPhotos.layoutManager as GridLayoutManager).spanCount)
    }
}
