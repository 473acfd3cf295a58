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
    public PointF a(int targetPosition) {
        // Returns null while c is unset; otherwise it delegates to the LinearLayoutManager.
        if (this.c == null) {
            return null;
        }
        return ((LinearLayoutManager) this.c).a(targetPosition);
    }

    @Override
    public void d() {
        super.d();
        ArrayList<SpotlightBinding> spotlightAdapters = this.pager.S0;
        if (spotlightAdapters != null) {
            // Null entries are skipped. Every remaining spotlight's host is notified, whatever T0
            // is.
            for (SpotlightBinding spotlight : spotlightAdapters) {
                if (spotlight != null ) {
                    if(pager.T0==0) {
                        if (spotlight.pagerHolder != null) {
                            spotlight.pagerHolder.pager.setMillisecondsPerInch(100);
                        }
                    }
                    spotlight.host.onScrollStarted();
                }
            }
        }

        this.pager.i1 = true;
    }

    // Scrolls the target view into place, taking its decoration insets into account.
    @Override
    public void e(View targetView, RecyclerView.SmoothScroller.Action action) {
        int dx;
        int dy;
        if (this.c == null) {
            return;
        }
        PointF pointF = this.k;
        int i = 0;
        // Direction sign per axis from k: 1, -1, or 0 when k is null or that component is zero.
        if (pointF == null || pointF.x == 0.0f) {
            dx = 0;
        } else {
            dx = pointF.x > 0.0f ? 1 : -1;
        }
        int horizontalDistance = h(dx, targetView);
        if (pointF != null) {
            float f = pointF.y;
            if (f != 0.0f) {
                i = (f > 0.0f ? 1 : -1);
            }
        }
        int verticalDistance = i(i, targetView);
        // The decoration insets shorten the move. A positive distance of 120 with a left inset of
        // 8 gives 112; a negative distance adds the right inset.
        if (horizontalDistance > 0) {
            dx = horizontalDistance - ((RecyclerView.LayoutParams) targetView.getLayoutParams()).b.left;
        } else {
            dx = horizontalDistance + ((RecyclerView.LayoutParams) targetView.getLayoutParams()).b.right;
        }
        if (verticalDistance > 0) {
            dy = verticalDistance - ((RecyclerView.LayoutParams) targetView.getLayoutParams()).b.top;
        } else {
            dy = verticalDistance + ((RecyclerView.LayoutParams) targetView.getLayoutParams()).b.bottom;
        }
        // The time comes from the straight-line distance. For example, dx 30 and dy 40 give 50 px.
        // A time of zero leaves the action untouched.
        int time = k((int) Math.sqrt((double) ((dx * dx) + (dy * dy))));
        if (time > 0) {
            action.b(-dx, -dy, time, j);
        }
    }

    @Override
    public float j(DisplayMetrics displayMetrics) {
        // Divides Q0 by densityDpi, so a denser screen yields a smaller value.
        return pager.Q0 / displayMetrics.densityDpi;
    }
}
