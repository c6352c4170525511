/*
 * Shows the entries of Constants.bucketHashMap as a grid of albums. The order comes from the sort
 * choice saved under "sortAlbum", and the column count from the value saved under "gridAlbum".
 * loadData builds the ordered map and a fresh AlbumAdapter, and the overflow popup opens a sort
 * sheet, a grid sheet or settings. The grid sheet applies its choice at once, while the sort sheet
 * saves its choice and sends BROADCAST_REFRESH_ALBUM, which refreshAlbumReceiver turns into a
 * delayed loadData. A search card replaces the toolbar and passes typed text to the adapter's
 * filter, and closing it, back with text, or returning from an album resets it.
 */
package com.lanbetec.photomanager.picture.ui.fragments

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanbetec.photomanager.picture.R
import com.lanbetec.photomanager.picture.databinding.FragmentAlbumsLayoutBinding
import com.lanbetec.photomanager.picture.models.ImageVideoModel
import com.lanbetec.photomanager.picture.ui.activities.AlbumItemActivity
import com.lanbetec.photomanager.picture.ui.activities.SettingsActivity
import com.lanbetec.photomanager.picture.ui.adapters.AlbumAdapter
import com.lanbetec.photomanager.picture.ui.base.BaseFragment
import com.lanbetec.photomanager.picture.ui.base.getHomeActivity
import com.lanbetec.photomanager.picture.utils.Constants
import com.lanbetec.photomanager.picture.utils.Helper
import com.lanbetec.photomanager.picture.utils.PreferenceManager
import com.lanbetec.photomanager.picture.utils.RelativePopupWindow
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Registers itself as the adapter's click listener, so tapping an album arrives in onItemClick.
 */
class AlbumsFragment : BaseFragment(), AlbumAdapter.OnItemClickListener {

    /**
     * Set in onCreateView before loadData and init run, and every view access below goes through
     * it.
     */
    lateinit var binding: FragmentAlbumsLayoutBinding
    /**
     * Created only inside loadData's coroutine and replaced on every reload, so code that may run
     * before that checks isInitialized.
     */
    lateinit var albumAdapter: AlbumAdapter
    /**
     * Main dispatcher, so the coroutine body in loadData may touch views directly.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main + Job())
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentAlbumsLayoutBinding.inflate(layoutInflater, container, false)
        // loadData only launches a coroutine, and since Dispatchers.Main posts rather than running
        // at once, its body runs after onCreateView returns; init therefore wires listeners before
        // the adapter exists.
        loadData()
        init()
        return binding.root
    }

    private fun init() {
        binding.imgMore.setOnClickListener {
            showMoreOption()
        }

        // Swaps the toolbar for the search card, clears any old query and opens the keyboard on
        // the field.
        binding.imgSearch.setOnClickListener {
            binding.linToolBar.visibility = View.GONE
            binding.cardSearch.visibility = View.VISIBLE
            // Clearing the text fires onTextChanged, so the filter reruns with an empty query once
            // the adapter exists.
            binding.edtSearch.setText("")
            binding.edtSearch.requestFocus()
            Helper.showKeyboard(requireContext(), binding.edtSearch)
        }

        binding.edtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The watcher can fire before loadData's coroutine has created the adapter; the
                // text is then ignored instead of reading an uninitialized lateinit.
                if (this@AlbumsFragment::albumAdapter.isInitialized) {
                    albumAdapter.filter.filter(s)
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        // Reverses the search click: toolbar back, query cleared, focus and keyboard dropped.
        binding.imgSearchClose.setOnClickListener {
            binding.linToolBar.visibility = View.VISIBLE
            binding.cardSearch.visibility = View.GONE
            binding.edtSearch.setText("")
            binding.edtSearch.clearFocus()
            Helper.hideKeyboard(requireContext(), binding.edtSearch)
        }
    }

    override fun onBackPressed(): Boolean {
        // Returns false only while the field holds text, after closing the search; with empty text
        // it returns true even if the search card is still open, and leaves the card as it is.
        return if (binding.edtSearch.text.length > 0) {
            binding.imgSearchClose.performClick()
            false
        } else {
            true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered on the application so that the Done button in the sort sheet can trigger a
        // reload through refreshAlbumReceiver, also while the activity is recreated; onDestroy
        // unregisters it. Not exported: the broadcast is the app's own (from Android 14 a
        // receiver must say so).
        ContextCompat.registerReceiver(
            requireActivity().applicationContext,
            refreshAlbumReceiver,
            IntentFilter("BROADCAST_REFRESH_ALBUM"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Mirrors onCreate: the same application context and the same receiver object.
        requireActivity().applicationContext.unregisterReceiver(refreshAlbumReceiver)
    }

    private fun loadData() {
        coroutineScope.launch(Dispatchers.Main) {

            // Starts empty; if the saved map holds none of the three known keys, no branch assigns
            // it and the adapter gets no albums.
            var sortedMap = LinkedHashMap<String, ArrayList<ImageVideoModel>>()
            val hashMapJson: HashMap<String, String> =
                PreferenceManager.getHashMapJsonValueFromPreference(requireContext(), "sortAlbum")
            // The saved map has the single entry written by Done, field as key and direction as
            // value. Any value other than "Ascending", including "" when no direction was picked,
            // takes the descending branch, so {"File size": ""} puts the largest album first.
            if (hashMapJson.keys.contains("File name")) {
                sortedMap = if (hashMapJson.values.contains("Ascending")) {
                    // Sorts by map key with String ordering, which is case-sensitive, so "Zoo"
                    // comes before "apple".
                    val sortedItems = Constants.bucketHashMap.toList().sortedBy { it.first }
                    sortedItems.toMap(LinkedHashMap())
                } else {
                    val sortedItems = Constants.bucketHashMap.toList().sortedByDescending { it.first }
                    sortedItems.toMap(LinkedHashMap())
                }
            } else if (hashMapJson.keys.contains("File size")) {
                sortedMap = if (hashMapJson.values.contains("Ascending")) {
                    // Size here is the number of items in the album's list, not bytes; sortedBy is
                    // stable, so ties keep bucketHashMap's order.
                    val sortedItems = Constants.bucketHashMap.toList().sortedBy { it.second.size }
                    sortedItems.toMap(LinkedHashMap())
                } else {
                    val sortedItems =
                        Constants.bucketHashMap.toList().sortedByDescending { it.second.size }
                    sortedItems.toMap(LinkedHashMap())
                }
            } else if (hashMapJson.keys.contains("Last Updated")) {
                sortedMap = if (hashMapJson.values.contains("Ascending")) {
                    // Last Updated compares nothing itself: descending keeps bucketHashMap's
                    // iteration order and ascending reverses it.
                    Constants.bucketHashMap.toList().reversed().toMap(LinkedHashMap())
                } else {
                    // In this case sortedMap is the same map object as Constants.bucketHashMap.
                    Constants.bucketHashMap
                }
            }
            binding.relProgress.visibility = View.GONE
            // Column count comes from the "gridAlbum" value saved by the grid sheet.
            binding.rcvPhotos.layoutManager =
                GridLayoutManager(requireContext(), PreferenceManager.getGridImageData(requireContext(), "gridAlbum"))
            // A new adapter is built on each reload, so a query already in the search field is not
            // applied to it until the text changes again.
            albumAdapter = AlbumAdapter(requireContext(), sortedMap, this@AlbumsFragment)
            binding.rcvPhotos.adapter = albumAdapter
            binding.rcvPhotos.addOnScrollListener(object : RecyclerView.OnScrollListener() {})
            Log.e("TAG", "finish Albums ===> ${Constants.bucketHashMap.size}")
        }

    }

    private fun showMoreOption() {
        val layoutInflater =
            requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupWindow = RelativePopupWindow()
        // Inflated with no parent, so the popup's width and height are set to wrap content below.
        val view = layoutInflater.inflate(R.layout.item_menu_layout, null)
        popupWindow.contentView = view

        val txtSortBy = view.findViewById<TextView>(R.id.txtSortBy)
        val txtGridValue = view.findViewById<TextView>(R.id.txtGridValue)
        val txtSetting = view.findViewById<TextView>(R.id.txtSetting)
        popupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Focusable and outside-touchable, so a tap outside the popup dismisses it.
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true
        popupWindow.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        popupWindow.showOnAnchor(
            binding.imgMore,
            2,
            1,
            50,
            0
        )

        // Each menu item closes the popup as it opens its target.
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
            // Request code 89 links the return from settings to the language check in
            // onActivityResult.
            startActivityForResult(
                Intent(
                    requireContext(), SettingsActivity::class.java
                ), 89

            )
        }
    }

    private fun showGridSettingSheet() {
        var dialog = BottomSheetDialog(requireContext(), R.style.CustomBottomSheetDialogTheme)
        dialog.setContentView(R.layout.item_grid_dialog_layout)
        val linTwoGrid: LinearLayout? = dialog.findViewById(R.id.linTwoGrid)
        val linThreeGrid: LinearLayout? = dialog.findViewById(R.id.linThreeGrid)
        val linFourGrid: LinearLayout? = dialog.findViewById(R.id.linFourGrid)
        val imgTwoGrid: ImageView? = dialog.findViewById(R.id.imgTwoGrid)
        val imgThreeGrid: ImageView? = dialog.findViewById(R.id.imgThreeGrid)
        val imgFourGrid: ImageView? = dialog.findViewById(R.id.imgFourGrid)
        // A saved 2 or 3 marks that option; any other value, 4 included, marks the four-column
        // option.
        val gridImageData = PreferenceManager.getGridImageData(requireContext(), "gridAlbum")
        if (gridImageData == 2) {
            imgTwoGrid?.setImageResource(R.drawable.selected_radio_btn)
            imgThreeGrid?.setImageResource(R.drawable.ic_circle)
            imgFourGrid?.setImageResource(R.drawable.ic_circle)

        } else if (gridImageData == 3) {
            imgTwoGrid?.setImageResource(R.drawable.ic_circle)
            imgThreeGrid?.setImageResource(R.drawable.selected_radio_btn)
            imgFourGrid?.setImageResource(R.drawable.ic_circle)

        } else {
            imgTwoGrid?.setImageResource(R.drawable.ic_circle)
            imgThreeGrid?.setImageResource(R.drawable.ic_circle)
            imgFourGrid?.setImageResource(R.drawable.selected_radio_btn)
        }
        // Each option saves the count, installs a new GridLayoutManager and rebinds; it relies on
        // loadData having already created albumAdapter.
        linTwoGrid?.setOnClickListener {
            PreferenceManager.saveIntData(requireContext(), "gridAlbum", 2)
            binding.rcvPhotos.layoutManager = GridLayoutManager(requireContext(), 2)
            albumAdapter.notifyDataSetChanged()
            dialog.dismiss()
        }

        linThreeGrid?.setOnClickListener {
            PreferenceManager.saveIntData(requireContext(), "gridAlbum", 3)
            binding.rcvPhotos.layoutManager = GridLayoutManager(requireContext(), 3)
            albumAdapter.notifyDataSetChanged()
            dialog.dismiss()
        }
        linFourGrid?.setOnClickListener {
            PreferenceManager.saveIntData(requireContext(), "gridAlbum", 4)
            binding.rcvPhotos.layoutManager = GridLayoutManager(requireContext(), 4)
            albumAdapter.notifyDataSetChanged()
            dialog.dismiss()
        }
        dialog.show()

    }

    private fun showSortingSheet() {
        var dialog = BottomSheetDialog(requireContext(), R.style.CustomBottomSheetDialogTheme)
        dialog.setContentView(R.layout.item_sortby_dialog_layout)
        val linFileName: LinearLayout? = dialog.findViewById(R.id.linFileName)
        val linFileSize: LinearLayout? = dialog.findViewById(R.id.linFileSize)
        val linLastUpdate: LinearLayout? = dialog.findViewById(R.id.linLastUpdate)
        val linAscending: LinearLayout? = dialog.findViewById(R.id.linAscending)
        val linDescending: LinearLayout? = dialog.findViewById(R.id.linDescending)
        val imgFileName: ImageView? = dialog.findViewById(R.id.imgFileName)
        val imgFileSize: ImageView? = dialog.findViewById(R.id.imgFileSize)
        val imgLastUpdate: ImageView? = dialog.findViewById(R.id.imgLastUpdate)
        val imgAscending: ImageView? = dialog.findViewById(R.id.imgAscending)
        val imgDescending: ImageView? = dialog.findViewById(R.id.imgDescending)
        val txtDone: TextView? = dialog.findViewById(R.id.txtDone)
        // sortName always ends up as one of the three keys, falling back to "Last Updated".
        // sortOrder stays "" if neither direction was saved and the user picks none.
        var sortName = ""
        var sortOrder = ""
        // Emptied again on Done so that exactly one entry is ever saved.
        var saveSort = HashMap<String, String>()
        val hashMapJson: HashMap<String, String> =
            PreferenceManager.getHashMapJsonValueFromPreference(requireContext(), "sortAlbum")
        // Preselects the saved field, checking keys in the same order as loadData.
        if (hashMapJson.keys.contains("File name")) {
            sortName = "File name"
            imgFileName?.setImageResource(R.drawable.ic_done)
            imgFileSize?.setImageResource(R.drawable.ic_circle)
            imgLastUpdate?.setImageResource(R.drawable.ic_circle)

        } else if (hashMapJson.keys.contains("File size")) {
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

        // If no direction was saved, neither direction icon is set here and sortOrder stays "".
        if (hashMapJson.values.contains("Ascending")) {
            sortOrder = "Ascending"
            imgAscending?.setImageResource(R.drawable.ic_done)
            imgDescending?.setImageResource(R.drawable.ic_circle)
        } else if (hashMapJson.values.contains("Descending")) {
            sortOrder = "Descending"
            imgDescending?.setImageResource(R.drawable.ic_done)
            imgAscending?.setImageResource(R.drawable.ic_circle)
        }

        // Row clicks only change local state and icons; nothing is stored until Done.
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
            sortOrder = "Ascending"
            imgAscending?.setImageResource(R.drawable.ic_done)
            imgDescending?.setImageResource(R.drawable.ic_circle)
        }
        linDescending?.setOnClickListener {
            sortOrder = "Descending"
            imgDescending?.setImageResource(R.drawable.ic_done)
            imgAscending?.setImageResource(R.drawable.ic_circle)
        }

        txtDone?.setOnClickListener {
            // Clearing keeps saveSort to one entry, which loadData needs because it checks keys
            // and values separately. Choosing File size then Ascending saves {"File size":
            // "Ascending"}.
            saveSort.clear()
            saveSort[sortName] = sortOrder
            PreferenceManager.setHashMapJsonValueFromPreference(
                requireContext(), saveSort, "sortAlbum"
            )
            // Plain action-only intent; refreshAlbumReceiver matches it by this action string.
            val intent = Intent("BROADCAST_REFRESH_ALBUM")
            requireContext().sendBroadcast(intent)
            dialog.dismiss()
        }
        dialog.show()

    }

    var refreshAlbumReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            // Compares the action ignoring case.
            if (action.equals("BROADCAST_REFRESH_ALBUM", ignoreCase = true)) {
                // Handler() binds to the calling thread's looper; onReceive runs on the main
                // thread for this registration, so loadData runs there after 500 ms.
                val handler = Handler()
                handler.postDelayed({ loadData() }, 500)

            }
        }
    }

    // 89: returning from settings, 69: returning from an album
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Settings needs RESULT_OK before the home activity is asked to change language, while the
        // album return resets search whatever its result.
        if (requestCode == 89 && resultCode == Activity.RESULT_OK) {
            getHomeActivity().changeLanguage()
        } else if (requestCode == 69) {
            // Same reset as the imgSearchClose click, done inline.
            binding.linToolBar.visibility = View.VISIBLE
            binding.cardSearch.visibility = View.GONE
            binding.edtSearch.setText("")
            binding.edtSearch.clearFocus()
            Helper.hideKeyboard(requireContext(), binding.edtSearch)
        }
    }

    override fun onItemClick(jsonString: String?, nameOfFolder: String?) {
        // Passes the album's JSON and folder name as extras; request code 69 brings control back
        // to the search reset in onActivityResult.
        var intent = Intent(getContext(), AlbumItemActivity::class.java)
        intent.putExtra("albumItems", jsonString)
        intent.putExtra("albumName", nameOfFolder)
        startActivityForResult(intent, 69)
    }

}
