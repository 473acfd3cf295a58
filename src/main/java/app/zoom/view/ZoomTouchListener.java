/*
 * Touch handler for a MyImageView that first feeds every event to the scale and gesture detectors,
 * then pans the image while the state is NONE, DRAG or FLING. A down event stops any running fling
 * and enters DRAG; move events translate the matrix by the finger delta; up events return the
 * state to NONE. The matrix is applied on every event, and the event is then forwarded to
 * userTouchListener.
 */
package app.zoom.view;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import hd.wallpaper.live.parallax.MyViews.MyImageView;

public final class ZoomTouchListener implements View.OnTouchListener {

  public final PointF lastTouch = new PointF();
  public final MyImageView imageView;
  public ZoomTouchListener(MyImageView imageView) {
    this.imageView = imageView;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    MyImageView imageView = this.imageView;

    // The detectors run first so that a pinch or a double tap can change the state before the pan
    // logic reads it; during ZOOM or ANIMATE_ZOOM the pan branch is skipped.
    imageView.scaleDetector.onTouchEvent(event);
    imageView.gestureDetector.onTouchEvent(event);

    PointF curTouch = new PointF(event.getX(), event.getY());
    if (imageView.state == ZoomState.NONE || imageView.state == ZoomState.DRAG ||
        imageView.state == ZoomState.FLING) {
      int action = event.getAction();
      switch (action) {
        case MotionEvent.ACTION_DOWN:
          lastTouch.set(curTouch);
          if (imageView.fling != null) {
            if (imageView.fling.scroller != null) {
              MyImageView.setState(imageView.fling.imageView,
                  ZoomState.NONE);
              ((OverScroller) imageView.fling.scroller.value).forceFinished(true);
            }
          }
          MyImageView.setState(imageView, ZoomState.DRAG);
          break;

        case MotionEvent.ACTION_MOVE:

          if (imageView.state == ZoomState.DRAG) {
            float deltaX = curTouch.x - lastTouch.x;
            float deltaY = curTouch.y - lastTouch.y;
            float fixTransX = MyImageView.getImageWidth(imageView);
            float fixTransY = MyImageView.getImageHeight(imageView);
            // An axis on which the image fits inside the view does not move: an image 800 px wide
            // in a 1080 px view keeps deltaX at 0.
            if (fixTransX <=
                imageView.viewWidth) {
              deltaX = 0f;
            }
            if (fixTransY <=
                imageView.viewHeight) {
              deltaY = 0f;
            }
            imageView.matrix.postTranslate(deltaX, deltaY);
            imageView.fixTranslation();
            lastTouch.set(curTouch.x, curTouch.y);
          }
          break;

        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_POINTER_UP:
          MyImageView.setState(imageView, ZoomState.NONE);
          break;
        default:
      }
    }
    imageView.setImageMatrix(imageView.matrix);

    if (imageView.userTouchListener != null) {
      imageView.userTouchListener.onTouch(view, event);
    }


    // Returning true consumes the down event, so the rest of the gesture keeps arriving here.
    return true;
  }
}
