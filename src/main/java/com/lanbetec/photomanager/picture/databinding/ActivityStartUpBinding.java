/*
 * Declares the start-up screen's three views as final fields, set by a concrete subclass through
 * the protected constructor. Instances are created by inflating activity_start_up through
 * ViewDataBinding's internal inflate path with the default binding component.
 */
package com.lanbetec.photomanager.picture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanbetec.photomanager.picture.R;

/**
 * Data binding of activity_start_up. inflate goes through DataBindingUtil, so the app's mapper
 * creates the concrete ActivityStartUpBindingImpl from the root's layout tag.
 */
public abstract class ActivityStartUpBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkPrivacy;

  @NonNull
  public final TextView tvGetStarted;

  @NonNull
  public final TextView tvPrivacyPolicy;

  protected ActivityStartUpBinding(Object bindingComponent, @NonNull View root,
      @NonNull CheckBox checkPrivacy, @NonNull TextView tvGetStarted,
      @NonNull TextView tvPrivacyPolicy) {
    // The 0 is the local field count passed to ViewDataBinding, so no observable fields are
    // tracked for this layout.
    super(bindingComponent, root, 0);
    this.checkPrivacy = checkPrivacy;
    this.tvGetStarted = tvGetStarted;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
  }

  @NonNull
  public static ActivityStartUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the returned root is detached.
    return ViewDataBinding.<ActivityStartUpBinding>inflateInternal(inflater, R.layout.activity_start_up,
        null, false, DataBindingUtil.getDefaultComponent());
  }
}
