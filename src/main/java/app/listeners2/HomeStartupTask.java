/*
 * Runs one of four home-screen startup steps chosen by mode: 0 checks the remote config, 1
 * schedules the deferred ad and menu refresh, 2 handles the extras of the launching intent, and
 * any other value requests the messaging token. The token request hands its result to
 * HomeCallback, which stores and uploads it.
 */
package app.listeners2;

import android.content.Intent;
import android.os.Handler;

import com.google.firebase.messaging.FirebaseMessaging;

import hd.wallpaper.live.parallax.Activity.HomeActivity;


import prefs.AppPreferences;

public final class HomeStartupTask implements Runnable {
    public final int mode;
    public final HomeActivity activity;

    public HomeStartupTask(HomeActivity homeActivity, int i) {
        this.mode = i;
        this.activity = homeActivity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                int zero = HomeActivity.defaultZero;
                this.activity.checkRemoteConfig();
                return;
            }
            case 1: {
                // The no-argument Handler posts to the current thread's looper; after 2000 ms,
                // DeferredUiTask mode 0 reads this task's activity to refresh ads and menu icons.
                new Handler().postDelayed(new DeferredUiTask(this, 0), 2000L);
                return;
            }
            case 2: {
                HomeActivity homeActivity = this.activity;
                Intent intent = homeActivity.getIntent();
                int zero = HomeActivity.defaultZero;
                homeActivity.handleIntentExtras(intent);
                return;
            }
            default: {
                if (this.activity.isFinishing()) {
                    return;
                }
                int zero = HomeActivity.defaultZero;
                HomeActivity homeActivity = this.activity;
                try {
                    AppPreferences appPreferences = homeActivity.preferences;
                    if (appPreferences != null) {
                        // A stored fcmTokenSend of true ends the step; if reading it throws, the
                        // error is printed and the token is still requested.
                        if (appPreferences.sharedPreferences.getBoolean("fcmTokenSend", false)) {
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Fetch the messaging token and hand it to the home callback
                try {
                    FirebaseMessaging firebaseMessaging;
                    synchronized (FirebaseMessaging.class) {
                        firebaseMessaging = FirebaseMessaging.getInstance();
                    }
                    HomeCallback homeCallback = new HomeCallback(homeActivity);
                    // The listener runs when the token task completes, not here, so this step
                    // returns before the token is saved.
                    firebaseMessaging.getToken().addOnCompleteListener(homeCallback);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }
}
