package com.syrefen.auth.welcome;

import com.google.android.gms.internal.mlkit_vision_barcode.C5;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import org.koin.core.Koin;

import org.koin.core.component.KoinComponent;

public final class WelcomeModel implements KoinComponent {
    public final Object analytics;
    public final Object authRepository;
    public final Object eventsLogger;
    public final Object settings;
    public final boolean showSkip;
    public final CharSequence subtitle;
    public final long startTime;
    public final CharSequence title;

    /**
     * startTime, showSkip, title and subtitle are fixed here. Only the injected dependencies below
     * are deferred.
     */
    public WelcomeModel(long startTime, boolean showSkip, CharSequence title, CharSequence subtitle) {
        this.startTime = startTime;
        this.showSkip = showSkip;
        this.title = title;
        this.subtitle = subtitle;
        LazyThreadSafetyMode lazyThreadSafetyMode = LazyThreadSafetyMode.SYNCHRONIZED;
        // All four dependencies are resolved on first access rather than at construction.
        // SYNCHRONIZED mode means concurrent first reads resolve each one only once.
        this.authRepository = LazyKt.lazy(lazyThreadSafetyMode, new WelcomeModel$special$$inlined$inject$default$1(this));
        this.settings = LazyKt.lazy(lazyThreadSafetyMode, new WelcomeModel$special$$inlined$inject$default$2(this));
        this.analytics = LazyKt.lazy(lazyThreadSafetyMode, new WelcomeModel$special$$inlined$inject$default$3(this));
        this.eventsLogger = LazyKt.lazy(lazyThreadSafetyMode, new WelcomeModel$special$$inlined$inject$default$4(this));
    }

    @Override // org.koin.core.component.KoinComponent
    public final Koin getKoin() {
        return C5.a();
    }
}
