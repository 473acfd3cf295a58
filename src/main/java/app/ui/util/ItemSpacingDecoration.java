/*
 * RecyclerView decoration giving every item the same margin on all four sides, so neighbours are
 * separated by twice it: spacing 8 leaves 16 px between items and 8 px at the edges.
 */
package app.ui.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    /** @param spacing uniform margin in pixels on all sides */
    public ItemSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view,
                                     RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;
        outRect.top = spacing;
    }
}
