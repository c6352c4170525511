/*
 * Binds the item_grid_dialog_layout resource: a LinearLayout root with three ImageViews
 * (imgFourGrid, imgThreeGrid, imgTwoGrid) and three LinearLayouts (linFourGrid, linThreeGrid,
 * linTwoGrid). Either inflate overload inflates the resource and calls bind, which resolves all
 * six ids in that order and returns an immutable binding, or throws naming the first id not found.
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

import com.lanbetec.photomanager.picture.R;

public final class ItemGridDialogLayoutBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final ImageView imgFourGrid;

   @NonNull
   public final ImageView imgThreeGrid;

   @NonNull
   public final ImageView imgTwoGrid;

   @NonNull
   public final LinearLayout linFourGrid;

   @NonNull
   public final LinearLayout linThreeGrid;

   @NonNull
   public final LinearLayout linTwoGrid;

   /**
    * Private; bind passes the six views only after checking that each is non-null.
    */
   private ItemGridDialogLayoutBinding(@NonNull LinearLayout rootView,
       @NonNull ImageView imgFourGrid, @NonNull ImageView imgThreeGrid,
       @NonNull ImageView imgTwoGrid, @NonNull LinearLayout linFourGrid,
       @NonNull LinearLayout linThreeGrid, @NonNull LinearLayout linTwoGrid) {
     this.rootView = rootView;
     this.imgFourGrid = imgFourGrid;
     this.imgThreeGrid = imgThreeGrid;
     this.imgTwoGrid = imgTwoGrid;
     this.linFourGrid = linFourGrid;
     this.linThreeGrid = linThreeGrid;
     this.linTwoGrid = linTwoGrid;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static ItemGridDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   /**
    * Precondition: a non-null parent whenever attachToParent is true, since the root is added with
    * parent.addView.
    */
   @NonNull
   public static ItemGridDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     View root = inflater.inflate(R.layout.item_grid_dialog_layout, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   /**
    * All six ids are required, and the root is cast to LinearLayout only after they are all found.
    */
   @NonNull
   public static ItemGridDialogLayoutBinding bind(@NonNull View rootView) {
     // Breaks out with the id of the first missing view.
     int id;
     // The image views are looked up first, then the containers; if imgTwoGrid is missing, id is
     // R.id.imgTwoGrid at the break and none of the lin ids are checked.
     missingId: {
       id = R.id.imgFourGrid;
       ImageView imgFourGrid = ViewBindings.findChildViewById(rootView, id);
       if (imgFourGrid == null) {
         break missingId;
       }

       id = R.id.imgThreeGrid;
       ImageView imgThreeGrid = ViewBindings.findChildViewById(rootView, id);
       if (imgThreeGrid == null) {
         break missingId;
       }

       id = R.id.imgTwoGrid;
       ImageView imgTwoGrid = ViewBindings.findChildViewById(rootView, id);
       if (imgTwoGrid == null) {
         break missingId;
       }

       id = R.id.linFourGrid;
       LinearLayout linFourGrid = ViewBindings.findChildViewById(rootView, id);
       if (linFourGrid == null) {
         break missingId;
       }

       id = R.id.linThreeGrid;
       LinearLayout linThreeGrid = ViewBindings.findChildViewById(rootView, id);
       if (linThreeGrid == null) {
         break missingId;
       }

       id = R.id.linTwoGrid;
       LinearLayout linTwoGrid = ViewBindings.findChildViewById(rootView, id);
       if (linTwoGrid == null) {
         break missingId;
       }

       // Reached only when every lookup above returned a view.
       return new ItemGridDialogLayoutBinding((LinearLayout) rootView, imgFourGrid, imgThreeGrid,
           imgTwoGrid, linFourGrid, linThreeGrid, linTwoGrid);
     }
     // Reports the id left in id by the failed lookup, in package:id/name form.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
