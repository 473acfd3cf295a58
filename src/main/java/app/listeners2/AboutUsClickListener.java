/*
 * Handles two clicks on the about screen. Each one opens WebActivity only when a network is
 * available, and otherwise shows the no-internet dialog. Kind 0 opens the page plainly. Any other
 * kind adds the "privacy" extra set to true, so WebActivity can tell the two requests apart. Both
 * launches go through the static helper at the end, which logs the call before starting the
 * activity.
 */
package app.listeners2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.safedk.android.utils.Logger;

import app.ui.util.AppUtils;

import hd.wallpaper.live.parallax.Activity.AboutUsActivity;
import hd.wallpaper.live.parallax.Activity.WebActivity;

public final class AboutUsClickListener implements View.OnClickListener {
    public final AboutUsActivity activity;
    /**
     * Set at construction: 0 for the plain page, any other value for the privacy page.
     */
    public final int kind;

    public AboutUsClickListener(AboutUsActivity aboutUsActivity, int i) {
        this.kind = i;
        this.activity = aboutUsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        AboutUsActivity aboutUsActivity = this.activity;
        switch (i) {
            case 0:
                if (!AppUtils.isNetworkAvailable(aboutUsActivity)) {
                    AppUtils.showNoInternetDialog(aboutUsActivity);
                    return;
                } else {
                    safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(aboutUsActivity, new Intent(aboutUsActivity, WebActivity.class));
                    return;
                }
            default:
                if (!AppUtils.isNetworkAvailable(aboutUsActivity)) {
                    AppUtils.showNoInternetDialog(aboutUsActivity);
                    return;
                }
                Intent intent = new Intent(aboutUsActivity, WebActivity.class);
                intent.putExtra("privacy", true);
                safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(aboutUsActivity, intent);
                return;
        }
    }

    /**
     * Logs the call through the SafeDK logger, then starts the activity. A null intent returns
     * without starting anything.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
