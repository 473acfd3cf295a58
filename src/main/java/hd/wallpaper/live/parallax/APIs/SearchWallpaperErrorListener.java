/*
 * Hands a failed search's message to the ResponseCallback with no cache fallback, unlike the
 * category and list error listeners; an exception from the callback is printed instead of thrown.
 */
package hd.wallpaper.live.parallax.APIs;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.ads.adapter.ResponseCallback;

public final class SearchWallpaperErrorListener implements Response.ErrorListener {
   public final ResponseCallback callback;

   public SearchWallpaperErrorListener(ResponseCallback callback) {
      this.callback = callback;
   }

   @Override
   public final void onErrorResponse(VolleyError error) {
      try {
         this.callback.onError(error.getMessage());
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
