/*
 * Lifecycle callbacks for a navigation target, plus prepare, which suspends through its
 * Continuation.
 */
package com.syrefen.flow;

import kotlin.coroutines.Continuation;

public interface FlowNavigator {

    void onEnter();

    void onExit();

    void onPause();

    void onRemove();

    void onResume();

    Object prepare(final Continuation continuation);
}
