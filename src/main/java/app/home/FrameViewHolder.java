/*
 * Row holder for a RecyclerView that exposes a FrameLayout; the constructor leaves frame null for
 * callers to assign.
 */
package app.home;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class FrameViewHolder extends RecyclerView.ViewHolder {
    public FrameLayout frame;

    public FrameViewHolder(View itemView) {
        super(itemView);
    }
}
