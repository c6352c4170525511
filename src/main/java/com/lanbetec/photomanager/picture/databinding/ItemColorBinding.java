/*
 * Binds the item_color resource: a RelativeLayout root with two ImageViews, ivColor and ivTick.
 * The inflate overloads inflate the resource and pass the root to bind, which requires both ids
 * and throws, naming the first missing one.
 */
package com.lanbetec.photomanager.picture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbetec.photomanager.picture.R;

public final class ItemColorBinding implements ViewBinding {
   @NonNull
   private final RelativeLayout rootView;

   @NonNull
   public final ImageView ivColor;

   @NonNull
   public final ImageView ivTick;

   private ItemColorBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivColor,
       @NonNull ImageView ivTick) {
     this.rootView = rootView;
     this.ivColor = ivColor;
     this.ivTick = ivTick;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static ItemColorBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ItemColorBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // attachToParent true with a null parent throws at addView; with false, the root is returned
     // detached and the caller attaches it.
     View root = inflater.inflate(R.layout.item_color, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ItemColorBinding bind(@NonNull View rootView) {
     // Breaks out with the id of the first missing view.
     int id;
     // Checked in order, ivColor then ivTick; if both are absent only ivColor is reported, because
     // the block exits at the first failure.
     missingId: {
       id = R.id.ivColor;
       ImageView ivColor = ViewBindings.findChildViewById(rootView, id);
       if (ivColor == null) {
         break missingId;
       }

       id = R.id.ivTick;
       ImageView ivTick = ViewBindings.findChildViewById(rootView, id);
       if (ivTick == null) {
         break missingId;
       }

       // Reached only with both views found; a root that is not a RelativeLayout fails here with
       // ClassCastException.
       return new ItemColorBinding((RelativeLayout) rootView, ivColor, ivTick);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
