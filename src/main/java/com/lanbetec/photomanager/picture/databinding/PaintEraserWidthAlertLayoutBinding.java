/*
 * Binds the eraser width dialog layout, a RelativeLayout root holding a Material Slider, to typed
 * fields. The root is exposed twice, through getRoot and as eraserWidthLayout. Only the slider is
 * looked up, so a missing slider is the only missing-view error bind can report.
 */
package com.lanbetec.photomanager.picture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbetec.photomanager.picture.R;
import com.google.android.material.slider.Slider;

public final class PaintEraserWidthAlertLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout eraserWidthLayout;

  @NonNull
  public final Slider sliderEraserWidth;

  private PaintEraserWidthAlertLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout eraserWidthLayout, @NonNull Slider sliderEraserWidth) {
    this.rootView = rootView;
    this.eraserWidthLayout = eraserWidthLayout;
    this.sliderEraserWidth = sliderEraserWidth;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaintEraserWidthAlertLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaintEraserWidthAlertLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created unattached and added to the parent only when asked, so bind receives the
    // layout root.
    View root = inflater.inflate(R.layout.paint_eraser_width_alert_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaintEraserWidthAlertLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself serves as eraserWidthLayout, so it is cast rather than searched for. A
      // root that is not a RelativeLayout throws ClassCastException before the slider lookup.
      RelativeLayout eraserWidthLayout = (RelativeLayout) rootView;

      id = R.id.sliderEraserWidth;
      Slider sliderEraserWidth = ViewBindings.findChildViewById(rootView, id);
      if (sliderEraserWidth == null) {
        break missingId;
      }

      return new PaintEraserWidthAlertLayoutBinding((RelativeLayout) rootView,
          eraserWidthLayout, sliderEraserWidth);
    }
    // Reached only when the slider is absent, so the message always names sliderEraserWidth.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
