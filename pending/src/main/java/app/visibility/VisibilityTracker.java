/*
 * Records when the app comes to the foreground and passes that moment to every active session's
 * state publisher. onForegroundChanged compares the new flag with the stored one, so only a
 * background-to-foreground change stamps a time. The stored flag is updated on every call.
 */
package app.visibility;

import com.bumptech.glide.load.data.k_2;

import java.util.Collections;
import java.util.Date;
import java.util.Iterator;

import session.AdSession;
import tracking.StateObserver;

public final class VisibilityTracker implements BitmapSaveTask {
    public static final VisibilityTracker INSTANCE;
    public k_2 timer;
    public StateObserver executor;
    public Date lastChangeTime;
    public boolean foreground;
    public boolean hasSessions;

    static {
        StateObserver executor = new StateObserver(1);
        VisibilityTracker tracker = new VisibilityTracker();
        tracker.timer = new k_2(14);
        tracker.executor = executor;
        INSTANCE = tracker;
    }

    @Override  // BitmapSaveTask
    public final void onForegroundChanged(boolean foreground) {
        if(!this.foreground && foreground) {
            Date now = new Date();
            // A new stamp is kept only if it is later than the previous one; an equal or earlier
            // clock reading changes nothing and notifies nobody. Sessions are told only while
            // hasSessions is true.
            if(this.lastChangeTime == null || now.after(this.lastChangeTime)) {
                this.lastChangeTime = now;
                if(this.hasSessions) {
                    Iterator iterator = Collections.unmodifiableCollection(OfferOneTimePageCompanion.INSTANCE.activeSessions).iterator();
                    while(iterator.hasNext()) {
                        AdSession adSession = (AdSession)iterator.next();
                        Date lastChangeTime = this.lastChangeTime;
                        // Each session gets its own clone, so changing one session's Date leaves
                        // the tracker's stamp and the other sessions' copies untouched.
                        adSession.statePublisher.updateLastActivity((lastChangeTime == null ? null : ((Date)lastChangeTime.clone())));
                    }
                }
            }
        }

        this.foreground = foreground;
    }
}
