package ads.support;

import kotlinx.serialization.KSerializer;

/**
 * A serializer that also exposes the serializers of its children and type parameters.
 */
public interface TypedSerializer extends KSerializer {
    KSerializer[] childSerializers();

    /**
     * These serializers are for the type arguments, kept apart from the child serializers.
     */
    KSerializer[] typeParametersSerializers();
}
