/*
 * Parses a search reply into a WallpaperInfoModel and passes it to the ResponseCallback without
 * storing it, so a later failed search has nothing to replay.
 */
package hd.wallpaper.live.parallax.APIs;

import com.android.volley.Response;

import hd.wallpaper.live.parallax.Model.WallpaperInfoModel;
import app.ads.adapter.ResponseCallback;
import app.ui.util.AppUtils;

public final class SearchWallpaperListener implements Response.Listener {
   public final ResponseCallback callback;

   public SearchWallpaperListener(ResponseCallback callback) {
      this.callback = callback;
   }

   @Override
   public final void onResponse(Object response) {
      String json = (String) response;

      try {
         new WallpaperInfoModel();
         WallpaperInfoModel model = AppUtils.getGson().fromJson(json, WallpaperInfoModel.class);
         this.callback.onSuccess(model);
      } catch (Exception e) {
         e.printStackTrace();
         this.callback.onError(e.getMessage());
      }
   }
}
