/*
 * Holds the frame an ad is placed in; whoever creates this holder assigns adContainer.
 */
package app.home;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class AdContainerViewHolder extends RecyclerView.ViewHolder {
    public FrameLayout adContainer;

    public AdContainerViewHolder(View view) {
        super(view);
    }
}
