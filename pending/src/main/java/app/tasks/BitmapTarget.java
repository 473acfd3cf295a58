package app.tasks;

import app.loading.LoadRequest;

import app.targets.BaseImageTarget;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public final class BitmapTarget extends BaseImageTarget {

  public final AutoWallpaperEngine owner;

  public BitmapTarget(AutoWallpaperEngine owner) {
    this.owner = owner;
  }

  @Override
  public final void onBitmapLoaded(Object resource, LoadRequest loadRequest) {
    Bitmap bitmap = (Bitmap) resource;
    AutoWallpaperEngine engine = this.owner;
    engine.bitmap = bitmap;
    engine.tickCount = 0;
    engine.drawFrame();
  }

  @Override
  public final void onLoadCleared(Drawable drawable) {
  }
}
