// Stand-in for Vungle (Liftoff) VunglePrivacySettings: keeps the flags it is given.
package com.vungle.ads;

public final class VunglePrivacySettings {
    public static Boolean gdprStatus;
    public static String gdprMessageVersion;
    public static Boolean ccpaStatus;

    private VunglePrivacySettings() {
    }

    public static void setGDPRStatus(boolean optIn, String messageVersion) {
        gdprStatus = optIn;
        gdprMessageVersion = messageVersion;
    }

    public static void setCCPAStatus(boolean optIn) {
        ccpaStatus = optIn;
    }
}
