/*
 * Binds the home drawer to the action bar toggle with the open and close description strings. The
 * open and close overrides only pass through to the base class, so it still updates the toggle
 * icon.
 */
package app.listeners2;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

import hd.wallpaper.live.parallax.R;

public final class HomeDrawerToggle extends ActionBarDrawerToggle {
    @Override
    public final void onDrawerOpened(View view) {
        super.onDrawerOpened(view);
    }

    @Override
    public final void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
    }

    public HomeDrawerToggle(Activity activity, DrawerLayout drawerLayout) {
        super(activity, drawerLayout, R.string.drawer_open, R.string.drawer_close);
    }
}
