// Stand-in for Robolectric's own WallpaperManager shadow, which cannot load on SDK 35 here (it names
// android.app.wallpaper.WallpaperDescription, an API 36 class, so WallpaperManager fails to
// initialise). Registered in robolectric.properties, it takes that shadow's place: a set bitmap is
// kept as the wallpaper.
package wallpaperstub;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(WallpaperManager.class)
public class ShadowWallpaperManager {
  public Bitmap wallpaper;

  @Implementation
  protected int setBitmap(Bitmap fullImage, Rect visibleCropHint, boolean allowBackup, int which) {
    wallpaper = fullImage;
    return 1;
  }
}
