/*
 * Parses the raw string reply as an IModelBase through the shared Gson instance and hands the
 * result to the ResponseCallback.
 */
package hd.wallpaper.live.parallax.APIs;

import com.android.volley.Response;

import hd.wallpaper.live.parallax.Model.IModelBase;
import app.ads.adapter.ResponseCallback;
import app.ui.util.AppUtils;

public final class ModelResponseListener implements Response.Listener {
   public final ResponseCallback callback;

   public ModelResponseListener(ResponseCallback callback) {
      this.callback = callback;
   }

   @Override
   public final void onResponse(Object response) {
      String json = (String) response;

      // An exception from parsing or from onSuccess is printed, and nothing further is sent to the
      // callback on this path.
      try {
         IModelBase model = AppUtils.getGson().fromJson(json, IModelBase.class);
         this.callback.onSuccess(model);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
