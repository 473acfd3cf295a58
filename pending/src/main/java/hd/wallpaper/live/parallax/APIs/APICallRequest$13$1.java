package hd.wallpaper.live.parallax.APIs;

import com.google.gson.reflect.TypeToken;

import hd.wallpaper.live.parallax.Model.Banner;

import java.util.List;

/**
 * Captures List<Banner> as a runtime type so Gson can build a typed list.
 */
class APICallRequest$13$1 extends TypeToken<List<Banner>> {
    public APICallRequest$13$1() {
    }
}
