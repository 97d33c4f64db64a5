/*
 * Runs a given action once, when the observed lifecycle owner reaches ON_DESTROY; any other event
 * is ignored.
 */
package com.syrefen.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function0;

public final class OnDestroyObserver implements LifecycleEventObserver {
    public final Function0 onDestroyAction;

    public OnDestroyObserver(Function0 function0) {
        this.onDestroyAction = function0;
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        // stop observing and run the action once the owner is destroyed
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Removal happens before the action runs, so no later event reaches this observer,
            // even if the action throws.
            owner.getLifecycle().removeObserver(this);
            this.onDestroyAction.invoke();
        }
    }
}
