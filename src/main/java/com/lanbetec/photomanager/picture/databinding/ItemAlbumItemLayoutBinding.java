/*
 * Binds the item_album_item_layout resource: a SquareRelativeLayout root plus imgPhoto, imgSelect,
 * linVideo and txtDuration found beneath it. Both inflate overloads inflate the resource and
 * delegate to bind, which checks the four ids in order and either builds the immutable binding or
 * throws, naming the first id it could not find.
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
import com.lanbetec.photomanager.picture.utils.SquareRelativeLayout;

public final class ItemAlbumItemLayoutBinding implements ViewBinding {
   /**
    * Typed as SquareRelativeLayout, so getRoot returns that type and callers need no cast.
    */
   @NonNull
   private final SquareRelativeLayout rootView;

   @NonNull
   public final ImageView imgPhoto;

   @NonNull
   public final ImageView imgSelect;

   @NonNull
   public final LinearLayout linVideo;

   @NonNull
   public final TextView txtDuration;

   private ItemAlbumItemLayoutBinding(@NonNull SquareRelativeLayout rootView,
       @NonNull ImageView imgPhoto, @NonNull ImageView imgSelect, @NonNull LinearLayout linVideo,
       @NonNull TextView txtDuration) {
     this.rootView = rootView;
     this.imgPhoto = imgPhoto;
     this.imgSelect = imgSelect;
     this.linVideo = linVideo;
     this.txtDuration = txtDuration;
   }

   @Override
   @NonNull
   public SquareRelativeLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static ItemAlbumItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   /**
    * If attachToParent is true, parent must not be null; the root is inflated against parent for
    * its layout params and then added with addView.
    */
   @NonNull
   public static ItemAlbumItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     View root = inflater.inflate(R.layout.item_album_item_layout, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   /**
    * Every lookup must succeed, since none of the views is optional. The root is cast only at the
    * end, so a root of another type surfaces as a ClassCastException after all four ids were
    * found.
    */
   @NonNull
   public static ItemAlbumItemLayoutBinding bind(@NonNull View rootView) {
     // Breaks out with the id of the first missing view.
     int id;
     missingId: {
       id = R.id.imgPhoto;
       ImageView imgPhoto = ViewBindings.findChildViewById(rootView, id);
       if (imgPhoto == null) {
         break missingId;
       }

       id = R.id.imgSelect;
       ImageView imgSelect = ViewBindings.findChildViewById(rootView, id);
       if (imgSelect == null) {
         break missingId;
       }

       // For example, if imgPhoto and imgSelect exist but linVideo does not, the break leaves id
       // as R.id.linVideo and txtDuration is never searched.
       id = R.id.linVideo;
       LinearLayout linVideo = ViewBindings.findChildViewById(rootView, id);
       if (linVideo == null) {
         break missingId;
       }

       id = R.id.txtDuration;
       TextView txtDuration = ViewBindings.findChildViewById(rootView, id);
       if (txtDuration == null) {
         break missingId;
       }

       return new ItemAlbumItemLayoutBinding((SquareRelativeLayout) rootView, imgPhoto, imgSelect,
           linVideo, txtDuration);
     }
     // Converts the integer id into its resource name so the message names the missing view.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
