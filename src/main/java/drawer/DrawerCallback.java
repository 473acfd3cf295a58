package drawer;

import android.view.MenuItem;

/**
 * A screen with a navigation drawer that a drawer item can close.
 */
public interface DrawerCallback {
    void closeDrawer(MenuItem item);
}
