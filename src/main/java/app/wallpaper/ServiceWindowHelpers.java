/*
 * Static one-call wrappers around platform APIs: fourteen register a view property with a
 * PropertyMapper under its name and attribute, and the rest toggle system bar contrast on a
 * Window, put one of two services in the foreground, or build an inspection exception. No state is
 * kept; each call acts only on its arguments.
 */
package app.wallpaper;

import android.app.Notification;
import android.view.Window;
import android.view.inspector.InspectionCompanion;
import android.view.inspector.PropertyMapper;

import androidx.appcompat.R;

import hd.wallpaper.live.parallax.Engines.DynamicWall.DynamicWallService;
import hd.wallpaper.live.parallax.chargingShow.StartLockscreenService;

import java.util.function.IntFunction;

/**
 * Static wrappers for platform calls. Each PropertyMapper helper returns the property ID the
 * mapper assigns; keep it for reading the value later. Some attributes come from androidx.appcompat.R
 * and others from the app's own R, so keep each on the one shown.
 */
public abstract class ServiceWindowHelpers {
    /**
     * mapInt is used for the numeric autoSize properties, while the tint helpers use mapObject
     * because their values are objects, not ints.
     */
    public static int mapAutoSizeStepGranularity(PropertyMapper mapper) {
        return mapper.mapInt("autoSizeStepGranularity", R.attr.autoSizeStepGranularity);
    }

    public static int mapButtonTint(PropertyMapper mapper) {
        return mapper.mapObject("buttonTint", R.attr.buttonTint);
    }

    public static int mapButtonTintMode(PropertyMapper mapper) {
        return mapper.mapObject("buttonTintMode", R.attr.buttonTintMode);
    }

    public static int mapCheckMarkTint(PropertyMapper mapper) {
        return mapper.mapObject("checkMarkTint", hd.wallpaper.live.parallax.R.attr.checkMarkTint);
    }

    public static int mapBackgroundTint(PropertyMapper mapper) {
        return mapper.mapObject("backgroundTint", R.attr.backgroundTint);
    }

    /**
     * mapIntEnum takes entries, which turns each int value of the property into its name for
     * display.
     */
    public static int mapAutoSizeTextType(PropertyMapper mapper, IntFunction<String> entries) {
        return mapper.mapIntEnum("autoSizeTextType", R.attr.autoSizeTextType, entries);
    }

    /**
     * Inspection companions throw this when properties are read before mapProperties has run.
     */
    public static InspectionCompanion.UninitializedPropertyMapException createUninitializedPropertyMapException() {
        return new InspectionCompanion.UninitializedPropertyMapException();
    }

    /**
     * Turns off the contrast scrim the system may draw behind the status bar; this call needs API
     * 29 or later.
     */
    public static void disableStatusBarContrast(Window window) {
        window.setStatusBarContrastEnforced(false);
    }

    /**
     * The three-argument startForeground needs API 29, and its last argument is the foreground
     * service type. Notification ID 2 differs from the lockscreen service's 3, so their
     * notifications don't replace each other.
     */
    public static void startDynamicWallForeground(DynamicWallService service, Notification notification) {
        service.startForeground(2, notification, 1073741824);
    }

    public static void startLockscreenForeground(StartLockscreenService service, Notification notification) {
        service.startForeground(3, notification, 1073741824);
    }

    public static int mapBackgroundTintMode(PropertyMapper mapper) {
        return mapper.mapObject("backgroundTintMode", R.attr.backgroundTintMode);
    }

    /**
     * Opposite of the status bar helper: here contrast enforcement is switched on for the
     * navigation bar.
     */
    public static void enableNavigationBarContrast(Window window) {
        window.setNavigationBarContrastEnforced(true);
    }

    public static int mapCheckMarkTintMode(PropertyMapper mapper) {
        return mapper.mapObject("checkMarkTintMode", hd.wallpaper.live.parallax.R.attr.checkMarkTintMode);
    }

    public static int mapTint(PropertyMapper mapper) {
        return mapper.mapObject("tint", R.attr.tint);
    }

    public static int mapTintMode(PropertyMapper mapper) {
        return mapper.mapObject("tintMode", R.attr.tintMode);
    }

    public static int mapDrawableTint(PropertyMapper mapper) {
        return mapper.mapObject("drawableTint", R.attr.drawableTint);
    }

    public static int mapDrawableTintMode(PropertyMapper mapper) {
        return mapper.mapObject("drawableTintMode", R.attr.drawableTintMode);
    }

    public static int mapAutoSizeMaxTextSize(PropertyMapper mapper) {
        return mapper.mapInt("autoSizeMaxTextSize", R.attr.autoSizeMaxTextSize);
    }

    public static int mapAutoSizeMinTextSize(PropertyMapper mapper) {
        return mapper.mapInt("autoSizeMinTextSize", R.attr.autoSizeMinTextSize);
    }
}
