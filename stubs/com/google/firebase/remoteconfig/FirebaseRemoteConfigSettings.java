// Stand-in for Firebase Remote Config's FirebaseRemoteConfigSettings (kept, not used: nothing is fetched).
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    public final long minimumFetchIntervalInSeconds;
    public final long fetchTimeoutInSeconds;

    FirebaseRemoteConfigSettings(Builder builder) {
        this.minimumFetchIntervalInSeconds = builder.minimumFetchInterval;
        this.fetchTimeoutInSeconds = builder.fetchTimeout;
    }

    public static class Builder {
        long minimumFetchInterval = 43200L;
        long fetchTimeout = 60L;

        /**
         * Both setters here accept a negative number of seconds, while the SDK's builder throws
         * IllegalArgumentException for one.
         */
        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            minimumFetchInterval = seconds;
            return this;
        }

        public Builder setFetchTimeoutInSeconds(long seconds) {
            fetchTimeout = seconds;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(this);
        }
    }
}
