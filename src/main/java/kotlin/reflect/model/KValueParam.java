package kotlin.reflect.model;

import java.util.List;

/**
 * A KElement reporting a type reference, whether it is optional, and bounds.
 */
public interface KValueParam extends KElement
{
    KClassRef getType();
    
    boolean isOptional();
    
    List getBounds();
}
