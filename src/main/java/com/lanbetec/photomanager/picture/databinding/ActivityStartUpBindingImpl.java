package com.lanbetec.photomanager.picture.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.lanbetec.photomanager.picture.R;

/**
 * Created by the app's DataBinderMapperImpl for a root tagged "layout/activity_start_up_0".
 */
public class ActivityStartUpBindingImpl extends ActivityStartUpBinding {
  public ActivityStartUpBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    super(bindingComponent, root, root.findViewById(R.id.checkPrivacy),
        root.findViewById(R.id.tvGetStarted), root.findViewById(R.id.tvPrivacyPolicy));
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
