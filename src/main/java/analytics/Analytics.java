package analytics;

import app.ui.util.AppUtils;

/**
 * Screen and action events, logged through the app's analytics (AppUtils.logEvent).
 */
public final class Analytics {

    private Analytics() {
    }

    public static void logEvent(String category, String action, String label) {
        AppUtils.logEvent(category, action, label);
    }

    public static void trackEvent(String category, String action, String label) {
        AppUtils.logEvent(category, action, label);
    }
}
