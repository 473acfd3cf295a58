package app.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

  // Holder for the loading row
  public final class LoadingHolder extends RecyclerView.ViewHolder {
    /**
     * No fields: PhotoDetailAdapter never binds type 1 rows.
     */
    public LoadingHolder(View itemView) {
      super(itemView);
    }
  }
