package hd.wallpaper.live.parallax.APIs;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import hd.wallpaper.live.parallax.Model.Wallpaper;

import java.util.List;

/**
 * Captures List<Wallpaper> as a runtime type so Gson can build a typed list.
 */
class WallpaperListType extends TypeToken<List<Wallpaper>> {
    /** The captured type, as the listeners read it. */
    public final Type type = getType();

    public WallpaperListType() {
    }
}
