/*
 * Hosts the home screen: three pages (pictures, albums, videos) in a ViewPager2 driven by a
 * TabLayout, with swiping turned off. onCreate sets immersive window flags, requests ads, inflates
 * the binding, then calls init. init builds the tabs and the pager, wires the tab and page
 * listeners to each other, and calls loadData. loadData logs every image row from MediaStore and
 * observes GalleryViewModel, broadcasting a refresh intent for each page whenever the list is
 * non-null. The tab listener writes the selected index into the companion field currentFragment,
 * and onBackPressed reads it to choose which fragment handles back before showing the exit dialog.
 */
package com.lanbetec.photomanager.picture.ui.activities

import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager2.widget.ViewPager2
import com.calsavik.adsutils.AdsUtils
import com.calsavik.loadads.AppOpenManager
import com.lanbetec.photomanager.picture.R
import com.lanbetec.photomanager.picture.databinding.ActivityHomeBinding
import com.lanbetec.photomanager.picture.interfaces.OnSheetItemClick
import com.lanbetec.photomanager.picture.ui.adapters.PageStateAdapter
import com.lanbetec.photomanager.picture.ui.base.BaseActivity
import com.lanbetec.photomanager.picture.ui.base.BaseFragment
import com.lanbetec.photomanager.picture.ui.fragments.AlbumsFragment
import com.lanbetec.photomanager.picture.ui.fragments.PhotosFragment
import com.lanbetec.photomanager.picture.ui.fragments.VideosFragment
import com.lanbetec.photomanager.picture.utils.PreferenceManager
import com.lanbetec.photomanager.picture.viewModel.GalleryViewModel
import com.google.android.material.tabs.TabLayout
import com.onesignal.OneSignal
import kotlin.system.exitProcess

class HomeActivity: BaseActivity(), OnSheetItemClick {

    /**
     * Holds the fragments in getFragmentList order, so pager index 0, 1, 2 must match tab
     * positions 0, 1, 2.
     */
    private lateinit var pagerAdapter: PageStateAdapter<BaseFragment>
    lateinit var binding : ActivityHomeBinding
    lateinit var viewModel: GalleryViewModel
    /**
     * Created with the activity and released in onDestroy, so it must not be used after the
     * activity is destroyed.
     */
    val retriever = MediaMetadataRetriever()


    companion object {
        // Index of the selected page: 0 pictures, 1 albums, 2 videos. Being in the companion, it
        // is shared by every HomeActivity instance and survives recreate().
        var currentFragment = 0
        // Assigned in init; reading it before any HomeActivity has run init throws
        // UninitializedPropertyAccessException.
        lateinit var linNavigation: LinearLayout
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hides the navigation bar; sticky immersive mode lets it reappear briefly on an edge
        // swipe and then hide again.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        loadInterstitialAdOneTime()

        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        AppOpenManager.IS_SPLASH = false

        init()

        AdsUtils.loadBannerAds(this, binding.AdsContainer)

        val isOptedIn = OneSignal.getUser().pushSubscription.optedIn



    }

    private fun loadInterstitialAdOneTime() {
        // Once the callback sets the flag, later creations of this activity skip the interstitial
        // request while the flag stays true.
        if (!AdsUtils.isMainScreenAdShown) {
            AdsUtils.loadInterstitialAds(this, false) {
                AdsUtils.isMainScreenAdShown = true
            }
        }
    }

    private fun init(){

        // Tabs are added in the same order as getFragmentList, because onTabSelected uses the tab
        // position directly as the pager index.
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(resources.getString(R.string.pictures)))
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(resources.getString(R.string.albums)))
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(resources.getString(R.string.videos)))

        linNavigation = findViewById(R.id.linNavigation)

        pagerAdapter = PageStateAdapter(this, getFragmentList())
        binding.viewPager.adapter = pagerAdapter
        // A limit of 3 covers every page, so all three fragments are created and kept rather than
        // only the visible one and its neighbours.
        binding.viewPager.offscreenPageLimit = 3
        // Pages change only through tab selection or code, never by swiping.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.currentItem = 0

        binding.viewPager.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback(){
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            // Keeps the tab bar in step when the page changes from code. When the change came from
            // a tab, that tab is already selected, so only onTabReselected fires, and it does
            // nothing, which stops a feedback loop.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                binding.tabLayout.getTabAt(position)?.select()
            }
        })

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {

                // A null tab gives a null position, which matches no branch, so nothing changes.
                when(tab?.position) {
                    0 -> {
                        currentFragment = 0
                        binding.viewPager.currentItem = 0
                    }
                    1 -> {
                        currentFragment = 1
                        binding.viewPager.currentItem = 1
                    }
                    2 -> {
                        currentFragment = 2
                        binding.viewPager.currentItem = 2
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
        })
        loadData()
    }

    /**
     * Builds new fragment instances on each call; the order fixes which page each tab index shows.
     */
    private fun getFragmentList(): ArrayList<BaseFragment> {
        val pagerItems = ArrayList<BaseFragment>()

        pagerItems.add(PhotosFragment())
        pagerItems.add(AlbumsFragment())
        pagerItems.add(VideosFragment())

        return pagerItems
    }

    private fun loadData() {
        // Runs the MediaStore query synchronously on the main thread before the ViewModel is
        // attached.
        getAllData()



        // Scoping to this activity keeps the same GalleryViewModel across configuration changes.
        viewModel = ViewModelProviders.of(this)[GalleryViewModel::class.java]

        // The observer is tied to this activity's lifecycle. A null list sends nothing; any
        // non-null list sends all three refresh actions.
        viewModel.getAllList().observe(this) {
            if (it != null) {
                sendBroadcast(Intent("BROADCAST_REFRESH_PHOTO"))
                sendBroadcast(Intent("BROADCAST_REFRESH_VIDEO"))
                sendBroadcast(Intent("BROADCAST_REFRESH_ALBUM"))
            }
        }
    }

    private fun getAllData() {
        // From Android Q the external volume URI is requested explicitly; older versions use the
        // legacy external content URI.
        val collection =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.Images.Media.getContentUri(
                MediaStore.VOLUME_EXTERNAL
            )
            else
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI

        // The images table has a duration column only from Android Q on.
        val projection = listOfNotNull(
            MediaStore.Images.ImageColumns._ID,
            MediaStore.Images.ImageColumns.DISPLAY_NAME,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.Video.Media.DURATION else null,
            MediaStore.Images.ImageColumns.SIZE,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME
        ).toTypedArray()
        val sortOrder = MediaStore.Images.ImageColumns.DISPLAY_NAME + " ASC"

        // A null cursor skips the loop entirely; use closes the cursor even if reading a row
        // throws.
        applicationContext.contentResolver.query(collection, projection, null, null, sortOrder)
            ?.use { cursor ->
                val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID)

                while (cursor.moveToNext()) {
                    // Log the bucket and display name of each image.
                    val id = cursor.getLong(idColumn)
                    val displayName =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME))

                    Log.e(
                        "TAG",
                        "getAllData:>> " + cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)) + " === " + displayName
                    )
                }
            }
    }
    private fun extractVideoLocationInfo(videoUri: Uri) {
        try {
            // A RuntimeException from opening the Uri is logged and not rethrown.
            retriever.setDataSource(applicationContext, videoUri)
        } catch (e: RuntimeException) {
            Log.e("APP_TAG", "Cannot retrieve video file", e)
        }

        val location =
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_LOCATION)

    }


    /*Manage OnBackPressed method and dialog*/
    override fun onBackPressed() {
        // Only the fragment that matches currentFragment is asked. For example, on the albums tab
        // (1), only AlbumsFragment.onBackPressed runs. super.onBackPressed is never called, so
        // back never closes the activity directly.
        var isConsume = false
        val activeFragments: List<Fragment> = supportFragmentManager.fragments
        for (activeFragment in activeFragments) {
            if (activeFragment is PhotosFragment && currentFragment == 0) {
                isConsume = activeFragment.onBackPressed()
                if (isConsume) break
            } else if (activeFragment is VideosFragment && currentFragment == 2) {
                isConsume = activeFragment.onBackPressed()
                if (isConsume) break
            } else if (activeFragment is AlbumsFragment && currentFragment == 1) {
                isConsume = activeFragment.onBackPressed()
                if (isConsume) break
            }
        }
        Log.d("TAG", "onBackPressed: ====> $isConsume")
        // The exit dialog appears only when the active fragment reports true; false leaves the
        // screen as it is.
        if (isConsume) {
            PreferenceManager.saveBooleanData(this, "firstTimeApp", true)
            openExitDialog()
        }

    }

    private fun openExitDialog() {
        // The dialog cannot be dismissed by back or outside taps, only by its two buttons.
        val builder = android.app.AlertDialog.Builder(this, R.style.AlertDialogCustom)

        builder.setMessage(resources.getString(R.string.are_you_sure_you_want_to_exit))
            .setCancelable(false)
            .setPositiveButton(resources.getString(R.string.exit)) { dialog, id ->
                finishAffinity()
                // Ends the whole process after finishing the task's activities, which also resets
                // companion state such as currentFragment.
                exitProcess(0)
            }
            .setNegativeButton(resources.getString(R.string.cancel)) { dialog, id ->
                dialog.cancel()
            }
        val alert = builder.create()
        alert.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the retriever's native resources once the activity is gone.
        retriever.release()
    }

    /*Manage if language will be change*/
    fun changeLanguage() {
        // Moving to page 0 fires onPageSelected, which selects tab 0 and sets currentFragment to 0
        // before the activity is recreated.
        binding.viewPager.currentItem = 0
        recreate()
    }

    /**
     * Clicks from the sheet are ignored on this screen.
     */
    override fun onItemClick(directoryPath: String) {
    }
}
