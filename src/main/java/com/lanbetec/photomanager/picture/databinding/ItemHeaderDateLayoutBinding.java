/*
 * Binds the item_header_date_layout resource: a LinearLayout root and the single TextView
 * txtDateHeader inside it.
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

public final class ItemHeaderDateLayoutBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final TextView txtDateHeader;

   /**
    * Called only from bind, once txtDateHeader has been found.
    */
   private ItemHeaderDateLayoutBinding(@NonNull LinearLayout rootView,
       @NonNull TextView txtDateHeader) {
     this.rootView = rootView;
     this.txtDateHeader = txtDateHeader;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static ItemHeaderDateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   /**
    * With attachToParent true, parent must be non-null or addView throws a NullPointerException.
    */
   @NonNull
   public static ItemHeaderDateLayoutBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     View root = inflater.inflate(R.layout.item_header_date_layout, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   /**
    * A single required view, checked inline; if txtDateHeader is absent, the NullPointerException
    * message carries its full resource name.
    */
   @NonNull
   public static ItemHeaderDateLayoutBinding bind(@NonNull View rootView) {
     int id = R.id.txtDateHeader;
     TextView txtDateHeader = ViewBindings.findChildViewById(rootView, id);
     if (txtDateHeader == null) {
       String missingId = rootView.getResources().getResourceName(id);
       throw new NullPointerException("Missing required view with ID: ".concat(missingId));
     }

     // A root that is not a LinearLayout fails here with ClassCastException.
     return new ItemHeaderDateLayoutBinding((LinearLayout) rootView, txtDateHeader);
   }
}
