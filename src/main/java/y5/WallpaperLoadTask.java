package y5;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import hd.wallpaper.live.parallax.Controller.FCMMessagingService;
import hd.wallpaper.live.parallax.Model.Category;
import hd.wallpaper.live.parallax.Model.Wallpaper;

/**
 * Push notification of a wallpaper or category: loads its picture (the wallpaper's thumbnail or the
 * category image) off the main thread, then shows the notification with it. Without a picture (none
 * given, or the load failed) the notification is shown without one.
 */
public class WallpaperLoadTask {
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    private final Context context;
    private final FCMMessagingService service;
    private final Category category;
    private final Wallpaper wallpaper;

    public WallpaperLoadTask(Context context, FCMMessagingService service, Category category, Wallpaper wallpaper) {
        this.context = context;
        this.service = service;
        this.category = category;
        this.wallpaper = wallpaper;
    }

    public void execute() {
        final String imageUrl = wallpaper != null ? wallpaper.getImgPathThumbnail()
                : category != null ? category.getImagePath() : null;
        EXECUTOR.execute(() -> {
            final Bitmap picture = loadBitmap(imageUrl);
            new Handler(Looper.getMainLooper()).post(() ->
                    service.showNotification(context, wallpaper, category, picture, service.message));
        });
    }

    private static Bitmap loadBitmap(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl) || !imageUrl.startsWith("http")) return null;
        try (InputStream in = new URL(imageUrl).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
