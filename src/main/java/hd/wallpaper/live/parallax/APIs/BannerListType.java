package hd.wallpaper.live.parallax.APIs;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import hd.wallpaper.live.parallax.Model.Banner;

import java.util.List;

/**
 * Captures List<Banner> as a runtime type so Gson can build a typed list.
 */
class BannerListType extends TypeToken<List<Banner>> {
    /** The captured type, as the listeners read it. */
    public final Type type = getType();

    public BannerListType() {
    }
}
