/*
 * Pushes the app's foreground state to each ad session's WebView, and reports whether any active
 * session's view has window focus. notifyForegroundChanged walks the session collection of
 * OfferOneTimePageCompanion.INSTANCE and sends a setState call through OmidBridge. hasFocusedView
 * walks the active-session collection of the same object instead.
 */
package app.visibility;

import android.view.View;

import java.util.Collections;
import java.util.Iterator;

import publisher.SessionStatePublisher;
import session.AdSession;
import tracking.StateObserver;

public final class FocusTracker extends StateObserver {
    public static final FocusTracker INSTANCE;

    static {
        INSTANCE = new FocusTracker(1);
    }

    public FocusTracker(int v) {
        super(v);
    }

    @Override  // StateObserver
    public final void notifyForegroundChanged(boolean foreground) {
        // Sessions whose weakly held WebView has been collected are skipped, so only live views
        // get "foregrounded" or "backgrounded" together with their session id.
        Iterator iterator = Collections.unmodifiableCollection(OfferOneTimePageCompanion.INSTANCE.sessions).iterator();
        while(iterator.hasNext()) {
            AdSession adSession = (AdSession)iterator.next();
            String state = "foregrounded";
            SessionStatePublisher adSessionStats = adSession.statePublisher;
            if(adSessionStats.webViewRef.get() != null) {
                if(!foreground) {
                    state = "backgrounded";
                }

                OmidBridge.INSTANCE.callBridge(adSessionStats.getWebView(), "setState", state, adSessionStats.sessionId);
            }
        }
    }

    @Override  // StateObserver
    public final boolean hasFocusedView() {
        // Returns at the first session whose view still exists and has window focus; an empty
        // collection, or one where every view has been collected, gives false.
        Iterator iterator = Collections.unmodifiableCollection(OfferOneTimePageCompanion.INSTANCE.activeSessions).iterator();
        while(iterator.hasNext()) {
            View view = (View)((AdSession)iterator.next()).viewRef.get();
            if(view != null && view.hasWindowFocus()) {
                return true;
            }
        }

        return false;
    }
}
