/*
 * Forwards process lifecycle events to AppOpenManager by direct calls: only ON_START is handled,
 * and it invokes manager.onStart. MethodCallsLogger keeps onStart from running twice for one
 * event.
 */
package hd.wallpaper.live.parallax.Controller;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {

    public final AppOpenManager manager;

    public AppOpenManager_LifecycleAdapter(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public final void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        final boolean hasLogger = logger != null;
        // ON_ANY dispatches are ignored because the manager has no handler for them.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (hasLogger) {
                // Record the call and skip it if onStart was already dispatched.
                boolean alreadyCalled = !logger.approveCall("onStart", 1);
                if (alreadyCalled) {
                    return;
                }
            }
            manager.onStart();
        }
    }
}
