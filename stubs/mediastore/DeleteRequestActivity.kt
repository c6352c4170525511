// Stand-in for the system's consent screen behind MediaStore.createDeleteRequest, written here
// because Robolectric has no media provider (see MediaStoreProvider.call). Yes deletes the items
// through the resolver and returns RESULT_OK; No or back returns RESULT_CANCELED.
package mediastore

import android.app.Activity
import android.app.AlertDialog
import android.net.Uri
import android.os.Bundle

class DeleteRequestActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uris = intent.getParcelableArrayListExtra<Uri>(EXTRA_URIS).orEmpty()
        AlertDialog.Builder(this)
            .setMessage("Allow the app to delete " + uris.size + " item(s)?")
            .setPositiveButton("Yes") { _, _ ->
                for (uri in uris) contentResolver.delete(uri, null, null)
                setResult(RESULT_OK)
                finish()
            }
            .setNegativeButton("No") { _, _ -> finish() }
            .setOnCancelListener { finish() }
            .show()
    }

    companion object {
        internal const val EXTRA_URIS = "uris"
    }
}
