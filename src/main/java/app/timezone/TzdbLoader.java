/*
 * Loads the threetenbp time-zone rules from an app asset and registers them globally.
 * initializeProviders opens the TZDB file through the Context's asset manager, parses the stream
 * into a TzdbZoneRulesProvider and then registers that provider. The stream is closed in every
 * case, and an IOException becomes an IllegalStateException that names the asset path.
 */
package app.timezone;

import org.threeten.bp.zone.TzdbZoneRulesProvider;
import org.threeten.bp.zone.ZoneRulesInitializer;
import org.threeten.bp.zone.ZoneRulesProvider;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * Android-specific tzdb loader.
 */
public final class TzdbLoader
        extends ZoneRulesInitializer {
    public final Context context;
    public final String assetPath;

    public TzdbLoader(Context context) {
        this.context = context;
        assetPath = "org/threeten/bp/TZDB.dat";
    }

    @Override
    public final void initializeProviders() {
        String message = assetPath;
        InputStream stream = null;
        TzdbZoneRulesProvider provider;
        try {
            // The path is relative to the app's assets folder. Opening is inside the try so that
            // the finally block closes the stream whenever open succeeded.
            stream = context.getAssets().open(message);
            provider = new TzdbZoneRulesProvider(stream);
        } catch (IOException ex) {
            // Failure to load the rules stops initialization here, so registerProvider below never
            // runs with an unset provider.
            throw new IllegalStateException(message + " missing from assets", ex);
        } finally {
            if (stream != null) {
                try {
                    // Close failures are ignored because the provider has already been built from
                    // the stream or the exception above is already on its way out.
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
        ZoneRulesProvider.registerProvider(provider);
    }
}
