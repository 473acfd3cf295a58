/*
 * Forwards device lock changes to each ad session's WebView as a setDeviceLockState bridge call.
 * The keyguard and screen flags are folded into one locked or unlocked value, and calls go out
 * only when that value differs from the combined value of this singleton's two flag fields.
 */
package app.visibility;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Iterator;

import publisher.SessionStatePublisher;
import session.AdSession;

public final class LockStateTracker {
    public static final LockStateTracker INSTANCE;
    public boolean keyguardLocked;
    public boolean screenLocked;
    public WeakReference viewRef;

    static {
        LockStateTracker tracker = new LockStateTracker();
        tracker.screenLocked = false;
        tracker.keyguardLocked = false;
        INSTANCE = tracker;
    }

    public final void updateLockState(boolean keyguardLocked, boolean screenLocked) {
        boolean hasKeyguard;
        boolean hasScreen;
        // Counts as locked when either flag is set: (false, true) is locked, and only (false,
        // false) is unlocked.
        if(!keyguardLocked && !screenLocked) {
            hasKeyguard = false;
        }
        else {
            hasKeyguard = true;
        }

        boolean hasCurrentKeyguard = this.keyguardLocked || this.screenLocked;
        // Returns early when the requested combined state matches the combined state of the
        // fields, so nothing is sent for it.
        if(hasKeyguard == hasCurrentKeyguard) {
            return;
        }

        Iterator iterator = Collections.unmodifiableCollection(OfferOneTimePageCompanion.INSTANCE.sessions).iterator();
        while(iterator.hasNext()) {
            AdSession adSession = (AdSession)iterator.next();
            SessionStatePublisher adSessionStats = adSession.statePublisher;
            if(!keyguardLocked && !screenLocked) {
                hasScreen = false;
            }
            else {
                hasScreen = true;
            }

            // A session whose WebView reference has been cleared gets no call.
            if(adSessionStats.webViewRef.get() != null) {
                String state = "locked";
                if(!hasScreen) {
                    state = "unlocked";
                }

                OmidBridge.INSTANCE.callBridge(adSessionStats.getWebView(), "setDeviceLockState", state);
            }
        }
    }
}
