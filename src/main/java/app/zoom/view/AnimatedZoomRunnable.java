/*
 * Animates the image view's zoom from its current zoom to a target over 500 ms, one frame per call
 * to run. The constructor puts the view in ANIMATE_ZOOM, records the start zoom and stores the
 * focal point in bitmap space. Each frame eases the progress, rescales around that point and
 * translates so the point drifts from its start screen position toward the view centre. run
 * reposts itself until the eased progress reaches 1, then returns the state to NONE.
 */
package app.zoom.view;

import android.graphics.PointF;
import android.view.animation.AccelerateDecelerateInterpolator;

import hd.wallpaper.live.parallax.MyViews.MyImageView;

import imageoptions.SharedPrefs;

public final class AnimatedZoomRunnable implements Runnable {
  public final AccelerateDecelerateInterpolator interpolator;
  /**
   * start scale.
   */
  public final float startScale;
  /**
   * target scale.
   */
  public final float targetScale;
  /**
   * image view being zoomed.
   */
  public final MyImageView imageView;
  /**
   * time.
   */
  public final long startTime;
  /**
   * focal point X.
   */
  public final float focusX;
  /**
   * focal point Y.
   */
  public final float focusY;
  /**
   * whether to stretch image to fit view.
   */
  public final boolean stretchToFit;
  public final PointF startFocus;
  public final PointF endFocus;

  /**
   * Animation time.
   */
  private static final int ANIMATION_DURATION = 500;

  public AnimatedZoomRunnable(final MyImageView listener,
      final float targetdZoom, final float focalX, final float focalY,
      final boolean shouldStretch) {
    imageView = listener;
    interpolator = new AccelerateDecelerateInterpolator();
    // The state is set here rather than in run, so the touch listener stops panning as soon as the
    // animation is created.
    MyImageView.setState(imageView, ZoomState.ANIMATE_ZOOM);
    startTime = System.currentTimeMillis();
    startScale = listener.currentZoom;
    targetScale = targetdZoom;
    stretchToFit = shouldStretch;
    PointF unrotated = imageView.touchToBitmap(focalX, focalY, false);
    focusX = unrotated.x;
    focusY = unrotated.y;
    // Get the current focus
    startFocus = MyImageView.bitmapToTouch(listener, focusX, focusY);
    endFocus = new PointF(listener.viewWidth / 2, listener.viewHeight / 2);
  }

  @Override
  public void run() {
    float t = System.currentTimeMillis() - startTime;
    // Linear progress is clamped at 1: 250 ms elapsed gives 0.5, while 600 ms gives 1.2, which
    // becomes 1, so a late frame lands exactly on the end state.
    float zoomProgress = t / ANIMATION_DURATION;
    zoomProgress = Math.min(1f, zoomProgress);
    float easedProgress = interpolator.getInterpolation(zoomProgress);
    double deltaScale = SharedPrefs.interpolate(targetScale, startScale,
        easedProgress,startScale );
    // The interpolated value is an absolute zoom, but scaleImage takes a factor relative to the
    // current zoom: at currentZoom 2 and a frame value of 3, the factor is 1.5.
    deltaScale = deltaScale / imageView.currentZoom * 1.0F;
    imageView.scaleImage(deltaScale, focusX, focusY, stretchToFit);
    // Interpolate the current focus to eventually be centered
    float newFocusX = (float)SharedPrefs.interpolate(endFocus.x, startFocus.x,
        easedProgress,startFocus.x);
    float newFocusY = (float)SharedPrefs.interpolate(endFocus.y, startFocus.y,
        easedProgress,startFocus.y);
    // Get updated focus after the new scale
    PointF currentFocus = MyImageView.bitmapToTouch(imageView, focusX, focusY);
    // Scroll the view
    imageView.matrix.postTranslate(
        newFocusX - currentFocus.x,
        newFocusY - currentFocus.y);
    imageView.fixScaleTranslation();
    imageView.setImageMatrix(imageView.matrix);
    if (easedProgress < 1f) {
      imageView.postOnAnimation(this);
    } else {
      // Done animating, set back to none to reenable gestures
      MyImageView.setState(imageView, ZoomState.NONE);
    }
  }
}
