/*
 * Interface for a step that moves to a LinkItem, suspending through the Continuation.
 */
package com.syrefen.flow;

import kotlin.coroutines.Continuation;

public interface FlowTransition {
    public abstract Object transition(final LinkItem linkItem, final Continuation continuation);
}
