// Stand-in for GPUImage's OpenGL ES renderer, which this machine lacks (getBitmapWithFilterApplied
// needs EGL). A Robolectric shadow of jp.co.cyberagent.android.gpuimage.GPUImage: every filter is
// applied as identity and the bitmap handed back, so the editor's own filter code runs. The start
// and the tests register it with @Config(shadows = ShadowGPUImage.class) and give the device
// OpenGL ES 2, without which GPUImage refuses to start.
package gpuimagestub;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = GPUImage.class, isInAndroidSdk = false)
public class ShadowGPUImage {

  @Implementation
  protected Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
    return bitmap;
  }
}
