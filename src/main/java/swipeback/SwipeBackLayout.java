/*
 * Lays its first child over its whole area and passes touches to a ViewDragHelper whose callback
 * is DragCallback. Its size sets both drag ranges, so an accepted swipe slides the content fully
 * off. The public fields are shared state: DragCallback reads the switches and ranges and writes
 * the offset and drag state, and SwipeTouchListener writes the touch positions. computeScroll
 * keeps each settle running frame by frame until it ends.
 */
package swipeback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.customview.widget.ViewDragHelper;

/**
 * Holds one content view that can be swiped off along the drag edge (BOTTOM: pulled down). When it
 * leaves the screen the swipe-back listener is told, once.
 */
public class SwipeBackLayout extends ViewGroup {
    /** Share of the drag range past which a release slides the content off, when finishAnchor is 0. */
    private static final float BACK_FACTOR = 0.3F;

    public SwipeEdge dragDirectMode = SwipeEdge.EDGE;
    public SwipeDirection dragEdge = SwipeDirection.BOTTOM;
    public int verticalDragRange;
    public int horizontalDragRange;
    public int draggingState;
    /**
     * Distance of the child from its rest position along the drag axis, 0 or positive;
     * DragCallback writes it.
     */
    public int draggingOffset;
    public boolean enablePullToBack = true;
    /**
     * Distance in pixels past which a release slides the content off; 0 or below falls back to
     * BACK_FACTOR of the range.
     */
    public float finishAnchor;
    public boolean enableFlingBack = true;
    /**
     * Raw screen touch positions kept by SwipeTouchListener; offsetY is the vertical movement
     * since the last press.
     */
    public float lastX, lastY, newX, newY, offsetY;
    public ViewDragHelper viewDragHelper;
    public SwipeBackListener swipeBackListener;
    /**
     * finishSwipe sets this and never clears it, so any later finish is ignored.
     */
    public boolean finished;

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A sensitivity of 1.0 keeps the helper's default touch slop.
        viewDragHelper = ViewDragHelper.create(this, 1.0F, new DragCallback(this));
    }

    public void setDragEdge(SwipeDirection dragEdge) {
        this.dragEdge = dragEdge;
    }

    public void setEnablePullToBack(boolean enablePullToBack) {
        this.enablePullToBack = enablePullToBack;
    }

    public void setOnSwipeBackListener(SwipeBackListener listener) {
        this.swipeBackListener = listener;
    }

    public View getTarget() {
        // Only the first child is dragged; any other children are neither measured nor laid out
        // here.
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    public int dragRange() {
        // TOP and BOTTOM use the height, LEFT and RIGHT the width.
        return dragEdge == SwipeDirection.TOP || dragEdge == SwipeDirection.BOTTOM ? verticalDragRange : horizontalDragRange;
    }

    public float anchor() {
        // A 1000 px wide layout with a RIGHT edge and no anchor set gives 300 px.
        return finishAnchor > 0.0F ? finishAnchor : dragRange() * BACK_FACTOR;
    }

    public void finishSwipe() {
        // Without a listener, finished stays false, so a listener set later can still be told.
        if (!finished && swipeBackListener != null) {
            finished = true;
            swipeBackListener.onSwipeBack();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        View target = getTarget();
        if (target != null) {
            // The child always fills the layout exactly, whatever its own layout parameters.
            target.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View target = getTarget();
        if (target != null) {
            int left = target.getLeft();
            int top = target.getTop();
            // Keeps the child's current left and top, so a layout pass during or after a drag
            // doesn't snap it back to rest.
            target.layout(left, top, left + getMeasuredWidth(), top + getMeasuredHeight());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The full size is the range, so a completed swipe moves the content entirely off the
        // screen.
        verticalDragRange = h;
        horizontalDragRange = w;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enablePullToBack || getTarget() == null) {
            return super.onInterceptTouchEvent(ev);
        }
        try {
            // An exception from the helper counts as not intercepting, which leaves the touch to
            // the children.
            return viewDragHelper.shouldInterceptTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enablePullToBack) {
            return super.onTouchEvent(event);
        }
        viewDragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here.
        return true;
    }

    @Override
    public void computeScroll() {
        // Moves the settling child one step; while steps remain, another frame is requested.
        if (viewDragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }
}
