package ud;

import java.lang.annotation.Annotation;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.EnumsKt;

/**
 * The shrunk name of kotlinx.serialization's enum serializer factories (internal/Enums.kt): e is
 * createMarkedEnumSerializer, what the plugin calls for an enum with @SerialName entries.
 */
public final class d0_2 {

    private d0_2() {
    }

    public static <T extends Enum<T>> KSerializer<T> e(String serialName, T[] values, String[] names, Annotation[][] entryAnnotations) {
        return EnumsKt.createMarkedEnumSerializer(serialName, values, names, entryAnnotations);
    }
}
