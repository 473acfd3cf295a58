package app.listeners2;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Both overrides only delegate to the superclass, so this toggle behaves like the base one.
 */
public final class HomeDrawerToggle extends ActionBarDrawerToggle {
    @Override
    public final void b(View view) {
        super.b(view);
    }

    @Override
    public final void c(View view) {
        super.c(view);
    }

    public HomeDrawerToggle(Activity activity, DrawerLayout drawerLayout) {
        super(activity, drawerLayout);
    }
}
