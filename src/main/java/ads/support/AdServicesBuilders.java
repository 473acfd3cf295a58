/*
 * Static helpers around the Android ad services builders. Each DeletionRequest helper sets one
 * field on the given builder and returns it, so calls can be chained from createDeletionBuilder.
 * The null and 0 arguments go to the platform setters as written. The AdSelectionConfig,
 * LeaveCustomAudienceRequest and JoinCustomAudienceRequest helpers build a builder and discard it.
 * The three empty methods do nothing.
 */
package ads.support;

import android.adservices.adselection.AdSelectionConfig;
import android.adservices.customaudience.CustomAudience;
import android.adservices.customaudience.JoinCustomAudienceRequest;
import android.adservices.customaudience.LeaveCustomAudienceRequest;
import android.adservices.measurement.DeletionRequest;

/**
 * Thin wrappers around the Android ad services builders.
 */
public abstract class AdServicesBuilders {

    public static DeletionRequest.Builder withMatchBehavior(DeletionRequest.Builder builder) {
        return builder.setMatchBehavior(0);
    }

    public static void emptyCall() {
    }

    public static DeletionRequest.Builder withStart(DeletionRequest.Builder builder) {
        return builder.setStart(null);
    }

    public static void emptyHook() {
    }

    /**
     * Unlike the other create helpers, which return void, this one hands the new builder back to
     * the caller.
     */
    public static CustomAudience.Builder createAudienceBuilder() {
        return new CustomAudience.Builder();
    }

    public static DeletionRequest.Builder createDeletionBuilder() {
        return new DeletionRequest.Builder();
    }

    public static DeletionRequest.Builder withEnd(DeletionRequest.Builder builder) {
        return builder.setEnd(null);
    }

    public static void createSelectionConfigBuilder() {
        new AdSelectionConfig.Builder();
    }

    public static DeletionRequest.Builder withDomainUris(DeletionRequest.Builder builder) {
        return builder.setDomainUris(null);
    }

    public static void emptyStub() {
    }

    public static DeletionRequest.Builder withOriginUris(DeletionRequest.Builder builder) {
        return builder.setOriginUris(null);
    }

    public static void createLeaveRequestBuilder() {
        new LeaveCustomAudienceRequest.Builder();
    }

    public static DeletionRequest.Builder withDeletionMode(DeletionRequest.Builder builder) {
        return builder.setDeletionMode(0);
    }

    public static void createJoinRequestBuilder() {
        new JoinCustomAudienceRequest.Builder();
    }
}
