/*
 * Binds the item_details_dialog_layout resource: a LinearLayout root with six TextViews named
 * txtClose, txtFileDate, txtFileName, txtFilePath, txtFileResolution and txtFileSize. Callers
 * either inflate through one of the inflate overloads or pass an existing root to bind. bind looks
 * up the six ids in that order, stores them in final fields through the private constructor, and
 * throws a NullPointerException naming the first id it cannot find.
 */
package com.lanbetec.photomanager.picture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbetec.photomanager.picture.R;

public final class ItemDetailsDialogLayoutBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final TextView txtClose;

   @NonNull
   public final TextView txtFileDate;

   @NonNull
   public final TextView txtFileName;

   @NonNull
   public final TextView txtFilePath;

   @NonNull
   public final TextView txtFileResolution;

   @NonNull
   public final TextView txtFileSize;

   /**
    * Called only from bind, after each of the six views is known to exist.
    */
   private ItemDetailsDialogLayoutBinding(@NonNull LinearLayout rootView,
       @NonNull TextView txtClose, @NonNull TextView txtFileDate, @NonNull TextView txtFileName,
       @NonNull TextView txtFilePath, @NonNull TextView txtFileResolution,
       @NonNull TextView txtFileSize) {
     this.rootView = rootView;
     this.txtClose = txtClose;
     this.txtFileDate = txtFileDate;
     this.txtFileName = txtFileName;
     this.txtFilePath = txtFilePath;
     this.txtFileResolution = txtFileResolution;
     this.txtFileSize = txtFileSize;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static ItemDetailsDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   /**
    * When attachToParent is true, parent must be non-null; parent is also passed to the inflater
    * so the root gets layout params suited to it.
    */
   @NonNull
   public static ItemDetailsDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     View root = inflater.inflate(R.layout.item_details_dialog_layout, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   /**
    * The root must be a LinearLayout and must contain all six ids; there is no partial binding.
    */
   @NonNull
   public static ItemDetailsDialogLayoutBinding bind(@NonNull View rootView) {
     // Breaks out with the id of the first missing view.
     int id;
     // For example, with txtFileDate absent, the block exits right after that lookup with id set
     // to R.id.txtFileDate, and txtFileName through txtFileSize are not searched.
     missingId: {
       id = R.id.txtClose;
       TextView txtClose = ViewBindings.findChildViewById(rootView, id);
       if (txtClose == null) {
         break missingId;
       }

       id = R.id.txtFileDate;
       TextView txtFileDate = ViewBindings.findChildViewById(rootView, id);
       if (txtFileDate == null) {
         break missingId;
       }

       id = R.id.txtFileName;
       TextView txtFileName = ViewBindings.findChildViewById(rootView, id);
       if (txtFileName == null) {
         break missingId;
       }

       id = R.id.txtFilePath;
       TextView txtFilePath = ViewBindings.findChildViewById(rootView, id);
       if (txtFilePath == null) {
         break missingId;
       }

       id = R.id.txtFileResolution;
       TextView txtFileResolution = ViewBindings.findChildViewById(rootView, id);
       if (txtFileResolution == null) {
         break missingId;
       }

       id = R.id.txtFileSize;
       TextView txtFileSize = ViewBindings.findChildViewById(rootView, id);
       if (txtFileSize == null) {
         break missingId;
       }

       // The cast fails with ClassCastException if rootView is not a LinearLayout, even when all
       // six ids were found.
       return new ItemDetailsDialogLayoutBinding((LinearLayout) rootView, txtClose, txtFileDate,
           txtFileName, txtFilePath, txtFileResolution, txtFileSize);
     }
     // Only the first missing id appears in the message, so fixing it may reveal another missing
     // id on the next run.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
