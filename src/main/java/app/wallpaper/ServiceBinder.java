/*
 * Binder holding the DynamicWallService it was built with, for clients that bind to it.
 */
package app.wallpaper;

import android.os.Binder;

import hd.wallpaper.live.parallax.Engines.DynamicWall.DynamicWallService;

public final class ServiceBinder extends Binder {
    public final DynamicWallService service;

    public ServiceBinder(DynamicWallService service) {
        this.service = service;
    }
}
