// Stand-in for the Mintegral SDK object: keeps the consent flags it is given.
package com.mbridge.msdk.system;

import android.content.Context;

public class MBridgeSDKImpl {
    public int consentStatus = -1;
    public boolean doNotTrack = false;

    public void setConsentStatus(Context context, int status) {
        this.consentStatus = status;
    }

    public void setDoNotTrackStatus(boolean doNotTrack) {
        this.doNotTrack = doNotTrack;
    }
}
