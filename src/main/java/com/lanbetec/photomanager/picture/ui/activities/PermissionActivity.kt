/*
 * Requires storage access before letting the user into the app. Once access is held, the user goes
 * to Home if KEY_LANGUAGE_SET is true, or otherwise to LanguageActivity with isFromSplash set and
 * request code 69. init routes at once when access already exists, then wires the button. The
 * button, onRequestPermissionsResult and onActivityResult for code 102 all re-read the live
 * permission state instead of using their arguments. The permissions checked depend on API level:
 * READ_MEDIA_IMAGES plus READ_MEDIA_VIDEO from 33, WRITE_EXTERNAL_STORAGE from 23 to 32, and none
 * below 23.
 */
package com.lanbetec.photomanager.picture.ui.activities

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.core.app.ActivityCompat
import com.lanbetec.photomanager.picture.databinding.ActivityPermissionBinding
import com.lanbetec.photomanager.picture.ui.base.BaseActivity
import com.lanbetec.photomanager.picture.utils.PreferenceManager

class PermissionActivity : BaseActivity() {
    lateinit var binding: ActivityPermissionBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPermissionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()
    }

    /**
     * When access is already present, the user moves on without tapping. This activity is not
     * finished on that route, so it stays under the next screen.
     */
    private fun init() {
        // From API 23 storage access is granted at run time, so it must be checked here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(
                    applicationContext,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED) {
                val languageSet: Boolean = PreferenceManager.getBooleanData(
                    this,
                    "KEY_LANGUAGE_SET"
                )
                // KEY_LANGUAGE_SET becomes true when a language is confirmed in LanguageActivity.
                // Until then the language picker is shown.
                if (languageSet) {
                    startActivity(
                        Intent(
                            this@PermissionActivity,
                            HomeActivity::class.java
                        )
                    )
                } else {
                    // Code 69 is the one onActivityResult matches. isFromSplash makes
                    // LanguageActivity open Home without finishing itself.
                    startActivityForResult(
                        Intent(this@PermissionActivity, LanguageActivity::class.java)
                            .putExtra("isFromSplash", true), 69
                    )
                }
            }
        } else {
            // Below API 23 permissions are granted at install, so routing happens with no check.
            val languageSet: Boolean = PreferenceManager.getBooleanData(
                this,
                "KEY_LANGUAGE_SET"
            )
            if (languageSet) {
                startActivity(
                    Intent(
                        this@PermissionActivity,
                        HomeActivity::class.java
                    )
                )
            } else {
                startActivityForResult(
                    Intent(this@PermissionActivity, LanguageActivity::class.java)
                        .putExtra("isFromSplash", true), 69
                )
            }
        }
        // The listener is set even after routing away, since this activity stays alive underneath
        // and the user can come back to it.
        binding.bottomBtn.setOnClickListener {
            isCheckStoragePermissionGranted()
        }
    }

    /**
     * Returns nothing. A tap either routes on when access is held or calls GetStoragePermission.
     */
    private fun isCheckStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Log.e("PermissionActivity", "isCheckStoragePermissionGranted: above 13")
            // Both media permissions are required. If either one is missing, GetStoragePermission
            // is called.
            if (ActivityCompat.checkSelfPermission(
                    applicationContext,
                    android.Manifest.permission.READ_MEDIA_IMAGES
                ) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(
                    applicationContext,
                    android.Manifest.permission.READ_MEDIA_VIDEO
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                val languageSet: Boolean = PreferenceManager.getBooleanData(
                    this,
                    "KEY_LANGUAGE_SET"
                )
                if (languageSet) {
                    startActivity(
                        Intent(
                            this@PermissionActivity,
                            HomeActivity::class.java
                        )
                    )
                } else {
                    startActivityForResult(
                        Intent(this@PermissionActivity, LanguageActivity::class.java)
                            .putExtra("isFromSplash", true), 69
                    )
                }
            } else {
                GetStoragePermission()
            }

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Already granted (the user came back here from the language picker or Home), a tap
            // routes on as `init` did.
            if (ActivityCompat.checkSelfPermission(
                    applicationContext,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                GetStoragePermission()
            } else if (PreferenceManager.getBooleanData(this, "KEY_LANGUAGE_SET")) {
                startActivity(Intent(this@PermissionActivity, HomeActivity::class.java))
            } else {
                startActivityForResult(
                    Intent(this@PermissionActivity, LanguageActivity::class.java)
                        .putExtra("isFromSplash", true), 69
                )
            }
        } else {
            val languageSet: Boolean = PreferenceManager.getBooleanData(
                this,
                "KEY_LANGUAGE_SET"
            )
            if (languageSet) {
                startActivity(
                    Intent(
                        this@PermissionActivity,
                        HomeActivity::class.java
                    )
                )
            } else {
                startActivityForResult(
                    Intent(this@PermissionActivity, LanguageActivity::class.java)
                        .putExtra("isFromSplash", true), 69
                )
            }
        }

    }

    /**
     * requestCode is only logged and grantResults is never read. The decision rests on the
     * permissions held at this moment.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Log.e("PermissionActivity", "onRequestPermissionsResult requestCode: " + requestCode)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Log.e("PermissionActivity", "isCheckStoragePermissionGranted: above 13")
            if (ActivityCompat.checkSelfPermission(
                    applicationContext,
                    android.Manifest.permission.READ_MEDIA_IMAGES
                ) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(
                    applicationContext,
                    android.Manifest.permission.READ_MEDIA_VIDEO
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                val languageSet: Boolean = PreferenceManager.getBooleanData(
                    this,
                    "KEY_LANGUAGE_SET"
                )
                if (languageSet) {
                    startActivity(
                        Intent(
                            this@PermissionActivity,
                            HomeActivity::class.java
                        )
                    )
                } else {
                    startActivityForResult(
                        Intent(this@PermissionActivity, LanguageActivity::class.java)
                            .putExtra("isFromSplash", true), 69
                    )
                }
            } else {
                // The rationale flag separates a plain denial from a permanent one. True for
                // either permission means the user can still be asked, so GetStoragePermission
                // runs again. False for both means the system prompt will no longer appear, so
                // permissionDialog is shown instead.
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        android.Manifest.permission.READ_MEDIA_IMAGES
                    ) || ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        android.Manifest.permission.READ_MEDIA_VIDEO
                    )
                ) {
                    GetStoragePermission()
                } else {
                    permissionDialog()
                }
            }

        } else {
            // Below 33 any denial goes straight to permissionDialog, with no rationale check,
            // unlike the 102 path in onActivityResult.
            if (ActivityCompat.checkSelfPermission(
                    applicationContext,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissionDialog()
            } else {
                val languageSet: Boolean = PreferenceManager.getBooleanData(
                    this,
                    "KEY_LANGUAGE_SET"
                )
                if (languageSet) {
                    startActivity(
                        Intent(
                            this@PermissionActivity,
                            HomeActivity::class.java
                        )
                    )
                } else {
                    startActivityForResult(
                        Intent(this@PermissionActivity, LanguageActivity::class.java)
                            .putExtra("isFromSplash", true), 69
                    )
                }
            }
        }
    }

    /**
     * Handles two returns: code 69 from LanguageActivity, and code 102, whose outcome is judged
     * only from the permissions held now.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the picker moves on. Any other result for 69 does nothing and
        // leaves the user here to tap again.
        if (requestCode == 69 && resultCode == RESULT_OK) {
            SplashActivity.oneClickAd = 0
            startActivity(Intent(this, HomeActivity::class.java))
            // Unlike the other routes, this one finishes the activity, removing it from the back
            // stack.
            finish()
        } else if (requestCode == 102) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                Log.e("PermissionActivity", "isCheckStoragePermissionGranted: above 13")
                if (ActivityCompat.checkSelfPermission(
                        applicationContext,
                        android.Manifest.permission.READ_MEDIA_IMAGES
                    ) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(
                        applicationContext,
                        android.Manifest.permission.READ_MEDIA_VIDEO
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    val languageSet: Boolean = PreferenceManager.getBooleanData(
                        this,
                        "KEY_LANGUAGE_SET"
                    )
                    if (languageSet) {
                        startActivity(
                            Intent(
                                this@PermissionActivity,
                                HomeActivity::class.java
                            )
                        )
                    } else {
                        startActivityForResult(
                            Intent(this@PermissionActivity, LanguageActivity::class.java)
                                .putExtra("isFromSplash", true), 69
                        )
                    }
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            android.Manifest.permission.READ_MEDIA_IMAGES
                        ) || ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            android.Manifest.permission.READ_MEDIA_VIDEO
                        )
                    ) {
                        GetStoragePermission()
                    } else {
                        permissionDialog()
                    }
                }

            } else {
                // Here WRITE_EXTERNAL_STORAGE gets the rationale split. If the user can still be
                // asked, the permission is requested again. If it was permanently denied,
                // permissionDialog is shown.
                if (ActivityCompat.checkSelfPermission(
                        applicationContext,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    ) {
                        GetStoragePermission()
                    } else {
                        permissionDialog()
                    }
                } else {
                    val languageSet: Boolean = PreferenceManager.getBooleanData(
                        this,
                        "KEY_LANGUAGE_SET"
                    )
                    if (languageSet) {
                        startActivity(
                            Intent(
                                this@PermissionActivity,
                                HomeActivity::class.java
                            )
                        )
                    } else {
                        startActivityForResult(
                            Intent(this@PermissionActivity, LanguageActivity::class.java)
                                .putExtra("isFromSplash", true), 69
                        )
                    }
                }
            }
        }
    }
}
