/*
 * Holds one KSerializer, fixed at construction and exposed as a final field.
 */
package ads.support;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder {
    public final KSerializer serializer;

    public SerializerHolder(KSerializer serializer) {
        this.serializer = serializer;
    }
}
