/*
 * Builds a POST to the check_user_new endpoint that reports this device and install to the
 * backend, and SilentLoginListener and SilentLoginErrorListener receive the outcome. getParams
 * starts from the common parameters, then reads stored values from prefs and device details from
 * AppUtils and the application context, so each call reflects the preferences at that moment.
 */
package hd.wallpaper.live.parallax.APIs;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.Request;

import hd.wallpaper.live.parallax.MyWallsApplication;

import app.ads.adapter.ApiRequest;
import prefs.AppPreferences;
import app.ui.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

public final class CheckUserRequest extends ApiRequest {
   public final AppPreferences prefs;

   public CheckUserRequest(SilentLoginListener listener, SilentLoginErrorListener errorListener, AppPreferences prefs) {
      super(
              Request.Method.POST, "https://backend.example/app/v1/check_user_new.php", null, listener, errorListener);
      this.prefs = prefs;
   }

   @Override
   public final Map getHeaders() {
      return new HashMap();
   }

   @Override
   public final Map getParams() {
      HashMap params = new HashMap();
      // Common keys go in first, so any put below with the same name overwrites the common value.
      ApiRequests.addCommonParams(params);
      AppPreferences prefs = this.prefs;
      // A missing token falls back to the default "", and the isEmpty check below maps an empty or
      // null value to "".
      String token = prefs.sharedPreferences.getString("fcm_update", "");
      String userToken = TextUtils.isEmpty(token) ? "" : token;

      params.put("old_device_id", "" + prefs.sharedPreferences.getString("OLD_DEVICE_ID", ""));
      params.put("user_serial_no", "");
      params.put("user_device_id", AppUtils.getDeviceId());
      params.put("user_token", userToken);
      params.put("device_os", "" + Build.VERSION.SDK_INT);
      params.put("device_model", AppUtils.getDeviceName());
      params.put("referrer", prefs.sharedPreferences.getString("REFFERAL_ID", ""));
      params.put("appVersion", AppUtils.getAppVersion(MyWallsApplication.appContext));
      Context context = MyWallsApplication.appContext;

      String versionName;
      // If the package lookup throws, the version name is sent as "" and the rest of the
      // parameters are still built.
      try {
         versionName = "" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
      } catch (Exception e) {
         e.printStackTrace();
         versionName = "";
      }

      params.put("app_version_name", versionName);
      params.put("country_code", "");
      params.put("google_aid", prefs.sharedPreferences.getString("ADVERTISE_ID", ""));
      params.put("pkg_name", "" + MyWallsApplication.appContext.getPackageName());
      return params;
   }
}
