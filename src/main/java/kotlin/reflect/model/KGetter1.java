package kotlin.reflect.model;

import kotlin.jvm.functions.Function1;

/**
 * A KMarker and Function1 with a one-receiver get and a reset.
 */
public interface KGetter1 extends KMarker, Function1
{
    Object get(final Object receiver);
    
    void reset();
}
