package ud;

import java.lang.annotation.Annotation;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.ObjectSerializer;

/**
 * The shrunk name of kotlinx.serialization's ObjectSerializer (the serializer of an object
 * declaration, with its class annotations); every member hands on to it.
 */
public final class A_2<T> implements KSerializer<T> {
    private final ObjectSerializer<T> serializer;

    public A_2(String serialName, T objectInstance, Annotation[] classAnnotations) {
        this.serializer = new ObjectSerializer<>(serialName, objectInstance, classAnnotations);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return serializer.getDescriptor();
    }

    @Override
    public void serialize(Encoder encoder, T value) {
        serializer.serialize(encoder, value);
    }

    @Override
    public T deserialize(Decoder decoder) {
        return serializer.deserialize(decoder);
    }
}
