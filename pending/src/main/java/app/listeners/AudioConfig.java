/*
 * Holds five integer audio settings that are fixed at construction. buildAttributes creates a
 * MultiTargetListener from this config on its first call and returns that same object on every
 * later call. equals and hashCode both cover all five fields, so two configs with equal values
 * compare equal and hash alike.
 */
package app.listeners;

/**
 * Configures the properties of audio playback.
 */
public final class AudioConfig implements X0.g_2 {
    public static final AudioConfig DEFAULT = new AudioConfig(0, 0, 1, 1, 0);

    /**
     * Stays null until buildAttributes first runs; after that it is reused.
     */
    public MultiTargetListener cachedAttributes;
    public final int contentType;
    public final int flags;
    public final int usage;
    public final int allowedCapturePolicy;
    public final int spatializationBehavior;

    static {
        // Values computed here are not stored.
        int sdkInt = P1.H_2.a;
        Integer.toString(0, 36);
        Integer.toString(1, 36);
        Integer.toString(2, 36);
        Integer.toString(3, 36);
        Integer.toString(4, 36);
    }

    public AudioConfig(int contentType, int flags, int usage, int allowedCapturePolicy, int spatializationBehavior) {
        this.contentType = contentType;
        this.flags = flags;
        this.usage = usage;
        this.allowedCapturePolicy = allowedCapturePolicy;
        this.spatializationBehavior = spatializationBehavior;
    }

    public final MultiTargetListener buildAttributes() {
        if (this.cachedAttributes == null) {
            this.cachedAttributes = new MultiTargetListener(this);
        }
        return this.cachedAttributes;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || AudioConfig.class != other.getClass()) {
            return false;
        }
        AudioConfig config = (AudioConfig) other;
        return this.contentType == config.contentType
                && this.flags == config.flags
                && this.usage == config.usage
                && this.allowedCapturePolicy == config.allowedCapturePolicy
                && this.spatializationBehavior == config.spatializationBehavior;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order, starting from 527 (17 * 31). For DEFAULT (0, 0,
        // 1, 1, 0) the steps are 527, then 16337, 506448, 15699889, and finally 486696559.
        return (31 * (31 * (31 * (31 * (this.contentType + 527) + this.flags) + this.usage) + this.allowedCapturePolicy) + this.spatializationBehavior);
    }
}
