/*
 * Holds typed references to the root RelativeLayout of the fragment_videos_layout resource and to
 * fifteen views found beneath it, so callers can reach them without repeated id lookups. A caller
 * gets an instance from either inflate overload, which inflates the resource and hands the new
 * root to bind, or calls bind directly on a view that is already inflated. bind looks up every
 * required id in a fixed order and builds the object only once all of them are found; otherwise it
 * throws, naming the first missing id. All view fields are final and set only by the private
 * constructor, so a binding never changes after it is created.
 */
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

public final class FragmentVideosLayoutBinding implements ViewBinding {
   /**
    * The same object that bind received, narrowed to RelativeLayout and exposed only through
    * getRoot.
    */
   @NonNull
   private final RelativeLayout rootView;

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
   public final RelativeLayout relTop;

   @NonNull
   public final TextView txtSelectedCount;

   /**
    * Private, so bind is the only way to create an instance; it only stores references and relies
    * on bind having already checked every argument for null.
    */
   private FragmentVideosLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgCamera,
       @NonNull ImageView imgClose, @NonNull ImageView imgMore, @NonNull ImageView imgSelectAll,
       @NonNull LinearLayout linBottom, @NonNull LinearLayout linDelete,
       @NonNull LinearLayout linMore, @NonNull LinearLayout linMove,
       @NonNull LinearLayout linSelect, @NonNull LinearLayout linShare,
       @NonNull LinearLayout linToolBar, @NonNull RecyclerView rcvPhotos,
       @NonNull RelativeLayout relProgress, @NonNull RelativeLayout relTop,
       @NonNull TextView txtSelectedCount) {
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
     this.relTop = relTop;
     this.txtSelectedCount = txtSelectedCount;
   }

   /**
    * Returns the root exactly as it was passed to bind; when created through inflate, this is the
    * newly inflated layout root, not the parent.
    */
   @Override
   @NonNull
   public RelativeLayout getRoot() {
     return rootView;
   }

   /**
    * Inflates with no parent, so the root gets no layout params from a container and is not
    * attached anywhere.
    */
   @NonNull
   public static FragmentVideosLayoutBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   /**
    * Precondition: when attachToParent is true, parent must be non-null, or addView throws a
    * NullPointerException.
    */
   @NonNull
   public static FragmentVideosLayoutBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Passing parent with attachToRoot false lets LayoutInflater build layout params from the
     // parent while leaving attachment to the step below, so the returned view is the layout's own
     // root rather than parent.
     View root = inflater.inflate(R.layout.fragment_videos_layout, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     // bind runs after any attachment, so if a required view is missing, the exception is thrown
     // with the root already added to parent.
     return bind(root);
   }

   /**
    * Each lookup searches beneath rootView; rootView itself is only cast at the end. A root that
    * is not a RelativeLayout passes all fifteen lookups and then fails with ClassCastException at
    * the constructor call.
    */
   @NonNull
   public static FragmentVideosLayoutBinding bind(@NonNull View rootView) {
     // Breaks out with the id of the first missing view.
     int id;
     // id is reassigned before every lookup, so on a break it still holds the id that failed. For
     // example, if imgCamera and imgClose are found but imgMore is not, the block exits with id
     // equal to R.id.imgMore and no later lookups run.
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

       id = R.id.relTop;
       RelativeLayout relTop = ViewBindings.findChildViewById(rootView, id);
       if (relTop == null) {
         break missingId;
       }

       id = R.id.txtSelectedCount;
       TextView txtSelectedCount = ViewBindings.findChildViewById(rootView, id);
       if (txtSelectedCount == null) {
         break missingId;
       }

       // Reached only when all fifteen lookups succeeded.
       return new FragmentVideosLayoutBinding((RelativeLayout) rootView, imgCamera, imgClose,
           imgMore, imgSelectAll, linBottom, linDelete, linMore, linMove, linSelect, linShare,
           linToolBar, rcvPhotos, relProgress, relTop, txtSelectedCount);
     }
     // getResourceName turns the integer into the full package:type/entry name, so in the example
     // above the message ends in id/imgMore instead of showing a bare number.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
