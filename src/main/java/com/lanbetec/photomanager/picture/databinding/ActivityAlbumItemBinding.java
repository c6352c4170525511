/*
 * Turns a view tree holding the album layout into one object with eighteen typed child-view
 * references plus the root. Both inflate overloads end in bind. bind looks up each id under the
 * root in field order and calls the private constructor only after every lookup succeeds, so each
 * instance it returns has every field set; the first id not found makes bind throw instead. The
 * references are captured once, at bind time, in final fields and are never looked up again, so a
 * view replaced in the tree later is not seen through this object.
 */
package com.lanbetec.photomanager.picture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbetec.photomanager.picture.R;

/**
 * Binds activity_album_item: the album's toolbar, search card, selection bar, grid and bottom
 * actions.
 */
public final class ActivityAlbumItemBinding implements ViewBinding {
   /**
    * The exact view passed to bind, cast to LinearLayout there; getRoot hands back this same
    * object.
    */
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final CardView cardSearch;

   @NonNull
   public final EditText edtSearch;

   @NonNull
   public final ImageView imgBack;

   @NonNull
   public final ImageView imgClose;

   @NonNull
   public final ImageView imgMore;

   @NonNull
   public final ImageView imgSearch;

   @NonNull
   public final ImageView imgSearchClose;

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

   /**
    * Declared as RecyclerView, so a view with id rcvPhotos of another class passes the null check
    * in bind but fails the implicit cast with ClassCastException rather than the missing-view
    * exception.
    */
   @NonNull
   public final RecyclerView rcvPhotos;

   @NonNull
   public final TextView txtAlbumName;

   @NonNull
   public final TextView txtSelectedCount;

   /**
    * Private, so bind is the only way to get an instance; it stores the references as given and
    * checks nothing itself.
    */
   private ActivityAlbumItemBinding(@NonNull LinearLayout rootView, @NonNull CardView cardSearch,
       @NonNull EditText edtSearch, @NonNull ImageView imgBack, @NonNull ImageView imgClose,
       @NonNull ImageView imgMore, @NonNull ImageView imgSearch, @NonNull ImageView imgSearchClose,
       @NonNull ImageView imgSelectAll, @NonNull LinearLayout linBottom,
       @NonNull LinearLayout linDelete, @NonNull LinearLayout linMore,
       @NonNull LinearLayout linMove, @NonNull LinearLayout linSelect,
       @NonNull LinearLayout linShare, @NonNull LinearLayout linToolBar,
       @NonNull RecyclerView rcvPhotos, @NonNull TextView txtAlbumName,
       @NonNull TextView txtSelectedCount) {
     this.rootView = rootView;
     this.cardSearch = cardSearch;
     this.edtSearch = edtSearch;
     this.imgBack = imgBack;
     this.imgClose = imgClose;
     this.imgMore = imgMore;
     this.imgSearch = imgSearch;
     this.imgSearchClose = imgSearchClose;
     this.imgSelectAll = imgSelectAll;
     this.linBottom = linBottom;
     this.linDelete = linDelete;
     this.linMore = linMore;
     this.linMove = linMove;
     this.linSelect = linSelect;
     this.linShare = linShare;
     this.linToolBar = linToolBar;
     this.rcvPhotos = rcvPhotos;
     this.txtAlbumName = txtAlbumName;
     this.txtSelectedCount = txtSelectedCount;
   }

   /**
    * Returns the stored field, not a copy, so attaching or changing it acts on the same tree these
    * fields point into.
    */
   @Override
   @NonNull
   public LinearLayout getRoot() {
     return rootView;
   }

   /**
    * Uses a null parent, so the root's own layout_* attributes have no parent to be resolved
    * against, and the caller supplies layout params when adding the view.
    */
   @NonNull
   public static ActivityAlbumItemBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityAlbumItemBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // With attach false the inflater returns the layout's own root; with true it would return
     // parent, and bind would then search and cast the parent instead.
     View root = inflater.inflate(R.layout.activity_album_item, parent, false);
     if (attachToParent) {
       // Appends root as the last child of parent; a null parent here throws NullPointerException.
       parent.addView(root);
     }
     return bind(root);
   }

   /**
    * Also works on a tree inflated elsewhere. findChildViewById searches only the children of
    * rootView, so the root's own id never matches; a rootView that is not a ViewGroup makes every
    * lookup return null, and bind then throws naming cardSearch.
    */
   @NonNull
   public static ActivityAlbumItemBinding bind(@NonNull View rootView) {
     // Breaks out with the id of the first missing view.
     int id;
     missingId: {
       // Ids are checked in field order: if both imgBack and rcvPhotos are absent, the exception
       // names imgBack because its lookup runs first.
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

       id = R.id.txtAlbumName;
       TextView txtAlbumName = ViewBindings.findChildViewById(rootView, id);
       if (txtAlbumName == null) {
         break missingId;
       }

       id = R.id.txtSelectedCount;
       TextView txtSelectedCount = ViewBindings.findChildViewById(rootView, id);
       if (txtSelectedCount == null) {
         break missingId;
       }

       // The cast runs only after all eighteen lookups succeed, so a complete tree under a root
       // that is not a LinearLayout throws ClassCastException here, not the missing-view
       // exception.
       return new ActivityAlbumItemBinding((LinearLayout) rootView, cardSearch, edtSearch, imgBack,
           imgClose, imgMore, imgSearch, imgSearchClose, imgSelectAll, linBottom, linDelete,
           linMore, linMove, linSelect, linShare, linToolBar, rcvPhotos, txtAlbumName,
           txtSelectedCount);
     }
     // Reached only through a break, so id holds the failed id; getResourceName gives the
     // package:type/entry form, such as a name ending in id/rcvPhotos.
     String missingId = rootView.getResources().getResourceName(id);
     // The exception is a plain NullPointerException, so a caller that wants to survive a layout
     // mismatch has to catch that class.
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
