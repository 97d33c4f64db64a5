/*
 * Adds boolean queries for the external, infix, inline, operator and suspend modifiers.
 */
package kotlin.reflect.model;

public interface KDeclaration extends KMember, function.FunctionMarker
{
    boolean isExternal();
    
    boolean isInfix();
    
    boolean isInline();
    
    boolean isOperator();
    
    boolean isSuspend();
}
