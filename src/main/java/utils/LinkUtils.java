package utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import hd.wallpaper.live.parallax.Model.ClickableLink;

/**
 * Small text and link helpers. {@link #applyClickableLink} puts a text with one tappable link in a TextView: the template takes the link's text for its
 * "%s" / "%1$s" (or gets it appended), and tapping that part opens the link's URL.
 */
public final class LinkUtils {

    private LinkUtils() {
    }

    public static void applyClickableLink(final Context context, TextView textView, String template, final ClickableLink link) {
        String linkText = link.getClickableText() == null ? "" : link.getClickableText();
        String text;
        if (template.contains("%1$s") || template.contains("%s")) {
            text = String.format(template, linkText);
        } else {
            text = template + " " + linkText;
        }
        SpannableString spannable = new SpannableString(text);
        int start = text.lastIndexOf(linkText);
        if (start >= 0 && !linkText.isEmpty()) {
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link.getUrl())));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, start, start + linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Whether the active network is connected.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * The Ad Manager fallback of the app-open ad: no setting turns it on, so it is off.
     */
    public static boolean isAdManagerEnabled() {
        return false;
    }

    /**
     * A duration for logs, e.g. 3500 gives "3.5 s".
     */
    public static String formatDuration(long millis) {
        return String.format(java.util.Locale.US, "%.1f s", millis / 1000.0);
    }
}
