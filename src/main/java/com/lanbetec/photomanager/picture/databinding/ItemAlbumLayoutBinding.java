/*
 * Binds the item_album_layout resource: a RelativeLayout root, which also appears as the
 * folderLayout field, together with cardAlbum, imgAlbum, txtFolderName and txtFolderTotal. inflate
 * creates the views and delegates to bind, which resolves the four child ids in order and throws,
 * naming the first one that is missing. folderLayout and getRoot() return the same object.
 */
package com.lanbetec.photomanager.picture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbetec.photomanager.picture.R;
import com.lanbetec.photomanager.picture.utils.SquareImageView;

public final class ItemAlbumLayoutBinding implements ViewBinding {
   @NonNull
   private final RelativeLayout rootView;

   @NonNull
   public final CardView cardAlbum;

   /**
    * Not looked up by id: bind assigns the root itself here, so this is always the same reference
    * as rootView.
    */
   @NonNull
   public final RelativeLayout folderLayout;

   @NonNull
   public final SquareImageView imgAlbum;

   @NonNull
   public final TextView txtFolderName;

   @NonNull
   public final TextView txtFolderTotal;

   private ItemAlbumLayoutBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardAlbum,
       @NonNull RelativeLayout folderLayout, @NonNull SquareImageView imgAlbum,
       @NonNull TextView txtFolderName, @NonNull TextView txtFolderTotal) {
     this.rootView = rootView;
     this.cardAlbum = cardAlbum;
     this.folderLayout = folderLayout;
     this.imgAlbum = imgAlbum;
     this.txtFolderName = txtFolderName;
     this.txtFolderTotal = txtFolderTotal;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static ItemAlbumLayoutBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   /**
    * attachToParent true requires a non-null parent, otherwise addView throws a
    * NullPointerException.
    */
   @NonNull
   public static ItemAlbumLayoutBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     View root = inflater.inflate(R.layout.item_album_layout, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   /**
    * Four ids are looked up beneath rootView, and the root is cast twice, once for folderLayout
    * and once for the constructor; a root that is not a RelativeLayout fails with
    * ClassCastException at the first cast.
    */
   @NonNull
   public static ItemAlbumLayoutBinding bind(@NonNull View rootView) {
     // Breaks out with the id of the first missing view.
     int id;
     missingId: {
       id = R.id.cardAlbum;
       CardView cardAlbum = ViewBindings.findChildViewById(rootView, id);
       if (cardAlbum == null) {
         break missingId;
       }

       // The root is taken directly because the child lookups search only beneath rootView and
       // never return the root itself; id is not updated for this step because there is no lookup
       // that could fail.
       RelativeLayout folderLayout = (RelativeLayout) rootView;

       id = R.id.imgAlbum;
       SquareImageView imgAlbum = ViewBindings.findChildViewById(rootView, id);
       if (imgAlbum == null) {
         break missingId;
       }

       id = R.id.txtFolderName;
       TextView txtFolderName = ViewBindings.findChildViewById(rootView, id);
       if (txtFolderName == null) {
         break missingId;
       }

       id = R.id.txtFolderTotal;
       TextView txtFolderTotal = ViewBindings.findChildViewById(rootView, id);
       if (txtFolderTotal == null) {
         break missingId;
       }

       return new ItemAlbumLayoutBinding((RelativeLayout) rootView, cardAlbum, folderLayout,
           imgAlbum, txtFolderName, txtFolderTotal);
     }
     // id still holds the last id tried; for example, a missing txtFolderName produces a message
     // ending in id/txtFolderName.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
