/*
 * Shows a full-screen image ad and sends taps on it to an external browser. onCreate reads the
 * image and click-through URLs from the launching intent, loads the image with Glide and makes the
 * activity the click handler for both the image and the close button. When AdManager.adListener is
 * set, the application's adShowing flag is raised here. onDestroy lowers it, then tells the
 * application and one registered AdClosedListener that the ad has closed.
 */
package com.belmevik.ads;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import hd.wallpaper.live.parallax.MyWallsApplication;
import hd.wallpaper.live.parallax.R;

import java.util.ArrayList;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import manager.AdManager;
import utils.AdClosedListener;

public class InterstitialActivity extends AppCompatActivity implements View.OnClickListener {

    public String imageUrl, callbackUrl;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_interstitial);

        if (getIntent() != null) {
            imageUrl = getIntent().getStringExtra("imageUrl");
            callbackUrl = getIntent().getStringExtra("callback_url");
        }

        // Hides the status bar so the ad image covers the whole screen.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ImageView closeButton = this.findViewById(R.id.interstitial_button_close);
        ImageView img = this.findViewById(R.id.img);
        // Loading runs asynchronously, and the image cross-fades in when it arrives.
        Glide.with(this).load(imageUrl).transition(DrawableTransitionOptions.withCrossFade()).into(img);
        img.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // The same adListener check guards the reset in onDestroy, so adShowing is only raised and
        // lowered in matched pairs.
        if (AdManager.adListener != null) {
            MyWallsApplication application = (MyWallsApplication) getApplication();
            application.adShowing = true;
            Log.e("ParallaxApplication", "onAdShown");
        }

    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.img) {

            if (AdManager.adListener != null) {
                Log.e("ParallaxApplication", "onApplicationLeft");
            }

            try {

                try {

                    // The googlechrome scheme asks Chrome to open callbackUrl directly; the URL is
                    // appended as is, without encoding.
                    Uri uri = Uri.parse("googlechrome://navigate?url=" + callbackUrl);
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);

                    // Starts the browser in its own task instead of on top of the ad's task.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);

                } catch (ActivityNotFoundException e) {

                    // Chrome browser presumably not installed so allow user to choose instead
                    Uri uri = Uri.parse(callbackUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    startActivity(intent);
                }


            } catch (Exception e) {
                // Any other exception from either launch is printed and swallowed, so the tap
                // leaves the ad on screen.
                e.printStackTrace();
            }

        } else if (view.getId() == R.id.interstitial_button_close) {
            InterstitialActivity.this.finish();

        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (AdManager.adListener != null) {
            MyWallsApplication application = (MyWallsApplication) getApplication();
            application.adShowing = false;
            // The application is told about the close before the listener callback below runs.
            MyWallsApplication.handleAdClosed(application);
            ArrayList<AdClosedListener> listeners = application.adClosedListeners;
            if (listeners != null && listeners.size() > 0) {
                // Only the listener at the application's current ad index is called, and only when
                // the list is non-empty.
                application.adClosedListeners.get(application.getCurrentAdIndex()).onAdClosed();
            }
        }
        callbackUrl = null;
    }
}
