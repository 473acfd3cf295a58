/*
 * Forwards a failed request's message to the ResponseCallback, and prints any exception the
 * callback throws instead of letting it escape the listener; it pairs with ModelResponseListener.
 */
package hd.wallpaper.live.parallax.APIs;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.ads.adapter.ResponseCallback;

public final class ModelErrorListener implements Response.ErrorListener {
   public final ResponseCallback callback;

   public ModelErrorListener(ResponseCallback callback) {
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
