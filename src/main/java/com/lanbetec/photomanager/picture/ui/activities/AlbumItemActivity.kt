/*
 * Shows one album's media, passed in as JSON, in a grid that can be sorted, resized, searched and
 * multi-selected, and runs share, favourite, copy, move and delete on the selection. The list goes
 * from the intent into imagesList, is sorted by sortDataList and handed to a new
 * AlbumPhotoAdapter, whose selectedImagesList feeds every bulk action. Copy and move run from the
 * bottom sheet through onItemClick, an optional folder picker and copyFiles or copyFile, and a
 * move ends in deleteAllSelectedImages. Changes are mirrored into the shared Constants lists and
 * bucketHashMap, then announced by refresh broadcasts.
 */
package com.lanbetec.photomanager.picture.ui.activities

import android.app.Activity
import android.app.AlertDialog
import android.app.RecoverableSecurityException
import android.content.ContentUris
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentSender
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.storage.StorageManager
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager

import com.lanbetec.photomanager.picture.R
import com.lanbetec.photomanager.picture.databinding.ActivityAlbumItemBinding
import com.lanbetec.photomanager.picture.interfaces.onItemClickInterface
import com.lanbetec.photomanager.picture.interfaces.onItemSelectInterface
import com.lanbetec.photomanager.picture.models.ImageVideoModel
import com.lanbetec.photomanager.picture.ui.adapters.AlbumPhotoAdapter
import com.lanbetec.photomanager.picture.ui.base.BaseActivity
import com.lanbetec.photomanager.picture.ui.base.CopyMoveBottomSheetFragment
import com.lanbetec.photomanager.picture.utils.Constants
import com.lanbetec.photomanager.picture.utils.Helper
import com.lanbetec.photomanager.picture.utils.PreferenceManager
import com.lanbetec.photomanager.picture.utils.RelativePopupWindow
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.File

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Receives the adapter's callbacks (onItemClick(pos), onLongItemClick, onItemSelect) and the
 * copy/move sheet's onItemClick(destinationPath, operation). The two onItemClick overloads are
 * told apart only by their parameter lists.
 */
class AlbumItemActivity : BaseActivity(), onItemClickInterface,
    CopyMoveBottomSheetFragment.OnSheetItemClick, onItemSelectInterface {
    /**
     * Replaced on every sortDataList call, so code that reads it afterwards works on the adapter
     * currently attached to rcvPhotos.
     */
    lateinit var albumPhotoAdapter: AlbumPhotoAdapter
    lateinit var binding: ActivityAlbumItemBinding
    /**
     * Album items decoded from the albumItems extra and handed to the adapter. Sorting, viewer
     * results and deletes all edit this list in place.
     */
    lateinit var imagesList: ArrayList<ImageVideoModel>
    /**
     * Coroutines launched here start on the main thread, and the copy paths switch to
     * Dispatchers.IO inside them for file work.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main + Job())
    /**
     * Column count for the GridLayoutManager. It starts at 3, and showGridSettingSheet sets it to
     * 2, 3 or 4.
     */
    var gridValue = 3
    /**
     * Sort key and direction are held as display strings. sortDataList and showSortingSheet both
     * match on these exact literals, and init sets them to Last Updated and Descending.
     */
    var sortByType = ""
    var sortByOrder = ""

    /**
     * Destination folder picked in the copy/move sheet. onItemClick sets it before copyFiles or
     * copyFile reads it, and that includes the later run after the folder picker returns.
     */
    lateinit var mDestinationPath: String
    /**
     * Set to true for a copy and false for a move, by comparing the sheet's operation string with
     * the copy_to string.
     */
    var copyMove = false
    /**
     * Tree URI granted by the folder picker. It is set only in the request 300 result and is then
     * passed to copyFile.
     */
    lateinit var copyTreeUri: Uri
    /**
     * Marks whether the destination is on removable storage. It decides which volume the picker
     * opens on and whether the picker result leads to copyFile or to copyFiles.
     */
    var copyOnSdCard = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAlbumItemBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()

    }

    /**
     * The sort state is set before sortDataList runs, because that call both orders imagesList and
     * creates the adapter that every listener below uses.
     */
    private fun init() {
        sortByType = "Last Updated"
        sortByOrder = "Descending"
        binding.imgBack.setOnClickListener { finish() }
        val gson = Gson()
        // The extra is a JSON array read with Gson, and the anonymous TypeToken keeps the
        // ArrayList<ImageVideoModel> element type at runtime. With !!, a missing extra throws
        // here.
        val imagesStr = intent.getStringExtra("albumItems")!!
        imagesList = gson.fromJson(imagesStr, object : TypeToken<ArrayList<ImageVideoModel>>() {}.type)
        Log.e("TAG", "imageList===> ${imagesList.size}")
        binding.txtAlbumName.text = intent.getStringExtra("albumName")
        sortDataList()
        // Shared exit from selection mode. It clears the adapter's selection and its companion
        // flags and restores the toolbar. Bulk actions reach it through performClick once they
        // finish.
        binding.imgClose.setOnClickListener {
            albumPhotoAdapter.removeSelectAll()
            AlbumPhotoAdapter.isSelectAllAlbum = false
            AlbumPhotoAdapter.isSelectedAlbum = false
            binding.linBottom.visibility = View.GONE
            binding.linSelect.visibility = View.GONE
            binding.linToolBar.visibility = View.VISIBLE
            binding.txtSelectedCount.text = resources.getString(R.string.items_selected)
            binding.imgSelectAll.setImageResource(R.drawable.ic_circle)
        }
        binding.imgSelectAll.setOnClickListener {
            // Works as a toggle. When everything is already selected it reuses the close handler;
            // otherwise it selects all items and shows the selection bars with the formatted
            // count.
            if (AlbumPhotoAdapter.isSelectAllAlbum) binding.imgClose.performClick() else {
                albumPhotoAdapter.selectAllImages()
                AlbumPhotoAdapter.isSelectAllAlbum = true
                AlbumPhotoAdapter.isSelectedAlbum = true
                binding.linBottom.visibility = View.VISIBLE
                binding.linSelect.visibility = View.VISIBLE
                binding.linToolBar.visibility = View.GONE
                binding.txtSelectedCount.text =
                    String.format(
                        resources.getString(R.string.items_selected),
                        albumPhotoAdapter.selectedImagesSize()
                    )
                binding.imgSelectAll.setImageResource(R.drawable.ic_done)
            }
        }
        binding.imgMore.setOnClickListener {
            showMoreOption()
        }

        // Opening search clears the text first, and through the watcher below that runs the
        // adapter filter with an empty query.
        binding.imgSearch.setOnClickListener {
            binding.linToolBar.visibility = View.GONE
            binding.cardSearch.visibility = View.VISIBLE
            binding.edtSearch.setText("")
            binding.edtSearch.requestFocus()
            Helper.showKeyboard(this,binding.edtSearch)
        }

        binding.edtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Filters on every change through the adapter's Filter. The query passed is the whole
            // current text, not only the part that changed.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                albumPhotoAdapter.filter.filter(s)
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        // Setting the text to empty before hiding the card makes the watcher run the filter once
        // more with an empty query as search closes.
        binding.imgSearchClose.setOnClickListener {
            binding.linToolBar.visibility = View.VISIBLE
            binding.cardSearch.visibility = View.GONE
            binding.edtSearch.setText("")
            binding.edtSearch.clearFocus()
            Helper.hideKeyboard(this,binding.edtSearch)
        }

        // The sheet is titled move_to, and onItemClick treats any operation string other than
        // copy_to as a move.
        binding.linMove.setOnClickListener {
            val bottomSheet: CopyMoveBottomSheetFragment =
                CopyMoveBottomSheetFragment.newInstance()
            bottomSheet.setTitle(resources.getString(R.string.move_to), this@AlbumItemActivity)
            bottomSheet.show(
                supportFragmentManager,
                "CopyMoveBottomSheetFragment"
            )
        }

        binding.linShare.setOnClickListener {
            // Share files
            shareSelectedImages()
        }

        binding.linDelete.setOnClickListener {
            // Delete files
            deleteAllSelectedImages()
        }

        binding.linMore.setOnClickListener {
            showBottomMoreSheet()
        }

    }

    /**
     * Orders imagesList in place, then rebuilds the grid with a new GridLayoutManager of gridValue
     * columns and a new adapter over the sorted list. A sort key matching none of the three
     * literals leaves the order unchanged but still rebuilds the grid.
     */
    private fun sortDataList() {
        if (sortByType == "File name") {
            if (sortByOrder == "Ascending") imagesList.sortWith { item1, item2 ->
                item1.imageName.compareTo(
                    item2.imageName
                )
            } else imagesList.sortWith { item1, item2 ->
                item2.imageName.compareTo(
                    item1.imageName
                )
            }
        } else if (sortByType == "File size") {
            // imageSize is a string, so it is parsed to Long to get numeric order. For example,
            // 900 sorts before 1200, where a string compare would put "1200" first. A size that
            // isn't a whole number makes toLong throw.
            if (sortByOrder == "Ascending") imagesList.sortWith { item1, item2 ->
                item1.imageSize.toLong()
                    .compareTo(item2.imageSize.toLong())
            } else imagesList.sortWith { item1, item2 ->
                item2.imageSize.toLong()
                    .compareTo(item1.imageSize.toLong())
            }
        } else if (sortByType == "Last Updated") {
            // Dates are compared as stored, with compareTo. For descending order item1 and item2
            // swap places in the comparator, rather than the list being reversed afterwards.
            if (sortByOrder == "Ascending") imagesList.sortWith { item1, item2 ->
                item1.imageDate.compareTo(
                    item2.imageDate
                )
            } else imagesList.sortWith { item1, item2 ->
                item2.imageDate.compareTo(
                    item1.imageDate
                )
            }
        }
        // A new layout manager and a new adapter are attached each time, so nothing held by the
        // previous adapter instance carries over.
        binding.rcvPhotos.layoutManager = GridLayoutManager(this, gridValue)
        albumPhotoAdapter = AlbumPhotoAdapter(this, imagesList, this, this)
        binding.rcvPhotos.adapter = albumPhotoAdapter

    }

    /**
     * Secondary actions for the selection. Copy opens the same destination sheet as move, but
     * titled copy_to, which onItemClick reads as a copy.
     */
    private fun showBottomMoreSheet() {
        val bottomSheetDialog = BottomSheetDialog(this, R.style.CustomBottomSheetDialogTheme)
        bottomSheetDialog.setContentView(R.layout.item_other_more_sheet_layout)
        val txtCopyTo = bottomSheetDialog.findViewById<TextView>(R.id.txtCopyTo)
        val txtFavorite = bottomSheetDialog.findViewById<TextView>(R.id.txtFavorite)
        txtCopyTo?.setOnClickListener {
            val bottomSheet: CopyMoveBottomSheetFragment =
                CopyMoveBottomSheetFragment.newInstance()
            bottomSheet.setTitle(resources.getString(R.string.copy_to), this@AlbumItemActivity)
            bottomSheet.show(
                supportFragmentManager,
                "CopyMoveBottomSheetFragment"
            )
            bottomSheetDialog.dismiss()
        }

        txtFavorite?.setOnClickListener {
            addOrRemoveFavoriteList()
            bottomSheetDialog.dismiss()
            // The selection is cleared before the close click, so the close handler starts from an
            // empty list.
            albumPhotoAdapter.selectedImagesList.clear()
            binding.imgClose.performClick()
        }
        bottomSheetDialog.show()
    }

    /**
     * On Android 11 and later, checks whether access to the destination's document tree is already
     * saved under the uris preference. If it isn't, the system folder picker opens at that tree
     * and the copy resumes in onActivityResult under request 300. If it is, and on older versions,
     * the copy runs by file path at once.
     */
    override fun onItemClick(destinationPath: String, copyOrMoveOperation: String) {
        Log.e("TAG", "onItemClick: $destinationPath for $copyOrMoveOperation")
        // Copy/Move The file
        mDestinationPath = destinationPath
        copyMove = copyOrMoveOperation == resources.getString(R.string.copy_to)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val savedUris = PreferenceManager.getJsonValueFromPreference(this, "uris")
            val intent: Intent
            copyOnSdCard = Helper.isOnRemovableStorage(destinationPath)
            val sm = getSystemService(STORAGE_SERVICE) as StorageManager
            // Picks the volume the picker opens on: the second entry of storageVolumes for
            // removable storage, and the primary volume otherwise.
            intent = if (copyOnSdCard) {
                sm.storageVolumes[1].createOpenDocumentTreeIntent()
            } else {
                sm.primaryStorageVolume.createOpenDocumentTreeIntent()
            }
            val treeUri =
                Uri.parse(Helper.getSAFDirectoryPath(destinationPath, intent, copyOnSdCard))
            // The key is the text after the URI's last slash, so a URI ending in /tree/abc gives
            // abc. onActivityResult stores keys with the same slicing, so the two must stay in
            // step.
            val realPath: String =
                treeUri.toString().substring(treeUri.toString().lastIndexOf("/") + 1, treeUri.toString().length)
            if (!savedUris.contains(realPath)) {
                intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, treeUri)
                // EXTRA_INITIAL_URI opens the picker at the computed tree.
                startActivityForResult(intent, 300)
            } else copyFiles()
        } else copyFiles()
    }

    /**
     * Copies each selected file by path, off the main thread, and registers every successful copy
     * in the shared image, video and bucket lists, newest first. A file whose copy fails leaves the
     * selection, so a move deletes only the sources that were copied.
     */
    private fun copyFiles() {
        // Holds the result of the current file's copy. It is reassigned for each file before it is
        // read.
        var isSuccess = false
        val failed = ArrayList<ImageVideoModel>()
        if (copyMove) showCopyDialog() else showMoveDialog()
        coroutineScope.launch {
            albumPhotoAdapter.selectedImagesList.forEach {
                // The target is the destination folder plus the source's file name, passed through
                // Helper.getCopyFileName. The same destPath is used both for the copy and for the
                // new model.
                val destPath = Helper.getCopyFileName(File(mDestinationPath, File(it.imagePath).name).path)
                // Only the copy itself runs on IO. The loop body resumes on Main, so the shared
                // lists below are edited on the main thread.
                isSuccess = withContext(Dispatchers.IO) {
                    Helper.copyFilesRecursively(
                        this@AlbumItemActivity,
                        null,
                        it.imagePath,
                        mDestinationPath,
                        true,
                        destPath
                    )
                }
                if (isSuccess) {
                    val videoImage: ImageVideoModel
                    // A getMediaType result of 0 is treated as an image and goes to imageDataList.
                    // Any other value is treated as video, which keeps the source's duration.
                    if (Helper.getMediaType(File(destPath)) == 0) {
                        // New entries take their name, date and size from the copied file, not
                        // from the source, and are inserted at index 0.
                        videoImage = ImageVideoModel(
                            File(destPath).name, destPath,
                            File(destPath).lastModified().toString(),
                            File(destPath).length().toString(), 0
                        ).also { img ->
                            Constants.imageDataList.add(0, img)
                        }
                    } else {
                        videoImage = ImageVideoModel(
                            File(destPath).name,
                            destPath,
                            File(destPath).lastModified().toString(),
                            File(destPath).length().toString(),
                            0,
                            it.videoDuration,
                            null
                        ).also { vid ->
                            Constants.videoDataList.add(0, vid)
                        }
                    }
                    // For ALBUMS
                    if (Constants.bucketHashMap.containsKey(File(videoImage.imagePath).parentFile!!.name)) {
                        // The bucket key is the parent folder's name. A copy to .../Trip/a.jpg
                        // goes to the head of the Trip bucket, or starts a one-item Trip bucket if
                        // none exists.
                        Constants.bucketHashMap[File(videoImage.imagePath).parentFile?.name]?.add(
                            0,
                            videoImage
                        )
                    } else {
                        val newList = ArrayList<ImageVideoModel>().also { bucket ->
                            bucket.add(videoImage)
                        }
                        Constants.bucketHashMap[File(videoImage.imagePath).parentFile!!.name] =
                            newList
                    }
                } else failed.add(it)
            }
            // For a move, the progress dialog is hidden first and the copied sources are then
            // deleted through deleteAllSelectedImages. That call reads the current selection, so
            // the selection must not be cleared before it.
            albumPhotoAdapter.selectedImagesList.removeAll(failed)
            if (!copyMove && albumPhotoAdapter.selectedImagesList.isNotEmpty()) {
                hideProgressDialog()
                deleteAllSelectedImages()
            } else {
                // A copy, or a move of which no file was copied, just leaves selection mode. No
                // source files are deleted in this branch.
                albumPhotoAdapter.selectedImagesList.clear()
                binding.imgClose.performClick()
                activity.hideProgressWithDelay(500)
            }
            // These broadcasts go out whether or not any copy succeeded.
            sendBroadcast(Intent("BROADCAST_REFRESH_PHOTO"))
            sendBroadcast(Intent("BROADCAST_REFRESH_ALBUM"))
            sendBroadcast(Intent("BROADCAST_REFRESH_VIDEO"))
        }
    }

    // For Android 11 >
    private fun copyFile(treeUri: Uri) {
        // A mutable holder for each copy's result, written inside the IO context; the files whose
        // copy failed are collected for the switch back to Main.
        val isSuccess = Ref.BooleanRef()
        // Unlike copyFiles, this adds no models to imageDataList, videoDataList or bucketHashMap.
        // The loop only records failures, and the tree URI is passed to the copy helper where
        // copyFiles passes null.
        val failed = ArrayList<ImageVideoModel>()
        if (copyMove) activity.showCopyDialog() else activity.showMoveDialog()
        coroutineScope.launch {
            // The whole loop, including every write to failed, runs on IO. failed is read only
            // after the loop, inside the nested Main context.
            withContext(Dispatchers.IO) {
                albumPhotoAdapter.selectedImagesList.forEach {
                    val destPath = Helper.getCopyFileName(File(mDestinationPath, File(it.imagePath).name).path)
                    isSuccess.element = Helper.copyFilesRecursively(
                        this@AlbumItemActivity,
                        treeUri,
                        it.imagePath,
                        mDestinationPath,
                        true,
                        destPath
                    )
                    if (!isSuccess.element) failed.add(it)
                }
                // Selection, dialogs and broadcasts touch views, so they run back on Main. A move
                // deletes only the sources that were copied.
                withContext(Dispatchers.Main) {
                    albumPhotoAdapter.selectedImagesList.removeAll(failed)
                    if (!copyMove && albumPhotoAdapter.selectedImagesList.isNotEmpty()) {
                        hideProgressDialog()
                        deleteAllSelectedImages()
                    } else {
                        albumPhotoAdapter.selectedImagesList.clear()
                        binding.imgClose.performClick()
                        activity.hideProgressWithDelay(500)
                    }
                    sendBroadcast(Intent("BROADCAST_REFRESH_PHOTO"))
                    sendBroadcast(Intent("BROADCAST_REFRESH_ALBUM"))
                    sendBroadcast(Intent("BROADCAST_REFRESH_VIDEO"))
                }
            }

        }
    }

    /**
     * Toggles each selected path in the favourite preference list and shows one toast per item.
     * The local favoriteList is updated with each change, so each item is checked against the list
     * as the previous items left it. For example, starting empty with A and B selected, A takes
     * the empty branch and B is then tested against [A]. Any exception stops the loop and is only
     * printed.
     */
    private fun addOrRemoveFavoriteList() {
        try {
            var favoriteList = PreferenceManager.getJsonValueFromPreference(this, "favourite")
            for (i in 0 until albumPhotoAdapter.selectedImagesList.size) {
                val file = File(albumPhotoAdapter.selectedImagesList[i].imagePath)
                if (favoriteList.size > 0) {
                    // Matching is by the absolute path string, which is also the value stored in
                    // preferences.
                    if (favoriteList.contains(file.absolutePath)) {
                        favoriteList.remove(file.absolutePath)
                        PreferenceManager.removeJsonValueFromPreference(
                            this,
                            file.absolutePath,
                            "favourite"
                        )
                        Toast.makeText(
                            this,
                            resources.getString(R.string.remove_from_favourite),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        favoriteList.add(file.absolutePath)
                        PreferenceManager.setJsonValueFromPreference(
                            this,
                            file.absolutePath,
                            "favourite"
                        )
                        Toast.makeText(
                            this,
                            resources.getString(R.string.added_to_favourite),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    // An empty stored list is replaced by a new one, so later items in the same
                    // loop take the contains branch.
                    favoriteList = ArrayList()
                    favoriteList.add(file.absolutePath)
                    PreferenceManager.setJsonValueFromPreference(
                        this,
                        file.absolutePath,
                        "favourite"
                    )
                    Toast.makeText(
                        this,
                        resources.getString(R.string.added_to_favourite),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Popup anchored to imgMore that offers sort, grid size and settings, and each choice
     * dismisses it. Being both focusable and outside-touchable, with a transparent background,
     * lets a tap outside close it.
     */
    private fun showMoreOption() {
        val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupWindow = RelativePopupWindow()
        val popUpView = inflater.inflate(R.layout.item_menu_layout, null)
        popupWindow.contentView = popUpView
        val txtSortBy = popUpView.findViewById<TextView>(R.id.txtSortBy)
        val txtGridValue = popUpView.findViewById<TextView>(R.id.txtGridValue)
        val txtSetting = popUpView.findViewById<TextView>(R.id.txtSetting)
        popupWindow.width = WindowManager.LayoutParams.WRAP_CONTENT
        popupWindow.height = WindowManager.LayoutParams.WRAP_CONTENT
        // Making the View Clickable
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.showOnAnchor(
            binding.imgMore,
            2,
            1,
            50,
            0
        )
        txtSortBy.setOnClickListener {
            showSortingSheet()
            popupWindow.dismiss()
        }
        txtGridValue.setOnClickListener {
            showGridSettingSheet()
            popupWindow.dismiss()
        }
        // Settings opens for a result under request 79, and an OK result starts HomeActivity from
        // onActivityResult.
        txtSetting.setOnClickListener {
            popupWindow.dismiss()
            val intent = Intent(this, SettingsActivity::class.java)
            startActivityForResult(intent, 79)
        }
    }

    /**
     * Marks the current column count in the sheet, where any value other than 2 or 3 marks the
     * four-column option. Each choice swaps in a new GridLayoutManager and rebinds every item,
     * keeping the same adapter and order.
     */
    private fun showGridSettingSheet() {
        val bottomSheetDialog = BottomSheetDialog(this, R.style.CustomBottomSheetDialogTheme)
        bottomSheetDialog.setContentView(R.layout.item_grid_dialog_layout)
        val linTwoGrid = bottomSheetDialog.findViewById<LinearLayout>(R.id.linTwoGrid)
        val linThreeGrid = bottomSheetDialog.findViewById<LinearLayout>(R.id.linThreeGrid)
        val linFourGrid = bottomSheetDialog.findViewById<LinearLayout>(R.id.linFourGrid)

        val imgTwoGrid = bottomSheetDialog.findViewById<ImageView>(R.id.imgTwoGrid)
        val imgThreeGrid = bottomSheetDialog.findViewById<ImageView>(R.id.imgThreeGrid)
        val imgFourGrid = bottomSheetDialog.findViewById<ImageView>(R.id.imgFourGrid)

        when (gridValue) {
            2 -> {
                imgTwoGrid?.setImageResource(R.drawable.selected_radio_btn)
                imgThreeGrid?.setImageResource(R.drawable.ic_circle)
                imgFourGrid?.setImageResource(R.drawable.ic_circle)
            }
            3 -> {
                imgTwoGrid?.setImageResource(R.drawable.ic_circle)
                imgThreeGrid?.setImageResource(R.drawable.selected_radio_btn)
                imgFourGrid?.setImageResource(R.drawable.ic_circle)
            }
            else -> {
                imgTwoGrid?.setImageResource(R.drawable.ic_circle)
                imgThreeGrid?.setImageResource(R.drawable.ic_circle)
                imgFourGrid?.setImageResource(R.drawable.selected_radio_btn)
            }
        }

        // Each option sets gridValue first, so a later sortDataList rebuild keeps the chosen
        // column count.
        linTwoGrid?.setOnClickListener {
            gridValue = 2
            binding.rcvPhotos.layoutManager = GridLayoutManager(this, gridValue)
            albumPhotoAdapter.notifyDataSetChanged()
            bottomSheetDialog.dismiss()
        }

        linThreeGrid?.setOnClickListener {
            gridValue = 3
            binding.rcvPhotos.layoutManager = GridLayoutManager(this, gridValue)
            albumPhotoAdapter.notifyDataSetChanged()
            bottomSheetDialog.dismiss()
        }

        linFourGrid?.setOnClickListener {
            gridValue = 4
            binding.rcvPhotos.layoutManager = GridLayoutManager(this, gridValue)
            albumPhotoAdapter.notifyDataSetChanged()
            bottomSheetDialog.dismiss()
        }

        bottomSheetDialog.show()
    }

    /**
     * Tapping a row updates sortByType or sortByOrder and its icons right away, but the list is
     * re-sorted and rebuilt only when Done calls sortDataList. A sortByType other than the two
     * named literals shows Last Updated as checked.
     */
    private fun showSortingSheet() {
        val bottomSheetDialog = BottomSheetDialog(this, R.style.CustomBottomSheetDialogTheme)
        bottomSheetDialog.setContentView(R.layout.item_sortby_dialog_layout)
        val linFileName = bottomSheetDialog.findViewById<LinearLayout>(R.id.linFileName)
        val linFileSize = bottomSheetDialog.findViewById<LinearLayout>(R.id.linFileSize)
        val linLastUpdate = bottomSheetDialog.findViewById<LinearLayout>(R.id.linLastUpdate)

        val linAscending = bottomSheetDialog.findViewById<LinearLayout>(R.id.linAscending)
        val linDescending = bottomSheetDialog.findViewById<LinearLayout>(R.id.linDescending)

        val imgFileName = bottomSheetDialog.findViewById<ImageView>(R.id.imgFileName)
        val imgFileSize = bottomSheetDialog.findViewById<ImageView>(R.id.imgFileSize)
        val imgLastUpdate = bottomSheetDialog.findViewById<ImageView>(R.id.imgLastUpdate)

        val imgAscending = bottomSheetDialog.findViewById<ImageView>(R.id.imgAscending)
        val imgDescending = bottomSheetDialog.findViewById<ImageView>(R.id.imgDescending)

        val txtDone = bottomSheetDialog.findViewById<TextView>(R.id.txtDone)

        when (sortByType) {
            "File name" -> {
                imgFileName?.setImageResource(R.drawable.ic_done)
                imgFileSize?.setImageResource(R.drawable.ic_circle)
                imgLastUpdate?.setImageResource(R.drawable.ic_circle)
            }
            "File size" -> {
                imgFileSize?.setImageResource(R.drawable.ic_done)
                imgFileName?.setImageResource(R.drawable.ic_circle)
                imgLastUpdate?.setImageResource(R.drawable.ic_circle)
            }
            else -> {
                imgLastUpdate?.setImageResource(R.drawable.ic_done)
                imgFileName?.setImageResource(R.drawable.ic_circle)
                imgFileSize?.setImageResource(R.drawable.ic_circle)
            }
        }

        // An order matching neither literal leaves both order icons as the layout draws them.
        if (sortByOrder == "Ascending") {
            imgAscending?.setImageResource(R.drawable.ic_done)
            imgDescending?.setImageResource(R.drawable.ic_circle)
        } else if (sortByOrder == "Descending") {
            imgDescending?.setImageResource(R.drawable.ic_done)
            imgAscending?.setImageResource(R.drawable.ic_circle)
        }

        linFileName?.setOnClickListener {
            imgFileName?.setImageResource(R.drawable.ic_done)
            imgFileSize?.setImageResource(R.drawable.ic_circle)
            imgLastUpdate?.setImageResource(R.drawable.ic_circle)
            sortByType = "File name"
        }

        linFileSize?.setOnClickListener {
            imgFileSize?.setImageResource(R.drawable.ic_done)
            imgFileName?.setImageResource(R.drawable.ic_circle)
            imgLastUpdate?.setImageResource(R.drawable.ic_circle)
            sortByType = "File size"
        }

        linLastUpdate?.setOnClickListener {
            imgLastUpdate?.setImageResource(R.drawable.ic_done)
            imgFileName?.setImageResource(R.drawable.ic_circle)
            imgFileSize?.setImageResource(R.drawable.ic_circle)
            sortByType = "Last Updated"
        }

        linAscending?.setOnClickListener {
            sortByOrder = "Ascending"
            imgAscending?.setImageResource(R.drawable.ic_done)
            imgDescending?.setImageResource(R.drawable.ic_circle)
        }

        linDescending?.setOnClickListener {
            sortByOrder = "Descending"
            imgDescending?.setImageResource(R.drawable.ic_done)
            imgAscending?.setImageResource(R.drawable.ic_circle)
        }

        // Applies both fields at once. Closing the sheet without Done doesn't re-sort.
        txtDone?.setOnClickListener {
            sortDataList()
            bottomSheetDialog.dismiss()
        }

        bottomSheetDialog.show()
    }

    /**
     * Sends every selected file in one ACTION_SEND_MULTIPLE intent of type image/jpeg, then leaves
     * selection mode. On Android 7 and later the files go out as FileProvider content URIs under
     * the app's provider authority, because file URIs can't be passed to other apps there; older
     * versions use file URIs. An empty selection still starts the intent, with an empty stream
     * list.
     */
    private fun shareSelectedImages() {
        coroutineScope.launch {

            val fileList: ArrayList<Uri> = ArrayList()
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND_MULTIPLE
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.")
            shareIntent.type = "image/jpeg"
            for (i in 0 until albumPhotoAdapter.selectedImagesList.size) {
                if (albumPhotoAdapter.selectedImagesList != null && albumPhotoAdapter.selectedImagesList.size > 0) {
                    val file = File(albumPhotoAdapter.selectedImagesList[i].imagePath)
                    val imageUri: Uri =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            FileProvider.getUriForFile(
                                this@AlbumItemActivity,
                                "com.lanbetec.photomanager.picture.provider", file
                            )

                        } else {
                            Uri.fromFile(file)
                        }
                    fileList.add(imageUri)
                } else {
                    Toast.makeText(this@AlbumItemActivity, "Select Photos", Toast.LENGTH_SHORT)
                        .show()
                }
            }
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileList)
            startActivity(shareIntent)
            binding.imgClose.performClick()
        }

    }

    /**
     * Deletes the selection in one of two ways, by version. On Android 11 and later each file is
     * mapped to its MediaStore row and the system is asked to confirm, with the cleanup done in
     * onActivityResult under request 1000. Earlier versions show a confirmation dialog and delete
     * through the content resolver right there.
     */
    fun deleteAllSelectedImages() {
        coroutineScope.launch {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val urisList: MutableList<Uri> = ArrayList()
                for (i in 0 until albumPhotoAdapter.selectedImagesList.size) {
                    val id: Long = Helper.getMediaID(
                        File(albumPhotoAdapter.selectedImagesList[i].imagePath).absolutePath,
                        this@AlbumItemActivity
                    )
                    if (Helper.getMediaType(File(albumPhotoAdapter.selectedImagesList[i].imagePath)) == 0) {
                        urisList.add(
                            ContentUris.withAppendedId(
                                MediaStore.Images.Media.getContentUri(
                                    "external"
                                ), id
                            )
                        )
                    } else {
                        urisList.add(
                            ContentUris.withAppendedId(
                                MediaStore.Video.Media.getContentUri(
                                    "external"
                                ), id
                            )
                        )
                    }
                }
                deleteFileAboveQVersion(urisList)
            } else {

                val cntx = this@AlbumItemActivity

                // The dialog can't be cancelled by touch or back, so only Yes or Cancel closes it.
                val alertDialog = AlertDialog.Builder(this@AlbumItemActivity)
                    .setMessage(resources.getString(R.string.delete_message_for_dialog))
                    .setCancelable(false)
                    .setPositiveButton(resources.getString(R.string.yes),
                        DialogInterface.OnClickListener { dialogInterface, i ->
                            cntx.showDeleteDialog()
                            // Each item is dropped from the bucket, imagesList, imageDataList and
                            // videoDataList only if its file is gone after the resolver delete.
                            // Otherwise a toast is shown and the item stays. indexOf depends on
                            // the selected object being present in imagesList.
                            for (i1 in 0 until albumPhotoAdapter.selectedImagesList.size) {
                                // Rows are matched on the _data column holding the file path.
                                // Success is judged afterwards by whether the file still exists on
                                // disk.
                                cntx.contentResolver.delete(
                                    if (Helper.getMediaType(
                                            File(
                                                albumPhotoAdapter.selectedImagesList[i1].imagePath
                                            )
                                        ) == 0
                                    ) MediaStore.Images.Media.EXTERNAL_CONTENT_URI else MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                    "_data=?", arrayOf(
                                        albumPhotoAdapter.selectedImagesList[i1].imagePath
                                    )
                                )
                                if (!File(albumPhotoAdapter.selectedImagesList[i1].imagePath).exists()) {

                                    // Remove item from BUCKET HASHMAP
                                    val indexOfItem =
                                        cntx.imagesList.indexOf(albumPhotoAdapter.selectedImagesList[i1])
                                    val bucketKey =
                                        File(albumPhotoAdapter.selectedImagesList[i1].imagePath).parentFile?.name

                                    val removeBucket = Constants.bucketHashMap[bucketKey]?.find {
                                        it.imagePath == albumPhotoAdapter.selectedImagesList[i1].imagePath
                                    }
                                    Constants.bucketHashMap[bucketKey]?.let {
                                        if (removeBucket != null) {
                                            it.remove(removeBucket)
                                        }
                                    }

                                    // A bucket left empty is dropped, so no empty bucket stays in
                                    // the map.
                                    if (Constants.bucketHashMap[bucketKey]?.isEmpty() == true) {
                                        Constants.bucketHashMap.remove(bucketKey)
                                    }


                                    // Remove item from ImageDataList
                                    cntx.imagesList.removeAt(indexOfItem)
                                    // Removing by index and notifying that index updates the grid
                                    // without a full rebind. The index is looked up again for each
                                    // item, so earlier removals don't leave it stale.
                                    albumPhotoAdapter.notifyItemRemoved(indexOfItem)

                                    val removeImage =
                                        Constants.imageDataList.find { it.imagePath == albumPhotoAdapter.selectedImagesList[i1].imagePath }
                                    if (removeImage != null) Constants.imageDataList.remove(
                                        removeImage
                                    )
                                    // Video entries are removed by object equality, while image
                                    // entries are matched by path.
                                    Constants.videoDataList.remove(albumPhotoAdapter.selectedImagesList[i1])
                                } else
                                    Toast.makeText(
                                        this@AlbumItemActivity,
                                        resources.getString(R.string.something_went_wrong),
                                        Toast.LENGTH_SHORT
                                    ).show()
                            }
                            // The selection is cleared only after the loop, because every pass
                            // reads it by index.
                            albumPhotoAdapter.selectedImagesList.clear()
                            binding.imgClose.performClick()
                            sendBroadcast(Intent("BROADCAST_REFRESH_ALBUM"))
                            sendBroadcast(Intent("BROADCAST_REFRESH_PHOTO"))
                            sendBroadcast(Intent("BROADCAST_REFRESH_VIDEO"))
                            hideProgressWithDelay(700)

                        })
                    .setNegativeButton(
                        resources.getString(R.string.cancel)
                    ) { dialog, id -> dialog.cancel() }
                alertDialog.create().show()
            }
        }
    }

    /**
     * Starts the system delete confirmation for the given URIs through
     * MediaStore.createDeleteRequest (Android 11 and later) under request 1000. The files are gone
     * only once onActivityResult sees RESULT_OK. A RecoverableSecurityException falls back to
     * launching its own user action under the same request code, and any other failure is only
     * logged.
     */
    private fun deleteFileAboveQVersion(urisList: List<Uri>) {
        try {
            val pendingIntent = MediaStore.createDeleteRequest(contentResolver, urisList)
            startIntentSenderForResult(pendingIntent.intentSender, 1000, null, 0, 0, 0, null)
        } catch (securityException: SecurityException) {
            Log.e("TAG", "deleteFileAboveQVersion: $securityException")
            securityException.printStackTrace()
            if (securityException is RecoverableSecurityException) {
                val sender = securityException.userAction.actionIntent.intentSender
                try {
                    startIntentSenderForResult(sender, 1000, null, 0, 0, 0, null)
                } catch (e: IntentSender.SendIntentException) {
                    Log.e("TAG", "deleteFileAboveQVersion: $e")
                    e.printStackTrace()
                }
            }
        } catch (sendIntentException: IntentSender.SendIntentException) {
            Log.e("TAG", "deleteFileAboveQVersion: $sendIntentException")
            sendIntentException.printStackTrace()
        }
    }

    /**
     * Opens the viewer on imageDataListNew, rebuilt here from the items whose viewType is 0, so
     * the viewer's position can differ from the grid's. For example, with [A(0), X(non-zero),
     * B(0)] and pos 2, the new list is [A, B] and position 1 is passed. The request 100 result is
     * resolved against this same list.
     */
    override fun onItemClick(pos: Int) {
        // Add images with viewtype 0
        Constants.imageDataListNew.clear()
        for (i in 0 until imagesList.size) {
            try {
                if (imagesList[i].viewType == 0)
                    Constants.imageDataListNew.add(imagesList[i])
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val posImage = Constants.imageDataListNew.indexOf(imagesList[pos])
        startActivityForResult(Intent(this, PhotoViewerActivity::class.java).putExtra("position", posImage), 100)
    }

    /**
     * Shows or hides the selection bars from the adapter's shared isSelectedAlbum flag. pos isn't
     * used.
     */
    override fun onLongItemClick(pos: Int) {
        if (AlbumPhotoAdapter.isSelectedAlbum) {
            binding.linBottom.visibility = View.VISIBLE
            binding.linSelect.visibility = View.VISIBLE
            binding.linToolBar.visibility = View.GONE
            binding.txtSelectedCount.text =
                String.format(
                    resources.getString(R.string.items_selected),
                    albumPhotoAdapter.selectedImagesSize()
                )
        } else {
            binding.linBottom.visibility = View.GONE
            binding.linSelect.visibility = View.GONE
            binding.linToolBar.visibility = View.VISIBLE
            binding.txtSelectedCount.text = resources.getString(R.string.items_selected)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 100 means the viewer reports a removed item by its index in imageDataListNew and
        // by its folder name. The item is dropped from its bucket, from the shared lists and from
        // imagesList.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {

            val position = data.getIntExtra("position", 0)
            val parentDir = data.getStringExtra("parentDir")
            // imageDataListNew still holds the item at this point, so indexOf finds its grid
            // position before anything is removed.
            val posImage = imagesList.indexOf(Constants.imageDataListNew[position])
            // Remove item from Bucket
            val removeBucket = Constants.bucketHashMap[parentDir]?.find {
                it.imagePath == Constants.imageDataListNew[position].imagePath
            }
            Constants.bucketHashMap[parentDir]?.let {
                if (removeBucket != null) {
                    it.remove(removeBucket)
                }
            }
            if (Constants.bucketHashMap[parentDir]?.isEmpty() == true) {
                Constants.bucketHashMap.remove(parentDir)
            }

            // The Photos and Videos tabs rebuild from the shared lists.
            Constants.imageDataList.remove(Constants.imageDataListNew[position])
            Constants.videoDataList.remove(Constants.imageDataListNew[position])
            sendBroadcast(Intent("BROADCAST_REFRESH_ALBUM"))
            sendBroadcast(Intent("BROADCAST_REFRESH_PHOTO"))
            sendBroadcast(Intent("BROADCAST_REFRESH_VIDEO"))
            imagesList.removeAt(posImage)
            albumPhotoAdapter.notifyItemRemoved(posImage)
        } else if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            // Request 1000 means the system confirmed the Android 11 delete. This repeats the
            // cleanup of the older dialog path for every selected item, without checking whether
            // each file is gone.
            showDeleteDialog()
            for (i1 in 0 until albumPhotoAdapter.selectedImagesList.size) {
                // Deleting images from AlbumItem & PhotoList
                val posImage =
                    imagesList.indexOf(albumPhotoAdapter.selectedImagesList[i1])
                // Remove item from Bucket
                val bucketKey = File(albumPhotoAdapter.selectedImagesList[i1].imagePath).parentFile?.name
                val removeBucket = Constants.bucketHashMap[bucketKey]!!.find {
                    it.imagePath == albumPhotoAdapter.selectedImagesList[i1].imagePath
                }
                Constants.bucketHashMap[bucketKey]?.let {
                    if (removeBucket != null) {
                        it.remove(removeBucket)
                    }
                }
                if (Constants.bucketHashMap[bucketKey]?.isEmpty() == true) {
                    Constants.bucketHashMap.remove(bucketKey)
                }
                imagesList.removeAt(posImage)
                albumPhotoAdapter.notifyItemRemoved(posImage)

                // Remove item from ImageDataList and VideoDataList
                val removeImage =
                    Constants.imageDataList.find { it.imagePath == albumPhotoAdapter.selectedImagesList[i1].imagePath }
                if (removeImage != null) Constants.imageDataList.remove(
                    removeImage
                )
                Constants.videoDataList.remove(albumPhotoAdapter.selectedImagesList[i1])
            }
            albumPhotoAdapter.selectedImagesList.clear()
            binding.imgClose.performClick()
            sendBroadcast(Intent("BROADCAST_REFRESH_ALBUM"))
            sendBroadcast(Intent("BROADCAST_REFRESH_PHOTO"))
            sendBroadcast(Intent("BROADCAST_REFRESH_VIDEO"))
            hideProgressWithDelay(700)
        }
        // IF SAVED URI FOR COPY OR MOVE
        else if (requestCode == 300 && resultCode == Activity.RESULT_OK) {
            // Request 300 persists read and write permission on the picked tree, so access lasts
            // across restarts. It saves that tree's key under uris, so onItemClick skips the
            // picker when the same key comes up. It then copies with the tree URI for removable
            // storage, or by path otherwise.
            if (data?.data != null) {
                val treeUri = data.data!!
                copyTreeUri = treeUri
                val realPath =
                    treeUri.toString().substring(treeUri.toString().lastIndexOf("/") + 1, treeUri.toString().length)
                contentResolver.takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                PreferenceManager.setJsonValueFromPreference(this, realPath, "uris")
                if (copyOnSdCard) copyFile(copyTreeUri)
                else copyFiles()
            }
        } else if (requestCode == 79 && resultCode == Activity.RESULT_OK) {
            // Settings returned OK, so HomeActivity is started on top. This activity isn't
            // finished here.
            startActivity(Intent(this, HomeActivity::class.java))
        }
    }

    /**
     * Returns RESULT_OK to the caller on every back press, whether or not anything changed.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    /**
     * The adapter calls this when the selection becomes complete or stops being complete, and only
     * the select-all icon changes.
     */
    override fun onItemSelect(isAllSelected: Boolean) {
        if (isAllSelected) binding.imgSelectAll.setImageResource(R.drawable.ic_done)
        else binding.imgSelectAll.setImageResource(R.drawable.ic_circle)
    }
}
