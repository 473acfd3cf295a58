package app.zoom.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * An implementation of BitmapDrawable that can be used to
 * fade the previous and current drawable.
 */
public final class ZoomFadeDrawable extends BitmapDrawable {
  /**
   * When current animation has started .
   */
  public long startTime;
  /**
   * Defines target alpha for the current drawable
   * That is the final value the current drawable
   * will have after the transition.
   */
  public int targetAlpha;

  public Drawable previousDrawable;
  /**
   * Whether we are in the middle of transition.
   */
  public boolean animating;
  /**
   * Animation duration.
   */
  private static final int DURATION = 200;
  /**
   * Creates the drawable with its initial bitmap.
   *
   * @param res res
   * @param bitmap bitmap
   */
  public ZoomFadeDrawable(Resources res, Bitmap bitmap) {
    super(res, bitmap);
  }

  @Override
  public void draw(Canvas canvas) {
    if (!animating) {
      super.draw(canvas);
    } else {
      // Fade progress over 200 ms. For example, 50 ms after startTime gives 0.25, so a targetAlpha
      // of 255 draws at 63.
      float normalized =
          (float) (SystemClock.uptimeMillis() - startTime) / DURATION;
      // The fade is over, so the previous drawable is released and later draws take the plain
      // path.
      if (normalized >= 1f) {
        animating = false;
        previousDrawable = null;
        super.draw(canvas);
      } else {
        if (previousDrawable != null) {
          previousDrawable.draw(canvas);
        }
        // This uses super.setAlpha so that targetAlpha and the previous drawable's alpha stay
        // unchanged.
        super.setAlpha((int) (normalized * targetAlpha));
        super.draw(canvas);
        // Restores the full alpha so the faded value lasts only for this draw.
        super.setAlpha(targetAlpha);
        // Asks for the next frame of the fade.
        invalidateSelf();
      }
    }
  }

  public static final int DEFAULT_VALUE=0;

  /**
   * Keeps both layers covering the same area during the fade.
   */
  public void onBoundsChange(Rect bounds) {
    if (previousDrawable != null) {
      previousDrawable.setBounds(bounds);
    }
    super.onBoundsChange(bounds);
  }

  public void setAlpha(int alpha) {
    targetAlpha = alpha;
    if (previousDrawable != null) {
      previousDrawable.setAlpha(alpha);
    }
    super.setAlpha(alpha);
  }

  public void setColorFilter(ColorFilter cf) {
    if (previousDrawable != null) {
      previousDrawable.setColorFilter(cf);
    }
    super.setColorFilter(cf);
  }

}
