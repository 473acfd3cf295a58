/*
 * Covers three roles for the home screen. Navigation selections go straight to switchTab whatever
 * the action. A confirmed dialog finishes the activity for action 1 and requests the notification
 * permission for any other action.
 */
package app.listeners2;

import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import hd.wallpaper.live.parallax.Activity.HomeActivity;

import app.ui.util.DialogCallback;

import prompts.PromptListener;

public final class HomeConfirmCallback implements PromptListener, DialogCallback, BottomNavigationView.OnNavigationItemSelectedListener {
    public final int action;
    public final HomeActivity activity;

    public HomeConfirmCallback(HomeActivity homeActivity, int i) {
        this.action = i;
        this.activity = homeActivity;
    }

    /**
     * Action 0 is the bottom navigation of the home screen: the chosen tab is switched to.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The returned boolean tells the navigation view whether to show the item as selected.
        return this.activity.switchTab(item.getItemId());
    }

    @Override
    public void onConfirmed() {
        switch (this.action) {
            case 1:
                this.activity.finish();
                return;
            default:
                this.activity.requestNotificationPermission();
                return;
        }
    }
}
