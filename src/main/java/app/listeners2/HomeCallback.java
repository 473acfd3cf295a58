/*
 * Serves the home screen in four roles at once: it handles clicks in the filter menu, receives the
 * messaging token task, opens the app's system settings when a dialog is confirmed, and receives
 * the reply to the token upload. The token path runs onComplete, which saves the token and passes
 * it to ApiRequests.updateDeviceToken with this object as its callback. Its onSuccess and onError
 * then ignore the reply.
 */
package app.listeners2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.safedk.android.utils.Logger;

import hd.wallpaper.live.parallax.APIs.ApiRequests;
import hd.wallpaper.live.parallax.Activity.HomeActivity;
import hd.wallpaper.live.parallax.Fragments.CommonHomeFragment;
import hd.wallpaper.live.parallax.MyWallsApplication;
import hd.wallpaper.live.parallax.R;

import app.ui.util.AppUtils;
import app.ui.util.DialogCallback;

import com.skydoves.powermenu.OnMenuItemClickListener;
import com.skydoves.powermenu.PowerMenuItem;

import app.ads.adapter.ResponseCallback;
import hd.wallpaper.live.parallax.Model.IModel;

public final class HomeCallback implements OnMenuItemClickListener<PowerMenuItem>, OnCompleteListener, DialogCallback, ResponseCallback {
    public final HomeActivity activity;

    public HomeCallback(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    /**
     * Skips a null intent; otherwise the context starts it, and any exception from starting it
     * reaches the caller.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    @Override
    public void onItemClick(int i, PowerMenuItem obj) {
        PowerMenuItem item = (PowerMenuItem) obj;
        HomeActivity homeActivity = this.activity;
        homeActivity.selectorDialog.setSelectedPosition(i);
        homeActivity.selectorDialog.dismiss();
        // The position maps to the event label: 0 Random, 1 New Added, 2 Premium; any other
        // position logs an empty label.
        String str = "";
        if (i == 2) {
            str = "Premium";
        } else if (i == 1) {
            str = "New Added";
        } else if (i == 0) {
            str = "Random";
        }
        // MyWallsApplication.counter is compared with the 4D and live ids; for any other value the
        // menu just closes and nothing is logged.
        int selectedId = MyWallsApplication.counter;
        if (selectedId == R.id.fourdid) {
            CommonHomeFragment fourDFragment = homeActivity.fourDFragment;
            if (fourDFragment != null) {
                // Picking the filter already in use returns before the refresh and before the
                // event is logged; a missing fragment skips the refresh but still logs.
                if (fourDFragment.filterCategory == i) {
                    return;
                }
                fourDFragment.filterCategory = i;
                fourDFragment.refreshList(true);
            }
            AppUtils.logEvent("Filter", "4D", str);
        } else if (selectedId == R.id.liveid) {
            CommonHomeFragment liveFragment = homeActivity.liveFragment;
            if (liveFragment != null) {
                if (liveFragment.filterCategory == i) {
                    return;
                }
                liveFragment.filterCategory = i;
                liveFragment.refreshList(true);
            }
            AppUtils.logEvent("Filter", "Live", str);
        }
    }

    @Override
    public void onComplete(Task task) {
        try {
            if (!task.isSuccessful()) {
                return;
            }
            String str = (String) task.getResult();
            // commit writes the token to preferences synchronously before the upload starts; a
            // failed task stores and sends nothing.
            this.activity.preferences.sharedPreferences.edit().putString("fcm_update", str).commit();
            ApiRequests.updateDeviceToken(str, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The token upload's reply needs no handling here.
     */
    @Override
    public void onSuccess(IModel model) {
    }

    @Override
    public void onError(String message) {
    }

    @Override
    public void onConfirmed() {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.addFlags(268435456);
        HomeActivity homeActivity = this.activity;
        intent.setData(Uri.fromParts("package", homeActivity.getPackageName(), null));
        startActivitySafely(homeActivity, intent);
    }
}
