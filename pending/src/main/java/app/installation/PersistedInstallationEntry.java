/*
 * Holds one installation record as seven final fields: an id, a registration status, two tokens,
 * two second counts and an error string. Values come in through the constructor and never change
 * afterwards. toBuilder copies every field into a fresh Builder, so a changed copy can be built
 * from it. equals and hashCode cover the same seven fields, with the status compared and hashed
 * through EnumOrdinals. toString renders the status through EventTracker.statusName instead of its
 * raw number.
 */
package app.installation;

import enums.EnumOrdinals;

import events.EventTracker;

public final class PersistedInstallationEntry
{
    public static final int ZERO = 0;
    public final String firebaseInstallationId;
    public final int registrationStatus;
    public final String authToken;
    public final String refreshToken;
    public final long expiresInSecs;
    public final long tokenCreationEpochInSecs;
    public final String fisError;

    static {
        // Builds a blank entry once; the result is discarded.
        final Builder value = new Builder();
        value.tokenCreationEpochInSecs = 0L;
        value.setRegistrationStatus(1);
        value.expiresInSecs = 0L;
        value.build();
    }

    /**
     * Stores every argument as given, with no checks, so any of the three strings may be null;
     * equals, hashCode and toString all handle that.
     */
    public PersistedInstallationEntry(String firebaseInstallationId, int registrationStatus, String authToken,
            String refreshToken, long expiresInSecs, long tokenCreationEpochInSecs, String fisError)
    {
        this.firebaseInstallationId = firebaseInstallationId;
        this.registrationStatus = registrationStatus;
        this.authToken = authToken;
        this.refreshToken = refreshToken;
        this.expiresInSecs = expiresInSecs;
        this.tokenCreationEpochInSecs = tokenCreationEpochInSecs;
        this.fisError = fisError;
    }

    /**
     * Copies all seven fields one to one; a field added to the class needs a line here as well as
     * in equals, hashCode and toString.
     */
    public final Builder toBuilder()
    {
        final Builder value = new Builder();
        value.firebaseInstallationId = firebaseInstallationId;
        value.registrationStatus = registrationStatus;
        value.authToken = authToken;
        value.refreshToken = refreshToken;
        value.expiresInSecs = expiresInSecs;
        value.tokenCreationEpochInSecs = tokenCreationEpochInSecs;
        value.fisError = fisError;
        return value;
    }

    @Override
    public final boolean equals(Object o)
    {
        if (o == this) {
            return true;
        }
        if (o instanceof PersistedInstallationEntry) {
            PersistedInstallationEntry other = (PersistedInstallationEntry) o;
            // Strings match when both are null or equal by value, and the two longs must match
            // exactly. A field left out here must also be left out of hashCode, or equal entries
            // could hash differently.
            return (firebaseInstallationId == null ? other.firebaseInstallationId == null
                        : firebaseInstallationId.equals(other.firebaseInstallationId))
                    && EnumOrdinals.areEqual(registrationStatus, other.registrationStatus)
                    && (authToken == null ? other.authToken == null : authToken.equals(other.authToken))
                    && (refreshToken == null ? other.refreshToken == null : refreshToken.equals(other.refreshToken))
                    && expiresInSecs == other.expiresInSecs
                    && tokenCreationEpochInSecs == other.tokenCreationEpochInSecs
                    && (fisError == null ? other.fisError == null : fisError.equals(other.fisError));
        }
        return false;
    }

    @Override
    public final int hashCode()
    {
        // Each field is mixed in by XOR, and the running value is multiplied after every field but
        // the last, so swapping two field values changes the result; null strings count as 0.
        int h = 1000003;
        h ^= (firebaseInstallationId == null ? 0 : firebaseInstallationId.hashCode());
        h *= 1000003;
        h ^= EnumOrdinals.hash(registrationStatus);
        h *= 1000003;
        h ^= (authToken == null ? 0 : authToken.hashCode());
        h *= 1000003;
        h ^= (refreshToken == null ? 0 : refreshToken.hashCode());
        h *= 1000003;
        // A long is folded to an int by XORing its high 32 bits into its low 32 bits; for 3600 the
        // high half is 0, so 3600 itself is mixed in.
        h ^= (int) (expiresInSecs ^ (expiresInSecs >>> 32));
        h *= 1000003;
        h ^= (int) (tokenCreationEpochInSecs ^ (tokenCreationEpochInSecs >>> 32));
        h *= 1000003;
        h ^= (fisError == null ? 0 : fisError.hashCode());
        return h;
    }

    @Override
    public final String toString()
    {
        return new StringBuilder("PersistedInstallationEntry{firebaseInstallationId=")
                .append(firebaseInstallationId).append(", registrationStatus=")
                .append(EventTracker.statusName(registrationStatus)).append(", authToken=").append(authToken)
                .append(", refreshToken=").append(refreshToken).append(", expiresInSecs=").append(expiresInSecs)
                .append(", tokenCreationEpochInSecs=").append(tokenCreationEpochInSecs).append(", fisError=")
                .append(fisError).append("}").toString();
    }
}
