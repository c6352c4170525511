// Stand-in for the ad media view of the outside ads SDK, which no registry here serves: a plain
// FrameLayout, so that the ad layouts inflate.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
  public MediaView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
