/*
 * Holds typed references to the saved photo preview screen under a LinearLayout root: the image,
 * its name text, the back and generic share icons, and five share icons for specific networks.
 * inflate builds the tree from activity_saved_photo_preview and delegates to bind. bind searches
 * for the nine ids in declaration order and either returns a fully populated binding or throws.
 * Every view field is final and set once by the constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbetec.photomanager.picture.R;

/**
 * Binds activity_saved_photo_preview: the saved image, its name and the share buttons.
 */
public final class ActivitySavedPhotoPreviewBinding implements ViewBinding {
   /**
    * Kept private and exposed only through getRoot, which returns it as a LinearLayout.
    */
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final ImageView imgBack;

   @NonNull
   public final ImageView imgFacebook;

   @NonNull
   public final ImageView imgInstagram;

   @NonNull
   public final ImageView imgPhoto;

   @NonNull
   public final ImageView imgShare;

   @NonNull
   public final ImageView imgTelegram;

   @NonNull
   public final ImageView imgTwitter;

   @NonNull
   public final ImageView imgWhatsapp;

   @NonNull
   public final TextView txtImageName;

   /**
    * Private; bind is its only caller and supplies nine non-null views plus the root.
    */
   private ActivitySavedPhotoPreviewBinding(@NonNull LinearLayout rootView,
       @NonNull ImageView imgBack, @NonNull ImageView imgFacebook, @NonNull ImageView imgInstagram,
       @NonNull ImageView imgPhoto, @NonNull ImageView imgShare, @NonNull ImageView imgTelegram,
       @NonNull ImageView imgTwitter, @NonNull ImageView imgWhatsapp,
       @NonNull TextView txtImageName) {
     this.rootView = rootView;
     this.imgBack = imgBack;
     this.imgFacebook = imgFacebook;
     this.imgInstagram = imgInstagram;
     this.imgPhoto = imgPhoto;
     this.imgShare = imgShare;
     this.imgTelegram = imgTelegram;
     this.imgTwitter = imgTwitter;
     this.imgWhatsapp = imgWhatsapp;
     this.txtImageName = txtImageName;
   }

   /**
    * The covariant LinearLayout return type lets callers use LinearLayout methods on the root
    * without casting.
    */
   @Override
   @NonNull
   public LinearLayout getRoot() {
     return rootView;
   }

   /**
    * Convenience form with no parent and no attach, so the returned root carries no layout params
    * derived from a parent.
    */
   @NonNull
   public static ActivitySavedPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivitySavedPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // The parent goes to the inflater only for layout params; attaching is left to the explicit
     // addView.
     View root = inflater.inflate(R.layout.activity_saved_photo_preview, parent, false);
     // A true attachToParent needs a non-null parent, or addView throws.
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ActivitySavedPhotoPreviewBinding bind(@NonNull View rootView) {
     // Breaks out with the id of the first missing view.
     int id;
     missingId: {
       id = R.id.imgBack;
       // findChildViewById searches only beneath rootView, so a matching id on the root itself
       // would not count.
       ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
       if (imgBack == null) {
         break missingId;
       }

       id = R.id.imgFacebook;
       ImageView imgFacebook = ViewBindings.findChildViewById(rootView, id);
       if (imgFacebook == null) {
         break missingId;
       }

       id = R.id.imgInstagram;
       ImageView imgInstagram = ViewBindings.findChildViewById(rootView, id);
       if (imgInstagram == null) {
         break missingId;
       }

       id = R.id.imgPhoto;
       ImageView imgPhoto = ViewBindings.findChildViewById(rootView, id);
       if (imgPhoto == null) {
         break missingId;
       }

       id = R.id.imgShare;
       ImageView imgShare = ViewBindings.findChildViewById(rootView, id);
       if (imgShare == null) {
         break missingId;
       }

       id = R.id.imgTelegram;
       ImageView imgTelegram = ViewBindings.findChildViewById(rootView, id);
       if (imgTelegram == null) {
         break missingId;
       }

       id = R.id.imgTwitter;
       ImageView imgTwitter = ViewBindings.findChildViewById(rootView, id);
       if (imgTwitter == null) {
         break missingId;
       }

       id = R.id.imgWhatsapp;
       ImageView imgWhatsapp = ViewBindings.findChildViewById(rootView, id);
       if (imgWhatsapp == null) {
         break missingId;
       }

       id = R.id.txtImageName;
       // txtImageName is the only TextView among the nine. The cast comes from the generic return
       // type, so a different widget type under this id would throw ClassCastException at this
       // assignment.
       TextView txtImageName = ViewBindings.findChildViewById(rootView, id);
       if (txtImageName == null) {
         break missingId;
       }

       // Reached only when all nine views were found.
       return new ActivitySavedPhotoPreviewBinding((LinearLayout) rootView, imgBack, imgFacebook,
           imgInstagram, imgPhoto, imgShare, imgTelegram, imgTwitter, imgWhatsapp, txtImageName);
     }
     // id holds the value from the last assignment before the break. For example, if imgTelegram
     // is the first missing view, the message ends in :id/imgTelegram.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
