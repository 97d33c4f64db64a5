package kotlin.reflect.model;

import kotlin.jvm.functions.Function2;

/**
 * Combines KMarker with Kotlin's two-argument Function2; declares nothing of its own.
 */
public interface KFunction2Base extends KMarker, Function2
{
}
