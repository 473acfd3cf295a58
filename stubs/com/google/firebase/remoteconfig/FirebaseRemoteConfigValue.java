// Stand-in for Firebase Remote Config's FirebaseRemoteConfigValue: a value and where it came from.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigValue {
    private final String value;
    private final int source;

    FirebaseRemoteConfigValue(String value, int source) {
        this.value = value;
        this.source = source;
    }

    public int getSource() {
        return source;
    }

    public String asString() {
        return value;
    }

    public boolean asBoolean() {
        // Any other string gives false here, while the SDK throws IllegalArgumentException for
        // text it does not read as a boolean.
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    public long asLong() {
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
