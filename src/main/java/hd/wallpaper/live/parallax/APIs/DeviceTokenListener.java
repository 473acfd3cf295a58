/*
 * Handles a device-token reply by parsing it as IModelBase, recording fcmTokenSend in preferences,
 * and then reporting success; parse failures go to onError instead.
 */
package hd.wallpaper.live.parallax.APIs;

import com.android.volley.Response;

import app.ads.adapter.ResponseCallback;
import app.ui.util.AppUtils;
import prefs.AppPreferences;

import hd.wallpaper.live.parallax.Model.IModelBase;

public final class DeviceTokenListener implements Response.Listener
{

    public final AppPreferences prefs;
    public final ResponseCallback listener;

    public DeviceTokenListener(AppPreferences appPreferences, ResponseCallback apiCallback)
    {
        prefs = appPreferences;
        listener = apiCallback;
    }

    @Override
    public final void onResponse(Object str)
    {
        String str2=(String) str;
        try
        {
            IModelBase model = AppUtils.getGson().fromJson(str2, IModelBase.class);
            // commit writes the flag synchronously before onSuccess runs. A parse failure above
            // skips both the flag and onSuccess.
            this.prefs.sharedPreferences.edit().putBoolean("fcmTokenSend",true).commit();
            this.listener.onSuccess(model);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            // Exceptions thrown by onSuccess also land here, so the callback can receive onError
            // after onSuccess.
            this.listener.onError(exception.getMessage());
        }
    }
}
