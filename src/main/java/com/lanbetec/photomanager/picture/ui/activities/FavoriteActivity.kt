/*
 * Shows the files saved as favourites and lets the user open them in a viewer or unfavourite a
 * selection of them. Paths are read from the "favourite" preference on the main-thread coroutine
 * scope. Each load replaces favoriteList and installs a new FavoriteAdapter built on that same
 * list. Selection mode runs through the adapter's companion flags isSelectAll and isSelected,
 * which the close, select-all and long-click handlers read and reset. Opening an item copies every
 * favourite into Constants.imageDataListNew before PhotoViewerActivity starts.
 */
package com.lanbetec.photomanager.picture.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import com.lanbetec.photomanager.picture.R
import com.lanbetec.photomanager.picture.databinding.ActivityFavoriteBinding
import com.lanbetec.photomanager.picture.interfaces.onItemClickInterface
import com.lanbetec.photomanager.picture.interfaces.onItemSelectInterface
import com.lanbetec.photomanager.picture.models.ImageVideoModel
import com.lanbetec.photomanager.picture.ui.adapters.FavoriteAdapter
import com.lanbetec.photomanager.picture.ui.adapters.FavoriteAdapter.Companion.isSelectAll
import com.lanbetec.photomanager.picture.ui.adapters.FavoriteAdapter.Companion.isSelected
import com.lanbetec.photomanager.picture.ui.base.BaseActivity
import com.lanbetec.photomanager.picture.utils.Constants
import com.lanbetec.photomanager.picture.utils.PreferenceManager
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class FavoriteActivity : BaseActivity(), onItemClickInterface,onItemSelectInterface {

    lateinit var binding: ActivityFavoriteBinding
    lateinit var favoriteAdapter: FavoriteAdapter
    /**
     * Holds absolute file paths. Each load replaces it with a new list, and the adapter shares
     * that same instance, so removing an item here also removes it from the adapter's data.
     */
    var favoriteList: ArrayList<String> = ArrayList()
    /**
     * Only onItemSelect writes this field; it keeps the last all-selected state the adapter
     * reported.
     */
    private var isFavSelect: Boolean = false

    var favPos: Int = 0

    /**
     * The scope runs on Dispatchers.Main, so the launched blocks can touch binding views directly.
     * It is cancelled when the screen is destroyed.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main + Job())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFavoriteBinding.inflate(layoutInflater)
        setContentView(binding.root)

        init()
    }

    private fun init() {

        // The preference is read inside the coroutine, so the adapter is attached after onCreate
        // returns.
        coroutineScope.launch {
            try {
                favoriteList = PreferenceManager.getJsonValueFromPreference(this@FavoriteActivity, "favourite")
                Log.d("TAG", "init: ===> size : " + favoriteList.size)

                // The empty view shows only for a list of size zero.
                if (favoriteList.size > 0) {
                    binding.empty.visibility = View.GONE
                } else {
                    binding.empty.visibility = View.VISIBLE
                }

                favoriteAdapter =  FavoriteAdapter(this@FavoriteActivity, favoriteList,this@FavoriteActivity,this@FavoriteActivity)
                binding.rcvPhotos.adapter = favoriteAdapter
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        binding.imgBack.setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }
        // Leaves selection mode: it clears the adapter's selection, resets both shared companion
        // flags and shows the toolbar again. Other handlers reuse it through performClick.
        binding.imgClose.setOnClickListener {
            favoriteAdapter.removeSelectAll()
            isSelectAll = false
            isSelected = false
            binding.linSelect.visibility = View.GONE
            binding.linToolBar.visibility = View.VISIBLE
            binding.txtSelectedCount.text =
                resources.getString(R.string.items_selected)
            binding.imgSelectAll.setImageResource(R.drawable.ic_circle)
        }

        binding.imgSelectAll.setOnClickListener {
            // Works as a toggle. A second tap while all items are selected runs the close handler
            // instead of selecting again.
            if (isSelectAll) {
                binding.imgClose.performClick()
            } else {
                favoriteAdapter.selectAllImages()
                isSelectAll = true
                isSelected = true
                binding.linSelect.visibility = View.VISIBLE
                binding.linToolBar.visibility = View.GONE

                // The current selected count is filled into the items_selected format string, so
                // selecting all of 5 items shows that string with 5.
                binding.txtSelectedCount.text = String.format(
                    resources.getString(R.string.items_selected),
                    favoriteAdapter.selectedImagesSize()
                )
                binding.imgSelectAll.setImageResource(R.drawable.ic_done)
            }
        }

        binding.imgUnFavAll.setOnClickListener {

            coroutineScope.launch {

                // The size is read once, before the loop starts. With an empty selection, 0..-1 is
                // an empty range, so nothing is removed and only the close handler runs.
                var size = favoriteAdapter.selectedImagesList.size
                for (i in 0..size - 1)
                {
                    var favfile = File(favoriteAdapter.selectedImagesList.get(i))

                    // The contains check means indexOf below never returns -1 for the removeAt
                    // call.
                    if (favoriteList.contains(favfile.absolutePath))
                    {
                        PreferenceManager.removeJsonValueFromPreference(this@FavoriteActivity, favfile.absolutePath, "favourite")
                        // Calling onResume reloads favoriteList from the "favourite" preference
                        // and installs a new favoriteAdapter once this block is done. Until then
                        // the row leaves the adapter's own list (favoriteList) at its position.
                        onResume()
                        val row = favoriteList.indexOf(favfile.absolutePath)
                        favoriteList.removeAt(row)
                        favoriteAdapter.notifyItemRemoved(row)
                    }
                }
                // Leaves selection mode once every selected path has been handled.
                binding.imgClose.performClick()
            }
        }


    }

    override fun onResume() {
        super.onResume()

        // Repeats the load from init, so the list shows the current preference whenever the screen
        // resumes, for example after PhotoViewerActivity finishes.
        coroutineScope.launch {
            try {
                favoriteList = PreferenceManager.getJsonValueFromPreference(this@FavoriteActivity, "favourite")

                if (favoriteList.size > 0) {
                    binding.empty.visibility = View.GONE
                } else {
                    binding.empty.visibility = View.VISIBLE
                }
                favoriteAdapter =  FavoriteAdapter(this@FavoriteActivity, favoriteList,this@FavoriteActivity,this@FavoriteActivity)
                binding.rcvPhotos.adapter = favoriteAdapter
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onItemClick(pos: Int) {

        // Constants.imageDataListNew is a shared list that PhotoViewerActivity is opened against.
        // It is cleared and refilled in the same order as favoriteList, so pos indexes the same
        // file in both lists.
        Constants.imageDataListNew.clear()
        for (i in 0..favoriteList.size-1)
        {
            favPos = i
            val file = File(favoriteList.get(i))
            // The name, date and size are taken from the file on disk when the click happens, with
            // the date and size stored as strings.
            val imageDataModel = ImageVideoModel(
                file.name,
                favoriteList.get(i),
                file.lastModified().toString(),
                file.length().toString(),
                0
            )
            Constants.imageDataListNew.add(imageDataModel)
        }

        val intent = Intent(this, PhotoViewerActivity::class.java)
        intent.putExtra("position",pos)
        // The request code 100 is the only one this screen uses.
        startActivityForResult(intent, 100)
    }

    override fun onLongItemClick(pos: Int) {

        favPos=pos
        // isSelected is the adapter's companion flag. When it is set, the selection bar replaces
        // the toolbar and shows the count; when it is clear, the plain toolbar comes back.
        if (isSelected) {
            binding.linSelect.visibility = View.VISIBLE
            binding.linToolBar.visibility = View.GONE
            binding.txtSelectedCount.text = String.format(
                resources.getString(R.string.items_selected),
                favoriteAdapter.selectedImagesSize()
            )
        } else {
            binding.linSelect.visibility = View.GONE
            binding.linToolBar.visibility = View.VISIBLE
            binding.txtSelectedCount.text =
                resources.getString(R.string.items_selected)
        }
    }

    override fun onBackPressed() {
        // Returns RESULT_OK, just as the imgBack handler does, rather than using the default back
        // behaviour.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope stops any pending preference load or unfavourite loop from touching
        // the views after destroy.
        coroutineScope.cancel()
    }

    override fun onItemSelect(isAllSelected: Boolean) {
        // The flag only changes the select-all icon. isSelectAll in the adapter companion is left
        // as it is.
        isFavSelect = isAllSelected

        // true shows the done icon, false the empty circle.
        if (isAllSelected) {
            binding.imgSelectAll.setImageResource(R.drawable.ic_done)
        } else {
            binding.imgSelectAll.setImageResource(R.drawable.ic_circle)
        }
    }

}
