/*
 * Drives the drag for SwipeBackLayout through ViewDragHelper. Capture checks the layout's switch.
 * The clamp methods keep the child on one axis within the drag range, and a release settles it
 * either at zero or at the full range. The layout's draggingOffset, updated on every move, links
 * the release and idle handling, and the layout reports the swipe only after a settle ends at the
 * full range.
 */
package swipeback;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

/**
 * Lets the content be dragged along the layout's drag edge only. Released past the finish anchor
 * (or flung that way) it slides off and the layout reports the swipe; otherwise it slides back.
 */
public final class DragCallback extends ViewDragHelper.Callback {
    /**
     * Release speed in pixels per second, measured away from the rest position, above which a
     * release counts as a fling.
     */
    private static final float FLING_VELOCITY = 2000.0F;
    public final SwipeBackLayout layout;

    public DragCallback(SwipeBackLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        // Only the first child can be dragged, and only while pulling back is on.
        return child == layout.getTarget() && layout.enablePullToBack;
    }

    @Override
    public int getViewVerticalDragRange(View child) {
        // A nonzero range lets the helper treat motion on this axis as a drag; the clamp methods
        // then limit which way the child may go.
        return layout.verticalDragRange;
    }

    @Override
    public int getViewHorizontalDragRange(View child) {
        return layout.horizontalDragRange;
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        if (layout.dragEdge == SwipeDirection.BOTTOM) {
            // BOTTOM keeps top between 0 and the full height: with a height of 2000, a drag to -50
            // stays at 0 and one to 2300 stops at 2000.
            return Math.min(Math.max(top, 0), layout.verticalDragRange);
        }
        if (layout.dragEdge == SwipeDirection.TOP) {
            // TOP mirrors this into negative positions.
            return Math.max(Math.min(top, 0), -layout.verticalDragRange);
        }
        // Edges on the other axis pin this coordinate to 0.
        return 0;
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        if (layout.dragEdge == SwipeDirection.RIGHT) {
            return Math.min(Math.max(left, 0), layout.horizontalDragRange);
        }
        if (layout.dragEdge == SwipeDirection.LEFT) {
            return Math.max(Math.min(left, 0), -layout.horizontalDragRange);
        }
        return 0;
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        // The offset is kept positive for every edge, so the anchor and range checks work the same
        // way for all four.
        layout.draggingOffset = isVertical() ? Math.abs(top) : Math.abs(left);
    }

    @Override
    public void onViewDragStateChanged(int state) {
        layout.draggingState = state;
        // Finishes only once the settle has stopped at the full range. The dragRange() check stops
        // a zero range, before the first size change, from finishing at offset 0.
        if (state == ViewDragHelper.STATE_IDLE && layout.draggingOffset >= layout.dragRange() && layout.dragRange() > 0) {
            layout.finishSwipe();
        }
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        float velocity = isVertical() ? yvel : xvel;
        // Negating makes motion away from the rest position positive for TOP and LEFT as well.
        if (layout.dragEdge == SwipeDirection.TOP || layout.dragEdge == SwipeDirection.LEFT) {
            velocity = -velocity;
        }
        boolean fling = layout.enableFlingBack && velocity > FLING_VELOCITY;
        // With a range of 2000 and no finish anchor, the anchor is 600. A release at 700 slides
        // off, and one at 400 slides off only when flung faster than 2000.
        boolean off = layout.draggingOffset >= layout.anchor() || fling;
        int range = off ? layout.dragRange() : 0;
        int target = layout.dragEdge == SwipeDirection.TOP || layout.dragEdge == SwipeDirection.LEFT ? -range : range;
        boolean settling = isVertical()
                ? layout.viewDragHelper.settleCapturedViewAt(0, target)
                : layout.viewDragHelper.settleCapturedViewAt(target, 0);
        if (settling) {
            // Starts the frames; computeScroll keeps the settle going.
            layout.postInvalidateOnAnimation();
        }
    }

    private boolean isVertical() {
        return layout.dragEdge == SwipeDirection.TOP || layout.dragEdge == SwipeDirection.BOTTOM;
    }
}
