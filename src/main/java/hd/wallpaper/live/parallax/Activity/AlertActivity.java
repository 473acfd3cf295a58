/*
 * Forwards each launch to the right screen: HomeActivity when the application reports it is
 * initialized, otherwise SplashActivity. It copies a nested bundle's extras onto that intent, logs
 * an analytics open event, starts the target and finishes itself. All steps share one try, so any
 * failure is printed and finish is skipped.
 */
package hd.wallpaper.live.parallax.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.safedk.android.utils.Logger;

import hd.wallpaper.live.parallax.MyWallsApplication;
import app.ui.util.AppUtils;

public class AlertActivity extends Activity {
    /**
     * Logs the call first, then starts the intent from the given context; a null intent is ignored
     * after the log line.
     */
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Intent intent;
        super.onCreate(savedInstanceState);
        try {
            if (MyWallsApplication.initialized) {
                Intent intent2 = new Intent(this, HomeActivity.class);
                intent2.addFlags(67108864);
                intent2.addFlags(536870912);
                intent = intent2;
            } else {
                // SplashActivity's intent gets only the first of the two flags that HomeActivity's
                // intent receives.
                Intent intent3 = new Intent(this, SplashActivity.class);
                intent3.addFlags(67108864);
                intent = intent3;
            }
            // An intent with no extras logs the generic open event. One with extras logs only when
            // its bundle holds post or category; extras without a bundle, or a bundle with neither
            // key, log nothing.
            if (getIntent() != null && getIntent().getExtras() != null) {
                Bundle bundle = getIntent().getBundleExtra("bundle");
                if (bundle != null) {
                    intent.putExtras(bundle);
                    if (bundle.containsKey("post")) {
                        AppUtils.logEvent("Push Notification New", "Image Push Notification", "Open");
                    } else if (bundle.containsKey("category")) {
                        AppUtils.logEvent("Push Notification New", "Category Push", "Open");
                    }
                }
            } else {
                AppUtils.logEvent("Push Notification New", "Push Notification", "Open");
            }
            safeStartActivity(this, intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
