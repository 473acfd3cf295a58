package app.home;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import app.ui.util.AppUtils;
import hd.wallpaper.live.parallax.Model.Banner;

/**
 * A tap on the home's own ad banner (row type 9) opens its action URL in the browser. A banner
 * without an action URL does nothing.
 */
public final class LocalAdClickListener implements View.OnClickListener {
    public final HomeAdapter host;
    public final Banner banner;

    public LocalAdClickListener(HomeAdapter homeAdapter, Banner banner) {
        this.host = homeAdapter;
        this.banner = banner;
    }

    @Override
    public void onClick(View view) {
        String url = this.banner == null ? null : this.banner.getAction_url();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        AppUtils.logEvent("Home Screen", "Local Ad", url);
        try {
            BannerClickListener.startActivitySafely(this.host.activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
