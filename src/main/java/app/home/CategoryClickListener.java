/*
 * On click, logs a "View Wall"/"Category" home-screen event, then asks the home activity to switch
 * to the category tab; the adapter's activity must be a HomeActivity, or the cast fails.
 */
package app.home;

import android.view.View;

import app.ui.util.AppUtils;

import hd.wallpaper.live.parallax.Activity.HomeActivity;
import hd.wallpaper.live.parallax.R;

public final class CategoryClickListener implements View.OnClickListener {
    public final HomeAdapter owner;

    public CategoryClickListener(HomeAdapter homeAdapter) {
        super();
        this.owner = homeAdapter;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View v) {
        AppUtils.logEvent("Home Screen", "View Wall", "Category");
        ((HomeActivity)this.owner.activity).scheduleTabSwitch(R.id.categoryid);
    }
}
