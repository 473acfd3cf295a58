// Stand-in for Google Mobile Ads (AdMob) RewardItem (no member is called).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
