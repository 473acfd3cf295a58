package app.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Layout listener of the home carousel: after each layout the page at the centre is shown at full
 * size and the pages beside it slightly smaller, so the current page stands out.
 */
public final class CommonParams implements View.OnLayoutChangeListener {
    public static final float SIDE_PAGE_SCALE = 0.9f;

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        RecyclerView pager = (RecyclerView) view;
        int center = pager.getWidth() / 2;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            boolean current = child.getLeft() <= center && child.getRight() >= center;
            child.setScaleY(current ? 1f : SIDE_PAGE_SCALE);
        }
    }
}
