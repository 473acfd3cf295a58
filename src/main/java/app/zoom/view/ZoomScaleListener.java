/*
 * Handles pinch gestures for a MyImageView. It sets the state to ZOOM when a pinch begins and
 * scales the image by each event's factor around the pinch focus. On release it returns the state
 * to NONE and, if the zoom ended above maxZoom or below minZoom, animates it back to that limit
 * around the view centre.
 */
package app.zoom.view;

import android.view.ScaleGestureDetector;

import hd.wallpaper.live.parallax.MyViews.MyImageView;

public final class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

  public final MyImageView imageView;

  public ZoomScaleListener(MyImageView imageView) {
    this.imageView = imageView;
  }

  @Override
  public boolean onScaleBegin(ScaleGestureDetector detector) {
    MyImageView.setState(imageView, ZoomState.ZOOM);
    return true;
  }

  @Override
  public boolean onScale(ScaleGestureDetector detector) {
    // getScaleFactor is the change since the previous scale event, for example 1.05 for a 5%
    // spread, so it goes to scaleImage as a relative factor rather than an absolute zoom.
    double targetScale =
        detector.getScaleFactor();
    float detectorFocusX = detector.getFocusX();
    float detectorFocusY = detector.getFocusY();
    int defaultMode = MyImageView.DEFAULT_MODE;
    imageView.scaleImage(targetScale, detectorFocusX, detectorFocusY, true);
    return true;
  }

  @Override
  public void onScaleEnd(ScaleGestureDetector detector) {
    super.onScaleEnd(detector);
    MyImageView.setState(imageView,ZoomState.NONE);
    boolean animateToZoomBoundary = false;
    float targetZoom = imageView.currentZoom;
    if (imageView.currentZoom > imageView.maxZoom) {
      targetZoom = imageView.maxZoom;
      animateToZoomBoundary = true;
    } else if (imageView.currentZoom < imageView.minZoom) {
      targetZoom = imageView.minZoom;
      animateToZoomBoundary = true;
    }
    if (animateToZoomBoundary) {
      imageView.postOnAnimation(new AnimatedZoomRunnable(imageView,
          targetZoom, imageView.viewWidth / 2,
          imageView.viewHeight / 2, true));
    }
  }
}
