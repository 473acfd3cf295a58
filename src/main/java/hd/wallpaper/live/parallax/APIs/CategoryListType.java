package hd.wallpaper.live.parallax.APIs;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import hd.wallpaper.live.parallax.Model.Category;

import java.util.List;

/**
 * Captures List<Category> as a runtime type so Gson can build a typed list.
 */
class CategoryListType extends TypeToken<List<Category>> {
    /** The captured type, as the listeners read it. */
    public final Type type = getType();

    public CategoryListType() {
    }
}
