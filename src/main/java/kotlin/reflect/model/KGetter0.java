package kotlin.reflect.model;

import kotlin.jvm.functions.Function0;

/**
 * A KMarker that is also a Function0, with a no-argument get.
 */
public interface KGetter0 extends KMarker, Function0
{
    Object get();
}
