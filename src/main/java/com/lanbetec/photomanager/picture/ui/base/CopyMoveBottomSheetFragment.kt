/*
 * Bottom sheet that lets the user pick or create an album folder as the destination of a copy or
 * move, then reports that path to a listener. Taps in the album list reach this sheet's
 * one-argument onItemClick, which only records the tapped path. Done then forwards that path, with
 * the header string, to mListener and closes the sheet. The create-album dialog makes a new folder
 * through Helper, reports a path it builds itself in the same way, and closes both the dialog and
 * the sheet.
 */
package com.lanbetec.photomanager.picture.ui.base

import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.lanbetec.photomanager.picture.R
import com.lanbetec.photomanager.picture.ui.adapters.BottomSheetAlbumAdapter
import com.lanbetec.photomanager.picture.utils.Constants
import com.lanbetec.photomanager.picture.utils.Helper
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The sheet implements the one-argument interfaces.OnSheetItemClick to receive album taps, which
 * is a different interface from the nested two-argument OnSheetItemClick it uses to send results
 * out.
 */
class CopyMoveBottomSheetFragment : BottomSheetDialogFragment(),
    com.lanbetec.photomanager.picture.interfaces.OnSheetItemClick {

    private lateinit var txtHeader: TextView
    private lateinit var txtCreate: TextView
    private lateinit var txtDone: TextView
    private lateinit var rcvFolderList: RecyclerView
    private lateinit var bottomSheetAlbumAdapter: BottomSheetAlbumAdapter
    /**
     * Receives the final destination; setTitle sets it, onViewCreated recovers it when it is
     * missing, and onDetach clears it.
     */
    var mListener: OnSheetItemClick? = null

    var mHeaderString: String = ""
    /**
     * Holds the path of the most recently tapped album, and each tap overwrites it. It is not
     * stored in the arguments, so a rebuilt sheet starts with no album selected.
     */
    var mDirectoryPath: String = ""

    /**
     * Call this before the sheet is shown, since onViewCreated reads mHeaderString for both the
     * header and the Done button. The title is kept in the arguments, and a fragment listener as
     * the target, so that a sheet the system rebuilds (after a rotation) has both again.
     */
    fun setTitle(title: String, itemListener: OnSheetItemClick) {
        mListener = itemListener
        mHeaderString = title
        arguments = Bundle().apply { putString("title", title) }
        if (itemListener is Fragment) setTargetFragment(itemListener, 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout
        return inflater.inflate(R.layout.bottom_sheet_copy_move_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A rebuilt sheet reports to the fragment that set its title, or else to its activity.
        mHeaderString = arguments?.getString("title") ?: mHeaderString
        // A listener already set by setTitle takes precedence; if neither the target nor the
        // activity implements the interface, the safe cast gives null and results are dropped.
        if (mListener == null) mListener = (targetFragment ?: activity) as? OnSheetItemClick

        txtHeader = view.findViewById(R.id.txtHeader)
        txtCreate = view.findViewById(R.id.txtCreate)
        txtDone = view.findViewById(R.id.txtDone)
        rcvFolderList = view.findViewById(R.id.rcvFolderList)

        // The adapter gets the shared Constants.bucketHashMap as its data and this sheet as its
        // tap callback.
        bottomSheetAlbumAdapter = BottomSheetAlbumAdapter(
            requireContext(),
            Constants.bucketHashMap,
            this
        )
        rcvFolderList.adapter = bottomSheetAlbumAdapter

        txtHeader.text = mHeaderString

        txtDone.text = mHeaderString

        txtCreate.setOnClickListener {
            showCreateAlbumDialog()
        }

        txtDone.setOnClickListener {

            // mDirectoryPath is set only by an album tap in the list, so Done without a selection
            // just shows a hint.
            if (TextUtils.isEmpty(mDirectoryPath)) {
                Toast.makeText(
                    requireContext(),
                    resources.getString(R.string.please_select_album_first),
                    Toast.LENGTH_SHORT
                ).show()

            } else {
                // The header string is passed as copyOrMoveOperation, so the listener tells copy
                // from move only by that text.
                mListener?.onItemClick(mDirectoryPath, mHeaderString)
                dismiss()
            }
        }

    }

    /**
     * Opens a second sheet for naming a new album; it is a plain BottomSheetDialog rather than a
     * fragment, styled with the same theme as this sheet.
     */
    private fun showCreateAlbumDialog() {

        val dialog: BottomSheetDialog =
            BottomSheetDialog(requireContext(), R.style.CustomBottomSheetDialogTheme)
        dialog.setContentView(R.layout.bottom_sheet_create_album_layout)

        val edtAlbumName: EditText? = dialog.findViewById<EditText>(R.id.edtAlbumName)
        val txtCancel: TextView? = dialog.findViewById<TextView>(R.id.txtCancel)
        val dialogTxtCreate: TextView? = dialog.findViewById<TextView>(R.id.txtCreate)

        edtAlbumName?.setText("")
        edtAlbumName?.requestFocus()
        Helper.showKeyboard(requireContext(), edtAlbumName)

        // The Create button gets its click listener only inside this watcher, so tapping it before
        // any text change does nothing; each later change replaces that listener with an
        // equivalent one.
        edtAlbumName!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

                // Only a leading space is rejected. Clearing the field fires afterTextChanged
                // again with empty text, which takes the else branch and still attaches the Create
                // listener.
                if (s != null && s.startsWith(" ")) {
                    Toast.makeText(
                        requireContext(),
                        resources.getString(R.string.no_spaces_allowed),
                        Toast.LENGTH_SHORT
                    ).show()
                    edtAlbumName.setText("")

                } else {
                    dialogTxtCreate?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            if (!TextUtils.isEmpty(edtAlbumName.text.toString())) {
                                // The existence check runs before creation, so an existing name
                                // only shows a toast and leaves the dialog open for another try.
                                if (Helper.checkDirectoryExist(edtAlbumName.text.toString())) {
                                    Toast.makeText(
                                        requireContext(),
                                        resources.getString(R.string.album_already_exists),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                } else {
                                    val isCreated: Boolean = Helper.createDirectory(
                                        edtAlbumName.text.toString()
                                    )
                                    if (isCreated) {

                                        // The reported path is built here because createDirectory
                                        // returns only a success flag. For a name Trips, it ends
                                        // in Pictures/Trips on Android 11 and above, and in
                                        // DCIM/PhotoGallery/Pictures/Trips below that.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                            mListener?.onItemClick(
                                                "${Environment.getExternalStoragePublicDirectory(
                                                    Environment.DIRECTORY_PICTURES
                                                ).absolutePath}/${edtAlbumName.text}",
                                                mHeaderString
                                            )
                                        } else {
                                            Log.e(
                                                "CopySheetFragment",
                                                "showCreateAlbumDialog: ${Environment.getExternalStoragePublicDirectory(
                                                    Environment.DIRECTORY_DCIM
                                                ).absolutePath}/PhotoGallery/Pictures/${edtAlbumName.text}"
                                            )
                                            mListener?.onItemClick(
                                                "${Environment.getExternalStoragePublicDirectory(
                                                    Environment.DIRECTORY_DCIM
                                                ).absolutePath}/PhotoGallery/Pictures/${edtAlbumName.text}",
                                                mHeaderString
                                            )

                                        }


                                        // Both the naming dialog and the sheet close, so a newly
                                        // created album goes straight to the listener without a
                                        // Done tap.
                                        edtAlbumName.setText("")
                                        edtAlbumName.clearFocus()
                                        dialog.dismiss()
                                        dismiss()
                                    } else {
                                        // On failure nothing closes, so the user can change the
                                        // name and tap Create again.
                                        Toast.makeText(
                                            requireContext(),
                                            resources.getString(R.string.something_went_wrong),
                                            Toast.LENGTH_SHORT
                                        ).show()

                                    }
                                }
                            } else {
                                Toast.makeText(
                                    requireContext(),
                                    resources.getString(R.string.please_enter_album_name),
                                    Toast.LENGTH_SHORT
                                ).show()

                            }
                        }
                    })
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        txtCancel?.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * destinationPath is the chosen or created folder, and copyOrMoveOperation is the sheet's
     * header string.
     */
    interface OnSheetItemClick {
        fun onItemClick(destinationPath: String, copyOrMoveOperation: String)
    }

    /**
     * Album taps arrive through the callback handed to the adapter; this only stores the path, and
     * nothing leaves the sheet until Done.
     */
    override fun onItemClick(directoryPath: String) {
        mDirectoryPath = directoryPath

    }

    override fun onDetach() {
        super.onDetach()
        // Once detached, the sheet no longer holds its caller; if it is attached again,
        // onViewCreated looks the listener up from the target fragment or activity.
        mListener = null
    }

    override fun getTheme(): Int {
        return R.style.CustomBottomSheetDialogTheme
    }

    companion object {
        /**
         * Returns a sheet with an empty header and no listener until setTitle is called on it.
         */
        fun newInstance(): CopyMoveBottomSheetFragment {
            return CopyMoveBottomSheetFragment()
        }
    }
}
