/*
 * Base activity that shares theme setup, a header bar, a banner ad slot and one reusable progress
 * dialog among the app's screens. applyTheme picks a style and status bar colour from the stored
 * theme mode, and setHeader shows or hides the header's views according to its arguments.
 * showProgressDialog builds the dialog once and shows it again on later calls.
 * showDownloadProgress adds the download views on top of it, and dismissProgress hides it without
 * discarding it.
 */
package app.listeners2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.deepan.pieprogress.PieProgress;

import app.ads.AdsAnalyticsManager;
import ads.banner.AdConfig;
import ads.banner.JedyBannerAdSize;
import ads.banner.JedyBanner;
import ads.banner.BannerRequest;
import callbacks.ClickFinishListener;
import hd.wallpaper.live.parallax.Activity.ChargingLiveActivity;
import hd.wallpaper.live.parallax.R;
import prefs.AppPreferences;

public abstract class ThemedActivity extends AppCompatActivity {

    /**
     * Created lazily by showProgressDialog and kept for reuse; it is null until the first call.
     */
    public ProgressDialog progressDialog;

    /**
     * Set by showDownloadProgress from the dialog's layout; it is null before that.
     */
    public TextView progressText;

    public PieProgress pieProgress;

    public final void dismissProgress() {

        Dialog progressDialog = this.progressDialog;

        if (progressDialog != null && progressDialog.isShowing()) {

            this.progressDialog.dismiss();
        }
    }

    public final void showBannerAd(FrameLayout frameLayout) {
        AdsAnalyticsManager.Companion.getInstance().observeAdState(this, new BannerRequest(frameLayout, new AdConfig(new JedyBanner(JedyBannerAdSize.SMALL), null)));
    }

    public final void applyTheme() {
        AppPreferences instance = AppPreferences.getInstance(this);
        // setTheme only affects views inflated afterwards, so this must run before the layout is
        // set. Mode 1 also resolves the current colorPrimary before switching style, and only the
        // charging screen gets a black status bar. Other modes leave the theme unchanged.
        if (instance.getThemeMode() == 0) {

            setTheme(R.style.AppTheme1);
        } else if (instance.getThemeMode() == 1) {
            TypedValue typedValue = new TypedValue();
            getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, typedValue, true);
            int i = typedValue.data;
            getWindow().addFlags(Integer.MIN_VALUE);
            getWindow().clearFlags(67108864);


            if (this instanceof ChargingLiveActivity) {
                getWindow().setStatusBarColor(Color.BLACK);

            } else {
                getWindow().setStatusBarColor(i);
            }
            setTheme(R.style.AppTheme2);
        }
    }

    /**
     * When z is true, the header shows the back arrow instead of the toggle button. A null or
     * empty title or subtitle hides its text view. The day wallpaper switch is always hidden, and
     * the back arrow gets a ClickFinishListener.
     */
    public final void setHeader(String str, String str2, boolean z) {

        if (z) {

            findViewById(R.id.img_back).setVisibility(View.VISIBLE);

            findViewById(R.id.toggle_btn).setVisibility(View.GONE);


        } else {

            findViewById(R.id.img_back).setVisibility(View.GONE);

            findViewById(R.id.toggle_btn).setVisibility(View.VISIBLE);

        }
        if (TextUtils.isEmpty(str)) {

            findViewById(R.id.txt1).setVisibility(View.GONE);

        } else {
            findViewById(R.id.txt1).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.txt1)).setText(str);
        }
        if (TextUtils.isEmpty(str2)) {

            findViewById(R.id.txt2).setVisibility(View.GONE);


        } else {

            findViewById(R.id.txt2).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.txt2)).setText(str2);
        }
        findViewById(R.id.dayWallSwitch).setVisibility(View.GONE);
        findViewById(R.id.img_back).setOnClickListener(new ClickFinishListener
                (this, 8));
    }

    public final void showDownloadProgress(String str) {

        // Any exception here is printed and swallowed, which can leave pieProgress and
        // progressText unset.
        try {

            showProgressDialog(str);

            progressDialog.findViewById(R.id.rl_download).setVisibility(View.VISIBLE);


            pieProgress = this.progressDialog.findViewById(R.id.pieProgress1);

            progressText = this.progressDialog.findViewById(R.id.tv);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showProgressDialog(String str) {
        try {

            Dialog currentDialog = this.progressDialog;

            if (currentDialog == null) {
                ProgressDialog dialog = new ProgressDialog(this);
                // Showing the dialog before setContentView lets it build its own default content
                // first, so the custom layout set below is the one that stays. A failure to show
                // here is ignored, and the dialog is shown again further down.
                try {

                    dialog.show();


                } catch (Exception ignored) {


                }
                dialog.setCancelable(false);


                // Colour 0 is fully transparent, so only the custom layout is visible and not the
                // default dialog frame.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));


                dialog.setContentView(R.layout.progressdialog);
                RelativeLayout relativeLayout = dialog.findViewById(R.id.rl_main);

                this.progressDialog = dialog;
                // The isFinishing checks stop the dialog from being shown over an activity that is
                // closing.
                if (!isFinishing()) {

                    this.progressDialog.show();


                }
            } else if (!currentDialog.isShowing() && !isFinishing()) {

                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
