package com.lanbetec.photomanager.picture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.lanbetec.photomanager.picture.R;

/**
 * Binding for item_native_ads, the ad row of the language list. The root card is
 * cardAdvertiseLayout; it holds the loading shimmer and the frame the ad goes into.
 */
public final class ItemNativeAdsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardAdvertiseLayout;

  @NonNull
  public final FrameLayout frameNativeLayout;

  @NonNull
  public final ShimmerFrameLayout mShimmerViewContainer;

  private ItemNativeAdsBinding(@NonNull CardView rootView, @NonNull CardView cardAdvertiseLayout,
      @NonNull FrameLayout frameNativeLayout, @NonNull ShimmerFrameLayout mShimmerViewContainer) {
    this.rootView = rootView;
    this.cardAdvertiseLayout = cardAdvertiseLayout;
    this.frameNativeLayout = frameNativeLayout;
    this.mShimmerViewContainer = mShimmerViewContainer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNativeAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNativeAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_native_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNativeAdsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      CardView cardAdvertiseLayout = (CardView) rootView;

      id = R.id.frameNativeLayout;
      FrameLayout frameNativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameNativeLayout == null) {
        break missingId;
      }

      id = R.id.mShimmerViewContainer;
      ShimmerFrameLayout mShimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (mShimmerViewContainer == null) {
        break missingId;
      }

      return new ItemNativeAdsBinding((CardView) rootView, cardAdvertiseLayout, frameNativeLayout,
          mShimmerViewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
