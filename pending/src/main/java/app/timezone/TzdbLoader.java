package app.timezone;

import R6.d_2;
import R6.k_2;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * Android-specific tzdb loader.
 */
public final class TzdbLoader
        extends k_2 {
    /**
     * The context is used only to reach the app's assets when the data is loaded.
     */
    public final Context context;
    public final String assetPath;

    public TzdbLoader(Context context) {
        this.context = context;
        assetPath = "org/threeten/bp/TZDB.dat";
    }

    @Override
    public final void a() {
        String message = assetPath;
        InputStream stream = null;
        d_2 provider;
        try {
            // The data comes from the APK assets, so a missing file fails only when this runs, not
            // at build time.
            stream = context.getAssets().open(message);
            provider = new d_2(stream);
        } catch (IOException ex) {
            // A missing or unreadable asset stops the load, and the message names the path.
            throw new IllegalStateException(message + " missing from assets", ex);
        } finally {
            // The stream is closed whether or not construction succeeded. A failure while closing
            // is ignored so it cannot hide the result.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
        // This runs only after the stream has been closed, and only if the constructor above
        // returned.
        d_2.c(provider);
    }
}
