/*
 * Gives the photo viewer screen typed access to its root LinearLayout, its ViewPager2 and seven
 * action views: back, edit, favorite, info, share, set wallpaper and the delete container. Callers
 * either go through inflate, which inflates activity_photo_viewer and hands the tree to bind, or
 * call bind directly on a tree that is already inflated. bind resolves the eight ids one by one
 * and fails fast on the first one absent, so a binding exists only when every field is non-null.
 */
package com.lanbetec.photomanager.picture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lanbetec.photomanager.picture.R;

/**
 * Binds activity_photo_viewer: the pager between its top and bottom action bars.
 */
public final class ActivityPhotoViewerBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final ImageView imgBack;

   @NonNull
   public final ImageView imgEdit;

   @NonNull
   public final ImageView imgFavorite;

   @NonNull
   public final ImageView imgInfo;

   @NonNull
   public final ImageView imgShare;

   @NonNull
   public final ImageView ivSetWallPaper;

   @NonNull
   public final LinearLayout linDelete;

   @NonNull
   public final ViewPager2 viewPager;

   /**
    * Only bind calls this, and it passes the views in the same order it looked them up.
    */
   private ActivityPhotoViewerBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgBack,
       @NonNull ImageView imgEdit, @NonNull ImageView imgFavorite, @NonNull ImageView imgInfo,
       @NonNull ImageView imgShare, @NonNull ImageView ivSetWallPaper,
       @NonNull LinearLayout linDelete, @NonNull ViewPager2 viewPager) {
     this.rootView = rootView;
     this.imgBack = imgBack;
     this.imgEdit = imgEdit;
     this.imgFavorite = imgFavorite;
     this.imgInfo = imgInfo;
     this.imgShare = imgShare;
     this.ivSetWallPaper = ivSetWallPaper;
     this.linDelete = linDelete;
     this.viewPager = viewPager;
   }

   /**
    * Overrides ViewBinding.getRoot with the narrower LinearLayout return type, so callers need no
    * cast.
    */
   @Override
   @NonNull
   public LinearLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static ActivityPhotoViewerBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   /**
    * A true attachToParent needs a parent. With a null parent and false, the root gets no layout
    * params from any parent.
    */
   @NonNull
   public static ActivityPhotoViewerBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     View root = inflater.inflate(R.layout.activity_photo_viewer, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ActivityPhotoViewerBinding bind(@NonNull View rootView) {
     int id;
     // The labelled block lets each failed lookup jump past the constructor call to the error path
     // while id still holds the missing view's id. For example, with imgInfo absent the message
     // ends in :id/imgInfo and the later ids are never searched.
     missingId: {
       id = R.id.imgBack;
       ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
       if (imgBack == null) {
         break missingId;
       }

       id = R.id.imgEdit;
       ImageView imgEdit = ViewBindings.findChildViewById(rootView, id);
       if (imgEdit == null) {
         break missingId;
       }

       id = R.id.imgFavorite;
       ImageView imgFavorite = ViewBindings.findChildViewById(rootView, id);
       if (imgFavorite == null) {
         break missingId;
       }

       id = R.id.imgInfo;
       ImageView imgInfo = ViewBindings.findChildViewById(rootView, id);
       if (imgInfo == null) {
         break missingId;
       }

       id = R.id.imgShare;
       ImageView imgShare = ViewBindings.findChildViewById(rootView, id);
       if (imgShare == null) {
         break missingId;
       }

       id = R.id.ivSetWallPaper;
       ImageView ivSetWallPaper = ViewBindings.findChildViewById(rootView, id);
       if (ivSetWallPaper == null) {
         break missingId;
       }

       id = R.id.linDelete;
       // linDelete is held as a LinearLayout, not an ImageView, unlike the other action views.
       LinearLayout linDelete = ViewBindings.findChildViewById(rootView, id);
       if (linDelete == null) {
         break missingId;
       }

       id = R.id.viewPager;
       ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
       if (viewPager == null) {
         break missingId;
       }

       return new ActivityPhotoViewerBinding((LinearLayout) rootView, imgBack, imgEdit,
           imgFavorite, imgInfo, imgShare, ivSetWallPaper, linDelete, viewPager);
     }
     // Reached only through a break. getResourceName formats the id as package:type/name for the
     // message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
