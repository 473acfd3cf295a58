/*
 * Smooth scroller for a RecyclerViewPager that takes its speed from the pager and notifies the
 * pager's spotlight bindings when a scroll stops. The scroll vector comes from the
 * LinearLayoutManager. onTargetFound brings the target into view with a decelerating motion,
 * adjusted for decoration insets. onStop restarts each binding's auto-scroll and sets
 * hasCalledOnPageChanged on the pager.
 */
package app.zoom.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import hd.wallpaper.live.parallax.MyViews.RecyclerViewPager;

import java.util.ArrayList;

import app.home.SpotlightBinding;

public final class PagerSmoothScroller extends LinearSmoothScroller {

    public final RecyclerViewPager pager;

    public PagerSmoothScroller(RecyclerViewPager recyclerViewPager, Context context) {
        super(context);
        this.pager = recyclerViewPager;
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        // Returns null without a layout manager; otherwise it delegates to the LinearLayoutManager.
        if (getLayoutManager() == null) {
            return null;
        }
        // The cast requires a LinearLayoutManager; any other layout manager type throws
        // ClassCastException here.
        return ((LinearLayoutManager) getLayoutManager()).computeScrollVectorForPosition(targetPosition);
    }

    @Override
    public void onStop() {
        super.onStop();
        ArrayList<SpotlightBinding> spotlightAdapters = this.pager.pageChangedListeners;
        if (spotlightAdapters != null) {
            // Null entries are skipped. Every remaining spotlight's host is notified, whatever the
            // target position is.
            for (SpotlightBinding spotlight : spotlightAdapters) {
                if (spotlight != null ) {
                    // Only when the scroll was headed for position 0 is each binding's own pager
                    // given setMillisecondsPerInch(100).
                    if(pager.smoothScrollTargetPosition==0) {
                        if (spotlight.pagerHolder != null) {
                            spotlight.pagerHolder.pager.setMillisecondsPerInch(100);
                        }
                    }
                    spotlight.host.startAutoScroll();
                }
            }
        }

        this.pager.hasCalledOnPageChanged = true;
    }

    // Scrolls the target view into place, taking its decoration insets into account.
    @Override
    public void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
        int dx;
        int dy;
        if (getLayoutManager() == null) {
            return;
        }
        PointF pointF = this.mTargetVector;
        int i = 0;
        // Direction sign per axis from mTargetVector: 1, -1, or 0 when it is null or that component is zero.
        if (pointF == null || pointF.x == 0.0f) {
            dx = 0;
        } else {
            dx = pointF.x > 0.0f ? 1 : -1;
        }
        // The direction sign doubles as the snap preference: 1 aligns the view's end edge, -1 its
        // start edge, and 0 takes the shortest move.
        int horizontalDistance = calculateDxToMakeVisible(targetView, dx);
        if (pointF != null) {
            float f = pointF.y;
            if (f != 0.0f) {
                i = (f > 0.0f ? 1 : -1);
            }
        }
        int verticalDistance = calculateDyToMakeVisible(targetView, i);
        // Decoration size pulls the distance toward zero: 120 with a 20 px left decoration gives
        // 100, and -120 with a 20 px right decoration gives -100. A distance of 0 becomes the
        // right decoration width.
        if (horizontalDistance > 0) {
            dx = horizontalDistance - getLayoutManager().getLeftDecorationWidth(targetView);
        } else {
            dx = horizontalDistance + getLayoutManager().getRightDecorationWidth(targetView);
        }
        if (verticalDistance > 0) {
            dy = verticalDistance - getLayoutManager().getTopDecorationHeight(targetView);
        } else {
            dy = verticalDistance + getLayoutManager().getBottomDecorationHeight(targetView);
        }
        // Duration comes from the straight-line distance, so dx 300 and dy 400 give 500 px. The
        // action is updated with the negated offsets and is left untouched when the time is 0.
        int time = calculateTimeForDeceleration((int) Math.sqrt((double) ((dx * dx) + (dy * dy))));
        if (time > 0) {
            action.update(-dx, -dy, time, mDecelerateInterpolator);
        }
    }

    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Divides millisecondsPerInch by densityDpi, so a denser screen yields a smaller value.
        return pager.millisecondsPerInch / displayMetrics.densityDpi;
    }
}
