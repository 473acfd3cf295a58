package app.listeners2;

import hd.wallpaper.live.parallax.Activity.HomeActivity;

import app.ui.util.DialogCallback;

import prompts.PromptListener;

public final class HomeConfirmCallback implements PromptListener, DialogCallback {
    public final int action;
    public final HomeActivity activity;

    public HomeConfirmCallback(HomeActivity homeActivity, int i) {
        this.action = i;
        this.activity = homeActivity;
    }

    @Override
    public void onConfirmed() {
        // Action 1 closes the home screen. Every other value asks for notification permission
        // instead.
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
