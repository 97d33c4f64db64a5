package kotlin.reflect.model;

/**
 * Combines KGetter1 and KMarker without adding any members.
 */
public interface KFunctionBase extends KGetter1, KMarker
{
}
