package com.syrefen.flow;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.q_2;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class FlowViewModelStoreOwner implements ViewModelStoreOwner {
    /**
     * The store is created once, on first access, and then reused for this owner.
     */
    public final Lazy viewModelStore = LazyKt.lazy(new q_2(8));

    @Override
    public final ViewModelStore getViewModelStore() {
        return (ViewModelStore) viewModelStore.getValue();
    }
}
