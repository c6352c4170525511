/*
 * Builds one object from the favourites layout, holding nine typed child views and the
 * LinearLayout root, through either inflate overload or directly through bind. bind resolves each
 * id under the root in a fixed order and builds the object only when all nine are found; otherwise
 * it throws and names the first id that is absent. Nothing is looked up again after construction.
 */
package com.lanbetec.photomanager.picture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbetec.photomanager.picture.R;

/**
 * Binds activity_favorite: the toolbar, the selection bar, the favourites grid and its empty view.
 */
public final class ActivityFavoriteBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   /**
    * Bound like every other field: no field here is optional, so a layout without the id empty
    * makes bind throw even when the other eight views exist.
    */
   @NonNull
   public final TextView empty;

   @NonNull
   public final ImageView imgBack;

   @NonNull
   public final ImageView imgClose;

   @NonNull
   public final ImageView imgSelectAll;

   @NonNull
   public final ImageView imgUnFavAll;

   @NonNull
   public final LinearLayout linSelect;

   @NonNull
   public final LinearLayout linToolBar;

   @NonNull
   public final RecyclerView rcvPhotos;

   /**
    * Found last in bind, so a missing txtSelectedCount is reported only when the eight earlier
    * views all exist.
    */
   @NonNull
   public final TextView txtSelectedCount;

   private ActivityFavoriteBinding(@NonNull LinearLayout rootView, @NonNull TextView empty,
       @NonNull ImageView imgBack, @NonNull ImageView imgClose, @NonNull ImageView imgSelectAll,
       @NonNull ImageView imgUnFavAll, @NonNull LinearLayout linSelect,
       @NonNull LinearLayout linToolBar, @NonNull RecyclerView rcvPhotos,
       @NonNull TextView txtSelectedCount) {
     this.rootView = rootView;
     this.empty = empty;
     this.imgBack = imgBack;
     this.imgClose = imgClose;
     this.imgSelectAll = imgSelectAll;
     this.imgUnFavAll = imgUnFavAll;
     this.linSelect = linSelect;
     this.linToolBar = linToolBar;
     this.rcvPhotos = rcvPhotos;
     this.txtSelectedCount = txtSelectedCount;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static ActivityFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
     // Same as passing a null parent and no attach; the returned root has no parent.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityFavoriteBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // attach is kept false because the inflater would otherwise return parent, and bind would
     // search and cast the wrong view.
     View root = inflater.inflate(R.layout.activity_favorite, parent, false);
     if (attachToParent) {
       // Adds root at the end of parent's children; with a null parent this line throws
       // NullPointerException.
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ActivityFavoriteBinding bind(@NonNull View rootView) {
     // Breaks out with the id of the first missing view.
     int id;
     missingId: {
       // Lookups run from empty to txtSelectedCount; the first null in that order decides which id
       // is reported, whatever else is also missing.
       id = R.id.empty;
       TextView empty = ViewBindings.findChildViewById(rootView, id);
       if (empty == null) {
         break missingId;
       }

       id = R.id.imgBack;
       ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
       if (imgBack == null) {
         break missingId;
       }

       id = R.id.imgClose;
       ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
       if (imgClose == null) {
         break missingId;
       }

       id = R.id.imgSelectAll;
       ImageView imgSelectAll = ViewBindings.findChildViewById(rootView, id);
       if (imgSelectAll == null) {
         break missingId;
       }

       id = R.id.imgUnFavAll;
       ImageView imgUnFavAll = ViewBindings.findChildViewById(rootView, id);
       if (imgUnFavAll == null) {
         break missingId;
       }

       id = R.id.linSelect;
       LinearLayout linSelect = ViewBindings.findChildViewById(rootView, id);
       if (linSelect == null) {
         break missingId;
       }

       id = R.id.linToolBar;
       LinearLayout linToolBar = ViewBindings.findChildViewById(rootView, id);
       if (linToolBar == null) {
         break missingId;
       }

       id = R.id.rcvPhotos;
       RecyclerView rcvPhotos = ViewBindings.findChildViewById(rootView, id);
       if (rcvPhotos == null) {
         break missingId;
       }

       id = R.id.txtSelectedCount;
       TextView txtSelectedCount = ViewBindings.findChildViewById(rootView, id);
       if (txtSelectedCount == null) {
         break missingId;
       }

       // The root is cast only after every child is found, so a non-LinearLayout root fails here
       // with ClassCastException.
       return new ActivityFavoriteBinding((LinearLayout) rootView, empty, imgBack, imgClose,
           imgSelectAll, imgUnFavAll, linSelect, linToolBar, rcvPhotos, txtSelectedCount);
     }
     // Runs only after a break, so id is the one whose lookup returned null.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
