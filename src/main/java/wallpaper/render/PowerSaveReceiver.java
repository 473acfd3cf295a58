/*
 * Responds to power-save mode changes for either a wallpaper engine or an activity, as chosen by
 * mode. In power-save mode, while the target is shown, it stops the sensor and zeroes the layer
 * offsets. It restarts the sensor when power saving ends.
 */
package wallpaper.render;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import hd.wallpaper.live.parallax.Activity.ParallaxActivity;

public final class PowerSaveReceiver extends BroadcastReceiver {

	public final Object target;
	public final int mode;
    public final PowerManager powerManager;

    public PowerSaveReceiver(Object target, PowerManager powerManager, int i) {
        this.mode = i;
        this.target = target;
        this.powerManager = powerManager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Mode 0 expects a ParallaxWallpaperEngine and every other value expects a
        // ParallaxActivity; a mismatched target throws ClassCastException.
        switch (mode) {
            case 0:
				boolean isPowerSaving = powerManager.isPowerSaveMode();
				ParallaxWallpaperEngine engine = (ParallaxWallpaperEngine)target;
				engine.powerSaveMode = isPowerSaving;
				
				// While the engine is hidden, only the flag is updated and the sensor is left as
				// it is.
				if (engine.powerSaveMode && engine.isVisible()) {
					engine.sensorHelper.stop();
					engine.renderer.updateMovement(0.0f, 0.0f);
				} else {
					if (!engine.powerSaveMode && engine.isVisible()) {
						engine.sensorHelper.start();
					}
				}
				break;
				
            default:
                boolean isPowerSaving2 = powerManager.isPowerSaveMode();
                ParallaxActivity activity = (ParallaxActivity)target;
                activity.powerSaveMode = isPowerSaving2;
                boolean powerSaveMode = activity.powerSaveMode;
            
                // The same rule applies to the activity, using resumed in place of visibility.
                if (powerSaveMode && activity.resumed) {
                    activity.sensorHelper.stop();
                    activity.renderer.updateMovement(0.0f, 0.0f);
                } else {
                    if (!powerSaveMode && activity.resumed) {
                        activity.sensorHelper.start();
                    }
                }
                break;
        }
    }
    
}
