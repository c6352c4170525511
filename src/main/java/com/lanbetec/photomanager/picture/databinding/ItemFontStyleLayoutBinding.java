/*
 * Binds the item_font_style_layout resource: a LinearLayout root holding one TextView with id
 * item_text, exposed as itemText.
 */
package com.lanbetec.photomanager.picture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbetec.photomanager.picture.R;

public final class ItemFontStyleLayoutBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final TextView itemText;

   /**
    * Called only from bind, once itemText has been found.
    */
   private ItemFontStyleLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView itemText) {
     this.rootView = rootView;
     this.itemText = itemText;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static ItemFontStyleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   /**
    * With attachToParent true, parent must be non-null or addView throws a NullPointerException.
    */
   @NonNull
   public static ItemFontStyleLayoutBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     View root = inflater.inflate(R.layout.item_font_style_layout, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   /**
    * With only one required view there is no labelled block: the lookup is checked inline, and a
    * missing item_text throws at once with its resource name.
    */
   @NonNull
   public static ItemFontStyleLayoutBinding bind(@NonNull View rootView) {
     // The resource id is item_text while the field is itemText; the two names differ, so a
     // renamed id must be changed here, not in the field name.
     int id = R.id.item_text;
     TextView itemText = ViewBindings.findChildViewById(rootView, id);
     if (itemText == null) {
       String missingId = rootView.getResources().getResourceName(id);
       throw new NullPointerException("Missing required view with ID: ".concat(missingId));
     }

     // A root that is not a LinearLayout fails here with ClassCastException.
     return new ItemFontStyleLayoutBinding((LinearLayout) rootView, itemText);
   }
}
