/*
 * Drives the image editor under Robolectric from a file on the test storage, applies one tool at a
 * time and checks each result by decoding the file that the save writes. Helpers build the editor
 * from an "imagePath" extra, tap save and return the preview launch it makes, and feed three-point
 * touch strokes to the paint view. Each test starts from AppHost.prepare with media permissions
 * granted. TestMedia.idle runs the work that loading and saving leave queued, and each save is
 * followed by TestMedia.idle(2000) before anything is read back.
 */
package com.lanbetec.photomanager.picture

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.GridView
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog
import com.google.android.material.slider.Slider
import com.lanbetec.photomanager.picture.start.AppHost
import com.lanbetec.photomanager.picture.ui.activities.HomeActivity
import com.lanbetec.photomanager.picture.ui.activities.ImageEditingActivity
import com.lanbetec.photomanager.picture.ui.activities.PhotoViewerActivity
import com.lanbetec.photomanager.picture.ui.activities.SavedPhotoPreviewActivity
import com.lanbetec.photomanager.picture.ui.adapters.FilterAdapter
import com.lanbetec.photomanager.picture.ui.fragments.AlbumsFragment
import com.lanbetec.photomanager.picture.ui.fragments.PhotosFragment
import com.lanbetec.photomanager.picture.utils.Constants
import com.lyrebirdstudio.croppylib.main.CroppyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Editing a photo, saving the edit (each tool's result read back from the saved file) and the saved preview. */
@RunWith(RobolectricTestRunner::class)
class EditPhotoTest {
    @Before
    fun setUp() {
        AppHost.prepare()
        AppHost.grantMediaPermissions()
    }

    /** The editor as the viewer's edit action starts it. */
    private fun editor(file: File = TestMedia.picture("DCIM/Camera/a.png")): ImageEditingActivity {
        // The editor is built straight from an intent that carries the file's absolute path under
        // "imagePath", the same extra the save passes on to the preview.
        val editor = Robolectric.buildActivity(ImageEditingActivity::class.java, Intent().putExtra("imagePath", file.absolutePath)).setup().get()
        TestMedia.idle()
        return editor
    }

    /** Saves; the preview's intent (request 10) with the saved file. */
    private fun save(editor: ImageEditingActivity): Intent {
        editor.binding.txtSave.performClick()
        TestMedia.idle(2000)
        // The preview launch is read from the editor's queue of for-result starts. A request code
        // other than 10 fails the test here, before the intent is returned.
        val preview = shadowOf(editor).nextStartedActivityForResult
        assertEquals(10, preview.requestCode)
        return preview.intent
    }

    /**
     * Each call saves again and decodes the path named in that save's preview intent, so the
     * bitmap reflects every edit made up to this point.
     */
    private fun saved(editor: ImageEditingActivity): Bitmap = BitmapFactory.decodeFile(save(editor).getStringExtra("imagePath"))

    private fun stroke(view: View, x0: Float, y0: Float, x1: Float, y1: Float) {
        for ((i, action) in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).withIndex())
            // Sends DOWN, MOVE and UP with i = 0, 1 and 2, so the points are the start, the
            // midpoint and the end. For (100,100) to (200,200) that is (100,100), (150,150) and
            // (200,200). Down time, event time and meta state are all 0.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x0 + (x1 - x0) * i / 2, y0 + (y1 - y0) * i / 2, 0))
    }

    @Test
    fun drawingFromTheViewerIsSavedAndListedInPhotosAndItsAlbum() {
        TestMedia.picture("DCIM/Camera/a.png")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        TestMedia.idle(2000)
        val photos = home.supportFragmentManager.fragments.filterIsInstance<PhotosFragment>().single()
        val albums = home.supportFragmentManager.fragments.filterIsInstance<AlbumsFragment>().single()
        // Position 1 is the first photo, because index 0 of the Photos list holds a day header, as
        // the null-named entries in GalleryLoadTest show.
        photos.binding.rcvPhotos.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val viewer = Robolectric.buildActivity(PhotoViewerActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        TestMedia.idle()
        viewer.binding.imgEdit.performClick()
        val editor = Robolectric.buildActivity(ImageEditingActivity::class.java, shadowOf(viewer).nextStartedActivity).setup().get()
        TestMedia.idle()
        with(editor.binding) {
            linDraw.performClick()
            linColor.performClick()
            val colours = ShadowDialog.getLatestDialog() as AlertDialog
            // The colour picker's swatches are found by a tag equal to their colour int, so
            // Color.BLUE finds the blue one.
            colours.window!!.decorView.findViewWithTag<View>(Color.BLUE).performClick()
            colours.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            linSquare.performClick()
            // Draws a blue square from (100,100) to (200,200).
            stroke(paintView, 100f, 100f, 200f, 200f)
            imgDonePaint.performClick()
        }
        val file = File(save(editor).getStringExtra("imagePath")!!)

        // Saves go to Pictures/<app name> under the test storage root, with a name made of image_,
        // digits and .png.
        assertEquals(File(AppHost.storage, "Pictures/" + home.getString(R.string.app_name)), file.parentFile)
        assertTrue(file.name.matches(Regex("image_\\d+\\.png")))
        val saved = BitmapFactory.decodeFile(file.absolutePath)
        // (100,150) lies on the square's left edge and reads blue. (150,150) is inside the outline
        // and still reads the source picture's red.
        assertEquals(listOf(Color.BLUE, Color.RED), listOf(saved.getPixel(100, 150), saved.getPixel(150, 150)))
        // Exactly one MediaStore row may carry the saved path in its DATA column.
        home.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
            MediaStore.MediaColumns.DATA + "=?", arrayOf(file.absolutePath), null)!!.use { assertEquals(1, it.count) }
        // Both tabs pick up the new file without a reload: it becomes the first photo after the
        // header, and it is the only entry in its folder's album.
        assertEquals(file.absolutePath, photos.lists[1].imagePath)
        assertEquals(listOf(file.absolutePath), albums.albumAdapter.albumMap[file.parentFile!!.name]!!.map { it.imagePath })
    }

    @Test
    fun aSaveThatCannotBeWrittenIsReportedAndNotListed() {
        val editor = editor()
        // The size of the shared image list before the failed save, used later to show that
        // nothing was appended.
        val listed = Constants.imageDataList.size
        // A file stands where the app's folder under Pictures would go.
        File(AppHost.storage, "Pictures/" + editor.getString(R.string.app_name)).apply { parentFile!!.mkdirs() }.writeText("")
        editor.binding.txtSave.performClick()
        TestMedia.idle(2000)
        // The failure shows the something_went_wrong toast and launches no preview.
        assertEquals(editor.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(editor).nextStartedActivityForResult)
        assertEquals(listed, Constants.imageDataList.size)
    }

    @Test
    fun filtersShowTwentyPreviewsTapSelectsCancelResets() {
        val editor = editor()
        editor.binding.linFilter.performClick()
        TestMedia.idle()
        val rows = editor.binding.rcvFilter
        // The filter strip holds 20 entries. Tapping row 3 sets FilterAdapter.filterPos, which is
        // read through the class rather than an instance, and only that row shows its selection
        // frame.
        assertEquals(20, rows.adapter!!.itemCount)
        rows.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        TestMedia.idle()
        assertEquals(3, FilterAdapter.filterPos)
        val frames = listOf(0, 3).map { rows.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.imgSelectedFrame).visibility }
        assertEquals(listOf(View.GONE, View.VISIBLE), frames)
        editor.binding.imgCancelFilter.performClick()
        assertEquals(0, FilterAdapter.filterPos)
    }

    @Test
    fun cropKeepsThePickedRatioAndBackLeavesTheImage() {
        val editor = editor()
        // The first pass leaves the cropper with Back and the second with Crop, and both pick 9:16
        // first. Each pass must launch the cropper with request 90, and the cropper's result is
        // handed back to the editor by hand.
        for (button in listOf("Back", "Crop")) {
            editor.binding.linCrop.performClick()
            val request = shadowOf(editor).nextStartedActivityForResult
            assertEquals(90, request.requestCode)
            val crop = Robolectric.buildActivity(CroppyActivity::class.java, request.intent).setup().get()
            for (text in listOf("9:16", button)) {
                val found = ArrayList<View>()
                crop.window.decorView.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
                // single() fails the test if the label is missing or appears more than once in the
                // cropper's window.
                found.single().performClick()
            }
            shadowOf(editor).receiveResult(request.intent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
            TestMedia.idle()
            // After Back, the editor's bitmap keeps its full 320 width.
            if (button == "Back") assertEquals(320, editor.originalBitmap.width)
        }
        val saved = saved(editor)
        // A 9:16 crop of the 320 by 240 picture keeps the full height, so it is 240 × 9 / 16 = 135
        // wide. (67,120) is about the centre of the 135 by 240 result.
        assertEquals(listOf(135, 240, Color.RED), listOf(saved.width, saved.height, saved.getPixel(67, 120)))
    }

    @Test
    fun eachAdjustmentChangesTheSavedImageAndCancelOrNeutralKeepsIt() {
        // Two colours side by side, at the editor's size so that sharpening has a sharp edge to work on.
        val picture = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888)
        // clipRect limits the second drawColor to x 160 to 319. The left half stays (200,100,50)
        // and the right half becomes (50,100,200).
        Canvas(picture).apply { drawColor(Color.rgb(200, 100, 50)); clipRect(160, 0, 320, 240); drawColor(Color.rgb(50, 100, 200)) }
        val file = File(AppHost.storage, "DCIM/b.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val editor = editor(file)
        val b = editor.binding
        // adjust opens the adjust panel, picks a tool and sets its seek bar when they are given,
        // then confirms or cancels. It returns the pixel at (40,120), which lies in the left half.
        fun adjust(tool: View?, seek: SeekBar?, progress: Int, done: Boolean = true): Int {
            val before = editor.originalBitmap
            b.linAdjust.performClick()
            TestMedia.idle()
            tool?.performClick()
            seek?.progress = progress
            TestMedia.idle()
            (if (done) b.imgDoneAdjust else b.imgCancelAdjust).performClick()
            // The bitmap must change exactly when a tool was chosen and confirmed. The call with
            // no tool and the cancelled brightness leave it as it was; every other call must alter
            // it.
            assertEquals(tool != null && done, !before.sameAs(editor.originalBitmap))
            return editor.originalBitmap.getPixel(40, 120)
        }
        adjust(null, null, 0)
        adjust(b.linBrightness, b.seekBrightness, 150, done = false)
        // Brightness at 150 adds 50 to each channel, so (200,100,50) becomes (250,150,100).
        assertEquals(Color.rgb(250, 150, 100), adjust(b.linBrightness, b.seekBrightness, 150))
        // Contrast at 200 turns that pixel into (255,172,72), with red at the channel maximum.
        assertEquals(Color.rgb(255, 172, 72), adjust(b.linContrast, b.seekContrast, 200))
        // Softened at position 0, the edge between the two colours steps down without turning over.
        adjust(b.linSharpen, b.seekSharpen, 0)
        // x 156 to 163 straddles the boundary at 160. Comparing with the descending sort allows
        // neighbouring values to be equal.
        val edge = (156..163).map { Color.red(editor.originalBitmap.getPixel(it, 120)) }
        assertEquals(edge.sortedDescending(), edge)
        adjust(b.linHue, b.seekHue, 0)
        adjust(b.linSharpen, b.seekSharpen, 100)
        val grey = adjust(b.linSaturation, b.seekSaturation, 0)
        // Saturation 0 leaves a grey, with equal red, green and blue.
        assertTrue(Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey))
        // The saved file decodes to the same pixels as the editor's bitmap after every adjustment,
        // so saving changes nothing further.
        assertTrue(saved(editor).sameAs(editor.originalBitmap))
    }

    @Test
    fun textIsMergedWhereItWasShownAndCancelDropsIt() {
        val editor = editor()
        val container = editor.binding.textViewContainer
        // type opens the text tool, enters the text, picks the colour at grid position 6 and
        // confirms.
        fun type(text: String) {
            editor.binding.linText.performClick()
            TestMedia.idle()
            editor.findViewById<EditText>(R.id.text_lib_edittext).setText(text)
            val colours = editor.findViewById<GridView>(R.id.gridViewColor)
            colours.performItemClick(colours.getChildAt(6), 6, 6) // blue
            editor.findViewById<View>(R.id.text_lib_ok).performClick()
            TestMedia.idle()
        }
        // inkTop returns the first row that holds a pixel with alpha above 128 and more blue than
        // red, or null when there is none.
        fun inkTop(bitmap: Bitmap) = (0 until bitmap.height).firstOrNull { y ->
            (0 until bitmap.width).any { x -> bitmap.getPixel(x, y).let { Color.alpha(it) > 128 && Color.blue(it) > Color.red(it) } }
        }
        type("Hello")
        editor.binding.imgCancelText.performClick()
        // Cancelling removes the text view from the container.
        assertEquals(0, container.childCount)
        type("Hello")
        // The container is rendered as shown before confirming, so the text's on-screen row can be
        // compared with its row in the saved image.
        val shown = Bitmap.createBitmap(container.width, container.height, Bitmap.Config.ARGB_8888)
        container.draw(Canvas(shown))
        editor.binding.imgDoneText.performClick()
        val top = inkTop(saved(editor))
        assertNotNull(top)
        assertEquals(inkTop(shown), top)
    }

    @Test
    fun drawToolsWithWidthUndoRedoAndCancel() {
        val editor = editor()
        with(editor.binding) {
            linDraw.performClick()
            // A stroke with the starting tool that is then cancelled, so it must not reach the
            // saved image.
            stroke(paintView, 20f, 230f, 300f, 230f)
            imgCancelPaint.performClick()
            linDraw.performClick()
            linLine.performClick()
            stroke(paintView, 20f, 20f, 300f, 20f)
            linCircle.performClick()
            stroke(paintView, 160f, 120f, 210f, 120f)
            // Choosing the pencil opens a width dialog. The slider value of 30 applies to the next
            // stroke.
            linPencil.performClick()
            val width = ShadowDialog.getLatestDialog() as AlertDialog
            width.findViewById<Slider>(R.id.sliderStrokeWidth)!!.value = 30f
            width.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            TestMedia.idle()
            stroke(paintView, 20f, 180f, 300f, 180f)
            linSquare.performClick()
            stroke(paintView, 40f, 60f, 80f, 100f)
            // Two undos remove the rectangle and the wide pencil stroke, the redo restores the
            // pencil stroke, and done commits the rest.
            for (step in listOf(linUndo, linUndo, linRedo, imgDonePaint)) step.performClick()
        }
        val saved = saved(editor)
        // line, circle, wide pencil stroke; the undone rectangle and the cancelled stroke are gone
        val points = listOf(160 to 20, 210 to 120, 160 to 192, 40 to 80, 160 to 230)
        // (160,20) is on the line, (210,120) is where the circle's drag ended, and (160,192) is 12
        // below the pencil stroke at y 180, inside its width of 30. (40,80) on the undone
        // rectangle's edge and (160,230) on the cancelled stroke read the source red.
        assertEquals(listOf(Color.BLACK, Color.BLACK, Color.BLACK, Color.RED, Color.RED), points.map { saved.getPixel(it.first, it.second) })
    }

    @Test
    fun backAsksBeforeDiscarding() {
        val editor = editor()
        // Both buttons raise the same framework discard dialog. imgBack answered No keeps the
        // editor open, and txtCancel answered Yes finishes it.
        for ((back, answer) in listOf(editor.binding.imgBack to android.app.AlertDialog.BUTTON_NEGATIVE, editor.binding.txtCancel to android.app.AlertDialog.BUTTON_POSITIVE)) {
            back.performClick()
            val ask = ShadowAlertDialog.getLatestAlertDialog()
            assertEquals(editor.getString(R.string.are_you_sure_you_want_to_discard_changes), shadowOf(ask).message)
            ask.getButton(answer).performClick()
            TestMedia.idle()
            assertEquals(answer == android.app.AlertDialog.BUTTON_POSITIVE, editor.isFinishing)
        }
    }

    @Test
    fun previewShowsTheSavedPhotoSharesItAndBackReturnsOk() {
        val editor = editor()
        val request = save(editor)
        val preview = Robolectric.buildActivity(SavedPhotoPreviewActivity::class.java, request).setup().get()
        // Glide decodes on its own threads, then shows the picture from the main looper.
        repeat(100) { if (preview.binding.imgPhoto.drawable == null) { Thread.sleep(20); TestMedia.idle(20) } }
        assertNotNull(preview.binding.imgPhoto.drawable)
        val saved = File(request.getStringExtra("imagePath")!!)
        assertEquals(saved.name, preview.binding.txtImageName.text.toString())
        // The expected share uri is the provider authority, then "external", then the path
        // relative to the storage root with spaces encoded as %20.
        val uri = Uri.parse("content://com.lanbetec.photomanager.picture.provider/external/" + saved.relativeTo(AppHost.storage).path.replace(" ", "%20"))
        preview.binding.imgShare.performClick()
        TestMedia.idle()
        val share = shadowOf(preview).nextStartedActivity
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.action)
        // imgShare sends the uri as a one-element list with ACTION_SEND_MULTIPLE. imgWhatsapp
        // sends ACTION_SEND to package com.whatsapp with the same uri as a single stream.
        assertEquals(listOf(uri), share.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM))
        preview.binding.imgWhatsapp.performClick()
        val toApp = shadowOf(preview).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, toApp.action)
        assertEquals(listOf("com.whatsapp", uri), listOf(toApp.`package`, toApp.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)))
        preview.binding.imgBack.performClick()
        assertTrue(preview.isFinishing)
        // The preview's result is handed to the editor by hand. The editor then sets RESULT_OK and
        // finishes.
        shadowOf(editor).receiveResult(request, shadowOf(preview).resultCode, null)
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        assertTrue(editor.isFinishing)
    }

    @Test
    fun previewNamesAnAbsentAppInAToast() {
        val preview = Robolectric.buildActivity(SavedPhotoPreviewActivity::class.java, save(editor())).setup().get()
        // With checkActivities(true), Robolectric throws ActivityNotFoundException for an intent
        // that no activity resolves. The imgTelegram tap therefore finds no app, and the screen
        // reports it in a toast.
        shadowOf(AppHost.app).checkActivities(true)
        preview.binding.imgTelegram.performClick()
        assertEquals("Telegram Not found!!!", ShadowToast.getTextOfLatestToast())
    }
}
