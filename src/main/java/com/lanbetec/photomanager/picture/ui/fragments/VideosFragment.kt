/*
 * Shows the device's videos in a grid grouped under header rows, and runs selection, share,
 * delete, copy or move, favourites, camera capture, sort and grid settings on them. loadData sorts
 * the shared Constants.videoDataList by the saved "sortVideo" choice and builds lists, where
 * header rows have viewType 1 and video rows viewType 0, for VideoAdapter to show. Actions read
 * the adapter's selectedVideosList; copy and move pass through onItemClick(destination,
 * operation), the folder picker (request 300) and copyFiles or copyFile, and a move ends in
 * deleteAllSelectedImages. Deletes, captures and viewer results edit lists,
 * Constants.videoDataList and Constants.bucketHashMap together, then send BROADCAST_REFRESH_ALBUM.
 */
package com.lanbetec.photomanager.picture.ui.fragments

import android.app.Activity
import android.app.AlertDialog
import android.app.RecoverableSecurityException
import android.content.BroadcastReceiver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.IntentSender
import android.database.Cursor
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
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
import com.lanbetec.photomanager.picture.databinding.FragmentVideosLayoutBinding
import com.lanbetec.photomanager.picture.interfaces.onItemClickInterface
import com.lanbetec.photomanager.picture.interfaces.onItemSelectInterface
import com.lanbetec.photomanager.picture.models.ImageVideoModel
import com.lanbetec.photomanager.picture.ui.activities.HomeActivity
import com.lanbetec.photomanager.picture.ui.activities.PhotoViewerActivity
import com.lanbetec.photomanager.picture.ui.activities.SettingsActivity
import com.lanbetec.photomanager.picture.ui.adapters.VideoAdapter
import com.lanbetec.photomanager.picture.ui.base.BaseFragment
import com.lanbetec.photomanager.picture.ui.base.CopyMoveBottomSheetFragment
import com.lanbetec.photomanager.picture.utils.Constants
import com.lanbetec.photomanager.picture.utils.Helper
import com.lanbetec.photomanager.picture.utils.PreferenceManager
import com.lanbetec.photomanager.picture.utils.RelativePopupWindow
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Takes taps and long presses from VideoAdapter, the chosen folder from
 * CopyMoveBottomSheetFragment, and select-all state changes, all through the interfaces listed
 * here.
 */
class VideosFragment : BaseFragment(), onItemClickInterface,
    CopyMoveBottomSheetFragment.OnSheetItemClick, onItemSelectInterface {

    /**
     * Inflated in onCreateView; every handler below reads it, so none of them may run before that.
     */
    lateinit var binding: FragmentVideosLayoutBinding
    /**
     * Rows the adapter draws, in order: a header row, then the video rows under it. The
     * index-based removals below look one row up (pos - 1) for the header, so every video row must
     * have a header above it. Each loadData call replaces this list.
     */
    lateinit var lists: ArrayList<ImageVideoModel>
    /**
     * Assigned only inside loadData's coroutine, which runs after onCreateView has returned, so
     * code that reads it must wait until that coroutine has run.
     */
    lateinit var videoAdapter: VideoAdapter
    /**
     * MediaStore row made by cameraIntent; the camera writes the clip into it, and request 10 in
     * onActivityResult reads its file path back.
     */
    var videoUri: Uri? = null
    var title: String? = ""
    /**
     * Work launched here resumes on the main thread unless a block switches with withContext.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main + Job())
    /**
     * Group label of the previous row while loadData walks the sorted list. It is reset to ""
     * before each pass, so the first video opens a new header.
     */
    var oldDateValue = ""

    // copy move
    lateinit var copyTreeUri: Uri
    /**
     * Set in onItemClick on Android R and above. It picks which volume's folder picker opens and,
     * once the picker returns (request 300), whether copyFile with the tree URI or copyFiles runs.
     */
    var copyOnSdCard = false
    /**
     * True when the sheet's operation text equals the copy_to string, false for a move. It picks
     * the progress dialog and decides whether the sources are deleted afterwards.
     */
    var copyMove = false
    /**
     * Destination folder path from the sheet. Both copy routines read it to build each target
     * path.
     */
    lateinit var mDestinationPath: String

    /**
     * loadData only launches a coroutine, so this returns the root view before the adapter exists;
     * init's listeners reach the adapter only when tapped, by which time it is set.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentVideosLayoutBinding.inflate(layoutInflater, container, false)
        loadData()
        init()
        return binding.root
    }

    /**
     * Wires the toolbar and bottom bar. The imgClose handler is the one way out of selection mode,
     * and other methods call performClick on it to reset the screen.
     */
    private fun init() {
        // Image Toolbar
        binding.imgClose.setOnClickListener {
            // Clearing the adapter's selection and both static flags returns the adapter to normal
            // mode. The flags live on VideoAdapter, not on this instance.
            videoAdapter.removeSelectAll()
            VideoAdapter.isSelectAllVideo = false
            VideoAdapter.isSelectedVideo = false
            binding.linBottom.visibility = View.GONE
            binding.linSelect.visibility = View.GONE
            binding.linToolBar.visibility = View.VISIBLE
            // linNavigation is a static view on HomeActivity; it stays hidden while selecting so
            // the bottom action bar can take its place.
            HomeActivity.linNavigation.visibility = View.VISIBLE
            // The raw format string is shown here with no count filled in.
            binding.txtSelectedCount.text = resources.getString(R.string.items_selected)
            binding.imgSelectAll.setImageResource(R.drawable.ic_circle)
        }
        binding.imgSelectAll.setOnClickListener {
            // Acts as a toggle: when everything is already selected, it reuses the close handler
            // to deselect and leave selection mode.
            if (VideoAdapter.isSelectAllVideo) {
                binding.imgClose.performClick()
            } else {
                videoAdapter.selectAllImages()
                VideoAdapter.isSelectAllVideo = true
                VideoAdapter.isSelectedVideo = true
                binding.linBottom.visibility = View.VISIBLE
                binding.linSelect.visibility = View.VISIBLE
                binding.linToolBar.visibility = View.GONE
                HomeActivity.linNavigation.visibility = View.GONE
                // The count is read after selectAllImages has filled selectedVideosList;
                // items_selected is used as a format string.
                binding.txtSelectedCount.text = String.format(resources.getString(R.string.items_selected), videoAdapter.selectedVideosList.size)
                binding.imgSelectAll.setImageResource(R.drawable.ic_done)
            }
        }
        binding.imgCamera.setOnClickListener {
            // A failure to create the row or start the camera is only printed; the user sees
            // nothing.
            try {
                cameraIntent()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        binding.imgMore.setOnClickListener {
            showMoreOption()
        }
        binding.linMove.setOnClickListener {
            // The sheet calls back onItemClick(destinationPath, operation) with the move_to title,
            // so copyMove becomes false.
            val bottomSheetDialog = CopyMoveBottomSheetFragment.newInstance()
            bottomSheetDialog.setTitle(resources.getString(R.string.move_to), this)
            bottomSheetDialog.show(requireActivity().supportFragmentManager, "CopyMoveBottomSheetFragment")
        }
        binding.linShare.setOnClickListener {
            shareSelectedImages()
        }
        binding.linDelete.setOnClickListener {
            deleteAllSelectedImages()
        }
        // That sheet offers copy-to and favourite for the current selection.
        binding.linMore.setOnClickListener { showBottomMoreSheet() }
    }

    /**
     * With anything selected, leaves selection mode and returns false; with nothing selected,
     * returns true.
     */
    override fun onBackPressed(): Boolean {
        return if (videoAdapter.selectedVideosList.size > 0) {
            binding.imgClose.performClick()
            false
        } else {
            true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered on the application so the sort sheet's broadcast reaches this fragment and
        // rebuilds the list, also while the activity is recreated; onDestroy unregisters it. Not
        // exported: the broadcast is the app's own (from Android 14 a receiver must say so).
        ContextCompat.registerReceiver(requireActivity().applicationContext, refreshVideoReceiver,
            IntentFilter("BROADCAST_REFRESH_VIDEO"), ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    /**
     * Pairs with the registration in onCreate on the same application context; without it the
     * receiver would keep a reference to this fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        requireActivity().applicationContext.unregisterReceiver(refreshVideoReceiver)
    }

    /**
     * Rebuilds lists from Constants.videoDataList, sorting that shared list in place, so its new
     * order is also seen by anyone else reading it. The saved map holds one key (field) and one
     * value (direction). If no branch matches, lists stays empty and the grid shows nothing.
     * Called from onCreateView and, 500 ms after a refresh broadcast, from refreshVideoReceiver.
     */
    private fun loadData() {
        // A fresh list, so the adapter still drawing the old one keeps it until a new adapter
        // replaces it at the end.
        lists = ArrayList()
        coroutineScope.launch(Dispatchers.Main) {
            val sortHashMap = PreferenceManager.getHashMapJsonValueFromPreference(requireContext(), "sortVideo")
            // Keys are tested in the order name, size, date; showSortingSheet stores exactly one
            // of them.
            if (sortHashMap.keys.contains("File name")) {
                // Any value other than "Ascending", including the "" the sort sheet can save,
                // gives descending order.
                if (sortHashMap.values.contains("Ascending")) {
                    oldDateValue = ""
                    // String.compareTo is case-sensitive and compares char codes, so "Zoo.mp4"
                    // sorts before "apple.mp4".
                    Constants.videoDataList.sortWith { o1, o2 -> o1.imageName.compareTo(o2.imageName) }
                } else {
                    oldDateValue = ""
                    Constants.videoDataList.sortWith { o1, o2 -> o2.imageName.compareTo(o1.imageName) }
                }
                // Groups by first character. Because the group is one character, startsWith here
                // amounts to equality. For a1.mp4, a2.mp4, b.mp4 the rows are header "a", a1, a2,
                // header "b", b; "A" and "a" form separate groups.
                for (i in Constants.videoDataList) {
                    val strGroupName = i.imageName.substring(0, 1)
                    if (oldDateValue.startsWith(strGroupName)) {
                        lists.add(ImageVideoModel(i.imageName, i.imagePath, i.imageDate, i.imageSize, 0, i.videoDuration, strGroupName))
                    } else {
                        oldDateValue = strGroupName
                        lists.add(ImageVideoModel(null, null, null, null, 1, strGroupName))
                        lists.add(ImageVideoModel(i.imageName, i.imagePath, i.imageDate, i.imageSize, 0, i.videoDuration, strGroupName))
                    }
                }
            } else if (sortHashMap.keys.contains("File size")) {
                if (sortHashMap.values.contains("Ascending")) {
                    oldDateValue = ""
                    // imageSize is a text byte count; toLong parses it so sizes compare as
                    // numbers, not as strings.
                    Constants.videoDataList.sortWith { o1, o2 -> o1.imageSize.toLong().compareTo(o2.imageSize.toLong()) }
                } else {
                    oldDateValue = ""
                    Constants.videoDataList.sortWith { o1, o2 -> o2.imageSize.toLong().compareTo(o1.imageSize.toLong()) }
                }
                for (i in Constants.videoDataList) {
                    // Below 1024 * 1024 bytes the label is in Kb, otherwise in Mb, both by
                    // truncating integer division. 500,000 bytes gives "488Kb"; 5,242,880 gives
                    // "5Mb"; 1,000,000 gives "976Kb".
                    val strGroupName = if (i.imageSize.toLong() < 1024 * 1024) {
                        (i.imageSize.toLong() / 1024).toString() + "Kb"
                    } else {
                        (i.imageSize.toLong() / 1024 / 1024).toString() + "Mb"
                    }
                    // Each item gets a new header model; it is added only when no header with the
                    // same title is already in lists.
                    val headerModel = ImageVideoModel(null, null, null, null, 1, strGroupName)
                    // Sorting by size makes equal labels adjacent (labels rise with size), so this
                    // finds the header added for the current run. Example: 500,000 and 501,000
                    // bytes both give "488Kb" and share one header; 510,000 gives "498Kb" and
                    // opens another.
                    val existingHeader = lists.firstOrNull { it.headerTitle == strGroupName }
                    if (existingHeader == null) {
                        lists.add(headerModel)
                        lists.add(ImageVideoModel(i.imageName, i.imagePath, i.imageDate, i.imageSize, 0, i.videoDuration, strGroupName))
                    } else {
                        if (lists.contains(existingHeader)) {
                            lists.add(ImageVideoModel(i.imageName, i.imagePath, i.imageDate, i.imageSize, 0, i.videoDuration, strGroupName))
                        } else {
                            lists.add(headerModel)
                            lists.add(ImageVideoModel(i.imageName, i.imagePath, i.imageDate, i.imageSize, 0, i.videoDuration, strGroupName))
                        }
                    }
                }
            } else if (sortHashMap.keys.contains("Last Updated")) {
                // Compares imageDate as text. For videos this holds lastModified milliseconds
                // written as digits (see the copy and capture paths).
                if (sortHashMap.values.contains("Ascending")) {
                    oldDateValue = ""
                    Constants.videoDataList.sortWith { o1, o2 ->
                        o1.imageDate.compareTo(o2.imageDate)
                    }
                } else {
                    oldDateValue = ""
                    Constants.videoDataList.sortWith { o1, o2 ->
                        o2.imageDate.compareTo(o1.imageDate)
                    }
                }
                for (i in Constants.videoDataList) {
                    // Constants.getDate turns the stored value into the header label. Consecutive
                    // videos with an equal label share one header; a change of label opens a new
                    // one.
                    val strGroupName = Constants.getDate(i.imageDate)
                    if (oldDateValue == strGroupName) {
                        lists.add(ImageVideoModel(i.imageName, i.imagePath, i.imageDate, i.imageSize, 0, i.videoDuration, strGroupName))
                    } else {
                        oldDateValue = strGroupName
                        lists.add(ImageVideoModel(null, null, null, null, 1, strGroupName))
                        lists.add(ImageVideoModel(i.imageName, i.imagePath, i.imageDate, i.imageSize, 0, i.videoDuration, strGroupName))
                    }
                }
            }
            // Hides the loading spinner only once lists is complete.
            binding.relProgress.visibility = View.GONE
            // Span count comes from the "gridVideo" preference that showGridSettingSheet saves.
            val grid = GridLayoutManager(context, PreferenceManager.getGridImageData(requireContext(), "gridVideo"))
            grid.spanSizeLookup = LoadDataSpanSizeLookup2(this@VideosFragment)
            binding.rcvPhotos.layoutManager = grid
            // A new adapter each time, built on the list just filled, so the grid shows the new
            // order and grouping at once.
            videoAdapter = VideoAdapter(requireContext(), lists, this@VideosFragment, this@VideosFragment)
            binding.rcvPhotos.adapter = videoAdapter
            Log.e("TAG", "finish Videos ===> ${Constants.videoDataList.size}")
        }
    }

    /**
     * Popup anchored to the three-dot button with three entries: sort, grid size and settings.
     * Each entry dismisses the popup.
     */
    private fun showMoreOption() {
        val inflater = requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popUpDialog = RelativePopupWindow()
        val popupView = inflater.inflate(R.layout.item_menu_layout, null)
        popUpDialog.contentView = popupView

        val txtSortBy = popupView.findViewById<TextView>(R.id.txtSortBy)
        val txtGridValue = popupView.findViewById<TextView>(R.id.txtGridValue)
        val txtSetting = popupView.findViewById<TextView>(R.id.txtSetting)

        popUpDialog.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popUpDialog.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // A focusable popup that takes outside touches closes when the user taps elsewhere; the
        // transparent background drawable lets the layout draw its own shape.
        popUpDialog.isFocusable = true
        popUpDialog.isOutsideTouchable = true
        popUpDialog.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popUpDialog.showOnAnchor(binding.imgMore, 2, 1, 50, 0)

        txtSortBy.setOnClickListener {
            showSortingSheet()
            popUpDialog.dismiss()
        }
        txtGridValue.setOnClickListener {
            showGridSettingSheet()
            popUpDialog.dismiss()
        }
        txtSetting.setOnClickListener {
            popUpDialog.dismiss()
            // Request 79: on RESULT_OK, onActivityResult calls changeLanguage on the host.
            startActivityForResult(Intent(requireContext(), SettingsActivity::class.java), 79)
        }
    }

    /**
     * Secondary actions for the selection. findViewById may return null here, so a missing view
     * just gets no listener.
     */
    private fun showBottomMoreSheet() {
        val bottomSheetDialog =
            BottomSheetDialog(requireContext(), R.style.CustomBottomSheetDialogTheme)
        bottomSheetDialog.setContentView(R.layout.item_other_more_sheet_layout)
        val txtCopyTo: TextView? = bottomSheetDialog.findViewById(R.id.txtCopyTo)
        val txtFavorite: TextView? = bottomSheetDialog.findViewById(R.id.txtFavorite)
        txtCopyTo?.setOnClickListener {
            val bottomSheetDialogs = CopyMoveBottomSheetFragment.newInstance()
            // Titled copy_to, so the sheet's callback sets copyMove to true.
            bottomSheetDialogs.setTitle(resources.getString(R.string.copy_to), this)
            bottomSheetDialogs.show(requireActivity().supportFragmentManager, "CopyMoveBottomSheetFragment")
            bottomSheetDialog.dismiss()
        }
        txtFavorite?.setOnClickListener {
            // Toggles favourite state for every selected path, then clears the selection and
            // leaves selection mode through the close handler.
            addOrRemoveFavoriteList()
            bottomSheetDialog.dismiss()
            videoAdapter.selectedVideosList.clear()
            binding.imgClose.performClick()
        }
        bottomSheetDialog.show()
    }

    /**
     * Stores the destination and operation, then works out whether a folder grant is needed. Below
     * Android R the files are copied by path at once. From R on, the "uris" preference lists the
     * last path segment of each tree the user has granted; a match copies right away, otherwise
     * the folder picker opens and the copy resumes under request 300.
     */
    override fun onItemClick(destinationPath: String, copyOrMoveOperation: String) {
        Log.e("TAG", "onItemClick: $destinationPath for $copyOrMoveOperation")
        mDestinationPath = destinationPath
        // Compared with the localized string, so the sheet must pass the same resource text it was
        // given in setTitle.
        copyMove = copyOrMoveOperation == resources.getString(R.string.copy_to)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val getUriInPref = PreferenceManager.getJsonValueFromPreference(requireContext(), "uris")
            copyOnSdCard = Helper.isOnRemovableStorage(destinationPath)
            val storageManager = requireContext().getSystemService(Context.STORAGE_SERVICE) as StorageManager
            val intent = if (copyOnSdCard) {
                // Takes the second entry of storageVolumes as the removable volume; the primary
                // volume is used otherwise.
                storageManager.storageVolumes[1].createOpenDocumentTreeIntent()
            } else {
                storageManager.primaryStorageVolume.createOpenDocumentTreeIntent()
            }
            // Helper.getSAFDirectoryPath turns the destination path into a document URI under the
            // picker's tree, so the picker can open at that folder.
            val startDir = Uri.parse(Helper.getSAFDirectoryPath(destinationPath, intent, copyOnSdCard))
            val folderUrl = startDir.toString().substring(startDir.toString().lastIndexOf("/") + 1, startDir.toString().length)

            // Exact match against the stored segments; a folder granted earlier skips the picker.
            if (getUriInPref.contains(folderUrl)) {
                copyFiles()
            } else {
                // Opens the picker at the destination folder.
                intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, startDir)
                startActivityForResult(intent, 300)
            }
        } else {
            copyFiles()
        }
    }

    /**
     * Copies each selected file by path (no tree URI). The copy runs on IO; list and map edits run
     * back on the main thread. Each success adds a row to lists and to the shared lists at once,
     * but the grid is only told to redraw on the copy ending. A move then deletes the copied
     * sources.
     */
    private fun copyFiles() {
        // wasSuccess is overwritten on every pass. The files whose copy failed leave the
        // selection, so a move deletes only the sources that were copied.
        var wasSuccess = false
        val failed = ArrayList<ImageVideoModel>()
        // copyMove true means copy, so the copy dialog shows; false shows the move dialog.
        if (copyMove) {
            (activity as HomeActivity).showCopyDialog()
        } else {
            (activity as HomeActivity).showMoveDialog()
        }
        coroutineScope.launch {
            for (i in videoAdapter.selectedVideosList) {
                // Target is the destination folder plus the source's file name, passed through
                // Helper.getCopyFileName before use.
                val copyToThisPath = Helper.getCopyFileName(File(mDestinationPath, File(i.imagePath).name).path)
                wasSuccess = withContext(Dispatchers.IO) {
                    Helper.copyFilesRecursively(requireContext(), null, i.imagePath, mDestinationPath, true, copyToThisPath)
                }
                if (wasSuccess == true) {
                    val imageVideoModel = ImageVideoModel(File(copyToThisPath).name, copyToThisPath, Constants.getDate(File(copyToThisPath).lastModified().toString()), File(copyToThisPath).length().toString(), 0, i.videoDuration, null)
                    // If the first header's title, translated, reads as today, the new row goes
                    // under it at index 1; otherwise a new header is put at index 0 and the row
                    // under it.
                    if (Helper.getTranslatedDate(requireContext(), lists[0].headerTitle).equals(requireContext().resources.getString(R.string.today), true)) {
                        lists.add(1, imageVideoModel)
                        imageVideoModel.imageDate = File(copyToThisPath).lastModified().toString()
                        // Added at index 1 of the shared list, not at the front.
                        Constants.videoDataList.add(1, imageVideoModel)
                    } else {
                        lists.add(0, ImageVideoModel(null, null, null, null, 1, null, imageVideoModel.imageDate))
                        lists.add(1, imageVideoModel)
                        imageVideoModel.imageDate = File(copyToThisPath).lastModified().toString()
                        Constants.videoDataList.add(1, imageVideoModel)
                    }

                    // bucketHashMap is keyed by the folder's name alone, not its full path; the
                    // new video goes to the front of that bucket, or starts a new one.
                    if (Constants.bucketHashMap.containsKey(File(imageVideoModel.imagePath).parentFile!!.name)) {
                        Constants.bucketHashMap[File(imageVideoModel.imagePath).parentFile!!.name]?.add(0, imageVideoModel)
                    } else {
                        val imageData: ArrayList<ImageVideoModel> = arrayListOf(imageVideoModel)
                        Constants.bucketHashMap[File(imageVideoModel.imagePath).parentFile!!.name] = imageData
                    }
                } else failed.add(i)
            }
            // A move is a copy followed by deleteAllSelectedImages, which reads
            // selectedVideosList. That is why the selection is cleared only on the copy path, and
            // here it must stay filled, less the files that were not copied.
            videoAdapter.selectedVideosList.removeAll(failed)
            // A move with at least one copied file hides the progress and deletes the sources; on
            // Android R and above that waits for the system's confirmation. When no file copied,
            // the move ends like a copy and deletes nothing.
            if (!copyMove && videoAdapter.selectedVideosList.isNotEmpty()) {
                (activity as HomeActivity).hideProgressDialog()
                deleteAllSelectedImages()
            } else {
                videoAdapter.selectedVideosList.clear()
                videoAdapter.notifyDataSetChanged()
                binding.imgClose.performClick()
                // Sent after the shared maps change so screens listening for album refreshes can
                // reload.
                val broadCastIntent = Intent("BROADCAST_REFRESH_ALBUM")
                requireContext().sendBroadcast(broadCastIntent)
                (activity as HomeActivity).hideProgressWithDelay(500)
            }
        }
    }

    /**
     * Variant for a removable volume: passes the granted tree URI so Helper.copyFilesRecursively
     * can write through it. The whole loop, requireContext included, runs on IO. Unlike copyFiles
     * it adds no rows to lists, videoDataList or bucketHashMap, so the album broadcast is the only
     * refresh.
     */
    private fun copyFile(treeUri: Uri) {
        var wasSuccess = false
        val failed = ArrayList<ImageVideoModel>()

        if (copyMove) {
            (activity as HomeActivity).showCopyDialog()
        } else {
            (activity as HomeActivity).showMoveDialog()
        }

        coroutineScope.launch {
            withContext(Dispatchers.IO) {
                for (i in videoAdapter.selectedVideosList) {
                    val copyToThisPath = Helper.getCopyFileName(File(mDestinationPath, File(i.imagePath).name).path)
                    wasSuccess = Helper.copyFilesRecursively(requireContext(), treeUri, i.imagePath, mDestinationPath, true, copyToThisPath)
                    if (!wasSuccess) failed.add(i)
                }
                // Back on the main thread for the adapter, views and the host's dialogs.
                withContext(Dispatchers.Main) {
                    // A move deletes only the sources that were copied.
                    videoAdapter.selectedVideosList.removeAll(failed)
                    if (!copyMove && videoAdapter.selectedVideosList.isNotEmpty()) {
                        (activity as HomeActivity).hideProgressDialog()
                        deleteAllSelectedImages()
                    } else {
                        videoAdapter.selectedVideosList.clear()
                        videoAdapter.notifyDataSetChanged()
                        binding.imgClose.performClick()
                        val broadCastIntent = Intent("BROADCAST_REFRESH_ALBUM")
                        requireContext().sendBroadcast(broadCastIntent)
                        (activity as HomeActivity).hideProgressWithDelay(500)
                    }
                }
            }
        }
    }

    /**
     * For each selected file, a path already in the "favourite" list is removed, otherwise added,
     * with one toast per file; for three selected files three toasts appear. The local list is
     * kept in step with what is stored, so each later file is compared against the updated list.
     * Any exception stops the loop and is only printed.
     */
    private fun addOrRemoveFavoriteList() {
        try {
            var favoriteList = PreferenceManager.getJsonValueFromPreference(requireContext(), "favourite")
            val len = videoAdapter.selectedVideosList.size
            for (i in 0 until len) {
                val f = File(videoAdapter.selectedVideosList[i].imagePath)
                if (favoriteList.size > 0) {
                    if (favoriteList.contains(f.absolutePath)) {
                        favoriteList.remove(f.absolutePath)
                        PreferenceManager.removeJsonValueFromPreference(requireContext(), f.absolutePath, "favourite")
                        Toast.makeText(requireContext(), resources.getString(R.string.remove_from_favourite), Toast.LENGTH_SHORT).show()
                    } else {
                        favoriteList.add(f.absolutePath)
                        PreferenceManager.setJsonValueFromPreference(requireContext(), f.absolutePath, "favourite")
                        Toast.makeText(requireContext(), resources.getString(R.string.added_to_favourite), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    // With nothing stored, a new local list starts so later files in this pass are
                    // checked against it.
                    favoriteList = ArrayList<String>()
                    favoriteList.add(f.absolutePath)
                    PreferenceManager.setJsonValueFromPreference(requireContext(), f.absolutePath, "favourite")
                    Toast.makeText(requireContext(), resources.getString(R.string.added_to_favourite), Toast.LENGTH_SHORT).show()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Marks the saved column count and, on a choice, saves it, builds a new GridLayoutManager with
     * a matching span lookup and redraws. A value other than 2 or 3 shows as four columns.
     */
    private fun showGridSettingSheet() {
        val bottomSheetDialog = BottomSheetDialog(requireContext(), R.style.CustomBottomSheetDialogTheme)
        bottomSheetDialog.setContentView(R.layout.item_grid_dialog_layout)
        val linTwoGrid: LinearLayout? = bottomSheetDialog.findViewById(R.id.linTwoGrid)
        val linThreeGrid: LinearLayout? = bottomSheetDialog.findViewById(R.id.linThreeGrid)
        val linFourGrid: LinearLayout? = bottomSheetDialog.findViewById(R.id.linFourGrid)

        val imgTwoGrid: ImageView? = bottomSheetDialog.findViewById(R.id.imgTwoGrid)
        val imgThreeGrid: ImageView? = bottomSheetDialog.findViewById(R.id.imgThreeGrid)
        val imgFourGrid: ImageView? = bottomSheetDialog.findViewById(R.id.imgFourGrid)

        when (PreferenceManager.getGridImageData(requireContext(), "gridVideo")) {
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
        linTwoGrid?.setOnClickListener {
            PreferenceManager.saveIntData(requireContext(), "gridVideo", 2)
            // Reads back the value just saved, so the manager and the preference always agree.
            val grid = GridLayoutManager(context, PreferenceManager.getGridImageData(requireContext(), "gridVideo"))
            grid.spanSizeLookup = GridSettingSheet1SpanSizeLookup(this@VideosFragment)
            binding.rcvPhotos.layoutManager = grid
            // The adapter redraws so cells take the new width.
            videoAdapter.notifyDataSetChanged()
            bottomSheetDialog.dismiss()
        }
        linThreeGrid?.setOnClickListener {
            PreferenceManager.saveIntData(requireContext(), "gridVideo", 3)
            val grid = GridLayoutManager(context, PreferenceManager.getGridImageData(requireContext(), "gridVideo"))
            grid.spanSizeLookup = GridSettingSheet2SpanSizeLookup(this@VideosFragment)
            binding.rcvPhotos.layoutManager = grid
            videoAdapter.notifyDataSetChanged()
            bottomSheetDialog.dismiss()
        }
        linFourGrid?.setOnClickListener {
            PreferenceManager.saveIntData(requireContext(), "gridVideo", 4)
            val grid = GridLayoutManager(context, PreferenceManager.getGridImageData(requireContext(), "gridVideo"))
            grid.spanSizeLookup = GridSettingSheet3SpanSizeLookup(this@VideosFragment)
            binding.rcvPhotos.layoutManager = grid
            videoAdapter.notifyDataSetChanged()
            bottomSheetDialog.dismiss()
        }
        bottomSheetDialog.show()
    }

    /**
     * Built when the fragment object is made, before onCreate registers it. The action is compared
     * ignoring case. The Handler is made on the thread running onReceive, and loadData runs 500 ms
     * later.
     */
    var refreshVideoReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action.equals("BROADCAST_REFRESH_VIDEO", true)) {
                Handler().postDelayed({
                    loadData()
                }, 500)
            }
        }
    }

    /**
     * Preselects the saved field and direction; taps only update the local sortName and
     * newAscDesc. Done writes a one-entry map and broadcasts BROADCAST_REFRESH_VIDEO, which
     * reaches refreshVideoReceiver and reloads the list. Closing the sheet any other way saves
     * nothing.
     */
    private fun showSortingSheet() {
        val bottomSheetDialog = BottomSheetDialog(requireContext(), R.style.CustomBottomSheetDialogTheme)
        bottomSheetDialog.setContentView(R.layout.item_sortby_dialog_layout)
        val linFileName: LinearLayout? = bottomSheetDialog.findViewById(R.id.linFileName)
        val linFileSize: LinearLayout? = bottomSheetDialog.findViewById(R.id.linFileSize)
        val linLastUpdate: LinearLayout? = bottomSheetDialog.findViewById(R.id.linLastUpdate)

        val linAscending: LinearLayout? = bottomSheetDialog.findViewById(R.id.linAscending)
        val linDescending: LinearLayout? = bottomSheetDialog.findViewById(R.id.linDescending)

        val imgFileName: ImageView? = bottomSheetDialog.findViewById(R.id.imgFileName)
        val imgFileSize: ImageView? = bottomSheetDialog.findViewById(R.id.imgFileSize)
        val imgLastUpdate: ImageView? = bottomSheetDialog.findViewById(R.id.imgLastUpdate)

        val imgAscending: ImageView? = bottomSheetDialog.findViewById(R.id.imgAscending)
        val imgDescending: ImageView? = bottomSheetDialog.findViewById(R.id.imgDescending)

        val txtDone: TextView? = bottomSheetDialog.findViewById(R.id.txtDone)

        val saveSort = HashMap<String, String>()
        var sortName = ""
        // Stays "" when the saved map holds neither direction; Done then saves "", which loadData
        // sorts as descending.
        var newAscDesc = ""

        val getSortFromPref = PreferenceManager.getHashMapJsonValueFromPreference(requireContext(), "sortVideo")
        if (getSortFromPref.keys.contains("File name")) {
            sortName = "File name"
            imgFileName?.setImageResource(R.drawable.ic_done)
            imgFileSize?.setImageResource(R.drawable.ic_circle)
            imgLastUpdate?.setImageResource(R.drawable.ic_circle)
        } else if (getSortFromPref.keys.contains("File size")) {
            sortName = "File size"
            imgFileSize?.setImageResource(R.drawable.ic_done)
            imgFileName?.setImageResource(R.drawable.ic_circle)
            imgLastUpdate?.setImageResource(R.drawable.ic_circle)
        } else {
            sortName = "Last Updated"
            imgLastUpdate?.setImageResource(R.drawable.ic_done)
            imgFileName?.setImageResource(R.drawable.ic_circle)
            imgFileSize?.setImageResource(R.drawable.ic_circle)
        }

        if (getSortFromPref.values.contains("Ascending")) {
            newAscDesc = "Ascending"
            imgAscending?.setImageResource(R.drawable.ic_done)
            imgDescending?.setImageResource(R.drawable.ic_circle)
        } else if (getSortFromPref.values.contains("Descending")) {
            newAscDesc = "Descending"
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
            sortName = "File size"
        }
        linLastUpdate?.setOnClickListener {
            imgLastUpdate?.setImageResource(R.drawable.ic_done)
            imgFileName?.setImageResource(R.drawable.ic_circle)
            imgFileSize?.setImageResource(R.drawable.ic_circle)
            sortName = "Last Updated"
        }
        linAscending?.setOnClickListener {
            imgAscending?.setImageResource(R.drawable.ic_done)
            imgDescending?.setImageResource(R.drawable.ic_circle)
            newAscDesc = "Ascending"
        }
        linDescending?.setOnClickListener {
            imgDescending?.setImageResource(R.drawable.ic_done)
            imgAscending?.setImageResource(R.drawable.ic_circle)
            newAscDesc = "Descending"
        }
        txtDone?.setOnClickListener {
            // Cleared so the saved map holds exactly one field, as loadData expects.
            saveSort.clear()
            saveSort[sortName] = newAscDesc
            PreferenceManager.setHashMapJsonValueFromPreference(requireContext(), saveSort, "sortVideo")
            val refreshImageBroadcast = Intent("BROADCAST_REFRESH_VIDEO")
            requireContext().sendBroadcast(refreshImageBroadcast)
            bottomSheetDialog.dismiss()
        }
        bottomSheetDialog.show()
    }

    /**
     * Sends the selected files as one ACTION_SEND_MULTIPLE intent typed video/mp4, then leaves
     * selection mode.
     */
    private fun shareSelectedImages() {
        coroutineScope.launch {
            val files: ArrayList<Uri> = ArrayList()
            val intent = Intent()
            intent.action = Intent.ACTION_SEND_MULTIPLE
            intent.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.")
            intent.type = "video/mp4"

            for (i in 0 until videoAdapter.selectedVideosList.size) {
                if (videoAdapter.selectedVideosList != null && videoAdapter.selectedVideosList.size > 0) {
                    val shareFile = File(videoAdapter.selectedVideosList[i].imagePath)
                    files.add(
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            FileProvider.getUriForFile(requireContext(), "com.lanbetec.photomanager.picture.provider", shareFile)
                        } else {
                            Uri.fromFile(shareFile)
                        }
                    )
                } else {
                    Toast.makeText(activity, "Select Videos", Toast.LENGTH_SHORT).show()
                }
            }
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files)
            (activity as HomeActivity).startActivity(intent)
            binding.imgClose.performClick()
        }
    }

    /**
     * From Android R, each selected path becomes a MediaStore video content URI and the system is
     * asked to confirm. The rows leave lists only when request 1000 returns RESULT_OK. Below R
     * this app shows its own dialog, deletes through the ContentResolver and updates lists right
     * away. Either way, rows leave lists, bucketHashMap and videoDataList, and an album broadcast
     * follows.
     */
    internal fun deleteAllSelectedImages() {
        coroutineScope.launch {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val imagesToDelete = ArrayList<Uri>()
                for (i in 0 until videoAdapter.selectedVideosList.size) {
                    if (videoAdapter.selectedVideosList[i].imagePath != null) {
                        // Helper.getMediaID looks up the MediaStore ID for the absolute path;
                        // withAppendedId joins it to the external video URI.
                        val mediaId = Helper.getMediaID(File((videoAdapter.selectedVideosList[i].imagePath)).absolutePath, requireContext())
                        imagesToDelete.add(ContentUris.withAppendedId(MediaStore.Video.Media.getContentUri("external"), mediaId))
                    }
                }
                deleteFileAboveQVersion(imagesToDelete)
            } else {
                val builder = AlertDialog.Builder(requireContext())
                builder.setMessage(resources.getString(R.string.delete_message_for_dialog))
                    .setCancelable(false)
                    .setPositiveButton(resources.getString(R.string.yes)) { dialog, which ->
                        (activity as HomeActivity).showDeleteDialog()
                        // Deletes by the DATA column equal to the stored path.
                        for (i in 0 until videoAdapter.selectedVideosList.size) {
                            requireActivity().contentResolver.delete(
                                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                MediaStore.Video.Media.DATA + "=?",
                                arrayOf(videoAdapter.selectedVideosList[i].imagePath)
                            )
                            // Rows leave the lists only for files that are gone after the delete
                            // call.
                            if (!File(videoAdapter.selectedVideosList[i].imagePath).exists()) {
                                var deletePos = lists.indexOf(videoAdapter.selectedVideosList[i])
                                val parentDir = File(videoAdapter.selectedVideosList[i].imagePath).parentFile!!.name
                                val model = Constants.bucketHashMap[parentDir]!!.firstOrNull { it.imagePath == videoAdapter.selectedVideosList[i].imagePath }
                                if (Constants.bucketHashMap[parentDir] != null && model != null) {
                                    Constants.bucketHashMap[parentDir]!!.remove(model)
                                }
                                if (Constants.bucketHashMap[parentDir] != null && Constants.bucketHashMap[parentDir]!!.size == 0) {
                                    Constants.bucketHashMap.remove(parentDir)
                                }
                                // When a header sits above and the next row is another header or
                                // the end, that header is now empty and goes too. With [H1, a, H2,
                                // b], deleting b (3): rows 3 and 2 go, and 3 then 2 are reported.
                                // Deleting a (1): H2 follows, so a and H1 go.
                                if (lists[deletePos - 1].viewType == 1) {
                                    if (deletePos + 1 >= lists.size || lists[deletePos + 1].viewType == 1) {
                                        lists.removeAt(deletePos)
                                        lists.removeAt(deletePos - 1)
                                        // Two rows went: the item's is reported here, the
                                        // header's (one above it) below.
                                        videoAdapter.notifyItemRemoved(deletePos)
                                        deletePos -= 1
                                    } else {
                                        lists.removeAt(deletePos)
                                    }
                                } else {
                                    lists.removeAt(deletePos)
                                }
                                videoAdapter.notifyItemRemoved(deletePos)
                                Constants.videoDataList.remove(videoAdapter.selectedVideosList[i])
                            }
                        }
                        // Cleared before the close handler runs, so it has nothing left to clear.
                        videoAdapter.selectedVideosList.clear()
                        binding.imgClose.performClick()
                        val broadCastIntent = Intent("BROADCAST_REFRESH_ALBUM")
                        requireActivity().sendBroadcast(broadCastIntent)
                        (activity as HomeActivity).hideProgressWithDelay(1000)
                    }
                    .setNegativeButton(resources.getString(R.string.cancel)) { dialog1, _ -> dialog1.cancel() }
                val alert = builder.create()
                alert.show()
            }
        }
    }

    /**
     * Inserts an empty MediaStore row first and passes its URI as EXTRA_OUTPUT, so the camera app
     * writes the clip into it. Title and display name are the current time in milliseconds;
     * RELATIVE_PATH exists only from Android Q. The result comes back as request 10.
     */
    private fun cameraIntent() {
        val resolver = requireContext().contentResolver
        val contentValues = ContentValues().apply {
            val name = System.currentTimeMillis().toString()
            put(MediaStore.Video.Media.TITLE, name)
            put(MediaStore.Video.Media.DISPLAY_NAME, name)
            put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES)
            }
        }
        videoUri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues)
        val takeVideoIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        takeVideoIntent.run {
            putExtra(MediaStore.EXTRA_OUTPUT, videoUri)
        }
        // The intent is sent only when an app can handle it.
        if (takeVideoIntent.resolveActivity(requireContext().packageManager) != null) {
            startActivityForResult(takeVideoIntent, 10)
        }
    }

    /**
     * createDeleteRequest exists from Android R (API 30), which is why only the R branch calls it.
     * The system shows its own confirmation, and the result arrives as request 1000. For a
     * RecoverableSecurityException, its user action is launched under the same code instead.
     */
    private fun deleteFileAboveQVersion(urisList: List<Uri>) {
        try {
            val pi = MediaStore.createDeleteRequest(requireActivity().contentResolver, urisList)
            startIntentSenderForResult(pi.intentSender, 1000, null, 0, 0, 0, null)
        } catch (securityException: SecurityException) {
            Log.e("TAG", "deleteFileAboveQVersion: $securityException")
            securityException.printStackTrace()
            if (securityException is RecoverableSecurityException) {
                val intentSender =
                    securityException.userAction.actionIntent.intentSender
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
     * Copies only the video rows into Constants.imageDataListNew and turns pos, an index in lists
     * that counts headers, into an index among videos. For [H, a, b, H, c], pos 4 gives 2. The
     * viewer opens with request 100.
     */
    override fun onItemClick(pos: Int) {
        Constants.imageDataListNew.clear()
        for (i in 0 until lists.size) {
            try {
                if (lists[i].viewType == 0) Constants.imageDataListNew.add(lists[i])
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val newPos = Constants.imageDataListNew.indexOf(lists[pos])
        val intent = Intent(requireContext(), PhotoViewerActivity::class.java)
        intent.putExtra("position", newPos)
        startActivityForResult(intent, 100)
    }

    /**
     * Called after the adapter updates its static isSelectedVideo flag. It shows the selection
     * bars with a live count, or returns to the normal toolbar and navigation.
     */
    override fun onLongItemClick(pos: Int) {
        if (VideoAdapter.isSelectedVideo) {
            binding.linBottom.visibility = View.VISIBLE
            binding.linSelect.visibility = View.VISIBLE
            binding.linToolBar.visibility = View.GONE
            HomeActivity.linNavigation.visibility = View.GONE
            binding.txtSelectedCount.text = String.format(resources.getString(R.string.items_selected), videoAdapter.selectedVideosSize())
        } else {
            binding.linBottom.visibility = View.GONE
            binding.linSelect.visibility = View.GONE
            binding.linToolBar.visibility = View.VISIBLE
            HomeActivity.linNavigation.visibility = View.VISIBLE
            binding.txtSelectedCount.text = resources.getString(R.string.items_selected)
        }
    }

    /**
     * Reads the DATA column of the first row, the file path MediaStore holds for the URI; the
     * cursor is closed before returning.
     */
    private fun getFilePathFromContentUri(selectedVideoUri: Uri): String {
        val filePathColumn = arrayOf(MediaStore.Video.Media.DATA)
        val cursor: Cursor = requireActivity().contentResolver.query(
            selectedVideoUri,
            filePathColumn, null, null, null
        )!!
        cursor.moveToFirst()
        val columnIndex = cursor.getColumnIndex(filePathColumn[0])
        val filePath = cursor.getString(columnIndex)
        cursor.close()
        return filePath
    }

    /**
     * Sorts results by request code: 10 camera, 100 viewer, 1000 delete confirmation, 300 folder
     * picker, 79 settings.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            if (videoUri != null) {
                // The camera wrote into the row made by cameraIntent; its file path is read back
                // from MediaStore.
                val file = File(getFilePathFromContentUri(videoUri!!))
                val retriever = MediaMetadataRetriever()
                retriever.setDataSource(requireContext(), Uri.fromFile(file))
                // Duration in milliseconds, or null when the file has no duration metadata.
                val duration: Long? = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong()
                retriever.release()

                // imageDate holds the header label for now, so it can be compared with
                // lists[0].headerTitle.
                val imageData = ImageVideoModel(file.name, file.absolutePath, Constants.getDate(file.lastModified().toString()), file.length().toString(), 0, duration, "")
                // If the top header already has this label, the clip goes under it; otherwise a
                // new header and the clip take rows 0 and 1.
                if (lists.size > 0 && lists[0].headerTitle.equals(imageData.imageDate)) {
                    lists.add(1, imageData)
                    videoAdapter.notifyItemInserted(1)
                    // Asks the media scanner to index the new file.
                    Helper.scanFile(requireContext(), arrayOf(file.absolutePath), null)
                } else {
                    lists.add(0, ImageVideoModel(null, null, null, null, 1, imageData.imageDate))
                    lists.add(1, imageData)
                    videoAdapter.notifyItemRangeInserted(0, 2)
                    Helper.scanFile(requireContext(), arrayOf(file.absolutePath), null)
                }
                // Scrolls to the top so the new row is visible.
                binding.rcvPhotos.scrollToPosition(0)
                // As in the copy: once its header is placed, the row keeps the raw lastModified
                // millis that loadData sorts videoDataList by and passes to Constants.getDate.
                imageData.imageDate = file.lastModified().toString()
                // The newest capture goes to the front of the shared list and of its folder's
                // bucket.
                Constants.videoDataList.add(0, imageData)
                if (Constants.bucketHashMap.containsKey(File(file.absolutePath).parentFile!!.name)) {
                    Constants.bucketHashMap[File(file.absolutePath).parentFile!!.name]?.add(0, imageData)
                } else {
                    val imageDataList: ArrayList<ImageVideoModel> = arrayListOf(imageData)
                    Constants.bucketHashMap[File(file.absolutePath).parentFile!!.name] = imageDataList
                }
                val broadCastIntent = Intent("BROADCAST_REFRESH_ALBUM")
                requireContext().sendBroadcast(broadCastIntent)
            }
        } else if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            val position = data.getIntExtra("position", 0)
            val parentFileName = data.getStringExtra("parentDir")!!
            // Maps the viewer's index back to the row's place in lists, where headers also count.
            val indexFromOriginalList = lists.indexOf(Constants.imageDataListNew[position])
            val model = Constants.bucketHashMap[parentFileName]!!.firstOrNull { it.imagePath == Constants.imageDataListNew[position].imagePath }
            if (Constants.bucketHashMap[parentFileName] != null && model != null) {
                Constants.bucketHashMap[parentFileName]!!.remove(model)
            }
            if (Constants.bucketHashMap[parentFileName] != null && Constants.bucketHashMap[parentFileName]!!.size == 0) {
                Constants.bucketHashMap.remove(parentFileName)
            }
            // The item leaves the grid and videoDataList; a header left with no items goes too.
            val dropHeader = lists[indexFromOriginalList - 1].viewType == 1 && (indexFromOriginalList + 1 >= lists.size || lists[indexFromOriginalList + 1].viewType == 1)
            lists.removeAt(indexFromOriginalList)
            if (dropHeader) lists.removeAt(indexFromOriginalList - 1)
            videoAdapter.notifyDataSetChanged()
            Constants.videoDataList.remove(Constants.imageDataListNew[position])
            val broadCastIntent = Intent("BROADCAST_REFRESH_ALBUM")
            requireActivity().sendBroadcast(broadCastIntent)
            // Removed last because the lookups above use the entry at this position.
            Constants.imageDataListNew.removeAt(position)
        } else if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            (activity as HomeActivity).showDeleteDialog()
            // The system confirmed the delete. Bookkeeping follows the pre-R branch of
            // deleteAllSelectedImages, but without checking whether each file still exists.
            for (i in 0 until videoAdapter.selectedVideosList.size) {
                if (videoAdapter.selectedVideosList[i].imagePath != null) {
                    var deletePos = lists.indexOf(videoAdapter.selectedVideosList[i])
                    val parentDir = File(videoAdapter.selectedVideosList[i].imagePath).parentFile!!.name
                    val model = Constants.bucketHashMap[parentDir]!!.firstOrNull { it.imagePath == videoAdapter.selectedVideosList[i].imagePath }
                    if (Constants.bucketHashMap[parentDir] != null && model != null) {
                        Constants.bucketHashMap[parentDir]!!.remove(model)
                    }
                    if (Constants.bucketHashMap[parentDir] != null && Constants.bucketHashMap[parentDir]!!.size == 0) {
                        Constants.bucketHashMap.remove(parentDir)
                    }

                    if (lists[deletePos - 1].viewType == 1) {
                        if (deletePos + 1 >= lists.size || lists[deletePos + 1].viewType == 1) {
                            lists.removeAt(deletePos)
                            lists.removeAt(deletePos - 1)
                            // Two rows went: the item's is reported here, the header's (one
                            // above it) below.
                            videoAdapter.notifyItemRemoved(deletePos)
                            deletePos -= 1
                        } else {
                            lists.removeAt(deletePos)
                        }
                    } else {
                        lists.removeAt(deletePos)
                    }
                    videoAdapter.notifyItemRemoved(deletePos)
                    Constants.videoDataList.remove(videoAdapter.selectedVideosList[i])
                }
            }
            videoAdapter.selectedVideosList.clear()
            binding.imgClose.performClick()

            val broadCastIntent = Intent("BROADCAST_REFRESH_ALBUM")
            requireActivity().sendBroadcast(broadCastIntent)
            (activity as HomeActivity).hideProgressWithDelay(1000)
        } else if (requestCode == 300 && resultCode == Activity.RESULT_OK) {
            // The picker returned a tree URI. The persistable read and write grant outlasts
            // restarts, and its last path segment goes into "uris" in the same form onItemClick
            // compares, so that folder skips the picker next time.
            val treeUri = data?.data
            if (treeUri != null) {
                copyTreeUri = treeUri
                val folderUrl = treeUri.toString().substring(treeUri.toString().lastIndexOf("/") + 1, treeUri.toString().length)
                requireContext().contentResolver.takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION.or(Intent.FLAG_GRANT_WRITE_URI_PERMISSION))
                PreferenceManager.setJsonValueFromPreference(requireContext(), folderUrl, "uris")
                // copyOnSdCard was set before the picker opened; a removable target writes through
                // the tree URI.
                if (copyOnSdCard) {
                    copyFile(copyTreeUri)
                } else {
                    copyFiles()
                }
            }
        } else if (requestCode == 79 && resultCode == Activity.RESULT_OK) {
            // Calls changeLanguage on homeActivity after the settings screen returns RESULT_OK.
            homeActivity.changeLanguage()
        }
    }

    /**
     * isAllSelected is true when every video is selected.
     */
    override fun onItemSelect(isAllSelected: Boolean) {
        // Only the select-all icon changes here; the count text is set in onLongItemClick and the
        // select-all handler.
        if (isAllSelected) {
            binding.imgSelectAll.setImageResource(R.drawable.ic_done)
        } else {
            binding.imgSelectAll.setImageResource(R.drawable.ic_circle)
        }
    }
}
