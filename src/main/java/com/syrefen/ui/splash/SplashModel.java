package com.syrefen.ui.splash;

import com.google.android.gms.internal.mlkit_vision_barcode.C5;

import flow.o_2;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import core.Koin;

import component.KoinComponent;

/**
 * Holds the navigator and resolves its dependencies through Koin. The inject delegates are given
 * this component, and getKoin supplies their container.
 */
public final class SplashModel implements KoinComponent {
    public final o_2 navigator;
    public final Object eventRepo$delegate;
    public final Object appTime$delegate;
    public final Object initialSync$delegate;
    public final Object userRole$delegate;
    public final Object userSignIn$delegate;
    public final Object remoteConfig$delegate;
    public final Object uriBuilder$delegate;
    public final Object extraDependency$delegate;

    public SplashModel(o_2 navigator) {
        this.navigator = navigator;
        // Every dependency is injected lazily and synchronized.
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.SYNCHRONIZED;
        eventRepo$delegate = LazyKt.lazy(mode, new SplashModel$special$$inlined$inject$default$1(this));
        appTime$delegate = LazyKt.lazy(mode, new SplashModel$special$$inlined$inject$default$2(this));
        initialSync$delegate = LazyKt.lazy(mode, new SplashModel$special$$inlined$inject$default$3(this));
        userRole$delegate = LazyKt.lazy(mode, new SplashModel$special$$inlined$inject$default$4(this));
        userSignIn$delegate = LazyKt.lazy(mode, new SplashModel$special$$inlined$inject$default$5(this));
        remoteConfig$delegate = LazyKt.lazy(mode, new SplashModel$special$$inlined$inject$default$6(this));
        uriBuilder$delegate = LazyKt.lazy(mode, new SplashModel$special$$inlined$inject$default$7(this));
        extraDependency$delegate = LazyKt.lazy(mode, new SplashModel$special$$inlined$inject$default$8(this));
    }

    @Override
    public final Koin getKoin() {
        return C5.a();
    }
}
