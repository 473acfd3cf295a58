// Stand-in for Google Mobile Ads (AdMob) AdActivity, the SDK's full-screen ad activity (the app only
// compares class names with it; the stand-in's full-screen ads open no activity).
package com.google.android.gms.ads;

import android.app.Activity;

public class AdActivity extends Activity {
}
