package app.zoom.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.github.clans.fab.FloatingActionButton;

import hd.wallpaper.live.parallax.MyViews.MyImageView;
import hd.wallpaper.live.parallax.MyViews.androidslidr.Slidr;
import hd.wallpaper.live.parallax.R;

/**
 * Mode picks the target type: 0 image view, 1 slider, 2 button, 3 label. Each case casts target to
 * that type, so a mismatched pair throws ClassCastException.
 */
public final class ZoomGestureListener extends GestureDetector.SimpleOnGestureListener {
  // Selects the target: 0 image view, 1 slider, 2 floating action button, 3 its label.
  public final int mode;
  public final View target;
  public ZoomGestureListener(View target, int mode) {
    this.mode = mode;
    this.target = target;
  }

  @Override
  public boolean onSingleTapConfirmed(MotionEvent event) {
    switch (mode) {
      case 1:
        Slidr.moveToTap((Slidr) target, event);
        return super.onSingleTapConfirmed(event);
      case 0:

        // An external double-tap listener takes precedence over performClick on a confirmed single
        // tap.
        final GestureDetector.OnDoubleTapListener onDoubleTapListener = ((MyImageView) target).doubleTapListener;
        return onDoubleTapListener != null ? onDoubleTapListener.onSingleTapConfirmed(event) :
            ((MyImageView) target).performClick();

      default:

    }
    return super.onSingleTapConfirmed(event);
  }

  @Override
  public boolean onDown(MotionEvent event) {
    switch (mode) {
      /* library internals (clans FloatingActionButton / Label), not app code: kept out of the build
      case 3:

        ((u0.j_2) target).c();
        u0.j_2 fabLabel3 = (u0.j_2) target;
        FloatingActionButton fab3 = fabLabel3.o;
        if (fab3 != null) {
          fab3.h();
        }
        break;
      case 2:
        FloatingActionButton fab4 = (FloatingActionButton) target;
        // The label comes from the fab_label tag and may be absent.
        u0.j_2 fabLabel4 = (u0.j_2) fab4.getTag(R.id.fab_label);
        if (fabLabel4 != null) {
          fabLabel4.c();
        }
        fab4.h();
        break;
      */
    }
    return super.onDown(event);
  }

  @Override
  public boolean onSingleTapUp(MotionEvent event) {
    switch (mode) {
      /* library internals (clans FloatingActionButton / Label), not app code: kept out of the build
      case 3:

        ((u0.j_2) target).d();
        u0.j_2 fabLabel5 = (u0.j_2) target;
        FloatingActionButton fab5 = fabLabel5.o;
        if (fab5 != null) {
          fab5.i();
        }
        break;
      case 2:
        FloatingActionButton fab6 = (FloatingActionButton) target;
        u0.j_2 fabLabel6 = (u0.j_2) fab6.getTag(R.id.fab_label);
        if (fabLabel6 != null) {
          fabLabel6.d();
        }
        fab6.i();
        break;
      */
    }
    return super.onSingleTapUp(event);
  }

  @Override
  public boolean onDoubleTap(MotionEvent event) {
    switch (mode) {
      case 0:

        boolean consumed = false;
        MyImageView imageView = (MyImageView) target;
        if (imageView.doubleTapListener != null) {
          consumed = imageView.doubleTapListener.onDoubleTap(event);
        }
        // A zoom starts only from NONE, so animations never stack. At exactly minZoom the target
        // is maxZoom; any other level returns to minZoom.
        if (imageView.state == ZoomState.NONE) {
          float targetZoom = (imageView.currentZoom == imageView.minZoom)
              ?
              imageView.maxZoom : imageView.minZoom;
          imageView.postOnAnimation(new AnimatedZoomRunnable(imageView,
              targetZoom, event.getX(), event.getY(), false));
          consumed = true;
        }
        return consumed;
      default:
    }
    return super.onDoubleTap(event);
  }

  @Override
  public boolean onDoubleTapEvent(MotionEvent event) {
    switch (mode) {
      case 0:
        if (((MyImageView) target).doubleTapListener != null) {
          return ((MyImageView) target).doubleTapListener
              .onDoubleTapEvent(event);
        }
        break;

      default:
        return super.onDoubleTapEvent(event);
    }
    // In image mode with no double-tap listener, the event is reported as not consumed.
    return false;
  }

  @Override
  public boolean onContextClick(MotionEvent e) {

    switch (mode) {
      case 1:
        return super.onContextClick(e);
      default:
        return super.onContextClick(e);
    }
  }

  @Override
  public boolean onFling(final MotionEvent event1, final MotionEvent event2,
      final float velocityX, final float velocityY) {
    switch (mode) {
      case 0:

        MyImageView imageView = (MyImageView) target;
        // Any running fling is stopped first so that two runnables never translate the matrix at
        // once; the new runnable then sets FLING.
        if (imageView.fling != null) {
          if (imageView.fling.scroller != null) {
            MyImageView.setState(imageView.fling.imageView,
                ZoomState.NONE);
            ((OverScroller) imageView.fling.scroller.value).forceFinished(true);
          }
        }
        // The velocities are truncated to int pixels per second.
        imageView.fling = new FlingRunnable(imageView, (int) velocityX,
            (int) velocityY);
        imageView.postOnAnimation(imageView.fling);
        break;
      default:
        return super.onFling(event1, event2, velocityX, velocityY);


    }
    return super.onFling(event1, event2, velocityX, velocityY);

  }

  @Override
  public void onLongPress(MotionEvent e) {

    switch (mode) {

      case 0:
        MyImageView imageView = (MyImageView) target;
        imageView.performLongClick();

        break;
      default:
        super.onLongPress(e);
    }
  }
}
