package navigation;

import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.material.navigation.NavigationView;

import drawer.DrawerCallback;

/**
 * Item listener of a NavigationView. Kind 4 is HomeActivity's drawer: a chosen item closes the
 * drawer (the rows themselves carry their own click listeners).
 */
public final class NavigationListener implements NavigationView.OnNavigationItemSelectedListener {
    public final Object target;
    public final int kind;

    public NavigationListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (kind) {
            default:
                ((DrawerCallback) target).closeDrawer(item);
                return true;
        }
    }
}
