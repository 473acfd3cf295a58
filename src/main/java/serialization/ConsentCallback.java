package serialization;

import hd.wallpaper.live.parallax.Activity.SplashActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs when the consent gate is done (ConsentGate.loadWithConsent's onComplete). Kind 4 is the
 * splash: the start goes on to HomeActivity, with the splash's push extras.
 */
public final class ConsentCallback implements Function0<Unit> {
    public final int kind;
    public final Object manager;
    public final Object target;

    public ConsentCallback(int kind, Object manager, Object target) {
        this.kind = kind;
        this.manager = manager;
        this.target = target;
    }

    @Override
    public Unit invoke() {
        switch (kind) {
            default:
                SplashActivity activity = (SplashActivity) target;
                activity.runOnUiThread(activity::openHome);
        }
        return Unit.INSTANCE;
    }
}
