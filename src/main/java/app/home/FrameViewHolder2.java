/*
 * Holder with a public FrameLayout field that the constructor leaves null, so it must be assigned
 * before use.
 */
package app.home;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class FrameViewHolder2 extends RecyclerView.ViewHolder {
    public FrameLayout frame;

    public FrameViewHolder2(View itemView) {
        super(itemView);
    }
}
