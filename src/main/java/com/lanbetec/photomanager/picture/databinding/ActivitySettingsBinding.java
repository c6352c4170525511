/*
 * Gives the settings screen typed handles on twelve required views: a back icon, a dark mode
 * switch icon, eight clickable LinearLayout rows, and two TextViews for favorites and language.
 * Inflation goes through activity_settings and then bind. bind resolves the ids in the order the
 * fields are declared and stops at the first one missing from the tree. The constructor is private
 * and only bind calls it, so any instance in hand has all twelve fields set.
 */
package com.lanbetec.photomanager.picture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbetec.photomanager.picture.R;

/**
 * Binding for activity_settings: one clickable row per setting, with the favourites count, the
 * dark mode switch and the language shown in theirs.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * The root is private; getRoot is its only accessor and returns it typed as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBack;

  /**
   * imgDarkSwitch is a plain ImageView, not a Checkable widget, so this binding offers no checked
   * state for dark mode.
   */
  @NonNull
  public final ImageView imgDarkSwitch;

  @NonNull
  public final LinearLayout linChooseLanguage;

  @NonNull
  public final LinearLayout linDarkMode;

  @NonNull
  public final LinearLayout linFavorites;

  @NonNull
  public final LinearLayout linFeedback;

  @NonNull
  public final LinearLayout linMoreApps;

  @NonNull
  public final LinearLayout linPolicy;

  @NonNull
  public final LinearLayout linRate;

  @NonNull
  public final LinearLayout linShare;

  @NonNull
  public final TextView txtFavorite;

  @NonNull
  public final TextView txtLanguage;

  /**
   * The parameters arrive from bind in lookup order; rootView has already been cast to
   * LinearLayout there.
   */
  private ActivitySettingsBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgBack,
      @NonNull ImageView imgDarkSwitch, @NonNull LinearLayout linChooseLanguage,
      @NonNull LinearLayout linDarkMode, @NonNull LinearLayout linFavorites,
      @NonNull LinearLayout linFeedback, @NonNull LinearLayout linMoreApps,
      @NonNull LinearLayout linPolicy, @NonNull LinearLayout linRate,
      @NonNull LinearLayout linShare, @NonNull TextView txtFavorite,
      @NonNull TextView txtLanguage) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.imgDarkSwitch = imgDarkSwitch;
    this.linChooseLanguage = linChooseLanguage;
    this.linDarkMode = linDarkMode;
    this.linFavorites = linFavorites;
    this.linFeedback = linFeedback;
    this.linMoreApps = linMoreApps;
    this.linPolicy = linPolicy;
    this.linRate = linRate;
    this.linShare = linShare;
    this.txtFavorite = txtFavorite;
    this.txtLanguage = txtLanguage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the tree is built detached and without layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always passed false so the add, when requested, happens once below. If the
    // inflater attached as well, addView would throw because root would already have a parent.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // A null parent with attachToParent true throws NullPointerException here, before any binding
    // is made.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    int id;
    // Twelve guarded lookups. If linPolicy and linRate are both missing, only linPolicy is
    // reported, because the break leaves at the first failure.
    missingId: {
      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgDarkSwitch;
      ImageView imgDarkSwitch = ViewBindings.findChildViewById(rootView, id);
      if (imgDarkSwitch == null) {
        break missingId;
      }

      id = R.id.linChooseLanguage;
      LinearLayout linChooseLanguage = ViewBindings.findChildViewById(rootView, id);
      if (linChooseLanguage == null) {
        break missingId;
      }

      id = R.id.linDarkMode;
      LinearLayout linDarkMode = ViewBindings.findChildViewById(rootView, id);
      if (linDarkMode == null) {
        break missingId;
      }

      id = R.id.linFavorites;
      LinearLayout linFavorites = ViewBindings.findChildViewById(rootView, id);
      if (linFavorites == null) {
        break missingId;
      }

      id = R.id.linFeedback;
      LinearLayout linFeedback = ViewBindings.findChildViewById(rootView, id);
      if (linFeedback == null) {
        break missingId;
      }

      id = R.id.linMoreApps;
      LinearLayout linMoreApps = ViewBindings.findChildViewById(rootView, id);
      if (linMoreApps == null) {
        break missingId;
      }

      id = R.id.linPolicy;
      LinearLayout linPolicy = ViewBindings.findChildViewById(rootView, id);
      if (linPolicy == null) {
        break missingId;
      }

      id = R.id.linRate;
      LinearLayout linRate = ViewBindings.findChildViewById(rootView, id);
      if (linRate == null) {
        break missingId;
      }

      id = R.id.linShare;
      LinearLayout linShare = ViewBindings.findChildViewById(rootView, id);
      if (linShare == null) {
        break missingId;
      }

      id = R.id.txtFavorite;
      TextView txtFavorite = ViewBindings.findChildViewById(rootView, id);
      if (txtFavorite == null) {
        break missingId;
      }

      id = R.id.txtLanguage;
      TextView txtLanguage = ViewBindings.findChildViewById(rootView, id);
      if (txtLanguage == null) {
        break missingId;
      }

      // All twelve locals are definitely assigned and non-null at this point, which is what lets
      // the @NonNull field annotations hold.
      return new ActivitySettingsBinding((LinearLayout) rootView, imgBack, imgDarkSwitch,
          linChooseLanguage, linDarkMode, linFavorites, linFeedback, linMoreApps, linPolicy,
          linRate, linShare, txtFavorite, txtLanguage);
    }
    // getResourceName gives package:id/name, for example a name ending in :id/txtLanguage when
    // only the language text is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
