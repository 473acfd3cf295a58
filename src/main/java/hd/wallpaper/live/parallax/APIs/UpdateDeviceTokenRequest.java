/*
 * Defines the POST request that sends the device token to the backend under u_device_token, along
 * with the common parameters.
 */
package hd.wallpaper.live.parallax.APIs;

import app.ads.adapter.ApiRequest;

import java.util.HashMap;
import java.util.Map;

public final class UpdateDeviceTokenRequest extends ApiRequest
{

    public final String deviceToken;
    public UpdateDeviceTokenRequest(DeviceTokenListener deviceTokenListener, DeviceTokenErrorListener deviceTokenErrorListener, String str)
    {
        super(1, "https://backend.example/api/v1/update_device_token.php", null, deviceTokenListener, deviceTokenErrorListener);
        deviceToken = str;
    }

    @Override
    public final Map getHeaders()
    {
        return new HashMap();
    }

    @Override
    public final Map getParams()
    {
        HashMap hashMap=new HashMap();
        ApiRequests.addCommonParams(hashMap);
        // The token is sent as given; a later change to the caller's token needs a new request.
        hashMap.put("u_device_token", this.deviceToken);
        return hashMap;
    }
}
