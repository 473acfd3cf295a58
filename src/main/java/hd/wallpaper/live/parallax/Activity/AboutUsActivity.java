package hd.wallpaper.live.parallax.Activity;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.TextView;

import app.listeners2.AboutUsClickListener;
import app.listeners2.ThemedActivity;

import hd.wallpaper.live.parallax.R;

/**
 * The About screen opened from Settings: app name, version and a short text, with links to the
 * terms (AboutUsClickListener kind 0) and the privacy policy (kind 1) in WebActivity.
 */
public class AboutUsActivity extends ThemedActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyTheme();
        setContentView(R.layout.activity_about_us);
        setHeader(getString(R.string.about_us_actb), "", true);
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            ((TextView) findViewById(R.id.txt_about_version)).setText(getString(R.string.about_version_actb, packageInfo.versionName));
        } catch (Exception e) {
            e.printStackTrace();
        }
        findViewById(R.id.btn_terms).setOnClickListener(new AboutUsClickListener(this, 0));
        findViewById(R.id.btn_privacy).setOnClickListener(new AboutUsClickListener(this, 1));
    }
}
