package m4;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.ads.adapter.ServerHosts;

import hd.wallpaper.live.parallax.Activity.WebActivity;
import hd.wallpaper.live.parallax.R;

import java.net.URL;

/**
 * WebActivity's page client (kind 1): the progress view stays up until the page has loaded or
 * failed. {@link #resolve} gives the address to load under the host setting.
 */
public final class WebPageClient extends WebViewClient {
    public final WebActivity activity;
    public final int kind;

    public WebPageClient(WebActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        showProgress(true);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        showProgress(false);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        showProgress(false);
    }

    /**
     * The page address to load: while the host setting points the app's hosts at another server
     * (ServerHosts), the same path on that server; otherwise the address as given. A WebView does
     * not go through the JVM's URL handlers, so WebActivity asks here.
     */
    public static String resolve(String url) {
        try {
            URL target = ServerHosts.redirect(new URL(url));
            if (target != null) {
                return target.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    private void showProgress(boolean show) {
        if (activity.isFinishing()) {
            return;
        }
        View progress = activity.findViewById(R.id.rl_progress);
        if (progress != null) {
            progress.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
