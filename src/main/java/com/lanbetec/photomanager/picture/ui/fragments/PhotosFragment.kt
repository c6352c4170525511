/*
 * Shows the shared image list as a grid of header rows and image rows, and runs the selection
 * actions on it: share, favourite, copy or move, and delete. loadData sorts
 * Constants.imageDataList by the field and order stored under "sortImage", then rebuilds lists,
 * where a viewType 1 row holds only a headerTitle and a viewType 0 row holds one image. copyFiles
 * and the camera, viewer and delete flows edit lists, Constants.imageDataList and
 * Constants.bucketHashMap in place instead of rebuilding them, and then send
 * BROADCAST_REFRESH_ALBUM. Screens started for a result report back through onActivityResult,
 * which picks the next step by request code. A sort change comes back as BROADCAST_REFRESH_PHOTO,
 * and the receiver answers it with a full loadData.
 */
package com.lanbetec.photomanager.picture.ui.fragments

import android.app.Activity
import android.app.AlertDialog
import android.app.RecoverableSecurityException
import android.content.BroadcastReceiver
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.IntentSender
import android.content.SharedPreferences
import android.database.Cursor
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import android.os.storage.StorageManager
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager

import com.lanbetec.photomanager.picture.R
import com.lanbetec.photomanager.picture.databinding.FragmentPhotosLayoutBinding
import com.lanbetec.photomanager.picture.interfaces.onItemClickInterface
import com.lanbetec.photomanager.picture.interfaces.onItemSelectInterface
import com.lanbetec.photomanager.picture.models.ImageVideoModel
import com.lanbetec.photomanager.picture.ui.activities.HomeActivity
import com.lanbetec.photomanager.picture.ui.activities.PhotoViewerActivity
import com.lanbetec.photomanager.picture.ui.activities.SettingsActivity
import com.lanbetec.photomanager.picture.ui.adapters.PhotoAdapter
import com.lanbetec.photomanager.picture.ui.base.BaseFragment
import com.lanbetec.photomanager.picture.ui.base.CopyMoveBottomSheetFragment
import com.lanbetec.photomanager.picture.ui.base.getHomeActivity
import com.lanbetec.photomanager.picture.utils.Constants
import com.lanbetec.photomanager.picture.utils.Helper
import com.lanbetec.photomanager.picture.utils.PreferenceManager
import com.lanbetec.photomanager.picture.utils.RelativePopupWindow
import com.lanbetec.photomanager.picture.viewModel.GalleryViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The adapter reports taps, long presses and select-all state through onItemClick(pos),
 * onLongItemClick and onItemSelect. CopyMoveBottomSheetFragment reports the chosen folder through
 * onItemClick(destinationPath, copyOrMoveOperation), and both places that open that sheet pass
 * this fragment as the listener.
 */
class PhotosFragment : BaseFragment(),
    onItemClickInterface, CopyMoveBottomSheetFragment.OnSheetItemClick, onItemSelectInterface {
    lateinit var viewModel: GalleryViewModel
    lateinit var binding: FragmentPhotosLayoutBinding
    /**
     * Rows behind photoAdapter. loadData assigns a fresh list each time. The copy, camera, viewer
     * and delete flows insert and remove rows in place, and each of them keeps every image row
     * below a header row.
     */
    lateinit var lists: ArrayList<ImageVideoModel>
    /**
     * Built at the end of loadData's coroutine, so each reload replaces the adapter. Its
     * selectedImagesList is the selection that share, favourite, copy, move and delete all read.
     */
    lateinit var photoAdapter: PhotoAdapter
    val prefs: SharedPreferences? = null
    /**
     * Launches here run on the main thread. copyFiles and copyFile move their file copies to
     * Dispatchers.IO with withContext.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main + Job())

    /**
     * Holds the label of the group whose header was added last while loadData walks the sorted
     * list. Each grouping branch resets it before its walk, so no label from an earlier reload
     * carries over.
     */
    private var oldDateValue: String = ""
    val FILE_NAME = "photo.jpg"
    lateinit var filePhoto: File
    private var newFile: File? = null
    var title: String? = ""
    val myExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    val myHandler = Handler(Looper.getMainLooper())

    /**
     * Rebuilds the whole grid when the sort sheet's Done sends BROADCAST_REFRESH_PHOTO. The filter
     * already lets only that action through, so the ignore-case test only repeats the check.
     */
    var refreshPhotoReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action.equals("BROADCAST_REFRESH_PHOTO", ignoreCase = true)) {
                loadData()
            }
        }
    }

    lateinit var contentResolver: ContentResolver
    /**
     * Content Uri of the MediaStore row that cameraIntent inserts. The request 10 result reads it
     * back to find the saved file. It holds the last value across calls and is null when the
     * insert returned null.
     */
    var imageUri: Uri? = null
    /**
     * Folder chosen in CopyMoveBottomSheetFragment. onItemClick sets it before any copy starts,
     * and copyFiles and copyFile both read it, so neither may run before onItemClick has been
     * called.
     */
    lateinit var mDestinationPath: String
    /**
     * true for a copy, false for a move. It is set by comparing the sheet's title text with the
     * copy_to string, so any other title, move_to included, counts as a move.
     */
    internal var copyMove = false
    /**
     * Tree Uri granted by the folder picker under request 300. It is passed to copyFile when the
     * target is on removable storage.
     */
    lateinit var copyTreeUri: Uri
    /**
     * Set in onItemClick from Helper.isOnRemovableStorage, on API 30 and later only. The request
     * 300 result reads it to choose between copyFile with the tree Uri and copyFiles with plain
     * paths.
     */
    var copyOnSdCard: Boolean = false

    companion object{
        private const val REQUEST_CODE = 13
    }

    /**
     * binding must be inflated before loadData runs, because the coroutine it launches writes to
     * binding.relProgress and binding.rcvPhotos. Dispatchers.Main posts that body to the main
     * looper instead of running it inline, so the grid is filled after this method has returned
     * the root view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPhotosLayoutBinding.inflate(layoutInflater, container, false)
        loadData() // Initiate loadData() as soon as onCreateView() is called
        init()
        //create Camera Path
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            CreateCameraFile()
        }
        // Replaces the process-wide VM policy with an empty one, so no VM-level StrictMode check
        // stays active for any code in the app from here on.
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
        return binding.root
    }

    /**
     * Makes DCIM/PhotoGallery/Pictures/Camera in public external storage, but onCreateView calls
     * it only up to API 30. mkdirs also creates any missing parent folders. Its boolean result is
     * not checked, so a failure here shows nothing.
     */
    private fun CreateCameraFile() {
        val storeDirectory: File = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + "/PhotoGallery/Pictures/"),
            "Camera"
        )
        if (!storeDirectory.exists()) {
            storeDirectory.mkdirs()
        }
    }

    private fun init() {
        // Leaves selection mode. It clears the adapter's selection and the static isSelectAll and
        // isSelected flags, hides the bottom and select bars, and brings back the toolbar and the
        // activity's navigation. Share, favourite, copy, move and delete all end by calling
        // performClick on this view, so this listener is their shared reset.
        binding.imgClose.setOnClickListener {
            photoAdapter.removeSelectAll()
            PhotoAdapter.isSelectAll = false
            PhotoAdapter.isSelected = false
            binding.linBottom.visibility = View.GONE
            binding.linSelect.visibility = View.GONE
            binding.linToolBar.visibility = View.VISIBLE
            HomeActivity.linNavigation.visibility = View.VISIBLE
            binding.txtSelectedCount.text = resources.getString(R.string.items_selected)
            binding.imgSelectAll.setImageResource(R.drawable.ic_circle)

        }
        // Works as a toggle. When everything is already selected, a click goes through the close
        // button, which clears the selection. Otherwise it selects all images and shows the
        // selection bars with the count.
        binding.imgSelectAll.setOnClickListener {
            if (PhotoAdapter.isSelectAll) {
                binding.imgClose.performClick()
            } else {
                photoAdapter.selectAllImages()
                PhotoAdapter.isSelectAll = true
                PhotoAdapter.isSelected = true
                binding.linBottom.visibility = View.VISIBLE
                binding.linSelect.visibility = View.VISIBLE
                binding.linToolBar.visibility = View.GONE
                HomeActivity.linNavigation.visibility = View.GONE
                // items_selected serves as a format pattern here, filled with the adapter's
                // selected count, and as plain text when selection ends.
                binding.txtSelectedCount.text = String.format(
                    resources.getString(R.string.items_selected),
                    photoAdapter.selectedImagesSize()
                )
                binding.imgSelectAll.setImageResource(R.drawable.ic_done)
            }
        }

        // An exception from inserting the MediaStore row or from starting the camera is only
        // logged, so the tap then does nothing visible.
        binding.imgCamera.setOnClickListener {
            try {

                cameraIntent()
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("PhotosFragment", " cameraIntent init: $e")
            }
        }
        binding.imgMore.setOnClickListener {
            showMoreOption()
        }
        // Opens the folder sheet with the move_to title. onItemClick gets that title back and sets
        // copyMove to false, because it differs from copy_to.
        binding.linMove.setOnClickListener {
            val fragment = CopyMoveBottomSheetFragment.newInstance()
            fragment.setTitle(resources.getString(R.string.move_to),this@PhotosFragment)
            fragment.show(requireActivity().supportFragmentManager, "CopyMoveBottomSheetFragment")
        }

        binding.linShare.setOnClickListener {


            shareSelectedImages()

        }

        binding.linDelete.setOnClickListener {

            deleteAllSelectedImages()
        }

        binding.linMore.setOnClickListener {
            showBottomMoreSheet()
        }

    }

    /**
     * When at least one image is selected, it leaves selection mode and returns false. When the
     * selection is empty, it changes nothing and returns true.
     */
    override fun onBackPressed(): Boolean {
        return if (photoAdapter.selectedImagesList.size > 0) {
            binding.imgClose.performClick()
            false

        } else {
            true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered on the application, so this retained fragment keeps it while the activity
        // is recreated; onDestroy unregisters it. Not exported: the broadcast is the app's own
        // (from Android 14 a receiver must say so).
        ContextCompat.registerReceiver(
            requireActivity().applicationContext,
            refreshPhotoReceiver,
            IntentFilter("BROADCAST_REFRESH_PHOTO"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    /**
     * Unregisters from the application context, the same context onCreate registered with.
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered, so
     * this call must stay paired with that single registration.
     */
    override fun onDestroy() {
        super.onDestroy()
        requireActivity().applicationContext.unregisterReceiver(refreshPhotoReceiver)
    }

    /**
     * Builds lists in one of three groupings: by the first letter of the name, by a size label, or
     * by the date label from Constants.getDate. Each branch first sorts the shared
     * Constants.imageDataList in place, so every other reader of that list sees the new order too.
     * When the stored map holds none of the three keys, no branch runs and the grid gets an empty
     * lists.
     */
    private fun loadData() {
        // lists is replaced before the coroutine runs. Until the new adapter is set at the end,
        // the old adapter still points at the previous list.
        lists = ArrayList()
        coroutineScope.launch(Dispatchers.Main) {
        // showSortingSheet saves this map with one entry, field name to order, so at most one of
        // the key tests below matches.
        var hashMapJsonValueFromPreference: HashMap<String,String> =
            PreferenceManager.getHashMapJsonValueFromPreference(
                this@PhotosFragment.getHomeActivity(),
                "sortImage"
            )
        if(hashMapJsonValueFromPreference.keys.contains("File name")){
            // Only the exact value "Ascending" gives ascending order. "Descending", an empty order
            // or any other text gives descending.
            if(hashMapJsonValueFromPreference.values.contains("Ascending")) {
                oldDateValue = ""
                // String order is case-sensitive. Every name that starts with an upper-case letter
                // sorts before the lower-case ones, and "B" and "b" form separate groups.
                Constants.imageDataList.sortBy { it.imageName }
            }else{
                oldDateValue = ""
                Constants.imageDataList.sortByDescending { it.imageName }
            }
            for (data in Constants.imageDataList) {
                // The group key is the first character. Names apple, avocado and berry give header
                // "a", apple, avocado, then header "b", berry. substring(0,1) needs a name of at
                // least one character.
                var initial=data.imageName.substring(0,1)
                if (oldDateValue.startsWith(initial)) {
                    lists.add(
                        ImageVideoModel(
                            data.imageName,
                            data.imagePath,
                            data.imageDate,
                            data.imageSize,
                            0
                        )
                    )
                } else {
                    oldDateValue = initial
                    lists.add(
                        ImageVideoModel(
                            null,
                            null,
                            null,
                            null,
                            1,
                            initial
                        )
                    )
                    lists.add(
                        ImageVideoModel(
                            data.imageName,
                            data.imagePath,
                            data.imageDate,
                            data.imageSize,
                            0
                        )
                    )
                }
            }
        } else if(hashMapJsonValueFromPreference.keys.contains("File size")){

            if(hashMapJsonValueFromPreference.values.contains("Ascending")) {
                oldDateValue = ""
                // Sizes are stored as text and parsed with toLong, both for the sort and for the
                // label. Each imageSize must therefore be a whole number of bytes written as
                // digits.
                Constants.imageDataList.sortBy { it.imageSize.toLong() }
            }else{
                oldDateValue = ""
                Constants.imageDataList.sortByDescending { it.imageSize.toLong() }
            }



            // This grouping does not use oldDateValue. After the size sort, images with equal
            // labels come one after another. lists.find looks for an existing header with the
            // label and adds one only for a label not seen yet. For example, 1100000 and 1900000
            // bytes both give 1Mb and share one header.
            for (data in Constants.imageDataList) {

                // Size labels use integer division: 500000 bytes gives 488Kb and 2500000 bytes
                // gives 2Mb. The switch point is 1024 * 1024 bytes, so no label reads 0Mb.
                var sizeLabel:String = if(data.imageSize.toLong()<1024 * 1024){
                    "${data.imageSize.toLong()/1024}"+"Kb"
                }else{
                    "${data.imageSize.toLong()/1024/1024}"+"Mb"
                }
                val model = ImageVideoModel(
                    null,
                    null,
                    null,
                    null,
                    1,
                    sizeLabel
                )

                val existingHeader = lists.find { it.headerTitle == sizeLabel }

                // existingHeader is null when no header has the label. contains(null) is then
                // false, because lists holds no null rows, so the new header is added before the
                // image.
                if (lists.contains(existingHeader)) {
                    lists.add(
                        ImageVideoModel(
                            data.imageName,
                            data.imagePath,
                            data.imageDate,
                            data.imageSize,
                            0
                        )
                    )
                }else{
                    lists.add(
                        model
                    )
                    lists.add(
                        ImageVideoModel(
                            data.imageName,
                            data.imagePath,
                            data.imageDate,
                            data.imageSize,
                            0
                        )
                    )
                }
            }
        } else if(hashMapJsonValueFromPreference.keys.contains("Last Updated")){
            if(hashMapJsonValueFromPreference.values.contains("Ascending")) {
                oldDateValue = ""
                // imageDate is compared as a string. That matches numeric order as long as every
                // value has the same number of digits.
                Constants.imageDataList.sortBy { it.imageDate }
            }else{
                oldDateValue = ""
                Constants.imageDataList.sortByDescending { it.imageDate }
            }
            Log.e("PhotosFragment", "loadData imageDataList.size: "+Constants.imageDataList.size )
            for (data in Constants.imageDataList) {
                // Equal labels are adjacent after the sort, so comparing with the previous label
                // is enough. Each run of images with one label gets one header above it.
                var dateLabel=Constants.getDate(data.imageDate)
                if (oldDateValue == dateLabel) {
                    lists.add(
                        ImageVideoModel(
                            data.imageName,
                            data.imagePath,
                            data.imageDate,
                            data.imageSize,
                            0
                        )
                    )
                } else {
                    oldDateValue = dateLabel
                    lists.add(
                        ImageVideoModel(
                            null,
                            null,
                            null,
                            null,
                            1,
                            dateLabel
                        )
                    )
                    lists.add(
                        ImageVideoModel(
                            data.imageName,
                            data.imagePath,
                            data.imageDate,
                            data.imageSize,
                            0
                        )
                    )
                }
            }
        }

            // The span count comes from the "gridImage" preference, and LoadDataSpanSizeLookup is
            // installed for this fragment. A new adapter is made over the new lists, with this
            // fragment as both its click listener and its select listener.
            binding.relProgress.visibility = View.GONE
            binding.rcvPhotos.layoutManager = GridLayoutManager(context, PreferenceManager.getGridImageData(requireContext(),"gridImage")).also {
                it.spanSizeLookup = LoadDataSpanSizeLookup(this@PhotosFragment)
            }
            photoAdapter = PhotoAdapter(requireContext(), lists, this@PhotosFragment,this@PhotosFragment)
            binding.rcvPhotos.adapter = photoAdapter
            Log.e("TAG", "finish Photos ===> " + Constants.imageDataList.size)
        }

    }


    /**
     * Opens the camera with EXTRA_OUTPUT set to a fresh MediaStore row. The photo is written to
     * that row instead of coming back in the result as a small bitmap.
     */
    private fun cameraIntent() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        val values = ContentValues()

        // The display name is the current time in milliseconds, as text.
        val picName = System.currentTimeMillis().toString()
        values.put(MediaStore.Images.Media.TITLE, picName)
        val contentValues = ContentValues()
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, picName)
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
        }

        // Inserting the MediaStore row first gives the camera app a content Uri to write into.
        // imageUri is kept so the result for request code 10 can resolve it back to a file path.
        // RELATIVE_PATH is a MediaStore column from API 29, so it is given only there.
        imageUri = getHomeActivity().contentResolver?.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                contentValues
            )

        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
        // onActivityResult handles request code 10: it turns imageUri back into a path and adds
        // the photo to the grid.
        startActivityForResult(intent, 10)

    }


    /**
     * The sheet offers two actions. Copy opens the folder sheet with the copy_to title. Favourite
     * toggles the selected images in the stored favourite list and then ends selection mode.
     */
    private fun showBottomMoreSheet() {
        val dialog = BottomSheetDialog(requireContext(),R.style.CustomBottomSheetDialogTheme)
        dialog.setContentView(R.layout.item_other_more_sheet_layout)
        val txtCopyTo = dialog.findViewById<TextView>(R.id.txtCopyTo)
        val txtFavorite = dialog.findViewById<TextView>(R.id.txtFavorite)

        txtCopyTo?.setOnClickListener {
            val fragment = CopyMoveBottomSheetFragment.newInstance()
            fragment.setTitle(resources.getString(R.string.copy_to),this@PhotosFragment)
            fragment.show(requireActivity().supportFragmentManager, "CopyMoveBottomSheetFragment")
           dialog.dismiss()
        }

        txtFavorite?.setOnClickListener {

            addOrRemoveFavoriteList()

            dialog.dismiss()
            // The selection is emptied before the close click, so the adapter's removeSelectAll
            // starts from an empty list.
            photoAdapter.selectedImagesList.clear()
            binding.imgClose.performClick()
        }

        dialog.show()


    }

    /**
     * The folder sheet calls this with the chosen path and the sheet's title. From API 30, writing
     * needs a granted folder tree. The stored "uris" list holds the last path segment of each tree
     * granted so far. A known folder is copied to at once; an unknown one opens the system picker
     * under request 300, and that result resumes the copy.
     */
    override fun onItemClick(destinationPath: String, copyOrMoveOperation: String) {
        mDestinationPath = destinationPath
        copyMove = copyOrMoveOperation == resources.getString(R.string.copy_to)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val savedUris = PreferenceManager.getJsonValueFromPreference(requireContext(),"uris")
            copyOnSdCard = Helper.isOnRemovableStorage(destinationPath)

            val storageManager = requireContext().getSystemService(Context.STORAGE_SERVICE) as StorageManager
            val treeIntent: Intent = if (copyOnSdCard) {
                // Index 1 of storageVolumes serves as the removable card, and the primary volume
                // serves every other path. The intent is started only when the folder has not been
                // granted yet.
                storageManager.storageVolumes[1].createOpenDocumentTreeIntent()
            } else {
                storageManager.primaryStorageVolume.createOpenDocumentTreeIntent()
            }
            // Helper.getSAFDirectoryPath turns the folder path into a tree Uri string, used for
            // the picker's starting location.
            val stringUri = Helper.getSAFDirectoryPath(destinationPath, treeIntent, copyOnSdCard)
            val uri = Uri.parse(stringUri)
            val pathName = uri.toString().substring(uri.toString().lastIndexOf("/") + 1,uri.toString().length)
            if (savedUris.contains(pathName)) {
                copyFiles()
            } else {
                treeIntent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri)
                // EXTRA_INITIAL_URI only suggests where the picker opens. The user can still grant
                // a different folder.
                startActivityForResult(treeIntent, 300)
            }
        } else {
            copyFiles()
        }
    }

    /**
     * Copies the selected files to mDestinationPath one at a time, each copy on Dispatchers.IO.
     * Each successful copy is added to lists, Constants.imageDataList and Constants.bucketHashMap.
     * The progress dialog is chosen by copyMove before the coroutine starts, and both ways out of
     * the coroutine hide it.
     */
    private fun copyFiles() {
        var isCopied = false
        val failed = ArrayList<ImageVideoModel>()
        if (copyMove == true) {
            getHomeActivity().showCopyDialog()
        } else {
            getHomeActivity().showMoveDialog()
        }
        coroutineScope.launch {
            for (data in photoAdapter.selectedImagesList) {
                //Paste function
                Log.e("PhotosFragment", "copyFiles: $mDestinationPath")

                // Helper.getCopyFileName takes the plain target path, destination plus file name,
                // and returns the path actually written. That path is used for the new row and its
                // bucket.
                val destinationName = Helper.getCopyFileName(File(mDestinationPath, File(data.imagePath).name).path)
                // The loop resumes on Main after each copy, so the list edits below stay on the
                // main thread.
                isCopied = withContext(Dispatchers.IO) {
                    Helper.copyFilesRecursively(requireContext(), null, data.imagePath, mDestinationPath,true,destinationName)
                }
                if (isCopied) {
                    //Add image to lists
                    val imageVideoModel = ImageVideoModel(
                        File(destinationName).name,
                        destinationName,
                        Constants.getDate(File(destinationName).lastModified().toString()),
                        File(destinationName).length().toString(), 0
                    )
                    // If the first header translates to the today string, the copy joins that
                    // group at index 1. Otherwise a new header goes to index 0 with the copy below
                    // it. Both cases read lists[0], so lists must hold at least one row here.
                    if (Helper.getTranslatedDate(requireContext(),lists[0].headerTitle).equals(requireContext().resources.getString(R.string.today), ignoreCase = true)) {
                        lists.add(1, imageVideoModel)
                        // imageDate is switched from the date label to raw lastModified millis
                        // only after the row is placed. That is the same form that loadData and
                        // the camera result store.
                        imageVideoModel.imageDate = File(destinationName).lastModified().toString()
                        Constants.imageDataList.add(1, imageVideoModel)
                    }else{
                        // The order matters here. The new header takes imageVideoModel.imageDate
                        // while it still holds the label from Constants.getDate. Only afterwards
                        // is imageDate overwritten with raw millis for Constants.imageDataList.
                        lists.add(0, ImageVideoModel(null, null, null, null, 1,
                            imageVideoModel.imageDate))
                        lists.add(1, imageVideoModel)
                        imageVideoModel.imageDate = File(destinationName).lastModified().toString()

                        Constants.imageDataList.add(1, imageVideoModel)
                    }

                    // Buckets are keyed by the parent folder's name only, not its full path, so
                    // copies into two folders with the same name land in one bucket. The newest
                    // entry goes to the front.
                    if (Constants.bucketHashMap.containsKey(File(imageVideoModel.imagePath).parentFile!!.name)) {
                        Constants.bucketHashMap[File(imageVideoModel.imagePath).parentFile!!.name]?.add(0, imageVideoModel)
                    }else{
                        val subList  = ArrayList<ImageVideoModel>()
                        subList.add(imageVideoModel)
                        Constants.bucketHashMap[File(imageVideoModel.imagePath).parentFile!!.name] = subList
                    }

                } else {
                    // A toast is shown for each failed file. The file is kept in failed, so the
                    // removal below drops it from the selection.
                    Toast.makeText(requireContext(),resources.getString(R.string.something_went_wrong),Toast.LENGTH_SHORT).show()
                    failed.add(data)
                }
            }
            // The files whose copy failed leave the selection, so a move deletes only the
            // originals that were copied. deleteAllSelectedImages reads selectedImagesList, which
            // is why the selection is not cleared on this branch.
            photoAdapter.selectedImagesList.removeAll(failed)
            // A move with at least one copied file hides the progress dialog and hands over to
            // deleteAllSelectedImages, which shows its own dialogs. A copy, or a move where
            // nothing was copied, ends here: the selection is cleared, the grid redrawn, selection
            // mode closed and the albums told to refresh.
            if (copyMove == false && photoAdapter.selectedImagesList.isNotEmpty()) {
                getHomeActivity().hideProgressDialog()
                deleteAllSelectedImages()
            } else {
                photoAdapter.selectedImagesList.clear()
                photoAdapter.notifyDataSetChanged()
                binding.imgClose.performClick()
                val intent = Intent("BROADCAST_REFRESH_ALBUM")
                requireContext().sendBroadcast(intent)
                getHomeActivity().hideProgressWithDelay(500L)
            }
        }
    }

    /**
     * Copies through a granted tree Uri; onActivityResult calls it for request 300 when the target
     * is on removable storage. Unlike copyFiles, it adds nothing to lists, Constants.imageDataList
     * or Constants.bucketHashMap, and shows no toast for a failure. The BROADCAST_REFRESH_ALBUM at
     * the end is its only notice of the new files.
     */
    private fun copyFile(treeUri: Uri) {
        var isCopied = false
        val failed = ArrayList<ImageVideoModel>()
        if (copyMove == true) {
            getHomeActivity().showCopyDialog()
        } else {
            getHomeActivity().showMoveDialog()
        }
        coroutineScope.launch {
            // The copies run on the IO dispatcher, and the UI updates return to Main. As in
            // copyFiles, a move deletes only the originals that were copied.
            withContext(Dispatchers.IO) {
                for (data in photoAdapter.selectedImagesList) {
                    val destinationName = Helper.getCopyFileName(File(mDestinationPath, File(data.imagePath).name).path)
                    // requireContext is called on the IO thread. The fragment must still be
                    // attached while the loop runs, otherwise it throws IllegalStateException.
                    isCopied = Helper.copyFilesRecursively(requireContext(), treeUri, data.imagePath, mDestinationPath, true, destinationName)
                    if (!isCopied) failed.add(data)
                }
                // Nested inside the IO block, so the selection and view changes run on the main
                // thread once all copies have finished.
                withContext(Dispatchers.Main) {
                    photoAdapter.selectedImagesList.removeAll(failed)
                    if (!copyMove && photoAdapter.selectedImagesList.isNotEmpty()) {
                        getHomeActivity().hideProgressDialog()
                        deleteAllSelectedImages()
                    } else {
                        photoAdapter.selectedImagesList.clear()
                        photoAdapter.notifyDataSetChanged()
                        binding.imgClose.performClick()
                        requireContext().sendBroadcast(Intent("BROADCAST_REFRESH_ALBUM"))
                        getHomeActivity().hideProgressWithDelay(500L)
                    }
                }
            }

        }
    }

    /**
     * Toggles each selected image that has a path. Its absolute path is removed from the stored
     * favourite list when present and added otherwise, and PreferenceManager writes each change
     * one path at a time. Any exception is caught and only printed, and the paths already written
     * stay as they are.
     */
    private fun addOrRemoveFavoriteList() {
        try {
            var favList:ArrayList<String> = PreferenceManager.getJsonValueFromPreference(requireContext(), "favourite")

                for (i in 0 until  photoAdapter.selectedImagesList.size) {
                    if (photoAdapter.selectedImagesList[i].imagePath != null) {
                        val favFile = File(photoAdapter.selectedImagesList[i].imagePath)

                        // With an empty stored list, every selected path is added. The outcome is
                        // the same as the add branch, except that favList is replaced first.
                        if(favList.size>0) {
                            if (favList.contains(favFile.absolutePath)) {
                                favList.remove(favFile.absolutePath)
                                PreferenceManager.removeJsonValueFromPreference(
                                    requireContext(), favFile.absolutePath, "favourite"
                                )
                                Toast.makeText(
                                    requireContext(),
                                    resources.getString(R.string.remove_from_favourite),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }else{
                                Log.e("PhotosFragment", "addOrRemoveFavoriteList: ${favFile.absolutePath}")
                                favList.add(favFile.absolutePath)
                                PreferenceManager.setJsonValueFromPreference(
                                    requireContext(), favFile.absolutePath, "favourite"
                                )

                            }
                        } else {
                            favList = ArrayList()
                            favList.add(favFile.absolutePath)
                            PreferenceManager.setJsonValueFromPreference(requireContext(),  favFile.absolutePath, "favourite")
                        }
                    }
                }

            Toast.makeText(
                requireContext(),
                resources.getString(R.string.added_to_favourite),
                Toast.LENGTH_SHORT
            ).show()
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Popup menu anchored to the more button, with sort, grid and settings entries. It is
     * focusable and outside-touchable and has a background set, so a tap outside it closes it.
     */
    private fun showMoreOption() {
        val layoutInflater =
            requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupWindow = RelativePopupWindow()
        val view = layoutInflater.inflate(R.layout.item_menu_layout, null)
        popupWindow.contentView = view
        val txtSortBy = view.findViewById<TextView>(R.id.txtSortBy)
        val txtGridValue = view.findViewById<TextView>(R.id.txtGridValue)
        val txtSetting = view.findViewById<TextView>(R.id.txtSetting)
        popupWindow.width = LinearLayout.LayoutParams.WRAP_CONTENT
        popupWindow.height = LinearLayout.LayoutParams.WRAP_CONTENT
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.showOnAnchor(binding.imgMore, 2, 1, 50, 0)
        txtSortBy.setOnClickListener {
            showSortingSheet()
            popupWindow.dismiss()
        }
        txtGridValue.setOnClickListener {
            showGridSettingSheet()
            popupWindow.dismiss()
        }

        txtSetting.setOnClickListener {
            popupWindow.dismiss()
            // Settings returns under request 99, and onActivityResult then calls the activity's
            // changeLanguage.
            startActivityForResult(Intent(requireContext(),
                SettingsActivity::class.java), 99)
        }
    }

    /**
     * Marks the stored span count: 2 or 3 mark their own entry, and any other value marks four.
     * Choosing a count saves it, reads it back for a new GridLayoutManager with the matching span
     * size lookup, and redraws all rows.
     */
    private fun showGridSettingSheet() {
        val gridDialog = BottomSheetDialog(requireContext(),R.style.CustomBottomSheetDialogTheme)
        gridDialog.setContentView(R.layout.item_grid_dialog_layout)
        val linTwoGrid = gridDialog.findViewById<LinearLayout>(R.id.linTwoGrid)
        val linThreeGrid = gridDialog.findViewById<LinearLayout>(R.id.linThreeGrid)
        val linFourGrid = gridDialog.findViewById<LinearLayout>(R.id.linFourGrid)
        val imgTwo = gridDialog.findViewById<ImageView>(R.id.imgTwoGrid)
        val imgThree = gridDialog.findViewById<ImageView>(R.id.imgThreeGrid)
        val imgFour = gridDialog.findViewById<ImageView>(R.id.imgFourGrid)
        when(PreferenceManager.getGridImageData(requireContext(),"gridImage")){
            2 -> {
                imgTwo?.setImageResource(R.drawable.selected_radio_btn)
                imgThree?.setImageResource(R.drawable.ic_circle)
                imgFour?.setImageResource(R.drawable.ic_circle)
            }
            3 -> {
                imgTwo?.setImageResource(R.drawable.ic_circle)
                imgThree?.setImageResource(R.drawable.selected_radio_btn)
                imgFour?.setImageResource(R.drawable.ic_circle)
            }
            else -> {
                imgTwo?.setImageResource(R.drawable.ic_circle)
                imgThree?.setImageResource(R.drawable.ic_circle)
                imgFour?.setImageResource(R.drawable.selected_radio_btn)
            }
        }

        linTwoGrid?.setOnClickListener {
            PreferenceManager.saveIntData(requireContext(),"gridImage",2)
            // The layout manager is replaced instead of having its spanCount changed, so the
            // lookup class that goes with each count is set at the same time.
            binding.rcvPhotos.layoutManager = GridLayoutManager(context, PreferenceManager.getGridImageData(requireContext(),"gridImage")).also {

                it.spanSizeLookup = GridSettingSpanSizeLookup1(this@PhotosFragment)
            }
            photoAdapter.notifyDataSetChanged()
            gridDialog.dismiss()
        }
        linThreeGrid?.setOnClickListener {
            PreferenceManager.saveIntData(requireContext(),"gridImage",3)
            binding.rcvPhotos.layoutManager = GridLayoutManager(context, PreferenceManager.getGridImageData(requireContext(),"gridImage")).also {
                it.spanSizeLookup = GridSettingSpanSizeLookup2(this@PhotosFragment)
            }
            photoAdapter.notifyDataSetChanged()
            gridDialog.dismiss()
        }
        linFourGrid?.setOnClickListener {
            PreferenceManager.saveIntData(requireContext(),"gridImage",4)
            binding.rcvPhotos.layoutManager = GridLayoutManager(context, PreferenceManager.getGridImageData(requireContext(),"gridImage")).also {
                it.spanSizeLookup = GridSettingSpanSizeLookup3(this@PhotosFragment)
            }
            photoAdapter.notifyDataSetChanged()
            gridDialog.dismiss()
        }

        gridDialog.show()
    }

    /**
     * Shows the stored sort field and order and lets the user change them in local variables.
     * Nothing is saved until Done; closing the sheet any other way keeps the old setting. Done
     * stores a one-entry map and sends BROADCAST_REFRESH_PHOTO, which the receiver answers with
     * loadData.
     */
    private fun showSortingSheet() {
        val sortDialog = BottomSheetDialog(requireContext(),R.style.CustomBottomSheetDialogTheme)
        sortDialog.setContentView(R.layout.item_sortby_dialog_layout)
        val linFileName = sortDialog.findViewById<LinearLayout>(R.id.linFileName)
        val linFileSize = sortDialog.findViewById<LinearLayout>(R.id.linFileSize)
        val linLastUpdate = sortDialog.findViewById<LinearLayout>(R.id.linLastUpdate)
        val linAscending = sortDialog.findViewById<LinearLayout>(R.id.linAscending)
        val linDescending = sortDialog.findViewById<LinearLayout>(R.id.linDescending)
        val imgFileName = sortDialog.findViewById<ImageView>(R.id.imgFileName)
        val imgFileSize = sortDialog.findViewById<ImageView>(R.id.imgFileSize)
        val imgLastUpdate = sortDialog.findViewById<ImageView>(R.id.imgLastUpdate)
        val imgAscending = sortDialog.findViewById<ImageView>(R.id.imgAscending)
        val imgDescending = sortDialog.findViewById<ImageView>(R.id.imgDescending)
        val txtDone = sortDialog.findViewById<TextView>(R.id.txtDone)
        // The click listeners below capture these locals, so each opening of the sheet keeps its
        // own choice.
        var sortName: String = ""
        var sortOrder: String = ""
        var saveSort: HashMap<String, String> =HashMap<String, String>()

        val hashMapJsonValueFromPreference: HashMap<String,String> =
            PreferenceManager.getHashMapJsonValueFromPreference(
                requireContext(),
                "sortImage"
            )
        // With no stored field, the sheet marks Last Updated. With no stored order, neither order
        // is marked and sortOrder stays empty. Saved that way, loadData treats it as
        // descending, because it only tests for Ascending.
        if(hashMapJsonValueFromPreference.keys.contains("File name")){
            sortName = "File name"
                imgFileName?.setImageResource(R.drawable.ic_done)
                imgFileSize?.setImageResource(R.drawable.ic_circle)
                imgLastUpdate?.setImageResource(R.drawable.ic_circle)
        } else if(hashMapJsonValueFromPreference.keys.contains("File size")){
            sortName = "File size"
                imgFileSize?.setImageResource(R.drawable.ic_done)
                imgFileName?.setImageResource(R.drawable.ic_circle)
                imgLastUpdate?.setImageResource(R.drawable.ic_circle)
        }else{
            sortName = "Last Updated"
                imgLastUpdate?.setImageResource(R.drawable.ic_done)
                imgFileName?.setImageResource(R.drawable.ic_circle)
                imgFileSize?.setImageResource(R.drawable.ic_circle)
        }
        if(hashMapJsonValueFromPreference.values.contains("Ascending")){
            sortOrder="Ascending"
                imgAscending?.setImageResource(R.drawable.ic_done)
                imgDescending?.setImageResource(R.drawable.ic_circle)
        } else if(hashMapJsonValueFromPreference.values.contains("Descending")){
            sortOrder="Descending"
                imgDescending?.setImageResource(R.drawable.ic_done)
                imgAscending?.setImageResource(R.drawable.ic_circle)
        }

        linFileName?.setOnClickListener {
            imgFileName?.setImageResource(R.drawable.ic_done)
            imgFileSize?.setImageResource(R.drawable.ic_circle)
            imgLastUpdate?.setImageResource(R.drawable.ic_circle)
            sortName = "File name"
        }
        linFileSize?.setOnClickListener {
            imgFileSize?.setImageResource(R.drawable.ic_done)
            imgFileName?.setImageResource(R.drawable.ic_circle)
            imgLastUpdate?.setImageResource(R.drawable.ic_circle)
            sortName="File size"
        }
        linLastUpdate?.setOnClickListener {
            imgLastUpdate?.setImageResource(R.drawable.ic_done)
            imgFileName?.setImageResource(R.drawable.ic_circle)
            imgFileSize?.setImageResource(R.drawable.ic_circle)
            sortName="Last Updated"
        }
        linAscending?.setOnClickListener {
            sortOrder="Ascending"
            imgAscending?.setImageResource(R.drawable.ic_done)
            imgDescending?.setImageResource(R.drawable.ic_circle)
        }
        linDescending?.setOnClickListener {
            sortOrder="Descending"
            imgDescending?.setImageResource(R.drawable.ic_done)
            imgAscending?.setImageResource(R.drawable.ic_circle)
        }
        txtDone?.setOnClickListener {


            // Clearing first keeps the saved map to exactly one field-to-order pair, which is what
            // the key and value tests in loadData expect.
            saveSort.clear()
            saveSort[sortName] = sortOrder
            PreferenceManager.setHashMapJsonValueFromPreference(
                requireContext(),
                saveSort,
                "sortImage"
            )
            val intent = Intent("BROADCAST_REFRESH_PHOTO")
            requireContext().sendBroadcast(intent)
            sortDialog.dismiss()
        }

        sortDialog.show()
    }


    // Share Multiple Images
    private fun shareSelectedImages() {


        // Builds content Uris for the selected files and sends one ACTION_SEND_MULTIPLE intent,
        // typed image/jpeg for all of them, then leaves selection mode.
        coroutineScope.launch {
            val uris = ArrayList<Uri>()
            val intent = Intent()
            intent.action = Intent.ACTION_SEND_MULTIPLE
            intent.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.")
            intent.type = "image/jpeg"
            for (i in 0 until photoAdapter.selectedImagesList.size) {

                if (photoAdapter.selectedImagesList != null && photoAdapter.selectedImagesList.size > 0) {
                    val file = (File(photoAdapter.selectedImagesList[i].imagePath))

                    val imageUri: Uri =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            FileProvider.getUriForFile(requireContext(),
                                "com.lanbetec.photomanager.picture.provider",
                                file)
                        } else {
                            Uri.fromFile(file)
                        }

                    uris.add(imageUri)
                } else {

                    Toast.makeText(getHomeActivity(), "Select Photos", Toast.LENGTH_SHORT).show()
                }

            }
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
            // The intent is started straight from the activity, with no chooser around it.
            getHomeActivity().startActivity(intent)
            binding.imgClose.performClick()
        }

    }

    /**
     * copyFiles and copyFile also call this to finish a move. From API 30, the selected paths
     * become MediaStore Uris and the system asks the user to confirm; the rows leave the grid
     * under request 1000 in onActivityResult. Below API 30, a confirmation dialog deletes through
     * the content resolver and updates the grid at once.
     */
    internal fun deleteAllSelectedImages() {
        coroutineScope.launch {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val uris = ArrayList<Uri>()
                for (i in 0 until photoAdapter.selectedImagesList.size) {
                    val file = File(photoAdapter.selectedImagesList[i].imagePath)
                    // Helper.getMediaID looks up the MediaStore id for the path. Appending that id
                    // to the external images Uri addresses that single item.
                    val mediaId = Helper.getMediaID(file.absolutePath,requireContext())
                    val mediaUri = ContentUris.withAppendedId(
                        MediaStore.Images.Media.getContentUri("external"),
                        mediaId
                    )
                    uris.add(mediaUri)
                }
                deleteFileAboveQVersion(uris)

            } else {
                val builder = AlertDialog.Builder(requireContext())
                builder.setMessage(resources.getString(R.string.delete_message_for_dialog)).setCancelable(false)
                    .setPositiveButton(resources.getString(R.string.yes)) { dialog,which ->
                        getHomeActivity().showDeleteDialog()
                        // Each selected item is deleted by matching the DATA column against its
                        // path. The loop indexes selectedImagesList by i, which is why the
                        // selection is cleared only after the loop.
                        for (i in 0 until photoAdapter.selectedImagesList.size) {
                            getHomeActivity().contentResolver.delete(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                MediaStore.Images.Media.DATA + "=?",
                                arrayOf(photoAdapter.selectedImagesList[i].imagePath)
                            )
                            // Only an item whose file is gone after the delete leaves lists, its
                            // bucket and Constants.imageDataList. A file that still exists keeps
                            // its row.
                            if (!File(photoAdapter.selectedImagesList[i].imagePath).exists()) {

                                // indexOf finds the row through ImageVideoModel's equals.
                                var listIndex = lists.indexOf( photoAdapter.selectedImagesList[i])
                                val parentDir = File(photoAdapter.selectedImagesList[i].imagePath).parentFile?.name
                                var bucketItem = Constants.bucketHashMap[parentDir]?.find { it.imagePath ==
                                        photoAdapter.selectedImagesList[i].imagePath }

                                // A bucket left empty is removed from the map, so no album stays
                                // with zero items.
                                Constants.bucketHashMap[parentDir]?.remove(bucketItem)

                                if(Constants.bucketHashMap[parentDir]?.size==0){
                                    Constants.bucketHashMap.remove(parentDir)
                                }

                                // For an item found in lists, listIndex is at least 1, because
                                // every build of lists starts with a header row.
                                if (lists[listIndex-1].viewType == 1) {
                                    // Drop the header too when this was the only item under it
                                    if (listIndex + 1 >= lists.size || lists[listIndex+1].viewType == 1) {
                                        // The item is removed before its header. Removing listIndex
                                        // first leaves listIndex-1 pointing at the header; the
                                        // other order would shift the item down onto listIndex-1.
                                        lists.removeAt(listIndex)
                                        lists.removeAt(listIndex-1)
                                        // Two rows went: the item's is reported here, the
                                        // header's (one above it) below.
                                        photoAdapter.notifyItemRemoved(listIndex)
                                        listIndex -= 1

                                    } else {
                                        lists.removeAt(listIndex)
                                    }
                                } else {
                                    lists.removeAt(listIndex)
                                }

                                // Trace with lists [H1, a, H2, b] and a at index 1. The header
                                // above and H2 below make a the only item in its group, so index 1
                                // and then index 0 are removed, leaving [H2, b]. notifyItemRemoved
                                // is called for 1, and then, after the decrement, for 0.
                                photoAdapter.notifyItemRemoved(listIndex)
                                Constants.imageDataList.remove(photoAdapter.selectedImagesList[i])
                            }
                        }
                        // Once the loop is done, the selection is cleared, the close click resets
                        // the bars, and the albums are told to refresh.
                        photoAdapter.selectedImagesList.clear()
                        binding.imgClose.performClick()

                        val intent = Intent("BROADCAST_REFRESH_ALBUM")
                        requireActivity().sendBroadcast(intent)
                        getHomeActivity().hideProgressWithDelay(1000)
                    }
                    .setNegativeButton(resources.getString(R.string.cancel)) { dialog,_ ->
                        dialog.cancel()
                    }

                val alert = builder.create()
                alert.show()
            }
        }

    }

    /**
     * createDeleteRequest, from API 30, returns a request that the user must approve, and the
     * system deletes the items itself once approved. The fragment starts it, so the result reaches
     * this fragment's onActivityResult under request 1000, where the grid is updated.
     */
    private fun deleteFileAboveQVersion(urisList: List<Uri>) {
        try {
            val intentSender = MediaStore.createDeleteRequest(
                requireActivity().contentResolver,
                urisList
            ).intentSender
            startIntentSenderForResult(intentSender, 1000, null, 0, 0, 0, null)


        } catch (securityException: SecurityException) {
            Log.e("TAG", "deleteFileAboveQVersion: $securityException")
            securityException.printStackTrace()
            // For a RecoverableSecurityException, the exception's own user action is started under
            // the same request code, so its approval is handled by the same branch.
            if (securityException is RecoverableSecurityException) {
                val intentSender = securityException.userAction.actionIntent.intentSender
                try {
                    startIntentSenderForResult(intentSender, 1000, null, 0, 0, 0, null)
                } catch (e: IntentSender.SendIntentException) {
                    Log.e("TAG", "deleteFileAboveQVersion: $e")
                    e.printStackTrace()
                }

            }
        } catch (e: IntentSender.SendIntentException) {
            Log.e("TAG", "deleteFileAboveQVersion: $e")
            e.printStackTrace()
        }
    }

    /**
     * Copies every image row of lists, in order and without headers, into
     * Constants.imageDataListNew, then opens the viewer at the tapped image's index in that list.
     * With lists [H, a, b, H, c] and pos 4, the new list is [a, b, c] and position 2 is sent.
     */
    override fun onItemClick(pos: Int) {
        Constants.imageDataListNew.clear()
        for (i in 0 until lists.size) {
            try {
                if (lists[i].viewType == 0) {
                    Constants.imageDataListNew.add(lists[i])
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        var viewerPosition = Constants.imageDataListNew.indexOf(lists[pos])
        val intent = Intent(requireContext(), PhotoViewerActivity::class.java)
        intent.putExtra("position", viewerPosition)
        // A RESULT_OK under request 100 is handled as the removal of the image at the returned
        // position.
        startActivityForResult(intent, 100)
    }

    /**
     * Reads PhotoAdapter.isSelected as it stands when called. It then shows either the selection
     * bars with the current count or the normal toolbar and navigation.
     */
    override fun onLongItemClick(pos: Int) {
        if (PhotoAdapter.isSelected) {
            binding.linBottom.visibility = View.VISIBLE
            binding.linSelect.visibility = View.VISIBLE
            binding.linToolBar.visibility = View.GONE
            HomeActivity.linNavigation.visibility = View.GONE
            binding.txtSelectedCount.text = String.format(
                resources.getString(R.string.items_selected),
                photoAdapter.selectedImagesSize()
            )
        } else {
            binding.linBottom.visibility = View.GONE
            binding.linSelect.visibility = View.GONE
            binding.linToolBar.visibility = View.VISIBLE
            HomeActivity.linNavigation.visibility = View.VISIBLE
            binding.txtSelectedCount.text = resources.getString(R.string.items_selected)
        }

    }

    /**
     * Formats epoch millis as day, short month name and four-digit year, using the default locale
     * and time zone.
     */
    fun convertLongToTime(time: Long): String {
        val date = Date(time)
        val format = SimpleDateFormat("dd MMM yyyy")
        return format.format(date)

    }

    /**
     * Reads the DATA column of the first row, so the query must return a cursor with at least one
     * row. The cursor is closed before the path is returned.
     */
    private fun getFilePathFromContentUri(contentUri: Uri): String {
        val filePathColumn = arrayOf(MediaStore.MediaColumns.DATA)
        val cursor: Cursor? = getHomeActivity().contentResolver.query(contentUri, filePathColumn, null, null, null)

        // Move to first row
        cursor!!.moveToFirst()
        val columnIndex: Int = cursor.getColumnIndex(filePathColumn[0])
        val filePath: String = cursor.getString(columnIndex)
        cursor.close()
        return filePath
    }

    /**
     * Picks the step by request code: 10 is a camera photo, 100 a viewer removal, 1000 an approved
     * delete, 300 write access to a folder tree, 400 read access to a tree, and 99 settings. Every
     * branch requires RESULT_OK, so any other result code is ignored.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {

            Log.e("PhotosFragment", "onActivityResult imageUri: ${getFilePathFromContentUri(imageUri!!)}")
            if (imageUri != null) {
              val imagePath = getFilePathFromContentUri(imageUri!!)
                val imageFile = File(imagePath)
                Log.e("PhotosFragment", "onActivityResult imageFile: ${imageFile}" )
                // The new row stores raw lastModified millis as imageDate, the same form as
                // Constants.imageDataList. The header label is derived from it with
                // Constants.getDate.
                val imageModel = ImageVideoModel(imageFile.name,  imageFile.absolutePath,  imageFile.lastModified().toString(), imageFile.length().toString(),0)
                // If the top header already has the photo's date label, the photo goes in at index
                // 1 under it. Otherwise, and also when lists is empty, a new header and the photo
                // take indexes 0 and 1, and both insertions are reported as one range.
                if(lists.size>0 && lists[0].headerTitle == Constants.getDate(imageModel.imageDate)){
                    Log.e("PhotosFragment", "onActivityResult imageModel: ${imageModel}" )
                    lists.add(1, imageModel)
                    photoAdapter.notifyItemInserted(1)
                    Helper.scanFile(requireContext(), arrayOf(imageFile.absolutePath), null)
                }else{
                    val date = Constants.getDate(imageModel.imageDate)
                    lists.add( 0, ImageVideoModel(null, null, null, null,
                        1, date))
                    lists.add( 1, imageModel)
                    photoAdapter.notifyItemRangeInserted(0, 2)
                    Helper.scanFile(requireContext(), arrayOf(imageFile.absolutePath), null)
                }
                // Scrolls to the top, where the new photo now sits.
                binding.rcvPhotos.scrollToPosition(0)
                // The photo also goes first in Constants.imageDataList and first in its folder's
                // bucket, keyed by folder name as in copyFiles.
                Constants.imageDataList.add(0, imageModel)

                if(Constants.bucketHashMap.containsKey(imageFile.parentFile!!.name)){
                    Constants.bucketHashMap[imageFile.parentFile!!.name]?.add(0, imageModel)
                }else{
                    val subList  = ArrayList<ImageVideoModel>()
                    subList.add(imageModel)
                    Constants.bucketHashMap[imageFile.parentFile!!.name] = subList
                }
                val intent = Intent("BROADCAST_REFRESH_ALBUM")
                requireContext().sendBroadcast(intent)
            }
        } else if(requestCode==100 && resultCode == Activity.RESULT_OK){
            if(data != null){
                val pos = data.getIntExtra("position",0)
                val parentDir = data.getStringExtra("parentDir")

                // imageDataListNew was built in onItemClick from the rows of lists, so its entry
                // is found in lists through equals.
                val listIndex = lists.indexOf( Constants.imageDataListNew[pos])

                // The bucket for parentDir must exist here. find matches the entry by imagePath.
                var bucketItem=Constants.bucketHashMap[parentDir]!!.find { it.imagePath == Constants.imageDataListNew[pos].imagePath }


                Constants.bucketHashMap[parentDir]?.remove(bucketItem)
                if(Constants.bucketHashMap[parentDir]?.size==0){
                    Constants.bucketHashMap.remove(parentDir)
                }

                // The item leaves the grid and imageDataList; a header left with no items goes too.
                val dropHeader = lists[listIndex - 1].viewType == 1 && (listIndex + 1 >= lists.size || lists[listIndex + 1].viewType == 1)
                // dropHeader is decided before anything is removed, while listIndex + 1 still
                // names the row after the item. Once the item at listIndex is gone, its header is
                // still at listIndex - 1.
                lists.removeAt(listIndex)
                if (dropHeader) lists.removeAt(listIndex - 1)
                // Rows can shift by one or two here, so the whole grid is redrawn instead of
                // reporting single removals.
                photoAdapter.notifyDataSetChanged()
                Constants.imageDataList.remove(Constants.imageDataListNew[pos])

                val intent = Intent("BROADCAST_REFRESH_ALBUM")
                requireActivity().sendBroadcast(intent)
                // Removed last, because the lines above still read imageDataListNew[pos].
                Constants.imageDataListNew.removeAt(pos)

            }
        } else if(requestCode == 1000 && resultCode == Activity.RESULT_OK){
            // The system has already deleted the approved items. Only the in-memory lists, the
            // buckets and the grid are updated here, once for each selected item that has a path.
            getHomeActivity().showDeleteDialog()
            for (i in 0 until photoAdapter.selectedImagesList.size
            ) {
                if (photoAdapter.selectedImagesList[i].imagePath != null) {
                    var listIndex = lists.indexOf( photoAdapter.selectedImagesList[i])

                    val parentDir = File(photoAdapter.selectedImagesList[i].imagePath).parentFile?.name

                    // The bucket for the item's folder name must exist here.
                    var bucketItem = Constants.bucketHashMap[parentDir]!!.find { it.imagePath ==
                            photoAdapter.selectedImagesList[i].imagePath }

                    Constants.bucketHashMap[parentDir]?.remove(bucketItem)
                    Log.e("TAG1400", "onActivityResult 1: ${bucketItem}")
                    if (Constants.bucketHashMap[parentDir]?.size == 0) {
                        Log.e("TAG1400", "onActivityResult 2: ")
                        Constants.bucketHashMap.remove(parentDir)
                    }
                    Log.e("PhotosFragment", "onActivityResult minus: $listIndex")

                    // listIndex-1 is valid because lists starts with a header row. A header left
                    // with no items is dropped together with the item, as in the pre-API-30 delete
                    // path.
                    if (lists[listIndex-1].viewType == 1) {
                        // Drop the header too when this was the only item under it
                        if (listIndex + 1 >= lists.size || lists[listIndex + 1].viewType == 1) {
                            lists.removeAt(listIndex)
                            lists.removeAt(listIndex-1)
                            // Two rows went: the item's is reported here, the header's (one
                            // above it) below.
                            photoAdapter.notifyItemRemoved(listIndex)
                            listIndex -= 1
                        } else {
                            lists.removeAt(listIndex)
                        }
                    } else {
                        lists.removeAt(listIndex)
                    }

                    Log.e("PhotosFragment", "onActivityResult: ${photoAdapter.selectedImagesList[i].toString()}")
                    // Trace with lists [H, a, b] and b at index 2. The row above is an image, so
                    // only index 2 is removed and reported, leaving [H, a].
                    photoAdapter.notifyItemRemoved(listIndex)
                    Constants.imageDataList.remove(photoAdapter.selectedImagesList[i])
                }
            }
            // Cleared after the loop, because the loop indexes selectedImagesList by i.
            photoAdapter.selectedImagesList.clear()
            binding.imgClose.performClick()

            val intent = Intent("BROADCAST_REFRESH_ALBUM")
            requireActivity().sendBroadcast(intent)
            getHomeActivity().hideProgressWithDelay(1000)
        } else if(requestCode == 300 && resultCode == Activity.RESULT_OK){
            val uri = data?.data
            if(uri != null) {
                // Kept for copyFile, which is used when the folder is on removable storage.
                copyTreeUri = uri
                val pathFile = uri.toString().substring(uri.toString().lastIndexOf("/") + 1,uri.toString().length)
                // The grant is made persistable for both read and write, and its last path segment
                // is added to "uris". onItemClick then finds the folder next time and copies
                // without opening the picker.
                requireContext().contentResolver.takePersistableUriPermission(
                    uri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
                PreferenceManager.setJsonValueFromPreference(requireContext(),pathFile,"uris")

                // copyFile writes through the tree Uri, while copyFiles passes no tree and writes
                // by path.
                if (copyOnSdCard) {
                    copyFile(copyTreeUri)
                } else {
                    copyFiles()
                }
            }
        } else if(requestCode == 400 && resultCode == Activity.RESULT_OK){
            val uri = data?.data
            if(uri != null) {
                val pathFile = uri.toString().substring(uri.toString().lastIndexOf("/") + 1,uri.toString().length)
                // Only read access is persisted here. The segment still goes into the same "uris"
                // list, and copyFiles runs straight after.
                requireContext().contentResolver.takePersistableUriPermission(
                    uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
                PreferenceManager.setJsonValueFromPreference(requireContext(),pathFile,"uris")
                copyFiles()
            }
        } else if(requestCode == 99 && resultCode == Activity.RESULT_OK) {
            getHomeActivity().changeLanguage()

        }

    }


    /**
     * Sets the select-all icon from the adapter's report of whether every image is selected.
     * PhotoAdapter.isSelectAll is not changed here.
     */
    override fun onItemSelect(isAllSelected: Boolean) {
        if (isAllSelected) {
            binding.imgSelectAll.setImageResource(R.drawable.ic_done)
        } else {
            binding.imgSelectAll.setImageResource(R.drawable.ic_circle)
        }
    }

}
