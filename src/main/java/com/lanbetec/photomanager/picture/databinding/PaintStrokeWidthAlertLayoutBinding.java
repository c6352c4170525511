/*
 * Binds the stroke width dialog layout, a RelativeLayout root with a Material Slider, to typed
 * fields. Here the slider is looked up first and the root is then cast into strokeWidthLayout, the
 * reverse of the order used for the eraser layout. A missing slider therefore throws before any
 * cast is attempted.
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

public final class PaintStrokeWidthAlertLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Slider sliderStrokeWidth;

  @NonNull
  public final RelativeLayout strokeWidthLayout;

  private PaintStrokeWidthAlertLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull Slider sliderStrokeWidth, @NonNull RelativeLayout strokeWidthLayout) {
    this.rootView = rootView;
    this.sliderStrokeWidth = sliderStrokeWidth;
    this.strokeWidthLayout = strokeWidthLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaintStrokeWidthAlertLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaintStrokeWidthAlertLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so bind gets its root; addView attaches it only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.paint_stroke_width_alert_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaintStrokeWidthAlertLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sliderStrokeWidth;
      Slider sliderStrokeWidth = ViewBindings.findChildViewById(rootView, id);
      if (sliderStrokeWidth == null) {
        break missingId;
      }

      // No lookup is needed because the root is this view. A non-RelativeLayout root throws
      // ClassCastException here, after the slider check has passed.
      RelativeLayout strokeWidthLayout = (RelativeLayout) rootView;

      return new PaintStrokeWidthAlertLayoutBinding((RelativeLayout) rootView, sliderStrokeWidth,
          strokeWidthLayout);
    }
    // Only the slider check can break out of the block, so this message always names
    // sliderStrokeWidth.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
