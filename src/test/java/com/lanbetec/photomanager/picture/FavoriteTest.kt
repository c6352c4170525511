/*
 * Tests the favourites screen by storing favourite paths in preferences, opening Settings and
 * following its favourites entry into FavoriteActivity. openFavourites keeps the Settings activity
 * and its launch intent in fields. A test can then rebuild the screen from the same intent or hand
 * its result back to Settings. A long press on a grid child enters selection mode, and
 * unfavouriting writes through to the "favourite" preference list that the assertions read back.
 */
package com.lanbetec.photomanager.picture

import android.content.Intent
import android.view.View
import com.lanbetec.photomanager.picture.start.AppHost
import com.lanbetec.photomanager.picture.ui.activities.FavoriteActivity
import com.lanbetec.photomanager.picture.ui.activities.PhotoViewerActivity
import com.lanbetec.photomanager.picture.ui.activities.SettingsActivity
import com.lanbetec.photomanager.picture.utils.Constants
import com.lanbetec.photomanager.picture.utils.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The favourites screen as Settings opens it. */
@RunWith(RobolectricTestRunner::class)
class FavoriteTest {
    /**
     * Three pictures in two folders, created before each test. Their order is the order in which
     * favourites are stored and listed.
     */
    private lateinit var files: List<File>

    @Before
    fun setUp() {
        AppHost.prepare()
        AppHost.grantMediaPermissions()
        files = listOf(TestMedia.picture("Pictures/Trip/a.jpg"), TestMedia.picture("DCIM/Camera/b.png"), TestMedia.picture("DCIM/Camera/c.jpg"))
    }

    /**
     * Set by openFavourites and later used to deliver the favourites screen's result back to
     * Settings.
     */
    private lateinit var settings: SettingsActivity
    private lateinit var request: Intent

    private fun openFavourites(vararg favourites: File): FavoriteActivity {
        // Each path is appended to the JSON list under "favourite" before Settings opens.
        favourites.forEach { PreferenceManager.setJsonValueFromPreference(AppHost.app, it.absolutePath, "favourite") }
        settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.binding.linFavorites.performClick()
        request = shadowOf(settings).nextStartedActivity
        val favourite = Robolectric.buildActivity(FavoriteActivity::class.java, request).setup().get()
        TestMedia.idle()
        return favourite
    }

    /**
     * The number of entries in the grid's adapter.
     */
    private fun FavoriteActivity.shown() = binding.rcvPhotos.adapter!!.itemCount

    @Test
    fun noFavouritesShowsTheEmptyView() {
        val favourite = openFavourites()
        assertEquals(View.VISIBLE, favourite.binding.empty.visibility)
        assertEquals(0, favourite.shown())
    }

    @Test
    fun tapOpensTheViewerAtThatFavourite() {
        // Left by back in selection mode, the screen opens again out of it.
        openFavourites(*files.toTypedArray()).apply { binding.rcvPhotos.getChildAt(0).performLongClick(); onBackPressed() }
        // A new instance built from the same intent lists all three favourites and hides the empty
        // view.
        val favourite = Robolectric.buildActivity(FavoriteActivity::class.java, request).setup().get()
        TestMedia.idle()
        assertEquals(View.GONE, favourite.binding.empty.visibility)
        assertEquals(3, favourite.shown())
        favourite.binding.rcvPhotos.getChildAt(1).performClick()
        val viewer = shadowOf(favourite).nextStartedActivity
        assertEquals(PhotoViewerActivity::class.java.name, viewer.component!!.className)
        // Tapping fills Constants.imageDataListNew with every favourite in stored order and passes
        // the tapped index as "position".
        assertEquals(files.map { it.absolutePath }, Constants.imageDataListNew.map { it.imagePath })
        assertEquals(1, viewer.getIntExtra("position", -1))
    }

    @Test
    fun unfavouriteTheSelectionThenAllAndSettingsCountFollows() {
        val favourite = openFavourites(*files.toTypedArray())
        favourite.binding.rcvPhotos.getChildAt(1).performLongClick()
        assertEquals(View.VISIBLE, favourite.binding.linSelect.visibility)
        assertEquals("1 items selected", favourite.binding.txtSelectedCount.text)
        favourite.binding.imgUnFavAll.performClick()
        TestMedia.idle()
        // Only the long-pressed second file leaves the stored list. The other two keep their
        // order, and the selection bar closes.
        assertEquals(listOf(files[0], files[2]).map { it.absolutePath }, PreferenceManager.getJsonValueFromPreference(favourite, "favourite"))
        assertEquals(2, favourite.shown())
        assertEquals(View.GONE, favourite.binding.linSelect.visibility)

        favourite.binding.rcvPhotos.getChildAt(0).performLongClick()
        // Select all counts the two remaining items.
        favourite.binding.imgSelectAll.performClick()
        assertEquals("2 items selected", favourite.binding.txtSelectedCount.text)
        favourite.binding.imgUnFavAll.performClick()
        TestMedia.idle()
        assertEquals(emptyList<String>(), PreferenceManager.getJsonValueFromPreference(favourite, "favourite"))
        assertEquals(View.VISIBLE, favourite.binding.empty.visibility)
        assertEquals(0, favourite.shown())

        favourite.binding.imgBack.performClick()
        // Back sets a result that is passed to Settings by hand. Settings then shows a favourite
        // count of "0".
        shadowOf(settings).receiveResult(request, shadowOf(favourite).resultCode, null)
        assertEquals("0", settings.binding.txtFavorite.text)
    }
}
