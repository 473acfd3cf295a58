/*
 * Lets the user apply an image, whose path arrives in the "dst" intent extra, as wallpaper.
 * onCreate shows a thumbnail of that image and wires up four screen options, hiding the lock and
 * home-plus-lock options below API 24. onClick turns the tapped option into a target code and asks
 * for access through AppUtils if it is missing. With access, it decodes the image at screen size
 * into a SetWallpaperTarget and shows a progress dialog for every target except 3. onDestroy
 * dismisses that dialog and clears the state, and openSetAsChooser hands the same file to the
 * system chooser.
 */
package hd.wallpaper.live.parallax.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Executors;
import com.safedk.android.utils.Logger;

import tasks.SetWallpaperTarget;

import hd.wallpaper.live.parallax.R;

import app.ui.util.AppUtils;

import java.io.File;

public class SetAsActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * File path of the image, used as the Glide source and, in openSetAsChooser, as the file
     * behind the shared Uri.
     */
    public String destination;
    // Which screen(s) the wallpaper is applied to, chosen by the clicked option
    public int target = 0;

    /**
     * Created on each click that goes ahead with a target other than 3, so a later click replaces
     * the reference. onDestroy dismisses whichever dialog is current.
     */
    public ProgressDialog progressDialog;


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_set_as);
        if (getIntent() != null) {
            this.destination = getIntent().getStringExtra("dst");
        }
        ImageView imageView = (ImageView) findViewById(R.id.thumbImg);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.home);
        LinearLayout linearLayout2 = (LinearLayout) findViewById(R.id.lock);
        LinearLayout linearLayout3 = (LinearLayout) findViewById(R.id.homeLock);
        LinearLayout linearLayout4 = (LinearLayout) findViewById(R.id.system);
        linearLayout.setOnClickListener(this);
        linearLayout2.setOnClickListener(this);
        linearLayout3.setOnClickListener(this);
        linearLayout4.setOnClickListener(this);
        Glide.with(this).load(this.destination).apply(new RequestOptions()).into(imageView);
        // Before API 24 only the home and system options are visible; from API 24 on, all four
        // are.
        if (Build.VERSION.SDK_INT < 24) {
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout2.setVisibility(View.GONE);
            linearLayout3.setVisibility(View.GONE);
        } else {
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout2.setVisibility(View.VISIBLE);
            linearLayout3.setVisibility(View.VISIBLE);
        }
        linearLayout4.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a showing dialog from outliving the activity's window.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        this.destination = null;
        this.target = 0;
        this.progressDialog = null;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Home gives 0 and system gives 3. Lock gives 1, or 3 below API 24. Home-plus-lock gives 2
        // from API 24; below that it keeps the previous value, though the option is hidden there.
        if (id == R.id.homeLock) {
            if (Build.VERSION.SDK_INT >= 24) {
                this.target = 2;
            }
        } else if (id == R.id.lock) {
            if (Build.VERSION.SDK_INT >= 24) {
                this.target = 1;
            } else {
                this.target = 3;
            }
        } else if (id == R.id.system) {
            this.target = 3;
        } else {
            this.target = 0;
        }

        String destination = this.destination;
        // Without access the click only triggers the request and returns, so nothing is set and no
        // dialog is shown. The user has to tap an option again after granting access.
        if (!AppUtils.hasAccess(this)) {
            AppUtils.requestAccess(this);
            return;
        } else {
            // The display size and path are handed to SetWallpaperTarget, which receives the
            // bitmap Glide decodes.
            int widthPixels = getResources().getDisplayMetrics().widthPixels;
            int heightPixels = getResources().getDisplayMetrics().heightPixels;
            WallpaperManager instance = WallpaperManager.getInstance(getBaseContext());
            RequestBuilder<Bitmap> requestBuilder = Glide.with(this)
                    .asBitmap()
                    .load(destination);
            requestBuilder.into
                    (new SetWallpaperTarget(this, instance, widthPixels, heightPixels, destination));
        }
        // Option 3 shows no progress dialog; every other option gets one while loading.
        if (this.target != 3) {
            ProgressDialog progressDialog = new ProgressDialog(this);
            this.progressDialog = progressDialog;
            try {
                progressDialog.show();
            } catch (WindowManager.BadTokenException e) {
                // the activity window may already be gone
            }
            int widthPixels = getResources().getDisplayMetrics().widthPixels;
            int heightPixels = getResources().getDisplayMetrics().heightPixels;
            // The dialog is half the screen width and a fifth of its height, so 1080x1920 gives
            // 540x384.
            this.progressDialog.getWindow().setLayout((int) (((double) widthPixels) * 0.5d), (int) (((double) heightPixels) * 0.2d));
            this.progressDialog.getWindow().setBackgroundDrawableResource(R.drawable.set_background);
            this.progressDialog.setCancelable(true);
            this.progressDialog.setContentView(R.layout.progress_dialog);
            ((TextView) this.progressDialog.findViewById(R.id.txt_msg)).setVisibility(View.VISIBLE);
        }
    }

    public static void openSetAsChooser(SetAsActivity wallpaperSetActivity) {
        Intent intent = new Intent("android.intent.action.ATTACH_DATA");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setDataAndType(Uri.fromFile(new File(wallpaperSetActivity.destination)), "image/*");
        // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, letting the chosen app read the file Uri.
        intent.addFlags(1);
        intent.putExtra("mimeType", "image/*");
        safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(wallpaperSetActivity, Intent.createChooser(intent, wallpaperSetActivity.getString(R.string.setas)));
    }

    /**
     * Logs the call, then starts the activity only when the intent is non-null.
     */
    public static void safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent != null) {
            activity.startActivity(intent);
        }
    }
}
