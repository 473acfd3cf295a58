/*
 * Shows one of three web pages in a WebView, chosen by the boolean extras "help" and "privacy":
 * help comes first, then privacy, and the terms page is the default. The header title follows the
 * same choice. The back key steps through the WebView's history before it leaves the activity.
 */
package hd.wallpaper.live.parallax.Activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import hd.wallpaper.live.parallax.MyWallsApplication;
import hd.wallpaper.live.parallax.R;

import m4.WebPageClient;

import app.listeners2.ThemedActivity;

import prefs.AppPreferences;

public class WebActivity extends ThemedActivity {

    public WebView webView;
    public boolean showPrivacy;
    public boolean showHelp;

    @Override
    public final void onBackPressed() {
        // The activity only closes once the page has no history left; until then each back press
        // returns to the previous page.
        if (webView != null && this.webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyTheme();
        setContentView(R.layout.activity_web);

        // With no extras, both flags stay false, so the terms header and page are used.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            showPrivacy = bundle.getBoolean("privacy");
            showHelp = bundle.getBoolean("help");
        }

        if (showPrivacy) {
            setHeader(getResources().getString(R.string.privacy_policy), "", true);
        } else {
            setHeader(getResources().getString(R.string.terms_of_use), "", true);
        }

        // When both flags are true, this second setHeader replaces the privacy title, so the
        // header matches the help page loaded below.
        if (showHelp) {
            setHeader(getResources().getString(R.string.help), "", true);
        }

        webView = findViewById(R.id.wvTerms);
        findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebPageClient(this, 1));

        // Help is tested before privacy, so a request with both extras set loads the help page.
        if (showHelp) {
            AppPreferences.getInstance(MyWallsApplication.getContextOfApplication());
            webView.loadUrl(WebPageClient.resolve("https://wallpapers.example/app/live_help.html"));
        } else if (showPrivacy) {
            webView.loadUrl(WebPageClient.resolve("https://wallpapers.example/Privacy_Policy.html"));
        } else {
            AppPreferences.getInstance(MyWallsApplication.getContextOfApplication());
            webView.loadUrl(WebPageClient.resolve("https://wallpapers.example/app/Terms_Condi.html"));
        }

        webView.requestFocus();

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up button closes the activity outright, without walking back through the
        // page history.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
