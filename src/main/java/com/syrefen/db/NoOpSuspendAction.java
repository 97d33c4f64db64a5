/*
 * Shared singleton whose run returns Unit directly, so callers get a finished result and never
 * COROUTINE_SUSPENDED.
 */
package com.syrefen.db;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Completes immediately without doing anything.
 */
public final class NoOpSuspendAction implements SuspendAction {
    public static final NoOpSuspendAction INSTANCE = new NoOpSuspendAction();

    @Override
    public final Object run(Continuation continuation) {
        return Unit.INSTANCE;
    }
}
