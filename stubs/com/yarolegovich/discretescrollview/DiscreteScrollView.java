// Stand-in for DiscreteScrollView (com.yarolegovich, not served): a RecyclerView that pages one item at a
// time (a snap helper keeps the current item centred), tells its OnItemChangedListeners each time another
// item settles in the centre (also after the first layout), and lets an item transformer scale the items by
// their distance from the centre.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

public class DiscreteScrollView extends RecyclerView {

    private final LinearLayoutManager layoutManager;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final List<OnItemChangedListener> onItemChangedListeners = new ArrayList<>();
    private DiscreteScrollItemTransformer itemTransformer;
    private int itemTransitionTimeMillis = 150;
    private int currentItem = NO_POSITION;
    private int pendingPosition = NO_POSITION;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscreteScrollView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        layoutManager = new LinearLayoutManager(context, HORIZONTAL, false);
        // The library throws when setLayoutManager is given any other manager, but this stub does
        // not override it, so a manager set later would replace this one while the code here keeps
        // using this field.
        setLayoutManager(layoutManager);
        snapHelper.attachToRecyclerView(this);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setOrientation(DSVOrientation orientation) {
        layoutManager.setOrientation(orientation.recyclerOrientation);
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        itemTransformer = transformer;
        applyItemTransform();
    }

    public void setItemTransitionTimeMillis(int millis) {
        itemTransitionTimeMillis = millis;
    }

    public void addOnItemChangedListener(OnItemChangedListener<?> listener) {
        onItemChangedListeners.add(listener);
    }

    public void removeItemChangedListener(OnItemChangedListener<?> listener) {
        onItemChangedListeners.remove(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    @Nullable
    public ViewHolder getViewHolder(int position) {
        return findViewHolderForAdapterPosition(position);
    }

    @Override
    public void scrollToPosition(int position) {
        pendingPosition = position;
        super.scrollToPosition(position);
    }

    @Override
    public void smoothScrollToPosition(int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            protected int calculateTimeForScrolling(int dx) {
                return Math.min(itemTransitionTimeMillis, super.calculateTimeForScrolling(dx));
            }

            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                return (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2;
            }
        };
        scroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(scroller);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (centerItemsWithPadding()) {
            return;
        }
        if (pendingPosition != NO_POSITION) {
            View view = layoutManager.findViewByPosition(pendingPosition);
            pendingPosition = NO_POSITION;
            if (view != null) {
                int[] distance = snapHelper.calculateDistanceToFinalSnap(layoutManager, view);
                if (distance != null && (distance[0] != 0 || distance[1] != 0)) {
                    post(() -> scrollBy(distance[0], distance[1]));
                    return;
                }
            }
        }
        applyItemTransform();
        if (getScrollState() == SCROLL_STATE_IDLE) {
            post(this::settleCurrentItem);
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        applyItemTransform();
        if (getScrollState() == SCROLL_STATE_IDLE) {
            settleCurrentItem();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            settleCurrentItem();
        }
    }

    /**
     * Pads both ends by half of the space an item leaves, so the first and the last item can sit
     * in the centre too. The padding is set after this layout pass (posted); returns true when it
     * is about to change, as a new layout then follows.
     */
    private boolean centerItemsWithPadding() {
        if (getChildCount() == 0) {
            return false;
        }
        View child = getChildAt(0);
        final boolean horizontal = layoutManager.getOrientation() == HORIZONTAL;
        final int side = Math.max(0, horizontal ? (getWidth() - child.getWidth()) / 2 : (getHeight() - child.getHeight()) / 2);
        int current = horizontal ? getPaddingLeft() : getPaddingTop();
        if (side == current) {
            return false;
        }
        if (pendingPosition == NO_POSITION) {
            pendingPosition = currentItem != NO_POSITION ? currentItem : getChildAdapterPosition(child);
        }
        // This overwrites any padding the app set along the scroll direction; the library centres
        // its items through its own layout manager and leaves the view's padding alone.
        post(() -> {
            setClipToPadding(false);
            if (horizontal) {
                setPadding(side, getPaddingTop(), side, getPaddingBottom());
            } else {
                setPadding(getPaddingLeft(), side, getPaddingRight(), side);
            }
            if (pendingPosition != NO_POSITION) {
                layoutManager.scrollToPositionWithOffset(pendingPosition, 0);
            }
        });
        return true;
    }

    private void settleCurrentItem() {
        View centre = snapHelper.findSnapView(layoutManager);
        if (centre == null) {
            return;
        }
        int position = getChildAdapterPosition(centre);
        if (position == NO_POSITION || position == currentItem) {
            return;
        }
        currentItem = position;
        ViewHolder holder = getChildViewHolder(centre);
        for (OnItemChangedListener listener : new ArrayList<>(onItemChangedListeners)) {
            listener.onCurrentItemChanged(holder, position);
        }
    }

    private void applyItemTransform() {
        if (itemTransformer == null) {
            return;
        }
        boolean horizontal = layoutManager.getOrientation() == HORIZONTAL;
        float centre = horizontal ? getWidth() / 2f : getHeight() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float size = horizontal ? child.getWidth() : child.getHeight();
            if (size <= 0) {
                continue;
            }
            float childCentre = horizontal ? (child.getLeft() + child.getRight()) / 2f : (child.getTop() + child.getBottom()) / 2f;
            itemTransformer.transformItem(child, (childCentre - centre) / size);
        }
    }

    public interface OnItemChangedListener<T extends ViewHolder> {

        void onCurrentItemChanged(@Nullable T viewHolder, int adapterPosition);
    }
}
