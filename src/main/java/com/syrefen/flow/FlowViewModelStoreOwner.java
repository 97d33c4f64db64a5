/*
 * Provides a ViewModelStoreOwner whose ViewModelStore is created on the first getViewModelStore
 * call; every later call returns that same store, so ViewModels persist between lookups.
 */
package com.syrefen.flow;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class FlowViewModelStoreOwner implements ViewModelStoreOwner {
    private final Lazy viewModelStore = LazyKt.lazy(ViewModelStore::new);

    @Override
    public final ViewModelStore getViewModelStore() {
        return (ViewModelStore) viewModelStore.getValue();
    }
}
