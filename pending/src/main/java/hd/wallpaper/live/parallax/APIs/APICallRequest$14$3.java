package hd.wallpaper.live.parallax.APIs;

import com.google.gson.reflect.TypeToken;

import hd.wallpaper.live.parallax.Model.Wallpaper;

import java.util.List;

/**
 * Captures List<Wallpaper> as a runtime type so Gson can build a typed list.
 */
class APICallRequest$14$3 extends TypeToken<List<Wallpaper>> {
    public APICallRequest$14$3() {
    }
}
