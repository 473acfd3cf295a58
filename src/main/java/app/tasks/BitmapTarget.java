/*
 * Receives a Glide bitmap load and hands it to an AutoWallpaperEngine for drawing.
 */
package app.tasks;

import com.bumptech.glide.request.transition.Transition;

import com.bumptech.glide.request.target.CustomTarget;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public final class BitmapTarget extends CustomTarget {

  public final AutoWallpaperEngine owner;

  public BitmapTarget(AutoWallpaperEngine owner) {
    this.owner = owner;
  }

  @Override
  public final void onResourceReady(Object resource, Transition loadRequest) {
    Bitmap bitmap = (Bitmap) resource;
    AutoWallpaperEngine engine = this.owner;
    engine.bitmap = bitmap;
    // The tick counter restarts at zero with each new bitmap; BackgroundTask's kind 0 increments
    // it before each redraw.
    engine.tickCount = 0;
    engine.drawFrame();
  }

  @Override
  public final void onLoadCleared(Drawable drawable) {
  }
}
