/*
 * Binds the image pager layout: a RelativeLayout root holding a GestureImageView, a VideoView with
 * a play image, and a seek row with a SeekBar and two time labels. inflate reads
 * layout_image_pager and hands the root to bind. bind finds all eight children by id and casts the
 * root only at the end. The result is an immutable holder whose fields are all non-null.
 */
package com.lanbetec.photomanager.picture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.lanbetec.photomanager.picture.R;

public final class LayoutImagePagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GestureImageView imgDisplay;

  /**
   * Typed as a VideoView even though its id reads ivImage; code that treats it as an image view
   * will not compile.
   */
  @NonNull
  public final VideoView ivImage;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final LinearLayout linSeek;

  @NonNull
  public final RelativeLayout rlVideo;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView txtEndTime;

  @NonNull
  public final TextView txtStartTime;

  /**
   * Private; only bind creates instances, after every lookup has passed.
   */
  private LayoutImagePagerBinding(@NonNull RelativeLayout rootView,
                                  @NonNull GestureImageView imgDisplay, @NonNull VideoView ivImage,
                                  @NonNull ImageView ivPlay, @NonNull LinearLayout linSeek,
                                  @NonNull RelativeLayout rlVideo, @NonNull SeekBar seekBar,
                                  @NonNull TextView txtEndTime, @NonNull TextView txtStartTime) {
    this.rootView = rootView;
    this.imgDisplay = imgDisplay;
    this.ivImage = ivImage;
    this.ivPlay = ivPlay;
    this.linSeek = linSeek;
    this.rlVideo = rlVideo;
    this.seekBar = seekBar;
    this.txtEndTime = txtEndTime;
    this.txtStartTime = txtStartTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImagePagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImagePagerBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root for bind; the optional parent is
    // used only for layout parameters here and for the manual addView below.
    View root = inflater.inflate(R.layout.layout_image_pager, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImagePagerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.imgDisplay;
      // Lookups follow field order and stop at the first null, so if seekBar and txtEndTime are
      // both absent only seekBar is named.
      GestureImageView imgDisplay = ViewBindings.findChildViewById(rootView, id);
      if (imgDisplay == null) {
        break missingId;
      }

      id = R.id.ivImage;
      VideoView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.linSeek;
      LinearLayout linSeek = ViewBindings.findChildViewById(rootView, id);
      if (linSeek == null) {
        break missingId;
      }

      id = R.id.rlVideo;
      RelativeLayout rlVideo = ViewBindings.findChildViewById(rootView, id);
      if (rlVideo == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.txtEndTime;
      TextView txtEndTime = ViewBindings.findChildViewById(rootView, id);
      if (txtEndTime == null) {
        break missingId;
      }

      id = R.id.txtStartTime;
      TextView txtStartTime = ViewBindings.findChildViewById(rootView, id);
      if (txtStartTime == null) {
        break missingId;
      }

      // The root cast is the last step, so ClassCastException from a non-RelativeLayout root
      // appears only when all eight children were found.
      return new LayoutImagePagerBinding((RelativeLayout) rootView, imgDisplay, ivImage, ivPlay,
          linSeek, rlVideo, seekBar, txtEndTime, txtStartTime);
    }
    // Only reached via break, with id holding the failed lookup, which is converted to its
    // package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
