/*
 * Turns a dialog click into a store or link launch, with the update link deciding the target. A
 * link containing an id parameter names the package to open, a link without one is opened as is,
 * and an empty or null link falls back to the app's own package. Store launches try the store
 * app's activity first and only then the web listing.
 */
package app.listeners2;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.safedk.android.utils.Logger;

import hd.wallpaper.live.parallax.Activity.HomeActivity;

import app.ui.util.AppUtils;

import java.util.Iterator;

/**
 * Opens the update link or the store listing. With finishOnClick set, the home activity closes
 * afterwards.
 */
public final class RateAppDialogListener implements DialogInterface.OnClickListener {
    public final HomeActivity activity;
    public final boolean finishOnClick;

    public RateAppDialogListener(HomeActivity homeActivity, boolean z) {
        this.activity = homeActivity;
        this.finishOnClick = z;
    }

    /**
     * Skips a null intent; exceptions from starting it reach the caller, which wraps each call in
     * a try.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        HomeActivity homeActivity = this.activity;
        String str = homeActivity.updateLink;
        String packageName = homeActivity.getPackageName();
        if (!AppUtils.isEmptyOrNull(str)) {
            // The package is the text after the first "id=" up to the next "&": a link ending in
            // "?id=a.b.c&hl=en" gives "a.b.c". A link that ends in "id=" splits into one piece,
            // since trailing empty strings are dropped, and is opened directly.
            String[] split = str.split("id=");
            if (split.length > 1) {
                packageName = split[1].split("&")[0];
            } else {
                // Not a store link: open it directly
                try {
                    startActivitySafely(homeActivity, new Intent("android.intent.action.VIEW", Uri.parse(str)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (this.finishOnClick) {
                    homeActivity.finish();
                }
                return;
            }
        }
        // Prefer the Play Store app; fall back to the web listing
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName));
        PackageManager packageManager = homeActivity.getPackageManager();
        Iterator<ResolveInfo> it = packageManager.queryIntentActivities(intent, 0).iterator();
        boolean started = false;
        // Only a resolver from com.android.vending is started, with its component set explicitly.
        // A failing candidate is printed and the loop moves on, and the loop stops after the first
        // launch.
        while (!started && it.hasNext()) {
            ResolveInfo next = it.next();
            try {
                if (next.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                    ActivityInfo activityInfo = next.activityInfo;
                    intent.setComponent(new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name));
                    startActivitySafely(homeActivity, intent);
                    started = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // If no store app was launched, the web listing opens instead.
        if (!started) {
            try {
                startActivitySafely(homeActivity, new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The activity finishes whether or not any launch succeeded.
        if (this.finishOnClick) {
            homeActivity.finish();
        }
    }
}
