/*
 * On click, asks the adapter's HomeActivity to switch to the category tab, without logging an
 * event; an activity of any other type fails the cast.
 */
package app.home;

import android.view.View;

import hd.wallpaper.live.parallax.Activity.HomeActivity;
import hd.wallpaper.live.parallax.R;

public final class CategoryMoreClickListener implements View.OnClickListener {
    public final HomeAdapter owner;

    public CategoryMoreClickListener(HomeAdapter homeAdapter) {
        super();
        this.owner = homeAdapter;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View v) {
        ((HomeActivity)this.owner.activity).scheduleTabSwitch(R.id.categoryid);
    }
}
