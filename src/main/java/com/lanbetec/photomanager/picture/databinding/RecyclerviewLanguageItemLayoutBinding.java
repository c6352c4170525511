/*
 * Binds the language item layout, a ConstraintLayout root with a check image, a language image, a
 * name text and a plain view, to typed fields. inflate creates the layout and passes its root to
 * bind, which finds all four children in a fixed order. If any child is absent, bind throws a
 * NullPointerException naming the first missing ID instead of returning a partial binding.
 */
package com.lanbetec.photomanager.picture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbetec.photomanager.picture.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

public final class RecyclerviewLanguageItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgCheck;

  @NonNull
  public final ShapeableImageView imgLanguageImage;

  @NonNull
  public final MaterialTextView txtLanguageName;

  /**
   * Typed only as View, so callers get no subclass methods through this field without a cast.
   */
  @NonNull
  public final View view;

  private RecyclerviewLanguageItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgCheck, @NonNull ShapeableImageView imgLanguageImage,
      @NonNull MaterialTextView txtLanguageName, @NonNull View view) {
    this.rootView = rootView;
    this.imgCheck = imgCheck;
    this.imgLanguageImage = imgLanguageImage;
    this.txtLanguageName = txtLanguageName;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewLanguageItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewLanguageItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root the parent's layout parameters without
    // adding it; addView below attaches it only on request.
    View root = inflater.inflate(R.layout.recyclerview_language_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewLanguageItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so after a break it identifies exactly the view whose
    // lookup returned null.
    missingId: {
      id = R.id.imgCheck;
      ImageView imgCheck = ViewBindings.findChildViewById(rootView, id);
      if (imgCheck == null) {
        break missingId;
      }

      id = R.id.imgLanguageImage;
      ShapeableImageView imgLanguageImage = ViewBindings.findChildViewById(rootView, id);
      if (imgLanguageImage == null) {
        break missingId;
      }

      id = R.id.txtLanguageName;
      MaterialTextView txtLanguageName = ViewBindings.findChildViewById(rootView, id);
      if (txtLanguageName == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The constructor runs only after all four lookups succeed, so every field of a returned
      // binding refers to a found view.
      return new RecyclerviewLanguageItemLayoutBinding((ConstraintLayout) rootView, imgCheck,
          imgLanguageImage, txtLanguageName, view);
    }
    // If imgCheck and view were both absent, the search stops at imgCheck and only that ID appears
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
