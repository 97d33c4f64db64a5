/*
 * Provides a LifecycleOwner whose LifecycleRegistry is created on the first getLifecycle call and
 * reused for every later call.
 */
package com.syrefen.flow;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import kotlin.Lazy;
import kotlin.LazyKt;

import androidx.lifecycle.LifecycleRegistry;

public final class FlowLifecycleOwner implements LifecycleOwner {
    public final Lazy lifecycleRegistry = LazyKt.lazy(() -> new LifecycleRegistry(this));

    @Override
    public final Lifecycle getLifecycle() {
        return (Lifecycle) lifecycleRegistry.getValue();
    }
}
