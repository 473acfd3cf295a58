/*
 * Live wallpaper service that only returns a new ParallaxWallpaperEngine, built with this service,
 * each time the system asks for an engine.
 */
package hd.wallpaper.live.parallax.Engines.FourD;

import wallpaper.render.ParallaxWallpaperEngine;

import android.service.wallpaper.WallpaperService;

public class FourDWallpaperService extends WallpaperService
{

    public static final int DEFAULT_FLAGS = 0;
    
    @Override
    public final Engine onCreateEngine()
    {
        return new ParallaxWallpaperEngine(this);
    }

}
