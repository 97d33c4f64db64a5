/*
 * Holds one dependency that Koin resolves lazily. The constructor wraps an injection function in a
 * synchronized Kotlin Lazy, so the first read creates the value only once, from the Koin instance
 * that getKoin returns.
 */
package com.syrefen.auth.registration;

import com.google.android.gms.internal.mlkit_vision_barcode.C5;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import org.koin.core.Koin;

import org.koin.core.component.KoinComponent;

public final class AuthRegistrationModel implements KoinComponent {
    public final Object lazyDependency;

    public AuthRegistrationModel() {
        this.lazyDependency = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
                new AuthRegistrationModel$special$$inlined$inject$default$1(this));
    }

    @Override // org.koin.core.component.KoinComponent
    public final Koin getKoin() {
        return C5.a();
    }
}
