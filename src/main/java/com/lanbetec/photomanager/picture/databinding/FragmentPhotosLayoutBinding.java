package com.lanbetec.photomanager.picture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbetec.photomanager.picture.R;

/**
 * Binds fragment_photos_layout: the toolbar, the selection bar, the grid, the progress cover and
 * the bottom action bar.
 */
public final class FragmentPhotosLayoutBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final ImageView imgCamera;

   @NonNull
   public final ImageView imgClose;

   @NonNull
   public final ImageView imgMore;

   @NonNull
   public final ImageView imgSelectAll;

   @NonNull
   public final LinearLayout linBottom;

   @NonNull
   public final LinearLayout linDelete;

   @NonNull
   public final LinearLayout linMore;

   @NonNull
   public final LinearLayout linMove;

   @NonNull
   public final LinearLayout linSelect;

   @NonNull
   public final LinearLayout linShare;

   @NonNull
   public final LinearLayout linToolBar;

   @NonNull
   public final RecyclerView rcvPhotos;

   @NonNull
   public final RelativeLayout relProgress;

   @NonNull
   public final TextView txtSelectedCount;

   private FragmentPhotosLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgCamera,
       @NonNull ImageView imgClose, @NonNull ImageView imgMore, @NonNull ImageView imgSelectAll,
       @NonNull LinearLayout linBottom, @NonNull LinearLayout linDelete,
       @NonNull LinearLayout linMore, @NonNull LinearLayout linMove,
       @NonNull LinearLayout linSelect, @NonNull LinearLayout linShare,
       @NonNull LinearLayout linToolBar, @NonNull RecyclerView rcvPhotos,
       @NonNull RelativeLayout relProgress, @NonNull TextView txtSelectedCount) {
     this.rootView = rootView;
     this.imgCamera = imgCamera;
     this.imgClose = imgClose;
     this.imgMore = imgMore;
     this.imgSelectAll = imgSelectAll;
     this.linBottom = linBottom;
     this.linDelete = linDelete;
     this.linMore = linMore;
     this.linMove = linMove;
     this.linSelect = linSelect;
     this.linShare = linShare;
     this.linToolBar = linToolBar;
     this.rcvPhotos = rcvPhotos;
     this.relProgress = relProgress;
     this.txtSelectedCount = txtSelectedCount;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static FragmentPhotosLayoutBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static FragmentPhotosLayoutBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Attach stays false so bind receives the layout root, not the parent. When a parent is
     // given, it still supplies layout params.
     View root = inflater.inflate(R.layout.fragment_photos_layout, parent, false);
     // A true attachToParent needs a non-null parent, or addView throws.
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static FragmentPhotosLayoutBinding bind(@NonNull View rootView) {
     // Breaks out with the id of the first missing view.
     int id;
     missingId: {
       id = R.id.imgCamera;
       ImageView imgCamera = ViewBindings.findChildViewById(rootView, id);
       if (imgCamera == null) {
         break missingId;
       }

       id = R.id.imgClose;
       ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
       if (imgClose == null) {
         break missingId;
       }

       id = R.id.imgMore;
       ImageView imgMore = ViewBindings.findChildViewById(rootView, id);
       if (imgMore == null) {
         break missingId;
       }

       id = R.id.imgSelectAll;
       ImageView imgSelectAll = ViewBindings.findChildViewById(rootView, id);
       if (imgSelectAll == null) {
         break missingId;
       }

       id = R.id.linBottom;
       LinearLayout linBottom = ViewBindings.findChildViewById(rootView, id);
       if (linBottom == null) {
         break missingId;
       }

       id = R.id.linDelete;
       LinearLayout linDelete = ViewBindings.findChildViewById(rootView, id);
       if (linDelete == null) {
         break missingId;
       }

       id = R.id.linMore;
       LinearLayout linMore = ViewBindings.findChildViewById(rootView, id);
       if (linMore == null) {
         break missingId;
       }

       id = R.id.linMove;
       LinearLayout linMove = ViewBindings.findChildViewById(rootView, id);
       if (linMove == null) {
         break missingId;
       }

       id = R.id.linSelect;
       LinearLayout linSelect = ViewBindings.findChildViewById(rootView, id);
       if (linSelect == null) {
         break missingId;
       }

       id = R.id.linShare;
       LinearLayout linShare = ViewBindings.findChildViewById(rootView, id);
       if (linShare == null) {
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

       id = R.id.relProgress;
       RelativeLayout relProgress = ViewBindings.findChildViewById(rootView, id);
       if (relProgress == null) {
         break missingId;
       }

       id = R.id.txtSelectedCount;
       TextView txtSelectedCount = ViewBindings.findChildViewById(rootView, id);
       if (txtSelectedCount == null) {
         break missingId;
       }

       return new FragmentPhotosLayoutBinding((LinearLayout) rootView, imgCamera, imgClose,
           imgMore, imgSelectAll, linBottom, linDelete, linMore, linMove, linSelect, linShare,
           linToolBar, rcvPhotos, relProgress, txtSelectedCount);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
