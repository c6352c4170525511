/*
 * Shared base for the app's activities: it applies the stored UI language on every creation, runs
 * one reusable progress dialog with fixed messages, requests storage or media permissions, and can
 * send the user to the app's system settings page. The activity field is set in attachBaseContext,
 * so it exists before onCreate runs. Subclasses call a show method before a long file operation
 * and hideProgressDialog or hideProgressWithDelay afterwards. Permission results come back to
 * onRequestPermissionsResult under request code 1, and the return from settings reaches
 * onActivityResult under code 102.
 */
package com.lanbetec.photomanager.picture.ui.base

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.util.Log
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.lanbetec.photomanager.picture.R
import com.lanbetec.photomanager.picture.models.LANGUAGE_TYPE
import com.lanbetec.photomanager.picture.utils.PreferenceManager

import java.util.Locale

abstract class BaseActivity  : AppCompatActivity() {
    /**
     * Set to this in attachBaseContext, the earliest hook, so code running later in the lifecycle
     * can read it without an initialization error.
     */
    lateinit var activity: BaseActivity
    /**
     * Single progress dialog shared by every show call; it stays non-null after the first show,
     * and hiding only dismisses it.
     */
    private var dialog: ProgressDialog? = null


    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        activity = this
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate and before a subclass's own onCreate body continues, so
        // layouts inflated afterwards pick up the chosen locale.
        changeLanguage(this)
    }

    fun toast(str: String) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show()
    }

    /**
     * Restarts with the same intent and finishes this instance; overridePendingTransition(0, 0)
     * suppresses the open and close animations so the swap looks instant.
     */
    open fun recreateActivity() {
        startActivity(intent)
        finish()
        overridePendingTransition(0, 0)
    }


    fun hideKeyBoard() {
        // Uses the decor view's window token, so the keyboard is hidden whichever view currently
        // has focus.
        val inputMethodManager = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(this.window.decorView.windowToken, 0)
    }


    fun showDeleteDialog() {
        showProgressDialog(getString(R.string.deleting_file))

    }

    fun showCopyDialog() {
        showProgressDialog(getString(R.string.copying_file))
    }

    fun showMoveDialog() {
        showProgressDialog(getString(R.string.move_files))
    }

    fun showSaveDialog() {
        showProgressDialog(getString(R.string.saving_image))
    }

    fun setWallPaperDialog() {
        showProgressDialog(getString(R.string.please_wait))
    }

    /**
     * Handler() binds to the calling thread's Looper, so this must be called from a thread that
     * has one, usually the main thread; with delay 500 the dialog is dismissed about half a second
     * later.
     */
    fun hideProgressWithDelay(delay:Long){
        Handler().postDelayed({
            hideProgressDialog()
        },delay)
    }

    /**
     * Creates the dialog on the first call and otherwise only swaps the message, so showCopyDialog
     * followed by showMoveDialog updates one dialog instead of stacking two; the final check
     * reshows a dialog that an earlier hide dismissed.
     */
    fun showProgressDialog(msg:String) {
        if (dialog == null) {
            dialog = ProgressDialog(this, R.style.AlertDialogCustom)
            dialog!!.setMessage(msg)
            dialog?.show()

        } else dialog!!.setMessage(msg)
        if (!dialog!!.isShowing) dialog!!.show()

    }

    fun hideProgressDialog() {
        // Dismisses without clearing the field, so the next show call reuses the same instance.
        if (dialog != null) dialog!!.dismiss()
    }


    /**
     * Builds the list of permissions still missing for this API level and requests only those
     * under request code 1; if all are already granted, nothing is shown. From API 33 (TIRAMISU)
     * the image and video read permissions are asked for instead of WRITE_EXTERNAL_STORAGE.
     */
    fun GetStoragePermission() {

        val neededPermissionLabels = java.util.ArrayList<String>()
        val neededPermissions = java.util.ArrayList<String>()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!addPermission(
                    neededPermissions,
                    Manifest.permission.READ_MEDIA_IMAGES
                )
            ) neededPermissionLabels.add("Write Storage")

            if (!addPermission(
                    neededPermissions,
                    Manifest.permission.READ_MEDIA_VIDEO
                )
            ) neededPermissionLabels.add("Write Storage")
        } else {
            if (!addPermission(
                    neededPermissions,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) neededPermissionLabels.add("Write Storage")


        }

        if (neededPermissions.size > 0) {
            if (neededPermissionLabels.size > 0) {
                // Runtime requests exist only from API 23 (M); below that addPermission appends
                // nothing, so the list stays empty and no request is made.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) requestPermissions(
                    neededPermissions.toTypedArray(),
                    1
                )
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) requestPermissions(
                    neededPermissions.toTypedArray(),
                    1
                )
            }
        }
    }

    // Collects the permission if it is not yet granted; always reports true.
    fun addPermission(permissionsList: MutableList<String>, permission: String): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.e("BaseActivity", "addPermission: $permission")
            // Only permissions not yet granted are appended, so the caller's list ends up holding
            // just what must still be requested.
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                Log.e("BaseActivity", "BaseActivity: ")

                permissionsList.add(permission)


            } else {
                Log.e("BaseActivity", "addPermission 1: ")

            }

        }

        return true
    }
        /**
         * Non-cancellable, so the user can leave it only by tapping OK, which leads to the
         * settings screen where permissions can be granted manually.
         */
        fun permissionDialog()
        {
            val builder = AlertDialog.Builder(this)
            builder.setMessage(getString(R.string.permission_alert))
            builder.setCancelable(false)
            // Opens this app's details page in the system settings
            builder.setPositiveButton("OK") { dialog, which ->
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                // The package scheme with this app's packageName selects which app's details page
                // the settings screen opens.
                val uri = Uri.fromParts("package", packageName, null)
                intent.data = uri
                startActivityForResult(intent, 102)
            }
            val alertDialog = builder.create()
            alertDialog.show()
        }



    fun changeLanguage(activity: Activity) {
        // toString() yields a String in every case (a null would become the text "null"), and any
        // text that matches none of the enum names below falls back to "en".
        val language = PreferenceManager.getStringData(activity, "KEY_LANGUAGE").toString()

        // Maps the stored enum name to an ISO 639 language code; for example a saved "FRENCH"
        // gives "fr".
        val appLanguage = when {
            language == LANGUAGE_TYPE.ENGLISH.name -> "en"
            language == LANGUAGE_TYPE.PORTUGUESE.name -> "pt"
            language == LANGUAGE_TYPE.FRENCH.name -> "fr"
            language == LANGUAGE_TYPE.SPANISH.name -> "es"
            language == LANGUAGE_TYPE.HINDI.name -> "hi"
            language == LANGUAGE_TYPE.URDU.name -> "ur"
            language == LANGUAGE_TYPE.RUSSIAN.name -> "ru"
            language == LANGUAGE_TYPE.ITALIAN.name -> "it"
            language == LANGUAGE_TYPE.INDONESIAN.name -> "id"
            language == LANGUAGE_TYPE.AFRIKAANS.name -> "af"
            language == LANGUAGE_TYPE.ARABIC.name -> "ar"
            else -> "en"
        }

            var locale = Locale(appLanguage)
            // Locale.setDefault changes the default for the whole process, not just this activity.
            Locale.setDefault(locale)
            var config = Configuration()
            config.setLocale(locale)
            // A fresh Configuration carrying only the locale is applied to this activity's
            // resources; strings loaded from here on resolve in the new language, while views
            // already inflated keep their text until recreated.
            activity.resources.updateConfiguration(config, activity.resources.displayMetrics)

    }

}
