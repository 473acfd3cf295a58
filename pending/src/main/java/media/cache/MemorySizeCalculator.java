/*
 * Gathers the activity manager, the display metrics and a memory factor. The factor is 4 below API
 * 26 and 1 from API 26 on.
 */
package media.cache;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import display.ScreenDimensions;

public final class MemorySizeCalculator {
    public static final int MEMORY_MULTIPLIER = Build.VERSION.SDK_INT < 26 ? 4 : 1;
    public float memoryFactor = ((float) MEMORY_MULTIPLIER);
    public final ActivityManager activityManager;
    public final Context context;
    public final ScreenDimensions screenDimensions;

    public MemorySizeCalculator(Context context) {
        this.context = context;
        this.activityManager = (ActivityManager) context.getSystemService("activity");
        this.screenDimensions = new ScreenDimensions(context.getResources().getDisplayMetrics(), 7);
        // Low-RAM devices on API 26 or later get a factor of 0; below API 26 the factor stays 4
        // whatever the RAM.
        if (Build.VERSION.SDK_INT >= 26 && this.activityManager.isLowRamDevice()) {
            this.memoryFactor = 0.0f;
        }
    }
}
