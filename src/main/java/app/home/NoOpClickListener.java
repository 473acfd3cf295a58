package app.home;

import android.view.View;

// Fallback click listener that ignores clicks
public final class NoOpClickListener implements View.OnClickListener {
  /**
   * WallpaperAdapter sets this on the card when attaching the press animation throws.
   */
  @Override
  public final void onClick(View view) {
    // Do absolutely nothing
  }
}
