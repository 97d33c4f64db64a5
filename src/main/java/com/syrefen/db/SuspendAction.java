/*
 * One-method callback that takes a Continuation and returns an Object.
 */
package com.syrefen.db;

import kotlin.coroutines.Continuation;

public interface SuspendAction {
    Object run(Continuation continuation);
}
