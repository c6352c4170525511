/*
 * Binds the native language ad layout, whose root is a NativeAdView holding plain TextView,
 * ImageView and Button children, a LinearLayout and a MediaView. inflate reads
 * layout_native_language_ad and gives the root to bind. bind checks all eight children in order
 * and casts the root only once they are found. Unlike the big ad bindings, it has no separate
 * adView field, so the root is reached only through getRoot.
 */
package com.lanbetec.photomanager.picture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbetec.photomanager.picture.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class LayoutNativeLanguageAdBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final TextView adAdvertiser;

  @NonNull
  public final TextView adAttribute;

  @NonNull
  public final TextView adDescription;

  @NonNull
  public final ImageView adIcon;

  @NonNull
  public final TextView adTitle;

  @NonNull
  public final Button callToAction;

  /**
   * A container found by id like the other children, so the layout must still declare
   * linearLayout3 even if callers never use it.
   */
  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final MediaView mediaView;

  /**
   * Private; bind calls it only after every lookup has returned a view.
   */
  private LayoutNativeLanguageAdBinding(@NonNull NativeAdView rootView,
                                        @NonNull TextView adAdvertiser, @NonNull TextView adAttribute,
                                        @NonNull TextView adDescription, @NonNull ImageView adIcon,
                                        @NonNull TextView adTitle, @NonNull Button callToAction,
                                        @NonNull LinearLayout linearLayout3,
                                        @NonNull MediaView mediaView) {
    this.rootView = rootView;
    this.adAdvertiser = adAdvertiser;
    this.adAttribute = adAttribute;
    this.adDescription = adDescription;
    this.adIcon = adIcon;
    this.adTitle = adTitle;
    this.callToAction = callToAction;
    this.linearLayout3 = linearLayout3;
    this.mediaView = mediaView;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNativeLanguageAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, leaving the root detached and without container
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNativeLanguageAdBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root that bind expects rather
    // than the parent.
    View root = inflater.inflate(R.layout.layout_native_language_ad, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNativeLanguageAdBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.adAdvertiser;
      // Each step records its id before the lookup, so a break always carries the id of the view
      // that was absent; earlier ids in the order win when several are missing.
      TextView adAdvertiser = ViewBindings.findChildViewById(rootView, id);
      if (adAdvertiser == null) {
        break missingId;
      }

      id = R.id.adAttribute;
      TextView adAttribute = ViewBindings.findChildViewById(rootView, id);
      if (adAttribute == null) {
        break missingId;
      }

      id = R.id.adDescription;
      TextView adDescription = ViewBindings.findChildViewById(rootView, id);
      if (adDescription == null) {
        break missingId;
      }

      id = R.id.adIcon;
      ImageView adIcon = ViewBindings.findChildViewById(rootView, id);
      if (adIcon == null) {
        break missingId;
      }

      id = R.id.adTitle;
      TextView adTitle = ViewBindings.findChildViewById(rootView, id);
      if (adTitle == null) {
        break missingId;
      }

      id = R.id.callToAction;
      Button callToAction = ViewBindings.findChildViewById(rootView, id);
      if (callToAction == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.mediaView;
      MediaView mediaView = ViewBindings.findChildViewById(rootView, id);
      if (mediaView == null) {
        break missingId;
      }

      // The cast to NativeAdView happens only here, so a root of another type raises
      // ClassCastException only when all eight children exist.
      return new LayoutNativeLanguageAdBinding((NativeAdView) rootView, adAdvertiser, adAttribute,
          adDescription, adIcon, adTitle, callToAction, linearLayout3, mediaView);
    }
    // id still holds the failed lookup; getResourceName turns it into the package:type/entry name
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
