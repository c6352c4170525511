/*
 * Binds the big native ad layout so callers can fill an ad through typed fields instead of
 * repeated id lookups. Both inflate overloads read the layout resource and pass its root to bind.
 * bind finds each required child by id, casts the root to NativeAdView and builds the holder. bind
 * can also be called on a view inflated elsewhere. All fields are set once in the constructor and
 * never change afterwards.
 */
package com.lanbetec.photomanager.picture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbetec.photomanager.picture.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class LayoutBigNativeAdMobBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final AppCompatTextView adAdvertiser;

  @NonNull
  public final AppCompatTextView adAttribute;

  @NonNull
  public final AppCompatTextView adDescription;

  @NonNull
  public final AppCompatImageView adIcon;

  @NonNull
  public final AppCompatTextView adTitle;

  /**
   * Not found by id: bind fills this with the root view itself, cast to NativeAdView.
   */
  @NonNull
  public final NativeAdView adView;

  @NonNull
  public final AppCompatButton callToAction;

  @NonNull
  public final MediaView mediaView;

  /**
   * Private, so the only way to get an instance is through bind, after every lookup has succeeded.
   */
  private LayoutBigNativeAdMobBinding(@NonNull NativeAdView rootView,
                                      @NonNull AppCompatTextView adAdvertiser,
                                      @NonNull AppCompatTextView adAttribute,
                                      @NonNull AppCompatTextView adDescription,
                                      @NonNull AppCompatImageView adIcon,
                                      @NonNull AppCompatTextView adTitle,
                                      @NonNull NativeAdView adView,
                                      @NonNull AppCompatButton callToAction,
                                      @NonNull MediaView mediaView) {
    this.rootView = rootView;
    this.adAdvertiser = adAdvertiser;
    this.adAttribute = adAttribute;
    this.adDescription = adDescription;
    this.adIcon = adIcon;
    this.adTitle = adTitle;
    this.adView = adView;
    this.callToAction = callToAction;
    this.mediaView = mediaView;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBigNativeAdMobBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBigNativeAdMobBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is passed false and the view is added by hand, because attaching inside inflate
    // makes it return the parent instead of the layout root that bind needs. A non-null parent
    // still supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.layout_big_native_ad_mob, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBigNativeAdMobBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.adAdvertiser;
      // Lookups run in field order and the first null leaves the block, so only the earliest
      // absent view is reported; with both adIcon and mediaView absent, the message names adIcon.
      AppCompatTextView adAdvertiser = ViewBindings.findChildViewById(rootView, id);
      if (adAdvertiser == null) {
        break missingId;
      }

      id = R.id.adAttribute;
      AppCompatTextView adAttribute = ViewBindings.findChildViewById(rootView, id);
      if (adAttribute == null) {
        break missingId;
      }

      id = R.id.adDescription;
      AppCompatTextView adDescription = ViewBindings.findChildViewById(rootView, id);
      if (adDescription == null) {
        break missingId;
      }

      id = R.id.adIcon;
      AppCompatImageView adIcon = ViewBindings.findChildViewById(rootView, id);
      if (adIcon == null) {
        break missingId;
      }

      id = R.id.adTitle;
      AppCompatTextView adTitle = ViewBindings.findChildViewById(rootView, id);
      if (adTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a NativeAdView. The cast runs only after the
      // first five lookups pass, so an absent earlier child is reported first.
      NativeAdView adView = (NativeAdView) rootView;

      id = R.id.callToAction;
      AppCompatButton callToAction = ViewBindings.findChildViewById(rootView, id);
      if (callToAction == null) {
        break missingId;
      }

      id = R.id.mediaView;
      MediaView mediaView = ViewBindings.findChildViewById(rootView, id);
      if (mediaView == null) {
        break missingId;
      }

      return new LayoutBigNativeAdMobBinding((NativeAdView) rootView, adAdvertiser, adAttribute,
          adDescription, adIcon, adTitle, adView, callToAction, mediaView);
    }
    // Reached only through break, while id still holds the lookup that failed; getResourceName
    // turns it into a package:type/entry name ending in, for example, id/adTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
