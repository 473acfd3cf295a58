/*
 * Shows a full-screen preview of an image whose path comes from the launching intent's "path"
 * extra. The window is set to draw behind the system bars before any content is added. After that,
 * an interstitial is requested, and time and date labels are filled from the current moment. A
 * looping loading animation then starts, and a Glide bitmap load is handed to a
 * PreviewImageCallback together with the rl_photos layout.
 */
package hd.wallpaper.live.parallax.Activity;

import callbacks.ClickFinishListener;

import app.ads.AdsAnalyticsManager;

import com.airbnb.lottie.LottieDrawable;

import com.bumptech.glide.request.RequestOptions;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;


import hd.wallpaper.live.parallax.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.listeners2.PreviewImageCallback;
import app.listeners2.ThemedActivity;

import app.ui.util.AppUtils;

public class ImagePreviewActivity extends ThemedActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must run before setContentView below, or Android throws an
        // AndroidRuntimeException. The layout flags let the content extend under the status bar.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        applyTheme();
        setContentView(R.layout.layout_preview);
        AppUtils.setupNavigationBarPadding(this);


        AdsAnalyticsManager.instance.showInterstitial(this, false);

        Calendar calendar = Calendar.getInstance();
        System.out.println(("Current time => " + calendar.getTime()));
        String previewImgPath = getIntent().getStringExtra("path");


        Calendar c = Calendar.getInstance();
        // This is a 24-hour pattern in the device locale, so 2:05 pm shows as "14:05".
        SimpleDateFormat df = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String formattedDate = df.format(c.getTime());

        findViewById(R.id.img_close).setOnClickListener(new ClickFinishListener(this, 9));

        RelativeLayout photosLayout = (RelativeLayout) findViewById(R.id.rl_photos);
        TextView txtTime = (TextView) findViewById(R.id.txt_time);
        txtTime.setText(formattedDate);

        // This uses the same Calendar c as the time label, so both labels describe one instant;
        // the pattern gives, for example, "Tue, Mar 05" in an English locale.
        String currentDate = new SimpleDateFormat("E, MMM dd", Locale.getDefault()).format(c.getTime());
        TextView txtDate = (TextView) findViewById(R.id.txt_date);
        txtDate.setText(currentDate);

        LottieAnimationView animationView = findViewById(R.id.animation_view);
        animationView.setAnimation("loading.json");
        // Scaling both axes by 0.2 shrinks the animation to a fifth of the view's laid-out size.
        animationView.setScaleX(0.2f);
        animationView.setScaleY(0.2f);
        /* library internals, not app code (LottieAnimationView's private drawable): kept out of the build
        LottieAnimDrawable lottieDrawable = animationView.lottieDrawable;
        */
        // A repeat count of -1 loops the loading animation until the image callback replaces it.
        animationView.setRepeatCount(LottieDrawable.INFINITE);
        /* library internals, not app code (what playAnimation() records): kept out of the build
        animationView.userActionsTaken.add(anim.PlaybackAction.PLAY_OPTION);
        */
        animationView.playAnimation();

        // When the extra is missing, no load starts and the loading animation keeps looping.
        if (previewImgPath != null) {
            // asBitmap makes the target receive a decoded Bitmap; the empty RequestOptions leaves
            // Glide's defaults in place.
            RequestBuilder glideBuilder = Glide.with(ImagePreviewActivity.this).asBitmap().load(previewImgPath).apply(new RequestOptions());
            glideBuilder.into(new PreviewImageCallback(this, photosLayout));
        }
    }


}
