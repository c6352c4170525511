/*
 * Runs a photo editing screen that loads an image from the path in the launching intent and lets
 * the user crop, filter, adjust, add text and draw on it. originalBitmap is the shared working
 * image. Each tool builds a candidate: filterBitmap, the one-slot tempAdjustBitmap array, a
 * snapshot of the text container, or the paint view's output. Only that tool's Done handler copies
 * the candidate into originalBitmap, while Cancel shows originalBitmap again. originalBitmap is
 * first assigned inside a launched coroutine, so it is not set while init and the listener setup
 * run. Crop results come back in onActivityResult under request code 90.
 */
package com.lanbetec.photomanager.picture.ui.activities

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.flask.colorpicker.ColorPickerView
import com.flask.colorpicker.builder.ColorPickerDialogBuilder
import com.lanbetec.photomanager.picture.R
import com.lanbetec.photomanager.picture.databinding.ActivityImageEditingBinding
import com.lanbetec.photomanager.picture.stickerHelper.TextLibHelper
import com.lanbetec.photomanager.picture.ui.adapters.FilterAdapter
import com.lanbetec.photomanager.picture.ui.base.BaseActivity
import com.lanbetec.photomanager.picture.utils.Helper
import com.lanbetec.photomanager.picture.utils.RealPathUtil
import com.google.android.material.slider.Slider
import com.lyrebirdstudio.aspectratiorecyclerviewlib.aspectratio.model.AspectRatio
import com.lyrebirdstudio.croppylib.Croppy
import com.lyrebirdstudio.croppylib.main.CropRequest
import com.lyrebirdstudio.croppylib.main.CroppyTheme
import com.lyrebirdstudio.croppylib.util.file.FileCreator
import com.lyrebirdstudio.croppylib.util.file.FileOperationRequest

import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.filter.GPUImageAlphaBlendFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHazeFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBDilationFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class ImageEditingActivity : BaseActivity() {
    private val TAG = "ImageEditingActivity"
    /**
     * Inflated in onCreate before init runs. Every listener that init registers reaches its views
     * through this binding.
     */
    lateinit var binding: ActivityImageEditingBinding
    /**
     * Holds the activity itself as a FragmentActivity. It is handed to TextLibHelper.addCanvasText
     * each time a text item is added.
     */
    var activityFragment: FragmentActivity = this@ImageEditingActivity
    /**
     * Filled from the "imagePath" intent extra in init. It is read again when the crop source URI
     * is built, so it keeps pointing at the loaded file even after edits change originalBitmap.
     */
    lateinit var imagePath: String
    /**
     * Uses Dispatchers.Main, so every block launched here runs on the main thread and may touch
     * views directly. It is cancelled when the screen is destroyed.
     */
    val coroutineScope = CoroutineScope(Dispatchers.Main + Job())
    /**
     * Created on the first Text tap and reused for every later tap. The Cancel handler checks it
     * for null, because Cancel can be pressed before any text was added.
     */
    var textLibHelper: TextLibHelper? = null
    /**
     * Holds one thumbnail per entry of filters at the same index; the adapter shows this list.
     */
    var filterPreviews: ArrayList<Bitmap> = ArrayList()
    /**
     * Assigned only inside the coroutine started by setFilterOnBitmap. The filter Cancel handler
     * calls notifyDataSetChanged on it, which relies on the Filter tab having been opened first.
     */
    lateinit var filterAdapter: FilterAdapter
    /**
     * Ordered filter list rebuilt in setFilterOnBitmap. A position from the adapter selects an
     * entry here.
     */
    var filters: ArrayList<GPUImageFilter> = ArrayList()
    /**
     * The committed working image. It is first set by the loading coroutine in init, then replaced
     * by crop results and by the Done handlers of filter, adjust, text and draw.
     */
    lateinit var originalBitmap: Bitmap
    /**
     * Candidate result of the filter tool. It is reset to originalBitmap when the Filter tab
     * opens, so tapping Done without picking a filter leaves the image unchanged.
     */
    lateinit var filterBitmap: Bitmap
    /**
     * Remembers the last stroke width confirmed in the pencil dialog, so the slider reopens at
     * that value. Each Draw tap resets it to 8 to match the stroke width set on the paint view
     * there.
     */
    private var previousSliderValue = 0F

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clearing the status bar flag
        val window = window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // For dark text
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or window.decorView.systemUiVisibility
        window.statusBarColor = Color.parseColor("#FFFFFF")
        // The content view is set before init, because init immediately reads views and registers
        // listeners through binding.
        binding = ActivityImageEditingBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        init()
    }

    /**
     * Loads the image and wires every tool's listeners once. The bitmap work happens in a
     * coroutine on the main dispatcher, so listener registration below finishes before the image
     * is assigned.
     */
    private fun init() {
        // filterPos is static on FilterAdapter and would otherwise keep the selection from an
        // earlier screen. Setting it to 0 selects the first entry, which is the no-filter preview.
        FilterAdapter.filterPos = 0
        // The extra is required. If it is missing, the !! throws NullPointerException and the
        // screen cannot start.
        imagePath = intent.getStringExtra("imagePath")!!
        coroutineScope.launch {
            val bitmap = Helper.getBitmapFromPath(imagePath)
            // A null bitmap shows an error toast and closes the screen. In that case
            // originalBitmap is never assigned.
            if (bitmap != null) {
                originalBitmap = bitmap
                binding.imgEdit.setScaleType(GPUImage.ScaleType.CENTER_CROP)
                // The same integer resource is passed for all three channels, which gives a
                // neutral gray-level background behind the image.
                binding.imgEdit.setBackgroundColor(resources.getInteger(R.integer.white_bg).toFloat(), resources.getInteger(R.integer.white_bg).toFloat(), resources.getInteger(R.integer.white_bg).toFloat())
                // post defers this block until imgEdit has been laid out, so getWidth and
                // getHeight return measured sizes rather than zero.
                binding.imgEdit.post {
                    // The bitmap is resized to the view's measured size. The view's layout params
                    // then take the bitmap's own width and height.
                    originalBitmap = Helper.bitmapResize(originalBitmap, binding.imgEdit.getWidth(), binding.imgEdit.getHeight())
                    val layoutParams = binding.imgEdit.getLayoutParams() as FrameLayout.LayoutParams
                    layoutParams.width = originalBitmap.width
                    layoutParams.height = originalBitmap.height
                    binding.imgEdit.setLayoutParams(layoutParams)
                    // The text container gets the same layout params object as imgEdit, so both
                    // have the same size and position. This keeps the text snapshot taken in the
                    // text Done handler the same size as the image.
                    binding.textViewContainer.setLayoutParams(layoutParams)
                    binding.imgEdit.setImage(originalBitmap)
                }
            } else {
                Toast.makeText(this@ImageEditingActivity, resources.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                finish()
            }
        }
        binding.txtCancel.setOnClickListener { onBackPressed() }
        binding.imgBack.setOnClickListener { onBackPressed() }
        // At this point llAdjust still has its visibility from the layout XML, so this only sets
        // the starting state of the save/cancel row.
        if (binding.llAdjust.getVisibility() == View.VISIBLE) {
            binding.linSaveCancel.setVisibility(View.GONE)
        } else {
            binding.linSaveCancel.setVisibility(View.VISIBLE)
        }
        filterClicks()
        cropClicks()
        adjustClicks()
        textClicks()
        drawClicks()
        saveClicks()
    }

    /**
     * Reapplies the view setup from init to the current originalBitmap. Unlike init, it does not
     * resize the bitmap; it only matches imgEdit and the text container to the bitmap's dimensions
     * before showing it.
     */
    fun setBitmap() {
        coroutineScope.launch {
            binding.imgEdit.setScaleType(GPUImage.ScaleType.CENTER_CROP)
            binding.imgEdit.setBackgroundColor(resources.getInteger(R.integer.white_bg).toFloat(), resources.getInteger(R.integer.white_bg).toFloat(), resources.getInteger(R.integer.white_bg).toFloat())
            binding.imgEdit.post {
                val layoutParams = binding.imgEdit.getLayoutParams() as FrameLayout.LayoutParams
                layoutParams.width = originalBitmap.width
                layoutParams.height = originalBitmap.height
                binding.imgEdit.setLayoutParams(layoutParams)
                binding.textViewContainer.setLayoutParams(layoutParams)
                binding.imgEdit.setImage(originalBitmap)
            }
        }
    }

    /**
     * Every panel and tab highlight is cleared before the crop screen starts. Cropping commits
     * nothing here; its result is handled in onActivityResult.
     */
    private fun cropClicks() {
        binding.linCrop.setOnClickListener {
            binding.linAdjustOptions.setVisibility(View.GONE)
            binding.linFilterRecycler.setVisibility(View.GONE)
            binding.linPaintOptions.setVisibility(View.GONE)
            binding.linHueSeekLayout.setVisibility(View.GONE)
            binding.linSaturationSeekLayout.setVisibility(View.GONE)
            binding.linContrastSeekLayout.setVisibility(View.GONE)
            binding.linBrightnessSeekLayout.setVisibility(View.GONE)
            binding.linSharpenSeekLayout.setVisibility(View.GONE)
            binding.linTextOptions.setVisibility(View.GONE)
            binding.tvCrop.setBackground(ContextCompat.getDrawable(this@ImageEditingActivity, R.drawable.bg_edit_item));
            binding.tvFilter.setBackground(null);
            binding.tvDraw.setBackground(null);
            binding.tvAdjust.setBackground(null);
            binding.tvText.setBackground(null);
            // The source is a file URI for the originally loaded path. The current originalBitmap,
            // which may already hold edits, is passed separately to Croppy.start.
            val sourceUri = Uri.Builder().scheme("file").path(imagePath).authority(packageName).build();
            // Each crop writes to a newly created randomly named file, so earlier crop outputs are
            // not overwritten.
            val destinationUri = Uri.fromFile(FileCreator.createFile(FileOperationRequest.createRandom(), this@ImageEditingActivity))
            val theme = CroppyTheme(R.color.purple_700)
            val options = listOf(AspectRatio.ASPECT_INS_STORY, AspectRatio.ASPECT_4_3, AspectRatio.ASPECT_FACE_POST, AspectRatio.ASPECT_FACE_COVER, AspectRatio.ASPECT_1_2, AspectRatio.ASPECT_YOU_COVER, AspectRatio.ASPECT_TWIT_POST, AspectRatio.ASPECT_TWIT_HEADER, AspectRatio.ASPECT_A_4, AspectRatio.ASPECT_A_5)
            // 90 is the request code that onActivityResult matches to pick up the cropped result.
            val request = CropRequest.Manual(sourceUri, destinationUri, 90, options, theme)
            Croppy.start(this@ImageEditingActivity, request,originalBitmap)
        };
    }

    /**
     * The Filter tab starts a preview session from originalBitmap. Done commits the chosen filter,
     * and Cancel restores the shown image and the selection.
     */
    private fun filterClicks() {
        binding.linFilter.setOnClickListener {
            // Seeds the candidate with the current image, so a Done tap with no filter chosen
            // commits the same bitmap.
            filterBitmap = originalBitmap
            binding.linHueSeekLayout.setVisibility(View.GONE)
            binding.linSaturationSeekLayout.setVisibility(View.GONE)
            binding.linContrastSeekLayout.setVisibility(View.GONE)
            binding.linBrightnessSeekLayout.setVisibility(View.GONE)
            binding.linSharpenSeekLayout.setVisibility(View.GONE)
            binding.llFilter.setVisibility(View.VISIBLE)
            binding.llAdjust.setVisibility(View.GONE)
            binding.llPaint.setVisibility(View.GONE)
            binding.llAddText.setVisibility(View.GONE)
            // llFilter was made visible just above, so this branch always hides the save/cancel
            // row while the filter panel is open.
            if (binding.llFilter.getVisibility() == View.VISIBLE) {
                binding.linSaveCancel.setVisibility(View.GONE)
            } else {
                binding.linSaveCancel.setVisibility(View.VISIBLE)
            }
            binding.tvFilter.setBackground(ContextCompat.getDrawable(this@ImageEditingActivity, R.drawable.bg_edit_item))
            binding.tvAdjust.setBackground(null)
            binding.tvCrop.setBackground(null)
            binding.tvText.setBackground(null)
            binding.tvDraw.setBackground(null)
            binding.linTextOptions.setVisibility(View.GONE)
            binding.linOptions.setVisibility(View.VISIBLE)
            binding.linAdjustOptions.setVisibility(View.GONE)
            binding.linPaintOptions.setVisibility(View.GONE)
            binding.linFilterRecycler.setVisibility(View.VISIBLE)
            // Previews are rebuilt on every open, so the thumbnails reflect edits made since the
            // last time.
            setFilterOnBitmap()
        }
        binding.imgDoneFilter.setOnClickListener {
            binding.llFilter.setVisibility(View.GONE)
            binding.linSaveCancel.setVisibility(View.VISIBLE)
            // Commits whatever applyFilter last stored. Later tools then build on the filtered
            // image.
            originalBitmap = filterBitmap
            binding.imgEdit.setImage(originalBitmap)
            binding.linOptions.setVisibility(View.VISIBLE)
            binding.linFilterRecycler.setVisibility(View.GONE)
        }
        binding.imgCancelFilter.setOnClickListener {
            binding.llFilter.setVisibility(View.GONE)
            binding.linSaveCancel.setVisibility(View.VISIBLE)
            // Resets the shared selection to the first, unfiltered entry and redraws the list, so
            // reopening the panel does not show a stale highlight.
            FilterAdapter.filterPos = 0
            filterAdapter.notifyDataSetChanged()
            binding.imgEdit.setImage(originalBitmap)
            binding.linOptions.setVisibility(View.VISIBLE)
            binding.linFilterRecycler.setVisibility(View.GONE)
        }
    }

    private fun adjustClicks() {
        // A one-element array gives the click lambdas and the seek listener objects one shared,
        // mutable slot for the adjusted bitmap, because the listeners receive the array itself.
        val tempAdjustBitmap = arrayOfNulls<Bitmap>(1)
        binding.linAdjust.setOnClickListener(View.OnClickListener {
            binding.llAdjust.setVisibility(View.VISIBLE)
            binding.llFilter.setVisibility(View.GONE)
            binding.llPaint.setVisibility(View.GONE)
            binding.llAddText.setVisibility(View.GONE)
            if (binding.llAdjust.getVisibility() == View.VISIBLE) {
                binding.linSaveCancel.setVisibility(View.GONE)
            } else {
                binding.linSaveCancel.setVisibility(View.VISIBLE)
            }
            binding.tvAdjust.setBackground(ContextCompat.getDrawable(this@ImageEditingActivity, R.drawable.bg_edit_item))
            binding.tvFilter.setBackground(null)
            binding.tvCrop.setBackground(null)
            binding.tvDraw.setBackground(null)
            binding.tvText.setBackground(null)
            binding.linTextOptions.setVisibility(View.GONE)
            binding.linAdjustOptions.setVisibility(View.VISIBLE)
            binding.linFilterRecycler.setVisibility(View.GONE)
            binding.linPaintOptions.setVisibility(View.GONE)
            // Each time the panel opens, the slot is seeded with the committed image, so
            // adjustments start from the current state.
            tempAdjustBitmap[0] = originalBitmap
            // Resets the bars to their starting positions: brightness, contrast and hue at 100,
            // saturation and sharpen at 50. When setProgress changes the value, it fires
            // onProgressChanged with fromUser set to false, and that flag is passed on to every
            // handler.
            binding.seekBrightness.setProgress(100)
            binding.seekContrast.setProgress(100)
            binding.seekSaturation.setProgress(50)
            binding.seekHue.setProgress(100)
            binding.seekSharpen.setProgress(50)
            binding.imgBrightness.setColorFilter(ContextCompat.getColor(this@ImageEditingActivity, R.color.edit_icon_tint))
            binding.imgContrast.setColorFilter(ContextCompat.getColor(this@ImageEditingActivity, R.color.edit_icon_tint))
            binding.imgSaturation.setColorFilter(ContextCompat.getColor(this@ImageEditingActivity, R.color.edit_icon_tint))
            binding.imgHue.setColorFilter(ContextCompat.getColor(this@ImageEditingActivity, R.color.edit_icon_tint))
            binding.imgSharpen.setColorFilter(ContextCompat.getColor(this@ImageEditingActivity, R.color.edit_icon_tint))
        })
        // Each adjustment button shows only its own seek layout and marks only its own icon and
        // round background as selected. The four handlers after this one follow the same pattern.
        binding.linBrightness.setOnClickListener {
            binding.linBrightnessSeekLayout.setVisibility(View.VISIBLE)
            binding.linContrastSeekLayout.setVisibility(View.GONE)
            binding.linSaturationSeekLayout.setVisibility(View.GONE)
            binding.linHueSeekLayout.setVisibility(View.GONE)
            binding.linSharpenSeekLayout.setVisibility(View.GONE)
            binding.imgBrightness.setColorFilter(ContextCompat.getColor(this@ImageEditingActivity, R.color.pure_black))
            binding.imgContrast.setColorFilter(ContextCompat.getColor(this@ImageEditingActivity, R.color.edit_icon_tint))
            binding.imgSaturation.setColorFilter(ContextCompat.getColor(this@ImageEditingActivity, R.color.edit_icon_tint))
            binding.imgHue.setColorFilter(ContextCompat.getColor(this@ImageEditingActivity, R.color.edit_icon_tint))
            binding.imgSharpen.setColorFilter(ContextCompat.getColor(this@ImageEditingActivity, R.color.edit_icon_tint))
            binding.llBrighte.setBackground(ContextCompat.getDrawable(this@ImageEditingActivity, R.drawable.bg_round_selected))
            binding.llContrast.setBackground(ContextCompat.getDrawable(this@ImageEditingActivity, R.drawable.bg_round))
            binding.llSaturation.setBackground(ContextCompat.getDrawable(this@ImageEditingActivity, R.drawable.bg_round))
            binding.llHue.setBackground(ContextCompat.getDrawable(this@ImageEditingActivity, R.drawable.bg_round))
            binding.llSharpen.setBackground(ContextCompat.getDrawable(this@ImageEditingActivity, R.drawable.bg_round))
        }
        binding.linContrast.setOnClickListener {
            binding.linContrastSeekLayout.setVisibility(View.VISIBLE)
            binding.linBrightnessSeekLayout.setVisibility(View.GONE)
            binding.linSaturationSeekLayout.setVisibility(View.GONE)
            binding.linHueSeekLayout.setVisibility(View.GONE)
            binding.linSharpenSeekLayout.setVisibility(View.GONE)
            binding.imgBrightness.setColorFilter(ContextCompat.getColor(this@ImageEditingActivity, R.color.edit_icon_tint))
            binding.imgContrast.setColorFilter(ContextCompat.getColor(this@ImageEditingActivity, R.color.pure_black))
            binding.imgSaturation.setColorFilter(ContextCompat.getColor(this@ImageEditingActivity, R.color.edit_icon_tint))
            binding.imgHue.setColorFilter(ContextCompat.getColor(this@ImageEditingActivity, R.color.edit_icon_tint))
            binding.imgSharpen.setColorFilter(ContextCompat.getColor(this@ImageEditingActivity, R.color.edit_icon_tint))
            binding.llBrighte.setBackground(ContextCompat.getDrawable(this@ImageEditingActivity, R.drawable.bg_round))
            binding.llContrast.setBackground(ContextCompat.getDrawable(this@ImageEditingActivity, R.drawable.bg_round_selected))
            binding.llSaturation.setBackground(ContextCompat.getDrawable(this@ImageEditingActivity, R.drawable.bg_round))
            binding.llHue.setBackground(ContextCompat.getDrawable(this@ImageEditingActivity, R.drawable.bg_round))
            binding.llSharpen.setBackground(ContextCompat.getDrawable(this@ImageEditingActivity, R.drawable.bg_round))
        }
        binding.linSaturation.setOnClickListener {
            binding.linSaturationSeekLayout.setVisibility(View.VISIBLE)
            binding.linContrastSeekLayout.setVisibility(View.GONE)
            binding.linBrightnessSeekLayout.setVisibility(View.GONE)
            binding.linHueSeekLayout.setVisibility(View.GONE)
            binding.linSharpenSeekLayout.setVisibility(View.GONE)
            binding.imgBrightness.setColorFilter(ContextCompat.getColor(this@ImageEditingActivity, R.color.edit_icon_tint))
            binding.imgContrast.setColorFilter(ContextCompat.getColor(this@ImageEditingActivity, R.color.edit_icon_tint))
            binding.imgSaturation.setColorFilter(ContextCompat.getColor(this@ImageEditingActivity, R.color.pure_black))
            binding.imgHue.setColorFilter(ContextCompat.getColor(this@ImageEditingActivity, R.color.edit_icon_tint))
            binding.imgSharpen.setColorFilter(ContextCompat.getColor(this@ImageEditingActivity, R.color.edit_icon_tint))
            binding.llBrighte.setBackground(ContextCompat.getDrawable(this@ImageEditingActivity, R.drawable.bg_round))
            binding.llContrast.setBackground(ContextCompat.getDrawable(this@ImageEditingActivity, R.drawable.bg_round))
            binding.llSaturation.setBackground(ContextCompat.getDrawable(this@ImageEditingActivity, R.drawable.bg_round_selected))
            binding.llHue.setBackground(ContextCompat.getDrawable(this@ImageEditingActivity, R.drawable.bg_round))
            binding.llSharpen.setBackground(ContextCompat.getDrawable(this@ImageEditingActivity, R.drawable.bg_round))
        }
        binding.linHue.setOnClickListener {
            binding.linHueSeekLayout.setVisibility(View.VISIBLE)
            binding.linSaturationSeekLayout.setVisibility(View.GONE)
            binding.linContrastSeekLayout.setVisibility(View.GONE)
            binding.linBrightnessSeekLayout.setVisibility(View.GONE)
            binding.linSharpenSeekLayout.setVisibility(View.GONE)
            binding.imgBrightness.setColorFilter(ContextCompat.getColor(this@ImageEditingActivity, R.color.edit_icon_tint))
            binding.imgContrast.setColorFilter(ContextCompat.getColor(this@ImageEditingActivity, R.color.edit_icon_tint))
            binding.imgSaturation.setColorFilter(ContextCompat.getColor(this@ImageEditingActivity, R.color.edit_icon_tint))
            binding.imgHue.setColorFilter(ContextCompat.getColor(this@ImageEditingActivity, R.color.pure_black))
            binding.imgSharpen.setColorFilter(ContextCompat.getColor(this@ImageEditingActivity, R.color.edit_icon_tint))
            binding.llBrighte.setBackground(ContextCompat.getDrawable(this@ImageEditingActivity, R.drawable.bg_round))
            binding.llContrast.setBackground(ContextCompat.getDrawable(this@ImageEditingActivity, R.drawable.bg_round))
            binding.llSaturation.setBackground(ContextCompat.getDrawable(this@ImageEditingActivity, R.drawable.bg_round))
            binding.llHue.setBackground(ContextCompat.getDrawable(this@ImageEditingActivity, R.drawable.bg_round_selected))
            binding.llSharpen.setBackground(ContextCompat.getDrawable(this@ImageEditingActivity, R.drawable.bg_round))
        }
        binding.linSharpen.setOnClickListener {
            binding.linSharpenSeekLayout.setVisibility(View.VISIBLE)
            binding.linHueSeekLayout.setVisibility(View.GONE)
            binding.linSaturationSeekLayout.setVisibility(View.GONE)
            binding.linContrastSeekLayout.setVisibility(View.GONE)
            binding.linBrightnessSeekLayout.setVisibility(View.GONE)
            binding.imgBrightness.setColorFilter(ContextCompat.getColor(this@ImageEditingActivity, R.color.edit_icon_tint))
            binding.imgContrast.setColorFilter(ContextCompat.getColor(this@ImageEditingActivity, R.color.edit_icon_tint))
            binding.imgSaturation.setColorFilter(ContextCompat.getColor(this@ImageEditingActivity, R.color.edit_icon_tint))
            binding.imgHue.setColorFilter(ContextCompat.getColor(this@ImageEditingActivity, R.color.edit_icon_tint))
            binding.imgSharpen.setColorFilter(ContextCompat.getColor(this@ImageEditingActivity, R.color.pure_black))
            binding.llBrighte.setBackground(ContextCompat.getDrawable(this@ImageEditingActivity, R.drawable.bg_round))
            binding.llContrast.setBackground(ContextCompat.getDrawable(this@ImageEditingActivity, R.drawable.bg_round))
            binding.llSaturation.setBackground(ContextCompat.getDrawable(this@ImageEditingActivity, R.drawable.bg_round))
            binding.llHue.setBackground(ContextCompat.getDrawable(this@ImageEditingActivity, R.drawable.bg_round))
            binding.llSharpen.setBackground(ContextCompat.getDrawable(this@ImageEditingActivity, R.drawable.bg_round_selected))
        }
        binding.seekBrightness.setOnSeekBarChangeListener(AdjustBrightnessListener(this, tempAdjustBitmap))
        binding.seekContrast.setOnSeekBarChangeListener(AdjustContrastListener(this, tempAdjustBitmap))
        // Each progress step launches a separate main-thread coroutine that passes the shared slot
        // to saturationProgressChanged.
        binding.seekSaturation.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                coroutineScope.launch {
                    saturationProgressChanged(fromUser, tempAdjustBitmap, this@ImageEditingActivity, progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        // Same per-step pattern as saturation, passing the shared slot to hueProgressChanged.
        binding.seekHue.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                coroutineScope.launch {
                    hueProgressChanged(fromUser, tempAdjustBitmap, this@ImageEditingActivity, progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        binding.seekSharpen.setOnSeekBarChangeListener(AdjustSharpenListener(this, tempAdjustBitmap))
        // Cancel shows the committed image again and empties the slot, so the adjusted bitmap is
        // no longer referenced.
        binding.imgCancelAdjust.setOnClickListener {
            binding.llAdjust.setVisibility(View.GONE)
            binding.linSaveCancel.setVisibility(View.VISIBLE)
            binding.linAdjustOptions.setVisibility(View.GONE)
            binding.linHueSeekLayout.setVisibility(View.GONE)
            binding.linSaturationSeekLayout.setVisibility(View.GONE)
            binding.linContrastSeekLayout.setVisibility(View.GONE)
            binding.linBrightnessSeekLayout.setVisibility(View.GONE)
            binding.linSharpenSeekLayout.setVisibility(View.GONE)
            binding.linOptions.setVisibility(View.VISIBLE)
            binding.imgEdit.setImage(originalBitmap)
            tempAdjustBitmap[0] = null
        }
        binding.imgDoneAdjust.setOnClickListener {
            binding.llAdjust.setVisibility(View.GONE)
            binding.linSaveCancel.setVisibility(View.VISIBLE)
            // The slot is null only after Cancel. Opening the panel reseeds it, so Done normally
            // commits either the adjusted bitmap or the unchanged originalBitmap.
            if (tempAdjustBitmap[0] != null) {
                originalBitmap = tempAdjustBitmap[0]!!
                binding.imgEdit.setImage(tempAdjustBitmap[0])
            }
            binding.linHueSeekLayout.setVisibility(View.GONE)
            binding.linSaturationSeekLayout.setVisibility(View.GONE)
            binding.linContrastSeekLayout.setVisibility(View.GONE)
            binding.linBrightnessSeekLayout.setVisibility(View.GONE)
            binding.linSharpenSeekLayout.setVisibility(View.GONE)
            binding.linAdjustOptions.setVisibility(View.GONE)
            binding.linOptions.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Text items are placed in textViewContainer over the image. Done merges a snapshot of that
     * container into originalBitmap, and Cancel removes the items.
     */
    private fun textClicks() {
        binding.linText.setOnClickListener {
            binding.linHueSeekLayout.setVisibility(View.GONE)
            binding.linSaturationSeekLayout.setVisibility(View.GONE)
            binding.linContrastSeekLayout.setVisibility(View.GONE)
            binding.linBrightnessSeekLayout.setVisibility(View.GONE)
            binding.linSharpenSeekLayout.setVisibility(View.GONE)
            binding.linSaveCancel.setVisibility(View.GONE)
            binding.llAddText.setVisibility(View.VISIBLE)
            binding.llFilter.setVisibility(View.GONE)
            binding.llPaint.setVisibility(View.GONE)
            binding.llAdjust.setVisibility(View.GONE)
            binding.tvText.setBackground(ContextCompat.getDrawable(this@ImageEditingActivity, R.drawable.bg_edit_item))
            binding.tvFilter.setBackground(null)
            binding.tvCrop.setBackground(null)
            binding.tvAdjust.setBackground(null)
            binding.tvDraw.setBackground(null)
            binding.linAdjustOptions.setVisibility(View.GONE)
            binding.linPaintOptions.setVisibility(View.GONE)
            binding.linFilterRecycler.setVisibility(View.GONE)
            // The text layout is hidden only until the first Text tap. After that it stays
            // visible.
            if (binding.cnsTextLayout.getVisibility() == View.GONE) {
                binding.cnsTextLayout.setVisibility(View.VISIBLE)
            }
            binding.linTextOptions.setVisibility(View.VISIBLE)
            // Each tap on Text calls addCanvasText again, adding another text item to the
            // container.
            setTextStickerView()
        }
        binding.imgCancelText.setOnClickListener {
            binding.llAddText.setVisibility(View.GONE)
            binding.linSaveCancel.setVisibility(View.VISIBLE)
            // Skipped when no text was ever added, because the helper is only created on the first
            // Text tap.
            if (textLibHelper != null) {
                textLibHelper!!.onBackPressedForRemoveView(binding.textViewContainer)
            }
            binding.linTextOptions.setVisibility(View.GONE)
            binding.linOptions.setVisibility(View.VISIBLE)
        }
        // onBackPressedForDecorateViewSelection runs on the container before it is drawn to a
        // bitmap. onBackPressedForRemoveView runs only after the merge, so the text views are
        // still in the container when the snapshot is taken.
        binding.imgDoneText.setOnClickListener {
            binding.llAddText.setVisibility(View.GONE)
            binding.linSaveCancel.setVisibility(View.VISIBLE)
            textLibHelper?.onBackPressedForDecorateViewSelection(binding.textViewContainer)
            binding.linTextOptions.setVisibility(View.GONE)
            binding.linOptions.setVisibility(View.VISIBLE)
            val bitmap = createBitmapFromLayout(binding.textViewContainer)
            // Combines the committed image with the container snapshot, whose size comes from the
            // layout params shared with imgEdit.
            originalBitmap = Helper.createFromMultipleImages(originalBitmap, bitmap)
            binding.imgEdit.setImage(originalBitmap)
            textLibHelper?.onBackPressedForRemoveView(binding.textViewContainer)
        }
    }

    private fun saveClicks() {
        // The save runs in a main-dispatcher coroutine, which is cancelled if the screen is
        // destroyed first.
        binding.txtSave.setOnClickListener { v: View? ->
            coroutineScope.launch {
                saveImage(this@ImageEditingActivity)
            }
        }
    }

    /**
     * Draws the view as it is currently laid out into a new ARGB_8888 bitmap. The view must have
     * non-zero width and height, because Bitmap.createBitmap throws IllegalArgumentException for a
     * zero dimension. The result is then passed through Helper.bitmapResize with the same width
     * and height.
     */
    private fun createBitmapFromLayout(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return Helper.bitmapResize(bitmap, view.width, view.height);
    }

    private fun setTextStickerView() {
        if (textLibHelper == null) {
            textLibHelper = TextLibHelper()
        }
        // Passes the activity, the container that holds text items, and the id of
        // textFragmentContainer to the shared helper.
        textLibHelper!!.addCanvasText(activityFragment, binding.textViewContainer, binding.textFragmentContainer.id)
    }

    /**
     * Filled with the five draw-tool icons when drawClicks runs, which init does once.
     * selectIconTint uses this list to pick one highlighted icon.
     */
    val iconList: ArrayList<ImageView> = ArrayList()
    private fun drawClicks() {
        iconList.add(binding.ivColor)
        iconList.add(binding.ivCircle)
        iconList.add(binding.ivLine)
        iconList.add(binding.ivRect)
        iconList.add(binding.ivPencil)
        // Opening Draw resets the paint state each time: the color icon is selected, the color is
        // black, the stroke width is 8, the paint view matches imgEdit's current size, and the
        // committed image is loaded into it.
        binding.linDraw.setOnClickListener {
            selectIconTint(binding.ivColor)
            binding.llColor.setBackground(ContextCompat.getDrawable(this@ImageEditingActivity, R.drawable.bg_round_selected))
            binding.llCircle.setBackground(ContextCompat.getDrawable(this@ImageEditingActivity, R.drawable.bg_round))
            binding.llLine.setBackground(ContextCompat.getDrawable(this@ImageEditingActivity, R.drawable.bg_round))
            binding.llRectangle.setBackground(ContextCompat.getDrawable(this@ImageEditingActivity, R.drawable.bg_round))
            binding.llPencil.setBackground(ContextCompat.getDrawable(this@ImageEditingActivity, R.drawable.bg_round))
            binding.linHueSeekLayout.setVisibility(View.GONE)
            binding.linSaturationSeekLayout.setVisibility(View.GONE)
            binding.linContrastSeekLayout.setVisibility(View.GONE)
            binding.linBrightnessSeekLayout.setVisibility(View.GONE)
            binding.linSharpenSeekLayout.setVisibility(View.GONE)
            binding.linSaveCancel.setVisibility(View.GONE)
            binding.llPaint.setVisibility(View.VISIBLE)
            binding.llFilter.setVisibility(View.GONE)
            binding.llAdjust.setVisibility(View.GONE)
            binding.llAddText.setVisibility(View.GONE)
            binding.tvDraw.setBackground(ContextCompat.getDrawable(this@ImageEditingActivity, R.drawable.bg_edit_item))
            binding.tvFilter.setBackground(null)
            binding.tvCrop.setBackground(null)
            binding.tvAdjust.setBackground(null)
            binding.tvText.setBackground(null)
            binding.linTextOptions.setVisibility(View.GONE)
            binding.linPaintOptions.setVisibility(View.VISIBLE)
            binding.linAdjustOptions.setVisibility(View.GONE)
            binding.linFilterRecycler.setVisibility(View.GONE)
            binding.paintView.setVisibility(View.VISIBLE)
            binding.paintView.setColor(ContextCompat.getColor(this@ImageEditingActivity, R.color.black))
            binding.paintView.setStrokeWidth(8f)
            previousSliderValue = 8f
            val layoutParams = binding.paintView.getLayoutParams() as FrameLayout.LayoutParams
            layoutParams.width = binding.imgEdit.getWidth()
            layoutParams.height = binding.imgEdit.getHeight()
            binding.paintView.setLayoutParams(layoutParams)
            // The paint view's init takes height before width, the reverse of the width/height
            // order used above.
            binding.paintView.init(layoutParams.height, layoutParams.width)
            binding.paintView.setBitmap(originalBitmap)
        }
        // The color handler only shows the picker; it changes no drawing mode. Dragging on the
        // wheel already sets the color through the selected listener, so the Cancel button, which
        // does nothing, leaves that color in place.
        binding.linColor.setOnClickListener {
            selectIconTint(binding.ivColor)
            binding.llColor.setBackground(ContextCompat.getDrawable(this@ImageEditingActivity, R.drawable.bg_round_selected))
            binding.llCircle.setBackground(ContextCompat.getDrawable(this@ImageEditingActivity, R.drawable.bg_round))
            binding.llLine.setBackground(ContextCompat.getDrawable(this@ImageEditingActivity, R.drawable.bg_round))
            binding.llRectangle.setBackground(ContextCompat.getDrawable(this@ImageEditingActivity, R.drawable.bg_round))
            binding.llPencil.setBackground(ContextCompat.getDrawable(this@ImageEditingActivity, R.drawable.bg_round))
            // The picker opens at the paint view's current color, and the density setting controls
            // how many swatches the flower wheel draws.
            ColorPickerDialogBuilder
                    .with(this@ImageEditingActivity)
                    .setTitle(resources.getString(R.string.choose_color))
                    .initialColor(binding.paintView.getColor())
                    .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                    .density(12)
                    .setOnColorSelectedListener { selectedColor ->
                        binding.paintView.setColor(selectedColor)
                    }
                    .setPositiveButton(resources.getString(R.string.ok_button)) { dialog, selectedColor, allColors -> binding.paintView.setColor(selectedColor) }
                    .setNegativeButton(resources.getString(R.string.cancel)) { dialog, which -> }
                    .build()
                    .show()
        }
        binding.linUndo.setOnClickListener { binding.paintView.undo() }
        binding.linRedo.setOnClickListener { binding.paintView.redo() }
        // The shape handlers all set the same five mode flags, and only the chosen shape is set to
        // true. Clearing the other flags each time keeps at most one mode active.
        binding.linCircle.setOnClickListener {
            selectIconTint(binding.ivCircle)
            binding.llColor.setBackground(ContextCompat.getDrawable(this@ImageEditingActivity, R.drawable.bg_round))
            binding.llCircle.setBackground(ContextCompat.getDrawable(this@ImageEditingActivity, R.drawable.bg_round_selected))
            binding.llLine.setBackground(ContextCompat.getDrawable(this@ImageEditingActivity, R.drawable.bg_round))
            binding.llRectangle.setBackground(ContextCompat.getDrawable(this@ImageEditingActivity, R.drawable.bg_round))
            binding.llPencil.setBackground(ContextCompat.getDrawable(this@ImageEditingActivity, R.drawable.bg_round))
            binding.paintView.setLineMode(false)
            binding.paintView.setCircleMode(true)
            binding.paintView.setEraseMode(false)
            binding.paintView.setColorFillMode(false)
            binding.paintView.setRectangleMode(false)
        }
        binding.linLine.setOnClickListener {
            selectIconTint(binding.ivLine)
            binding.llColor.setBackground(ContextCompat.getDrawable(this@ImageEditingActivity, R.drawable.bg_round))
            binding.llCircle.setBackground(ContextCompat.getDrawable(this@ImageEditingActivity, R.drawable.bg_round))
            binding.llLine.setBackground(ContextCompat.getDrawable(this@ImageEditingActivity, R.drawable.bg_round_selected))
            binding.llRectangle.setBackground(ContextCompat.getDrawable(this@ImageEditingActivity, R.drawable.bg_round))
            binding.llPencil.setBackground(ContextCompat.getDrawable(this@ImageEditingActivity, R.drawable.bg_round))
            binding.paintView.setCircleMode(false)
            binding.paintView.setLineMode(true)
            binding.paintView.setEraseMode(false)
            binding.paintView.setColorFillMode(false)
            binding.paintView.setRectangleMode(false)
        }
        binding.linSquare.setOnClickListener {
            selectIconTint(binding.ivRect)
            binding.llColor.setBackground(ContextCompat.getDrawable(this@ImageEditingActivity, R.drawable.bg_round))
            binding.llCircle.setBackground(ContextCompat.getDrawable(this@ImageEditingActivity, R.drawable.bg_round))
            binding.llLine.setBackground(ContextCompat.getDrawable(this@ImageEditingActivity, R.drawable.bg_round))
            binding.llRectangle.setBackground(ContextCompat.getDrawable(this@ImageEditingActivity, R.drawable.bg_round_selected))
            binding.llPencil.setBackground(ContextCompat.getDrawable(this@ImageEditingActivity, R.drawable.bg_round))
            binding.paintView.setColorFillMode(false)
            binding.paintView.setLineMode(false)
            binding.paintView.setEraseMode(false)
            binding.paintView.setCircleMode(false)
            binding.paintView.setRectangleMode(true)
        }
        // Pencil clears every mode flag, so the paint view is in the state with no shape, erase or
        // fill mode set. It also opens the stroke width dialog.
        binding.linPencil.setOnClickListener {
            selectIconTint(binding.ivPencil)
            binding.llColor.setBackground(ContextCompat.getDrawable(this@ImageEditingActivity, R.drawable.bg_round))
            binding.llCircle.setBackground(ContextCompat.getDrawable(this@ImageEditingActivity, R.drawable.bg_round))
            binding.llLine.setBackground(ContextCompat.getDrawable(this@ImageEditingActivity, R.drawable.bg_round))
            binding.llRectangle.setBackground(ContextCompat.getDrawable(this@ImageEditingActivity, R.drawable.bg_round))
            binding.llPencil.setBackground(ContextCompat.getDrawable(this@ImageEditingActivity, R.drawable.bg_round_selected))
            binding.paintView.setEraseMode(false)
            binding.paintView.setCircleMode(false)
            binding.paintView.setColorFillMode(false)
            binding.paintView.setLineMode(false)
            binding.paintView.setRectangleMode(false)
            val inflater = layoutInflater
            val alertLayout = inflater.inflate(R.layout.paint_stroke_width_alert_layout, null)
            val alert = AlertDialog.Builder(this@ImageEditingActivity)
            alert.setTitle(resources.getString(R.string.stroke_width))
            alert.setView(alertLayout)
            val sliderStrokeWidth = alertLayout.findViewById<Slider>(R.id.sliderStrokeWidth)
            // The slider starts at the last confirmed width, which is 8 right after Draw opens.
            sliderStrokeWidth.value = previousSliderValue
            // OK applies the slider value and remembers it for the next time the dialog opens.
            // Cancel changes neither.
            alert.setPositiveButton(resources.getString(R.string.ok_button)) { dialog: DialogInterface?, which: Int ->
                binding.paintView.setStrokeWidth(sliderStrokeWidth.value)
                previousSliderValue = sliderStrokeWidth.value
            }
            alert.setNegativeButton(resources.getString(R.string.cancel)) { dialog: DialogInterface?, which: Int -> }
            val dialog = alert.create()
            dialog.show()
        }
        binding.imgDonePaint.setOnClickListener {
            binding.llPaint.setVisibility(View.GONE)
            binding.linSaveCancel.setVisibility(View.VISIBLE)
            // The paint view's saved output becomes the committed image. Its paths are cleared
            // only after that, so the save still includes them.
            val outputBitmap = binding.paintView.save()
            originalBitmap = outputBitmap
            binding.paintView.clearPathOnDone()
            binding.linOptions.setVisibility(View.VISIBLE)
            binding.linPaintOptions.setVisibility(View.GONE)
            binding.paintView.setVisibility(View.GONE)
            binding.imgEdit.setImage(originalBitmap)
        }
        // Cancel hides the paint view without saving. originalBitmap is unchanged, and imgEdit
        // still shows it.
        binding.imgCancelPaint.setOnClickListener {
            binding.llPaint.setVisibility(View.GONE)
            binding.linSaveCancel.setVisibility(View.VISIBLE)
            binding.linOptions.setVisibility(View.VISIBLE)
            binding.linPaintOptions.setVisibility(View.GONE)
            binding.linAdjustOptions.setVisibility(View.GONE)
            binding.linFilterRecycler.setVisibility(View.GONE)
            binding.paintView.setVisibility(View.GONE)
        }
    }

    /**
     * Matches icons by view id, so the five icons in iconList must have distinct ids. Exactly one
     * icon gets the black tint and the rest get the default tint.
     */
    private fun selectIconTint(selectedIcon: ImageView) {
        for (iv in iconList) {
            if (iv.id == selectedIcon.id) {
                iv.setColorFilter(ContextCompat.getColor(this@ImageEditingActivity, R.color.pure_black))
            } else {
                iv.setColorFilter(ContextCompat.getColor(this@ImageEditingActivity, R.color.edit_icon_tint))
            }
        }
    }

    /**
     * Builds the preview list. Index 0 is the plain GPUImageFilter, so position 0 means "no
     * filter", and the indices here are the positions the adapter and applyFilter use.
     */
    private fun setFilterOnBitmap() {
        // Runs on the main dispatcher, so building the filters, rendering every thumbnail and
        // creating the adapter all happen on the main thread, one after another.
        coroutineScope.launch {
            filters.clear()
            filters.add(GPUImageFilter())
            filters.add(GPUImageHueFilter())
            filters.add(GPUImageHueFilter(180f))
            filters.add(GPUImageHueFilter(270f))
            filters.add(GPUImageHueFilter(45f))
            filters.add(GPUImageHueFilter(135f))
            filters.add(GPUImageHueFilter(225f))
            filters.add(GPUImageHueFilter(315f))
            filters.add(GPUImageAlphaBlendFilter())
            filters.add(GPUImageWhiteBalanceFilter(0f, 0f))
            filters.add(GPUImageToonFilter(0.5f, 20f))
            filters.add(GPUImageSaturationFilter(0f))
            filters.add(GPUImageSaturationFilter(1.5f))
            filters.add(GPUImagePosterizeFilter())
            filters.add(GPUImageMonochromeFilter())
            filters.add(GPUImageLookupFilter(0.25f))
            filters.add(GPUImageHazeFilter())
            filters.add(GPUImageRGBDilationFilter())
            filters.add(GPUImageExposureFilter())
            filters.add(GPUImageEmbossFilter())
            // All twenty previews are rendered from one 200 by 200 copy rather than from the
            // full-size image.
            val bitmapTemp = Helper.bitmapResize(originalBitmap, 200, 200)
            filterPreviews.clear()
            for (i in filters.indices) {
                filterPreviews.add(getBitmapWithFilterApplied(bitmapTemp, filters[i]))
            }
            // A new adapter is created on each open and replaces the old one. It is wired to
            // FilterSelectListener, which receives this activity.
            filterAdapter = FilterAdapter(this@ImageEditingActivity, filterPreviews, FilterSelectListener(this@ImageEditingActivity));
            binding.rcvFilter.setAdapter(filterAdapter)
        }
    }

    /**
     * Always starts from originalBitmap rather than the previous filterBitmap, so picking filters
     * one after another never stacks them. position indexes filters and must be below its size
     * (20).
     */
    fun applyFilter(position: Int) {
        coroutineScope.launch {
            filterBitmap = originalBitmap
            // Picking filter 3, for example, renders originalBitmap through filters[3] only. It
            // does not add to the result of the previous pick.
            filterBitmap = getBitmapWithFilterApplied(filterBitmap, filters[position])
            binding.imgEdit.setImage(filterBitmap);
        }
    }

    /**
     * Creates a new GPUImage for each call, so renders do not share filter state. The filter is
     * set before getBitmapWithFilterApplied renders the given bitmap with it.
     */
    private fun getBitmapWithFilterApplied(bitmap: Bitmap, filter: GPUImageFilter): Bitmap {
        val gpuImage = GPUImage(this)
        gpuImage.setFilter(filter)
        return gpuImage.getBitmapWithFilterApplied(bitmap)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 90 with RESULT_OK and non-null data counts as a crop result. Any other
        // crop outcome, such as a cancelled crop, is ignored and the current image stays as it is.
        if (requestCode == 90 && resultCode == RESULT_OK && data != null) {
            val imgUri = data.data
            // The returned URI is turned into a file path. If the result carries no URI,
            // onCropResult receives null.
            val path = if (imgUri != null) RealPathUtil.getRealPathFromURI(this,imgUri) else null
            coroutineScope.launch {
                onCropResult(path,this@ImageEditingActivity)
            }
        } else if (requestCode == 10 && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling after super stops any coroutine still pending, such as a save or a filter
        // render, so it cannot touch views after destruction.
        coroutineScope.cancel()
    }

    /**
     * Back never closes the screen directly; it always asks for confirmation first. runOnUiThread
     * runs the block at once when it is called from the main thread.
     */
    override fun onBackPressed() {
        runOnUiThread { openExitDialog() }
    }

    /**
     * The dialog cannot be dismissed by tapping outside it. Yes finishes the screen without
     * saving, and No only closes the dialog.
     */
    private fun openExitDialog() {
        val builder = android.app.AlertDialog.Builder(this, R.style.AlertDialogCustom)
        builder.setMessage(resources.getString(R.string.are_you_sure_you_want_to_discard_changes))
                .setCancelable(false)
                .setPositiveButton(resources.getString(R.string.yes)) { dialog: DialogInterface?, id: Int ->
                    finish()
                }
                .setNegativeButton(resources.getString(R.string.no)) { dialog: DialogInterface, id: Int -> dialog.cancel() }
        builder.create().show()
    }
}
