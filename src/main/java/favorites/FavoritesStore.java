/*
 * Process-wide singleton that reads and records likes on the user profile held as
 * MultiTargetListener's target. contains scans the profile's likeStatic ids without regard to
 * case, and add appends an id only when contains finds none, creating the list if absent. Changes
 * are made in memory on that profile object; nothing here writes them elsewhere.
 */
package favorites;

import android.content.Context;

import app.listeners.MultiTargetListener;

import hd.wallpaper.live.parallax.Model.UserInfoModel;
import hd.wallpaper.live.parallax.Model.Wallpaper;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's liked static wallpapers, kept in the cached user profile (the likeStatic list that
 * check_user returns and the viewers update).
 */
public final class FavoritesStore {
    private static FavoritesStore instance;
    public final Context context;

    private FavoritesStore(Context context) {
        // Keeping the application context stops the static instance from holding an activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized FavoritesStore getInstance(Context context) {
        if (instance == null) {
            instance = new FavoritesStore(context);
        }
        return instance;
    }

    public boolean contains(String imageId) {
        UserInfoModel user = (UserInfoModel) MultiTargetListener.getInstance(context).target;
        // No cached profile, no list or a null id all count as not liked.
        if (user == null || user.getLikeStatic() == null || imageId == null) {
            return false;
        }
        for (String id : user.getLikeStatic()) {
            // For example "AB12" matches a stored "ab12".
            if (imageId.equalsIgnoreCase(id)) {
                return true;
            }
        }
        return false;
    }

    public void add(Wallpaper wallpaper) {
        UserInfoModel user = (UserInfoModel) MultiTargetListener.getInstance(context).target;
        if (user == null || wallpaper == null) {
            return;
        }
        List<String> likes = user.getLikeStatic();
        // A profile without a list gets a new one attached through setLikeStatic before the id is
        // added.
        if (likes == null) {
            likes = new ArrayList<>();
            user.setLikeStatic(likes);
        }
        // contains rereads the profile, so an id already stored, even in other letter case, is not
        // added twice.
        if (!contains(wallpaper.getImgId())) {
            likes.add(wallpaper.getImgId());
        }
    }
}
