package kotlin.reflect.model;

/**
 * Extends KMember without adding members; the KGetter and KFunction types share it.
 */
public interface KMarker extends KMember
{
}
