package com.lanbetec.photomanager.picture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbetec.photomanager.picture.R;

/**
 * Binds fragment_albums_layout. cardSearch holds the search field and takes the toolbar's place
 * while searching.
 */
public final class FragmentAlbumsLayoutBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final CardView cardSearch;

   @NonNull
   public final EditText edtSearch;

   @NonNull
   public final ImageView imgMore;

   @NonNull
   public final ImageView imgSearch;

   @NonNull
   public final ImageView imgSearchClose;

   @NonNull
   public final LinearLayout linToolBar;

   @NonNull
   public final RecyclerView rcvPhotos;

   @NonNull
   public final RelativeLayout relProgress;

   private FragmentAlbumsLayoutBinding(@NonNull LinearLayout rootView, @NonNull CardView cardSearch,
       @NonNull EditText edtSearch, @NonNull ImageView imgMore, @NonNull ImageView imgSearch,
       @NonNull ImageView imgSearchClose, @NonNull LinearLayout linToolBar,
       @NonNull RecyclerView rcvPhotos, @NonNull RelativeLayout relProgress) {
     this.rootView = rootView;
     this.cardSearch = cardSearch;
     this.edtSearch = edtSearch;
     this.imgMore = imgMore;
     this.imgSearch = imgSearch;
     this.imgSearchClose = imgSearchClose;
     this.linToolBar = linToolBar;
     this.rcvPhotos = rcvPhotos;
     this.relProgress = relProgress;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static FragmentAlbumsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static FragmentAlbumsLayoutBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Attach stays false so bind receives the layout root, not the parent.
     View root = inflater.inflate(R.layout.fragment_albums_layout, parent, false);
     // A true attachToParent needs a non-null parent, or addView throws.
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static FragmentAlbumsLayoutBinding bind(@NonNull View rootView) {
     // Breaks out with the id of the first missing view.
     int id;
     missingId: {
       id = R.id.cardSearch;
       CardView cardSearch = ViewBindings.findChildViewById(rootView, id);
       if (cardSearch == null) {
         break missingId;
       }

       id = R.id.edtSearch;
       EditText edtSearch = ViewBindings.findChildViewById(rootView, id);
       if (edtSearch == null) {
         break missingId;
       }

       id = R.id.imgMore;
       ImageView imgMore = ViewBindings.findChildViewById(rootView, id);
       if (imgMore == null) {
         break missingId;
       }

       id = R.id.imgSearch;
       ImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
       if (imgSearch == null) {
         break missingId;
       }

       id = R.id.imgSearchClose;
       ImageView imgSearchClose = ViewBindings.findChildViewById(rootView, id);
       if (imgSearchClose == null) {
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

       return new FragmentAlbumsLayoutBinding((LinearLayout) rootView, cardSearch, edtSearch,
           imgMore, imgSearch, imgSearchClose, linToolBar, rcvPhotos, relProgress);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
