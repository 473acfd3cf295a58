/*
 * Adds page snapping through a PagerSnapHelper and keeps track of programmatic page changes: both
 * scroll methods record the page shown before the move and the target page, and
 * smoothScrollToPosition also clears hasCalledOnPageChanged and hands the move to a
 * PagerSmoothScroller built on this view.
 */
package hd.wallpaper.live.parallax.MyViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.home.SpotlightBinding;
import app.zoom.view.PagerSmoothScroller;

import java.util.ArrayList;

/**
 * A RecyclerView that shows one page at a time: a swipe snaps to the nearest page, and
 * smoothScrollToPosition glides to a page at millisecondsPerInch. When a programmatic page change
 * stops, PagerSmoothScroller tells every entry of pageChangedListeners.
 */
public class RecyclerViewPager extends RecyclerView {
    /** Created lazily by the first caller that adds a listener. */
    public ArrayList<SpotlightBinding> pageChangedListeners;
    /**
     * Both positions stay -1 until the first scrollToPosition or accepted smoothScrollToPosition.
     */
    public int smoothScrollTargetPosition = -1;
    public int positionBeforeScroll = -1;
    public float millisecondsPerInch = 100f;
    public boolean hasCalledOnPageChanged = true;

    public RecyclerViewPager(Context context) {
        super(context);
        init();
    }

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecyclerViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        new PagerSnapHelper().attachToRecyclerView(this);
    }

    public void setMillisecondsPerInch(float millisecondsPerInch) {
        this.millisecondsPerInch = millisecondsPerInch;
    }

    /**
     * The page whose view covers the centre of the pager, or the first visible one.
     */
    public int getCurrentPosition() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null || layoutManager.getChildCount() == 0) {
            // With no laid-out children the last target stands in, or 0 if none was set.
            return Math.max(this.smoothScrollTargetPosition, 0);
        }
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        // Layout managers other than LinearLayoutManager are treated as horizontal.
        boolean horizontal = !(layoutManager instanceof LinearLayoutManager)
                || ((LinearLayoutManager) layoutManager).getOrientation() == HORIZONTAL;
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            if (child == null) continue;
            // Edges count as covering, so when two pages meet exactly at the centre the first
            // child in layout order wins.
            boolean covers = horizontal
                    ? child.getLeft() <= centerX && child.getRight() >= centerX
                    : child.getTop() <= centerY && child.getBottom() >= centerY;
            if (covers) {
                return getChildAdapterPosition(child);
            }
        }
        View first = layoutManager.getChildAt(0);
        return first == null ? 0 : getChildAdapterPosition(first);
    }

    @Override
    public void smoothScrollToPosition(int position) {
        LayoutManager layoutManager = getLayoutManager();
        // An out-of-range position or a missing adapter or layout manager is ignored and leaves
        // every field unchanged.
        if (layoutManager == null || getAdapter() == null || position < 0 || position >= getAdapter().getItemCount()) {
            return;
        }
        // Must run before the target is overwritten, since getCurrentPosition falls back to the
        // old target when no child is laid out.
        this.positionBeforeScroll = getCurrentPosition();
        this.smoothScrollTargetPosition = position;
        this.hasCalledOnPageChanged = false;
        PagerSmoothScroller scroller = new PagerSmoothScroller(this, getContext());
        scroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(scroller);
    }

    @Override
    public void scrollToPosition(int position) {
        // Jumps without animation and leaves hasCalledOnPageChanged as it was; the position is not
        // range-checked here.
        this.positionBeforeScroll = getCurrentPosition();
        this.smoothScrollTargetPosition = position;
        super.scrollToPosition(position);
    }
}
