/*
 * Scrolls the image after a fling by driving an OverScroller and copying its position changes into
 * the view's matrix. The constructor sets the state to FLING and takes the current matrix
 * translation as the start. It bounds the scroll so that an image larger than the view can move
 * between view size minus image size and 0, while a smaller one stays put on that axis. run
 * advances one frame per call and reposts itself until the scroller reports it is finished.
 */
package app.zoom.view;

import android.content.Context;
import android.graphics.Matrix;
import android.widget.OverScroller;

import hd.wallpaper.live.parallax.MyViews.MyImageView;

import util.ObjectHolder;

/**
 * A {@link Runnable} implementation that handles fling events and causes the
 * image to scroll.
 */
public final class FlingRunnable implements Runnable {
  /**
   * imageview which to fling with.
   */
  public final MyImageView imageView;
  /**
   * Holder of the OverScroller.
   */
  public ObjectHolder scroller;
  /**
   * Keeps the last point.
   */
  public int lastX;
  public int lastY;

  /**
   * fling image.
   *
   * @param tempImageView instance of {@link MyImageView}
   * @param velocityX     initial X velocity
   * @param velocityY     initial Y velocity
   */
  public FlingRunnable(final MyImageView tempImageView, final int velocityX,
      final int velocityY) {
    imageView = tempImageView;
    MyImageView.setState(imageView, ZoomState.FLING);
    Object empty = ObjectHolder.EMPTY;
    Context context = tempImageView.context;
    ObjectHolder holder = new ObjectHolder(16, false);
    holder.value = new OverScroller(context);
    scroller = holder;
    tempImageView.matrix.getValues(tempImageView.matrixValues);
    int startX = (int) tempImageView.matrixValues[Matrix.MTRANS_X];
    int startY = (int) tempImageView.matrixValues[Matrix.MTRANS_Y];
    int minX, maxX, minY, maxY;
    // Example: a 1500 px wide image in a 1080 px view gives minX -420 and maxX 0; an image no
    // wider than the view gets minX = maxX = startX, which pins that axis.
    if (MyImageView.getImageWidth(tempImageView) > tempImageView.viewWidth) {
      minX = tempImageView.viewWidth - (int) MyImageView.getImageWidth(tempImageView);
      maxX = 0;
    } else {
      minX = maxX = startX;
    }
    if (MyImageView.getImageHeight(tempImageView) > tempImageView.viewHeight) {
      minY = tempImageView.viewHeight - (int) MyImageView.getImageHeight(tempImageView);
      maxY = 0;
    } else {
      minY = maxY = startY;
    }
    ((OverScroller) scroller.value).fling(startX, startY, velocityX, velocityY, minX, maxX, minY,
        maxY);
    lastX = startX;
    lastY = startY;
  }

  @Override
  public void run() {
    int defaultMode = MyImageView.DEFAULT_MODE;
    if (((OverScroller) scroller.value).isFinished()) {
      // remove the reference to scroller
      scroller = null;
      return;
    }
    OverScroller overScroller = (OverScroller) scroller.value;
    if (overScroller.computeScrollOffset()) {
      int newX = ((OverScroller) scroller.value).getCurrX();
      int newY = ((OverScroller) scroller.value).getCurrY();
      // Only the change since the previous frame is posted, because postTranslate adds to the
      // translation already in the matrix.
      int transX = newX - lastX;
      int transY = newY - lastY;
      lastX = newX;
      lastY = newY;
      imageView.matrix.postTranslate(transX, transY);
      imageView.fixTranslation();
      imageView.setImageMatrix(imageView.matrix);
      imageView.postOnAnimation(this);
    }
  }
}
