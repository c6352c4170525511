/*
 * Shows one saved image, whose file path comes in the "imagePath" intent extra, with its file name
 * above it and the picture loaded by Glide. The share button hands the image to any app through a
 * multi-item send intent. The app buttons call shareImage, which targets one package and shows a
 * toast when that app cannot take the intent. Both share paths turn the file into a content URI
 * through the same FileProvider authority. Leaving by back or the back icon always returns
 * RESULT_OK.
 */
package com.lanbetec.photomanager.picture.ui.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.Toast

import androidx.core.content.FileProvider

import com.bumptech.glide.Glide
import com.lanbetec.photomanager.picture.databinding.ActivitySavedPhotoPreviewBinding
import com.lanbetec.photomanager.picture.ui.base.BaseActivity

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SavedPhotoPreviewActivity : BaseActivity() {
    lateinit var binding: ActivitySavedPhotoPreviewBinding

    /**
     * The scope runs on the main dispatcher, so the share coroutine builds its intent and calls
     * startActivity on the UI thread.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main + Job())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySavedPhotoPreviewBinding.inflate(layoutInflater)

        setContentView(binding.root)

        init()
    }

    private fun init() {
        // Null when the extra is missing; every app button checks for null before sharing, and the
        // name label is left empty.
        val path = intent.getStringExtra("imagePath")

        // Only the last path segment is shown, e.g. "/storage/emulated/0/Pictures/a.jpg" shows
        // "a.jpg".
        binding.txtImageName.text = path?.let { File(it) }?.name

        Glide.with(this).load(path).into(binding.imgPhoto)

        binding.imgBack.setOnClickListener {
            onBackPressed()
        }
        binding.imgShare.setOnClickListener {
            coroutineScope.launch {
                val imageFile = path?.let { File(it) }
                val imageList = ArrayList<Uri>()
                val share = Intent()
                // The multiple-item action is used even for one image, so EXTRA_STREAM below must
                // be an ArrayList of URIs rather than a single URI.
                share.action = Intent.ACTION_SEND_MULTIPLE
                share.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.")
                share.type = "image/*"
                val url =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) imageFile?.let {
                        FileProvider.getUriForFile(
                            this@SavedPhotoPreviewActivity,
                            "com.lanbetec.photomanager.picture.provider",
                            it
                        )
                    } else Uri.fromFile(
                        imageFile
                    )
                // On API 24 and above a null path gives a null URI, and the intent is sent with an
                // empty stream list.
                if (url != null) {
                    imageList.add(url)
                }
                share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageList)
                // No chooser is wrapped around the intent and no ActivityNotFoundException is
                // caught here, unlike in shareImage.
                startActivity(share)
            }

        }
        binding.imgFacebook.setOnClickListener {
            if (path != null) {
                shareImage("Facebook", "com.facebook.katana", path)
            }
        }
        binding.imgTelegram.setOnClickListener {
            if (path != null) {
                shareImage("Telegram", "org.telegram.messenger", path)
            }
        }
        binding.imgInstagram.setOnClickListener {
            if (path != null) {
                shareImage("Instagram", "com.instagram.android", path)
            }
        }
        binding.imgWhatsapp.setOnClickListener {
            if (path != null) {
                shareImage("Whatsapp", "com.whatsapp", path)
            }
        }
        binding.imgTwitter.setOnClickListener {
            if (path != null) {
                shareImage("Twitter", "com.twitter.android", path)
            }
        }
    }

    /**
     * Sends the image to one app, given by package name, with a text extra that links to this
     * app's store page, built from packageName. getUriForFile throws if the file lies outside the
     * paths configured for the provider authority.
     */
    fun shareImage(appName: String, appPackage: String, imgPath: String) {
        val context = this
        val imageUri = FileProvider.getUriForFile(
            context,
            "com.lanbetec.photomanager.picture.provider", File(imgPath)
        )
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(
            Intent.EXTRA_TEXT,
            "https://play.google.com/store/apps/details?id=$packageName"
        )
        intent.type = "image/*"
        // setPackage limits resolution to that one package, so if it is not installed
        // startActivity throws and the catch below runs.
        intent.setPackage(appPackage)
        intent.putExtra(Intent.EXTRA_STREAM, imageUri)
        // If nothing can handle the intent, a toast naming the app is shown instead of a crash.
        // It goes straight to that app: a chooser would open even when the app is absent.
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, "$appName Not found!!!", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Because both back paths come here, a caller that started this screen for a result always
     * gets RESULT_OK.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        setResult(RESULT_OK)
        finish()
    }
}
